/*
 * Routes each send to the handler registered for its channel. The handler runs on the sender's
 * thread unless it was registered with a TaskQueue.
 */
package engine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.MessageHandler;
import messaging.ReplyCallback;
import options.TaskQueueOptions;
import queue.TaskQueue;

// The engine side of the channels: delivers each message to its channel's handler, and its reply back.
public class ChannelMessenger
{
	private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

	public void send(String channel, ByteBuffer message, ReplyCallback callback)
	{
		MessageHandler handler = this.handlers.get(channel);
		// A null callback becomes a no-op, so a handler can always reply.
		ReplyCallback reply = callback != null ? callback : r -> {};
		if (handler == null)
		{
			// With no handler registered, the sender gets a null reply at once.
			reply.reply(null);
			return;
		}
		handler.onMessage(message, reply);
	}

	public void setMessageHandler(String channel, MessageHandler handler, TaskQueue queue)
	{
		if (handler == null)
		{
			this.handlers.remove(channel);
			return;
		}
		// With a queue, both the handler and its reply run on that queue.
		this.handlers.put(channel, queue == null ? handler : (message, reply) -> queue.execute(() -> handler.onMessage(message, reply)));
	}

	public TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options)
	{
		// Each call makes a new pool, and the thread count must be positive or newFixedThreadPool
		// throws IllegalArgumentException.
		ExecutorService pool = Executors.newFixedThreadPool(options.threads);
		return pool::execute;
	}
}
