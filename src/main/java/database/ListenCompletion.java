/*
 * onComplete passes the status unchanged to the stored callback, which must be non-null or the
 * call throws NullPointerException.
 */
package database;

// Hands the server's answer to a listen on to the caller's callback.
public class ListenCompletion implements ListenCallback
{
	public ListenCallback callback;

	public ListenCompletion(int type, ListenProvider provider, ListenCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onComplete(String status)
	{
		this.callback.onComplete(status);
	}
}
