/*
 * Holds one StateMachine in a final field set at construction.
 */
package platform;

public class StateHolder
{
	public final StateMachine machine;

	public StateHolder(StateMachine machine)
	{
		this.machine = machine;
	}
}
