/*
 * Starts a NetworkSwitch lazily; the lock makes concurrent calls create only one.
 */
package sync;

import network.NetworkSwitch;

public class SyncClient
{
	// Null until the client starts.
	public NetworkSwitch network;

	public synchronized void ensureStarted()
	{
		if (network == null)
		{
			network = new NetworkSwitch();
		}
	}
}
