/*
 * Wraps a ReplyListener: send passes each reply straight to it, and reference starts out null.
 */
package binding

import messaging.ReplyListener
import java.util.concurrent.atomic.AtomicReference

/** A channel call's reply side; [reference] keeps what the plugin registered for the call. */
class ReplyHandle(private val callback: ReplyListener) {
    @JvmField val reference = AtomicReference<Any?>()

    fun send(reply: Any?) = callback.reply(reply)
}
