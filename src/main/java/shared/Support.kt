/*
 * Logs formatted debug messages and builds host-call error replies; callers read entry 0 of a
 * reply as the class name.
 */
package shared

import android.util.Log

object Support {
    @JvmStatic
    fun log(level: Int, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }

    /** The error reply of a host call: [class name, message, details]. */
    @JvmStatic
    fun wrapError(t: Throwable): List<Any?> = arrayListOf(t.javaClass.simpleName, t.message, t.cause?.toString())
}
