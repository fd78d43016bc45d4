/*
 * Covers small callbacks wrapped in TaggedHolder: connection results, ad adapter status, token
 * tasks, sync pause and resume, elapsed-time reports, a task-queue drain, a path set and
 * sparse-array clearing. Each case builds one target, calls one method and checks the state it can
 * see.
 */
package services

import adloading.*
import android.util.LongSparseArray
import app.tagged.*
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.*
import com.google.android.gms.tasks.*
import com.google.firebase.auth.internal.*
import model.ResourcePath
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.*
import session.UserSession
import sync.SyncClient
import tokens.TokenResult

@RunWith(RobolectricTestRunner::class)
class ServiceCallbacksTest {
    @Test fun connection() {
        val failed = mutableListOf<Int>()
        val c = f_2(setOf("email"), e_2 { failed += it.b })
        // ConnectionResult(0) is SUCCESS and records the requested scopes; a nonzero code is a
        // failure and is passed to the callback.
        TaggedHolder(c, 0).a(ConnectionResult(0))
        assertEquals(setOf("email"), c.requested)
        TaggedHolder(c, 0).a(ConnectionResult(7))
        val bare = f_2(setOf(), null)
        // With no callback a failure is dropped, and requested stays null because nothing
        // succeeded.
        TaggedHolder(bare, 0).a(ConnectionResult(7))
        assertEquals(listOf(7), failed)
        assertNull(bare.requested)
    }

    @Test fun adapterStatus() {
        val h = TaggedHolder()
        val m = h.adapterStatusMap
        assertEquals(1, m.size)
        assertTrue(m["com.google.android.gms.ads.MobileAds"] is adstatus.AdapterReadyStatus)
        // Each read builds a new map.
        assertNotSame(m, h.adapterStatusMap)
    }

    @Test fun onSuccess() {
        val src = TaskCompletionSource<Any>()
        TaggedHolder(src).onSuccess("tok")
        assertEquals("tok", (src.task.result as TokenResult).token)
    }

    @Test fun then() {
        val data = zzad()
        val s = TaggedHolder(UserSession(data), 0)
        // A token becomes a result holding it and the very same user data; a failed task passes
        // its exception through; an empty token throws IllegalArgumentException.
        val r = (s.then(Tasks.forResult(TokenResult("tok"))) as Task<*>).result as zzao
        assertEquals("tok", r.a)
        assertSame(data, r.e)
        val e = Exception()
        assertSame(e, (s.then(Tasks.forException<Any>(e)) as Task<*>).exception)
        assertThrows(IllegalArgumentException::class.java) { s.then(Tasks.forResult(TokenResult(""))) }
    }

    @Test fun create() {
        val h = TaggedHolder()
        val a = h.create(5) as TaggedInstance
        assertEquals(1, a.type)
        // Each create call returns a new instance.
        assertNotSame(a, h.create(5))
    }

    @Test fun pauseResume() {
        val c = SyncClient()
        val h = TaggedHolder(c, 0)
        // Pausing starts the client first, so network exists, and then disables it; resuming
        // reuses the same switch.
        h.pauseSyncing()
        val n = c.network
        assertFalse(n.enabled)
        h.resumeSyncing()
        assertSame(n, c.network)
        assertTrue(n.enabled)
    }

    @Test fun elapsed() {
        val got = mutableListOf<String>()
        val h = TaggedHolder(LoadTracker(object : LoadListener {
            override fun zzd(i: Int, ms: Long) { got += "$i ${ms / 1000}" }
            override fun zze(i: Int, ms: Long, m: String) { got += "$i ${ms / 1000} $m" }
        }), 0)
        // Starting 5 s back makes both reports see about 5000 ms; dividing by 1000 absorbs the few
        // ms the calls take.
        val t = System.currentTimeMillis() - 5000
        h.zza(1, t)
        h.zzb(2, t, "x")
        assertEquals(listOf("1 5", "2 5 x"), got)
    }

    @Test fun drain() {
        val m = StateMachine()
        val log = mutableListOf<String>()
        fun task(n: Int, then: () -> Unit = {}) = object : PendingTask {
            override fun prepare() { log += "p$n" }
            override fun run() { log += "r$n"; then() }
        }
        // Task 1 queues task 3 while it runs; the drain keeps going until the queue is empty,
        // preparing each task right before running it, in queue order.
        m.pendingTasks += task(1) { m.pendingTasks += task(3) }
        m.pendingTasks += task(2)
        TaggedHolder(StateHolder(m), 0).drainQueue()
        assertEquals("[p1, r1, p2, r2, p3, r3]", "$log")
        assertEquals(4, m.state)
        assertTrue(m.started)
    }

    @Test fun pathSet() {
        val h = TaggedHolder(0)
        fun p(s: String) = ResourcePath(s.split("/"))
        assertTrue(h.addToPathSet(p("rooms/r1/messages")))
        // A duplicate returns false instead of throwing, while rooms/r1 is refused with
        // IllegalArgumentException.
        assertFalse(h.addToPathSet(p("rooms/r1/messages")))
        assertTrue(h.addToPathSet(p("rooms/r2/messages")))
        assertThrows(IllegalArgumentException::class.java) { h.addToPathSet(p("rooms/r1")) }
    }

    @Test fun clear() {
        val a = LongSparseArray<String>()
        a.put(1, "x")
        LongSparseArrayUtil.clear(a)
        assertEquals(0, a.size())
    }
}
