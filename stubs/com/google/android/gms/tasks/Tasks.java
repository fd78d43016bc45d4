package com.google.android.gms.tasks;

// Stand-in for Play services' Tasks: tasks that are already complete.
public final class Tasks
{
	public static <TResult> Task<TResult> forResult(TResult result)
	{
		TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
		source.setResult(result);
		return source.getTask();
	}

	public static <TResult> Task<TResult> forException(Exception e)
	{
		TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
		source.setException(e);
		return source.getTask();
	}
}
