// Stand-ins for the crash-report SDK's ids, app context and contexts map.
package io.sentry.protocol

import java.util.UUID

class t_2 {
    @JvmField val a = UUID.randomUUID()
}

class a_2 {
    @JvmField var v: List<String>? = null
}

class c_2 : HashMap<String, Any?>() {
    fun d(type: Class<*>, key: String) = get(key)?.takeIf { type.isInstance(it) }

    fun b(app: a_2) {
        put("app", app)
    }
}
