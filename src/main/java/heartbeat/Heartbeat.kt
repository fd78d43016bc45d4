/*
 * An empty consumer interface and a reporter that only holds its constructor values.
 */
package heartbeat

import android.content.Context
import util.ValueSupplier
import java.util.concurrent.Executor

interface HeartbeatConsumer

class HeartbeatReporter(
    val context: Context,
    val storageKey: String,
    val consumers: Set<Any>,
    val userAgent: ValueSupplier,
    val executor: Executor
)
