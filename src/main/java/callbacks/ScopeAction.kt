/*
 * A non-null value leaves the scope untouched, and accept casts the scope to k2_2, so the scope
 * must be one.
 */
package callbacks

import io.sentry.android.core.internal.gestures.f_2
import io.sentry.k2_2
import io.sentry.o0_2
import io.sentry.util.a_2

/** Given the scope's transaction, puts the listener's on the scope when it has none. */
class ScopeAction(@JvmField val kind: Int, @JvmField val listener: f_2, @JvmField val scope: o0_2) : a_2 {
    override fun accept(value: Any?) {
        if (value == null) (scope as k2_2).e = listener.a
    }
}
