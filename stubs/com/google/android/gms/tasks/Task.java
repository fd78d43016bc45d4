package com.google.android.gms.tasks;

import java.util.concurrent.CompletableFuture;

// Stand-in for Play services' Task: completes once, later or at once, then runs its listeners and continuations.
public class Task<TResult>
{
	final CompletableFuture<TResult> future = new CompletableFuture<>();

	public boolean isSuccessful()
	{
		return future.isDone() && !future.isCompletedExceptionally();
	}

	/**
	 * Failure throws IllegalStateException, not Play services' RuntimeExecutionException.
	 */
	public TResult getResult()
	{
		if (!isSuccessful())
		{
			throw new IllegalStateException("Task has no result", getException());
		}
		return future.join();
	}

	public Exception getException()
	{
		return future.isCompletedExceptionally() ? (Exception)future.handle((r, t) -> t).join() : null;
	}

	/**
	 * Runs the listener on the completing thread, or at once if already done, not on the main
	 * thread as Play services does.
	 */
	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener)
	{
		future.whenComplete((r, t) -> listener.onComplete(this));
		return this;
	}

	public <R> Task<R> continueWith(Continuation<TResult, R> continuation)
	{
		TaskCompletionSource<R> source = new TaskCompletionSource<>();
		addOnCompleteListener(task ->
		{
			try
			{
				source.setResult(continuation.then(task));
			}
			catch (Exception e)
			{
				source.setException(e);
			}
		});
		return source.getTask();
	}

	public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation)
	{
		TaskCompletionSource<R> source = new TaskCompletionSource<>();
		addOnCompleteListener(task ->
		{
			try
			{
				continuation.then(task).addOnCompleteListener(next ->
				{
					if (next.isSuccessful())
					{
						source.setResult(next.getResult());
					}
					else
					{
						source.setException(next.getException());
					}
				});
			}
			catch (Exception e)
			{
				source.setException(e);
			}
		});
		return source.getTask();
	}
}
