// Stand-in for the crash-report SDK's flush hint.
package io.sentry.hints

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class f_2(@JvmField val a: CountDownLatch, @JvmField val b: Long) {
    /** Whether the envelope was flushed within [b] milliseconds. */
    fun d() = a.await(b, TimeUnit.MILLISECONDS)
}
