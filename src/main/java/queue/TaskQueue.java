package queue;

import java.util.concurrent.Executor;

// Runs a channel's handler calls off the sender's thread.
public interface TaskQueue extends Executor
{
}
