/*
 * Sends binary messages by channel, optionally awaiting a reply, and registers per-channel
 * handlers, optionally run on a TaskQueue. It also makes background TaskQueues.
 */
package messaging;

import java.nio.ByteBuffer;

import options.TaskQueueOptions;
import queue.TaskQueue;

public interface Messenger
{
	void send(String channel, ByteBuffer message);

	void send(String channel, ByteBuffer message, ReplyCallback callback);

	void setMessageHandler(String channel, MessageHandler handler);

	void setMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue);

	TaskQueue makeBackgroundTaskQueue();

	TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options);
}
