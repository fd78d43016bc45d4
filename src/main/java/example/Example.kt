/*
 * A runnable demo. It feeds a ChannelMessageHandler three replies: an error list, an empty list
 * and null. It then reads a JSON text into a tree through a TaggedHolder, and writes protobuf
 * fields to a byte buffer before printing them in hex.
 */
package example

import app.channel.ChannelMessageHandler
import app.tagged.TaggedHolder
import binding.Binding
import com.google.crypto.tink.shaded.protobuf.b_2
import com.google.crypto.tink.shaded.protobuf.h1_2
import com.google.crypto.tink.shaded.protobuf.k_2
import com.google.crypto.tink.shaded.protobuf.o_2
import io.sentry.i1_2
import java.io.ByteArrayOutputStream
import java.io.StringReader

/** Plays the host for a channel reply, a JSON document read into a tree, protobuf fields written. */
object Example {
    class Point(val x: Int, val y: Int) : b_2()

    @JvmStatic
    fun main(args: Array<String>) {
        val channel = ChannelMessageHandler({ println("channel reply: $it") }, "demo.channel", 0)
        channel.e(listOf("denied", "No access", "details"))
        channel.e(listOf<Any>())
        channel.e(null)

        val json = TaggedHolder(27)
        json.readJsonValue(i1_2(StringReader("""{"name": "demo", "n": [1, 9876543210, 2.5], "ok": true, "none": null}""")))
        println("json tree: " + json.peekTop().value)

        val bytes = ByteArrayOutputStream()
        val proto = TaggedHolder(o_2(bytes))
        /**
         * The schema writes Point.x as field 1 and y as field 2 in sint32 form, which
         * zigzag-encodes -2 so that it stays short.
         */
        val schema = h1_2 { m, w -> (w as TaggedHolder).writeInt32(1, (m as Point).x); w.writeSInt32(2, m.y) }
        /**
         * In protobuf encoding, field 1 holding 300 is 08 ac 02: the tag byte, then 300 as a
         * two-byte varint.
         */
        proto.writeUInt32(1, 300)
        proto.writeBytes(2, k_2("hi".toByteArray()))
        proto.writeMessage(3, schema, Point(1, -2))
        println("protobuf bytes: " + bytes.toByteArray().joinToString(" ") { "%02x".format(it) })
    }
}
