// Stand-in for the crash-report SDK's holder of a pending reference.
package io.sentry

import java.util.concurrent.atomic.AtomicReference

class n3_2 {
    @JvmField val b = AtomicReference<Any?>()
}
