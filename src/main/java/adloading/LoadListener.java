/*
 * Two callbacks with an int and elapsed milliseconds; zze adds a message.
 */
package adloading;

// Gets the elapsed time of a load, and the message when there is one.
public interface LoadListener
{
	void zzd(int i, long elapsedMillis);

	void zze(int i, long elapsedMillis, String message);
}
