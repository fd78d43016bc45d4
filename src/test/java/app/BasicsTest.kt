/*
 * Checks channel reply decoding, JSON reading into plain maps and lists, and protobuf field
 * writing to exact bytes, each by driving a handler directly.
 */
package app

import app.channel.ChannelError
import app.channel.ChannelMessageHandler
import app.tagged.TaggedHolder
import com.google.crypto.tink.shaded.protobuf.b_2
import com.google.crypto.tink.shaded.protobuf.h1_2
import com.google.crypto.tink.shaded.protobuf.k_2
import com.google.crypto.tink.shaded.protobuf.o_2
import io.sentry.i1_2
import java.io.ByteArrayOutputStream
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Test

class BasicsTest {
    class Msg(val n: Int) : b_2()

    @Test
    fun channelReply() {
        /**
         * Both ids give the same results, so the id does not affect decoding.
         */
        for (id in listOf(0, 3)) {
            val got = ArrayList<Result<Any?>>()
            val handler = ChannelMessageHandler({ got += it }, "chan", id)
            // A three-entry list is an error (code, message, details), a one-entry list is success
            // with Unit, and null means the channel gave no answer.
            handler.e(listOf("code", "msg", null))
            handler.e(listOf("x"))
            handler.e(null)
            val e = got[0].exceptionOrNull() as ChannelError
            assertEquals(listOf("code", "msg", null), listOf(e.code, e.message, e.details))
            assertEquals(Unit, got[1].getOrNull())
            val c = got[2].exceptionOrNull() as ChannelError
            assertEquals("channel-error Unable to establish connection on channel: 'chan'.", c.code + " " + c.message)
        }
    }

    private fun read(json: String) = TaggedHolder(27).apply { readJsonValue(i1_2(StringReader(json))) }.peekTop().value

    @Test
    fun jsonTree() {
        // Key order is kept, and 3000000000 exceeds Int, so it must come back as Long.
        val tree = read("""{"s": "x", "a": [1, 3000000000, 2.5, {"t": true, "n": null}, []], "o": {}}""") as Map<*, *>
        assertEquals(listOf("s", "a", "o"), tree.keys.toList())
        assertEquals(mapOf("s" to "x", "a" to listOf(1, 3000000000L, 2.5, mapOf("t" to true, "n" to null), listOf<Any>()), "o" to mapOf<Any, Any>()), tree)
        assertEquals("top", read("\"top\""))
    }

    @Test
    fun protobufFields() {
        val schema = h1_2 { m, w -> (w as TaggedHolder).writeInt32(1, (m as Msg).n) }
        val out = ByteArrayOutputStream()
        TaggedHolder(o_2(out)).run {
            // Each tag is the field number times 8 plus the wire type: 300 is varint ac 02 after
            // tag 08, sint32 -1 zigzags to 01, int32 -1 takes ten bytes, and the group sits
            // between start tag 4b and end tag 4c.
            writeUInt64(1, 300)
            writeSInt32(2, -1)
            writeInt32(3, -1)
            writeFixed32(4, 1)
            writeDouble(5, 1.0)
            writeBytes(6, k_2(byteArrayOf(7)))
            writeBool(7, true)
            writeMessage(8, schema, Msg(5))
            writeGroup(9, schema, Msg(5))
        }
        val hex = out.toByteArray().joinToString("") { "%02x".format(it) }
        assertEquals("08ac02 1001 18ffffffffffffffffff01 2501000000 29000000000000f03f 320107 3801 42020805 4b08054c".replace(" ", ""), hex)
    }
}
