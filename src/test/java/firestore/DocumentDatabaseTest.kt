/*
 * Drives document-database handlers against an in-memory CoreClient, where each H(target, kind)
 * picks its behavior by kind. The fixture seeds r/a with n = 2, r/b with n = 3.5, r/c with null
 * data and s/x/r/d in a nested collection.
 */
package firestore

import android.database.MatrixCursor
import androidx.appcompat.widget.u_2
import app.handlers.TaggedHandler as H
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import core.*
import db.*
import local.*
import model.*
import mutation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.*
import shared.CommitResponse
import sqlite.BatchDecoder
import util.ValueSupplier
import writes.WriteBatchRef

@RunWith(RobolectricTestRunner::class)
class DocumentDatabaseTest {
    val fs = FirebaseFirestore()
    fun p(s: String) = ResourcePath(s.split('/'))
    fun d(s: String, v: Long, data: Map<String, Any?>? = mapOf()) = DocRecord(p(s), Version(v), data)
    fun t(r: Any?) = Tasks.forResult<Any?>(r)
    /**
     * Runnable::run executes work inline, so returned tasks are already complete and their results
     * can be read at once.
     */
    val c = CoreClient(Runnable::run).apply {
        for (x in listOf(d("r/a", 1, mapOf("n" to 2)), d("r/b", 1, mapOf("n" to 3.5)), d("r/c", 1, null), d("s/x/r/d", 1)))
            documents[x.key] = x
    }
    val q = QueryRef(CoreQuery(p("r")), fs)

    @Test fun aggregate() {
        val r = H(AggregateRequest(q, listOf("count", "sum:n", "average:n")), 0).apply(c) as Task<*>
        // r/c has no data, so count is 2; sum is 2 + 3.5 = 5.5, and average is 5.5 / 2 = 2.75.
        assertEquals(mapOf("count" to 2L, "sum:n" to 5.5, "average:n" to 2.75), r.result)
    }

    @Test fun docRead() {
        fun read(s: String) = DocRef(p(s), fs).let { (H(it, 1).apply(c) as Task<Any?>).continueWith(H(it, 4)) }
        assertEquals(mapOf("n" to 2), ((read("r/a").result as DocSnapshot).doc as DocRecord).data)
        assertNull((read("r/c").result as DocSnapshot).doc)
        assertEquals(ErrorCode.UNAVAILABLE, (read("r/z").exception!!.cause as DbException).code)
        c.terminated = true
        assertThrows(IllegalStateException::class.java) { read("r/a") }
    }

    @Test fun query() {
        // Kind 2 runs the query and kind 6 builds a QueryResult; the dataless r/c is left out.
        val r = (H(q, 2).apply(c) as Task<Any?>).continueWith(H(q, 6)).result as QueryResult
        assertEquals(listOf(p("r/a"), p("r/b")), r.snapshot.documents.map { it.key })
        assertEquals(p("r"), (t(CoreQuery(p("r"))).continueWith(H(fs, 5)).result as QueryRef).query.path)
        assertNull(t(null).continueWith(H(fs, 5)).result)
    }

    @Test fun write() {
        val m = mapOf("m" to 1)
        // Change replaces the data while PatchChange merges into it, so r/b keeps n and gains m.
        val r = H(WriteBatchRef(arrayListOf(Change(p("r/a"), m), PatchChange(p("r/b"), m))), 3).apply(c) as Task<*>
        assertTrue(r.isSuccessful)
        assertEquals(m, c.documents[p("r/a")]!!.data)
        assertEquals(mapOf("n" to 3.5, "m" to 1), c.documents[p("r/b")]!!.data)
    }

    @Test fun rows() {
        val b = """{"key":"r/a","data":{"n":[1,{"x":null}]},"patch":true}""".toByteArray()
        fun row(h: H, vararg v: Any) = MatrixCursor(arrayOf("a", "b")).apply { addRow(v); moveToFirst() }.let { h.apply(it) as OverlayEntry }
        // The two decoders read the blob and the batch id from opposite columns, yet must give the
        // same entry.
        for (o in listOf(row(H(BatchDecoder, 4), b, 7), row(H(u_2(), 5), 7, b))) {
            assertEquals(7, o.largestBatchId)
            assertTrue(o.change is PatchChange)
            assertEquals(mapOf("n" to listOf(1, mapOf("x" to null))), o.change.data)
        }
    }

    @Test fun lookup() {
        val h = H(TransactionRef(fs), 7)
        // Kind 7 gives a DocSnapshot for one found document, a null doc for null data, and fails
        // an assertion on an empty list.
        assertNotNull((t(listOf(d("r/a", 1))).continueWith(h).result as DocSnapshot).doc)
        assertNull((t(listOf(d("r/a", 1, null))).continueWith(h).result as DocSnapshot).doc)
        assertThrows(AssertionError::class.java) { h.then(t(listOf<Any>())) }
    }

    @Test fun readVersions() {
        val tx = CoreTransaction()
        t(listOf(d("r/a", 1), d("r/c", 1, null))).continueWith(H(tx, 9))
        assertEquals(mapOf(p("r/a") to Version(1), p("r/c") to Version.none), tx.readVersions)
        // A still-missing r/c passes even at version 9, matching Version.none; r/a at version 2
        // differs from the recorded 1, so the read aborts.
        assertTrue(t(listOf(d("r/c", 9, null))).continueWith(H(tx, 9)).isSuccessful())
        val e = t(listOf(d("r/a", 2))).continueWith(H(tx, 9)).exception as DbException
        assertEquals(ErrorCode.ABORTED, e.code)
    }

    @Test fun commit() {
        var n = 0
        // Primary invalidation adds 1 and secondary adds 10, so n = 11 means each ran once.
        val h = H(DatastoreClient(Credentials({ n++ }, { n += 10 })), 8)
        // The first write has no update time and takes the commit's 5 s; the second keeps its own
        // 3.5 s.
        val r = t(CommitResponse("1970-01-01T00:00:05Z", listOf(null, "1970-01-01T00:00:03.5Z"))).continueWith(h)
        assertEquals(listOf(Version(5), Version(3, 500000000)), r.result)
        val e = DbException("x", ErrorCode.UNAUTHENTICATED)
        assertSame(e, Tasks.forException<Any?>(e).continueWith(h).exception)
        assertEquals(11, n)
    }

    class S(val v: Any?) : ValueSupplier { override fun get() = v }

    @Test fun backfill() {
        val docs = listOf(d("r/a", 1), d("r/b", 2), d("s/c", 3), d("s/d", 4)).associateBy { it.key }
        val store = IndexStore(listOf("r", "s"))
        val view = DocumentsView(RemoteDocuments(docs), OverlayStore(mapOf(p("r/e") to OverlayEntry(Change(p("r/e"), mapOf()), 5))))
        // With limit 4, the first run indexes r/a, r/b, the overlay-only r/e and s/c, and returns
        // 4; the second indexes the remaining s/d and returns 1.
        assertEquals(4, H(IndexBackfillTask(S(store), S(view), 4), 0).get())
        assertEquals(setOf(p("r/a"), p("r/b"), p("r/e"), p("s/c")), store.indexed.keys)
        assertEquals(1, H(IndexBackfillTask(S(store), S(view), 4), 0).get())
        assertTrue(store.indexed.containsKey(p("s/d")))
    }
}
