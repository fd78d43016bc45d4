/*
 * The ids are made once per instance; kind is just stored.
 */
package tracing

import io.sentry.protocol.t_2
import io.sentry.u4_2

/** A propagation context with new random trace and span ids. */
class ContextHolder(@JvmField val kind: Int) {
    val traceId = t_2()
    val spanId = u4_2()
}
