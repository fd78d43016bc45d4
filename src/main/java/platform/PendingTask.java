/*
 * A Runnable with an extra prepare step; StateMachine.execute only calls run.
 */
package platform;

// A queued task: prepared, then run by StateMachine.execute.
public interface PendingTask extends Runnable
{
	void prepare();
}
