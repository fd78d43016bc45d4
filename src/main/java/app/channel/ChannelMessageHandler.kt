/*
 * Turns a raw response received on a channel into a Result and passes it to the reply callback.
 * The instance holds the callback, the channel name used in the connection-failure message, and an
 * integer that picks a when branch. Calls enter only through e. Branch 0 delegates to sendReply,
 * and every other branch, including else, repeats the same classification inline. Nothing changes
 * after construction, so one instance can receive several responses, and each completed call to e
 * ends in exactly one reply call.
 */
package app.channel

/**
 * All three constructor values are read-only properties. reply is the only output, channelName
 * appears only in the connection-failure message, and handlerId is read only by e to choose a
 * branch.
 */
class ChannelMessageHandler(
    val reply: (Result<Unit>) -> Unit,
    val channelName: String,
    val handlerId: Int
) : j9.c_2 {
    /**
     * Overrides e from the supertype. Every branch of the when applies the same rule, so the
     * Result passed to reply depends only on data and never on handlerId. For example, data = null
     * gives the same channel-error failure whether handlerId is 0, 14 or 99.
     */
    override fun e(data: Any?) {
        // Listed ids run from 0 through 27 except 6. Id 6, negative ids and ids above 27 all fall
        // to the else branch, which behaves the same way.
        when (handlerId) {
            // Id 0 is the only branch that delegates to sendReply instead of repeating the check
            // inline.
            0 -> sendReply(data)
            1 -> {
                // The is check smart-casts data to List<*> so that size and indexing work below.
                // Any non-list value, including null, a String or a Map, goes to the else arm.
                if (data is List<*>) {
                    // Only lists with two or more elements are treated as errors. An empty list,
                    // or a single-element list such as listOf(42), counts as success whatever that
                    // element is.
                    if (data.size > 1) {
                        // Indexes 0 and 1 are cast to String and index 2 to String?, so an error
                        // list must hold at least three elements of those types. For example,
                        // listOf("E1", "bad input", null) yields ChannelError("E1", "bad input",
                        // null).
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        // Success carries only Unit, so the value in a one-element list is not
                        // passed on.
                        reply(Result.success(Unit))
                    }
                } else {
                    // The fallback failure uses code channel-error and interpolates channelName
                    // into the message, with an empty string as details. In the list case, details
                    // can be null instead.
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 2: data = listOf("only") is a List of size 1, which is not
            // greater than 1, so reply receives Result.success(Unit).
            2 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            3 -> {
                if (data is List<*>) {
                    // Any element past index 2 is ignored. listOf("c", "m", "d", "extra") produces
                    // the same ChannelError as the first three elements alone.
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 4: data = emptyList<Any>() passes the is check, fails the size
            // check and ends in Result.success(Unit), exactly like id 0 through sendReply.
            4 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // The size test is strict. A list of exactly two elements also counts as an error, so
            // the read of index 2 below needs that third element to be present.
            5 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            7 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 8: data = listOf("x", "y", "z") has size 3, which is greater than
            // 1, so reply receives Result.failure wrapping ChannelError("x", "y", "z").
            8 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            9 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // The order of checks matters. The list test must come before any indexing, so a
            // non-list never reaches the element casts.
            10 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            11 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 12: data = arrayOf("a", "b", "c") is an Array, not a List, so it
            // takes the fallback failure even though it holds three strings.
            12 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            13 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 14: data = "text" is not a List, so reply receives the fallback
            // ChannelError with code channel-error and this instance's channelName in the message.
            14 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            15 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 16: with data = listOf(1, "m", null), the size check passes but
            // casting element 0 to String throws ClassCastException. Reply is then never reached,
            // and the exception propagates to whoever called e.
            16 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            17 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Element 2 is cast with the nullable type String?, so a null there is accepted.
            // Elements 0 and 1 use non-null String, so a null in either position throws instead of
            // producing a Result.
            18 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            19 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Details come straight from element 2. A null there reaches ChannelError as null, not
            // as the empty string used by the fallback.
            20 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            21 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 22: data = listOf(null) has size 1, so it is a success. The null
            // element is never read.
            22 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            23 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            24 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Because every branch applies the identical rule, a change to how responses are
            // classified has to be made in each branch and in sendReply to keep all ids
            // consistent.
            25 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            // Worked case for id 26: data = mutableListOf("E", "oops", "trace") is still a
            // List<*>, so a mutable list is handled exactly like an immutable one and yields
            // ChannelError("E", "oops", "trace").
            26 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            27 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
            else -> {
                // Reached for id 6 and for any id outside 0 to 27. The outcome matches every
                // numbered branch, so an unlisted id still produces a reply.
                if (data is List<*>) {
                    if (data.size > 1) {
                        reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
                    } else {
                        reply(Result.success(Unit))
                    }
                } else {
                    reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
                }
            }
        }
    }

    // A list with more than one element carries an error as [code, message, details]; anything else
    // that is not a list means the channel could not be reached.
    private fun sendReply(data: Any?) {
        // Called only from branch 0 of e. Editing the rule here alone would make id 0 behave
        // differently from every other id, since the others use inline copies.
        if (data is List<*>) {
            if (data.size > 1) {
                reply(Result.failure(ChannelError(data[0] as String, data[1] as String, data[2] as String?)))
            } else {
                reply(Result.success(Unit))
            }
        } else {
            // A null response takes this path too, because null is not a List, and it gets the
            // same message as any other non-list value.
            reply(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        }
    }
}
