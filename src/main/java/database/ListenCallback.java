/*
 * ListenCompletion implements it, and Connection.sendAction calls it with the response's status.
 */
package database;

// Told the status of a finished request.
public interface ListenCallback
{
	void onComplete(String status);
}
