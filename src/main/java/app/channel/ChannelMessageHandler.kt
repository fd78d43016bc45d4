package app.channel

/**
 * Receives one reply for the channel named by channelName and turns it into a result passed along
 * with reply. handlerId only chooses a branch of e and does not change how the data is read.
 */
class ChannelMessageHandler(
    val reply: ya.l_2,
    val channelName: String,
    val handlerId: Int
) : j9.c_2 {
    /**
     * Every handlerId ends in the same three-way rule that sendReply documents: a long list, a
     * short list, or no list at all. Changing that rule means changing each branch below and
     * sendReply alike, or ids will start to disagree.
     */
    override fun e(data: Any?) {
        // This value is read once and reused by every branch for the case where the list is short.
        // sendReply reads the same value directly rather than taking it from here.
        val unit = na.i_2.a
        when (handlerId) {
            // Id 0 goes through sendReply. Ids 1 to 5 and 7 to 27 repeat the same checks inline,
            // so each one gives the same result for the same data.
            0 -> sendReply(data)
            1 -> {
                if (data is List<*>) {
                    // A list of zero or one element counts as success. Only two or more elements
                    // are read as [code, message, details], so an empty list is not an error.
                    if (data.size > 1) {
                        // Elements 0 and 1 are cast to String and element 2 to String?. A null or
                        // non-string code or message throws here instead of producing an error
                        // result, and details alone may be null.
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    // Anything that is not a list, including null, is reported as a failed
                    // connection on channelName. Details is sent as an empty string here, not
                    // null, unlike an error that came from the list.
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            2 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            3 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            4 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            5 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            7 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            8 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            9 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            10 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            11 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            12 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            13 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            14 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            15 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            16 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            17 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            18 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            19 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            20 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            21 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            22 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            23 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            24 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            25 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            26 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            27 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
            else -> {
                // Ids without a branch of their own, such as 6, negative values and anything above
                // 27, land here and are handled exactly like the numbered ids.
                if (data is List<*>) {
                    if (data.size > 1) {
                        x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
                    } else {
                        x7.m_2.c(unit, reply)
                    }
                } else {
                    x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
                }
            }
        }
    }

    // A list with more than one element carries an error as [code, message, details]; anything else
    // that is not a list means the channel could not be reached.
    private fun sendReply(data: Any?) {
        if (data is List<*>) {
            if (data.size > 1) {
                // The same casts apply as in e: code and message must be strings and details a
                // string or null, or the cast throws before any result is sent.
                x7.m_2.b(ub.b_2.e(ChannelError(data[0] as String, data[1] as String, data[2] as String?)), reply)
            } else {
                x7.m_2.c(na.i_2.a, reply)
            }
        } else {
            // Null data also takes this path, so a missing reply and a reply of the wrong type
            // produce the same connection error for channelName.
            x7.m_2.b(ub.b_2.e(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), reply)
        }
    }
}
