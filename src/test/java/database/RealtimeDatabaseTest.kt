/*
 * Tests listen bookkeeping and snapshot conversion. A TaggedHolder over a Repo starts and stops
 * listens through a Connection to an in-memory Server, and the checks read both sides' listen sets
 * and the messages the server received.
 */
package database

import android.util.Log
import app.tagged.TaggedHolder
import connection.Connection
import dbserver.Server
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import query.Path
import query.QueryDescriptor
import query.QueryParams
import snapshot.Snapshot
import tree.IndexedNode
import tree.Node

@RunWith(RobolectricTestRunner::class)
class RealtimeDatabaseTest {
    private val tagged = QueryDescriptor(Path("a", "b"), QueryParams("age", 5))
    private val plain = QueryDescriptor(Path("c"), QueryParams(null, null))

    @Test
    fun listenStartAndStop() {
        ShadowLog.setLoggable("Connection", Log.DEBUG)
        val server = Server()
        val conn = Connection(server)
        val holder = TaggedHolder(Repo(conn), 0)
        val got = ArrayList<String>()
        // Tag 7 is sent as 7L, and a null tag is sent as null.
        holder.startListening(tagged, Tag(7), null) { got.add(it) }
        holder.startListening(plain, null, null) { got.add(it) }
        assertEquals(listOf("ok", "ok"), got)
        assertEquals(setOf(listOf("/a/b", 7L), listOf("/c", null)), server.listens)
        assertEquals(2, conn.listens.size)
        assertThrows(AssertionError::class.java) { holder.startListening(plain, null, null, null) }
        holder.stopListening(tagged)
        holder.stopListening(plain)
        assertTrue(server.listens.isEmpty() && conn.listens.isEmpty())
        assertEquals(mapOf("p" to "/a/b", "q" to mapOf("i" to "age", "l" to 5), "t" to 7L), server.received[2]["b"])
        // /c carries no q because QueryParams(null, null) writes an empty map, and no t because it
        // has no tag.
        assertEquals(mapOf("p" to "/c"), server.received[3]["b"])
        assertEquals("Connection is idle", ShadowLog.getLogsForTag("Connection").last().msg)
    }

    @Test
    fun listenWhileDisconnected() {
        // With no server, listens are still kept locally, and the callback must never fire.
        val conn = Connection(null)
        val holder = TaggedHolder(Repo(conn), 0)
        holder.startListening(plain, null, null) { fail() }
        assertEquals(1, conn.listens.size)
        holder.stopListening(plain)
        assertTrue(conn.listens.isEmpty())
    }

    @Test
    fun snapshotToEventMap() {
        val node = Node(mapOf("y" to 2L, "x" to "s"), 5L)
        // The map input is sorted into children, so value and childKeys list x before y, and
        // priority 5L reads back as 5.0.
        assertEquals(mapOf("snapshot" to mapOf("key" to "k", "value" to mapOf("x" to "s", "y" to 2L), "priority" to 5.0, "childKeys" to listOf("x", "y"))),
            TaggedHolder(Snapshot(Path("r", "k"), IndexedNode(node))).target)
        // An empty path gives a null key, and a leaf has no child keys.
        assertEquals(mapOf("snapshot" to mapOf("key" to null, "value" to 3, "priority" to null, "childKeys" to listOf<String>())),
            TaggedHolder(Snapshot(Path(), IndexedNode(Node(3, null)))).target)
    }
}
