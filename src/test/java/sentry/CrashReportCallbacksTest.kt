/*
 * Checks TaggedHandler callbacks on scope, options and transport objects, reading results from
 * "Sentry" logs, from scope observers and from a temporary marker file.
 */
package sentry

import app.handlers.TaggedHandler as T
import io.sentry.*
import io.sentry.android.core.*
import io.sentry.android.core.internal.gestures.f_2
import io.sentry.android.replay.capture.s_2 as R
import io.sentry.hints.f_2 as Hint
import io.sentry.protocol.*
import java.io.File
import java.nio.file.Files
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrashReportCallbacksTest {
    fun logs() = ShadowLog.getLogsForTag("Sentry").map { it.msg }

    @Test fun acceptLogsTimeoutAndEnqueue() {
        // A latch already at zero returns at once and logs nothing; a latch of one is never
        // counted down, so the wait times out and logs it.
        T(s_2(i0_2()), 0).accept(Hint(CountDownLatch(0), 1))
        assertEquals(listOf<String>(), logs())
        T(s_2(i0_2()), 0).accept(Hint(CountDownLatch(1), 1))
        val items = ArrayList<Any?>()
        // Kind 1 hands the item on, so it ends up in items and "Envelope enqueued" is logged.
        T(io.sentry.transport.d_2(v3_2()), 1).accept(n_2(items, "e"))
        assertEquals(listOf("e"), items)
        assertEquals(listOf("Timed out waiting for envelope submission.", "Envelope enqueued"), logs())
    }

    @Test fun bResetsPropagationContext() {
        val scope = k2_2(v3_2())
        val old = scope.s
        var span: s4_2? = null
        scope.l.getScopeObservers().add(object : p0_2 {
            override fun b(spanContext: s4_2, scope: o0_2) { span = spanContext }
        })
        // Resetting swaps in fresh ids and reports to observers a span context that shares those
        // same id objects.
        T(scope, 0).b(old)
        assertNotSame(old.traceId, scope.s.traceId)
        assertSame(scope.s.traceId, span!!.a)
        assertSame(scope.s.spanId, span!!.b)
        assertEquals("auto", span!!.v)
    }

    @Test fun dMarkerAndSerializer() {
        val dir = Files.createTempDirectory("o").toFile()
        val marker = File(dir, "startup_crash")
        marker.createNewFile()
        // The first d() deletes the startup-crash marker and returns true; the next call finds no
        // marker.
        val h = T(SentryAndroidOptions(dir.path), 3)
        assertEquals(true, h.d())
        assertFalse(marker.exists())
        assertEquals(false, h.d())
        assertEquals(false, T(SentryAndroidOptions(null), 3).d())
        assertTrue(logs()[0].startsWith("Outbox path is null"))
        val ser = Any()
        assertSame(ser, T(io.sentry.cache.c_2(v3_2(ser)), 0).d())
    }

    @Test fun gScopeCallbacks() {
        val scope = k2_2(v3_2())
        var seen: c_2? = null
        scope.l.getScopeObservers().add(object : p0_2 {
            override fun k(contexts: c_2) { seen = contexts }
        })
        T("a.Main", 2).g(scope)
        assertEquals(listOf("a.Main"), (scope.q["app"] as a_2).v)
        assertSame(scope.q, seen)
        val ref = AtomicReference<k2_2>()
        // Kind 4 stores a copy of the scope in ref, not the scope itself.
        T(ref, 4).g(scope)
        assertNotSame(scope, ref.get())
        assertEquals("a.Main", ref.get().e)
        // While a.Main is set, kind 7 leaves scope.e alone; once kind 2 with null clears it, kind
        // 7 sets b.Tx.
        T(f_2("b.Tx"), 7).g(scope)
        assertEquals("a.Main", scope.e)
        T(null, 2).g(scope)
        assertNull((scope.q["app"] as a_2).v)
        T(f_2("b.Tx"), 7).g(scope)
        assertEquals("b.Tx", scope.e)

        val n = n0_2()
        val started = AtomicBoolean()
        // Kinds 5 and 6 do nothing while scope.m is null; with Date(5), n records 5 and started is
        // set, and a later Date(9) leaves the 5 in place.
        T(n, 5).g(scope)
        T(started, 6).g(scope)
        assertFalse(n.b.get() || started.get())
        scope.m = e4_2(Date(5))
        T(n, 5).g(scope)
        T(started, 6).g(scope)
        scope.m = e4_2(Date(9))
        T(n, 5).g(scope)
        assertEquals(5L, n.a.get())
        assertTrue(n.b.get() && started.get())

        val r = R(t_2())
        T(r, 8).g(scope)
        assertSame(r.a, scope.r)
        val r2 = R(t_2())
        T(r2, 9).g(scope)
        assertSame(r2.a, scope.r)
        // "Tx" is the part of scope.e, "b.Tx", after the last '.'.
        assertEquals("Tx", r2.m["screen"])
    }
}
