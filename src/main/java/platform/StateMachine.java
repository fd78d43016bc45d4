/*
 * start only sets the started flag, and execute runs the task at once on the caller's thread.
 */
package platform;

import java.util.ArrayDeque;

public class StateMachine
{
	public int state;
	public boolean started;
	public final ArrayDeque<PendingTask> pendingTasks = new ArrayDeque<>();

	public void start()
	{
		started = true;
	}

	public void execute(PendingTask task)
	{
		task.run();
	}
}
