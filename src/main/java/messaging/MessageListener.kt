/*
 * Takes a message of any type and the ReplyHandle that answers it.
 */
package messaging

import binding.ReplyHandle

interface MessageListener {
    fun onMessage(message: Any?, reply: ReplyHandle)
}
