/*
 * A Throwable carrying a code and optional details beside its message.
 */
package app.channel

class ChannelError(val code: String, message: String, val details: String?) : Throwable(message)
