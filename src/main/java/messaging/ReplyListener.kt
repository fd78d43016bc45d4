/*
 * Takes one reply of any type; ReplyHandle.send forwards to it.
 */
package messaging

fun interface ReplyListener {
    fun reply(message: Any?)
}
