/*
 * Takes one binary message and the callback used to reply to it.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageHandler
{
	void onMessage(ByteBuffer message, ReplyCallback reply);
}
