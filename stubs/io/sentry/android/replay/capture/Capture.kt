// Stand-ins for the crash-report SDK's replay capture strategy and its stored properties.
package io.sentry.android.replay.capture

import io.sentry.protocol.t_2

interface j_2 {
    fun i(): t_2
}

class s_2(@JvmField val a: t_2) : j_2 {
    @JvmField val m = h_2()

    override fun i() = a
}

class h_2 : HashMap<String, String?>() {
    fun b(prop: String, value: String?) {
        put(prop, value)
    }
}

object g_2 {
    @JvmField val r = arrayOf("segment", "type", "screen")
}
