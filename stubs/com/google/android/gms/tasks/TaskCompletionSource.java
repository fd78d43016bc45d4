package com.google.android.gms.tasks;

// Stand-in for Play services' TaskCompletionSource: the side that completes its Task.
public class TaskCompletionSource<TResult>
{
	private final Task<TResult> task = new Task<>();

	public Task<TResult> getTask()
	{
		return task;
	}

	public void setResult(TResult result)
	{
		if (!task.future.complete(result))
		{
			throw new IllegalStateException("Task is already complete");
		}
	}

	public void setException(Exception e)
	{
		if (!task.future.completeExceptionally(e))
		{
			throw new IllegalStateException("Task is already complete");
		}
	}
}
