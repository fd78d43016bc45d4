// Stand-in for the crash-report SDK's app start time holder.
package io.sentry.android.core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class n0_2 {
    @JvmField val a = AtomicLong()
    @JvmField val b = AtomicBoolean()
}
