/*
 * Holds one enabled flag, true until setEnabled changes it.
 */
package network;

// Turns the client's network on or off.
public class NetworkSwitch
{
	public boolean enabled = true;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
