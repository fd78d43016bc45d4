// Stand-ins for the crash-report SDK's log levels, logger (writing through android.util.Log) and options.
package io.sentry

import android.util.Log

enum class p3_2(@JvmField val a: Int) { DEBUG(Log.DEBUG), WARNING(Log.WARN), ERROR(Log.ERROR) }

class i0_2 {
    fun i(level: p3_2, message: String, vararg args: Any?) {
        Log.println(level.a, "Sentry", message.format(*args))
    }

    fun f(level: p3_2, message: String, t: Throwable?) {
        Log.println(level.a, "Sentry", message + "\n" + Log.getStackTraceString(t))
    }
}

open class v3_2(private val serializer: Any? = null) {
    private val logger = i0_2()
    private val observers = ArrayList<p0_2>()

    fun getLogger() = logger

    fun getSerializer() = serializer

    fun getScopeObservers() = observers
}
