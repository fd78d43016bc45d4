/*
 * Holds the thread count ChannelMessenger uses to size a background pool.
 */
package options;

public class TaskQueueOptions
{
	public final int threads;

	public TaskQueueOptions(int threads)
	{
		this.threads = threads;
	}
}
