package platform;

import java.util.ArrayDeque;

public class StateMachine
{
	public static final int DEFAULT_STATE = 0;
	public int state = DEFAULT_STATE;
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
