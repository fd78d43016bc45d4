// Stand-ins for the crash-report SDK's consumer and supplier callbacks.
package io.sentry.util

interface a_2 {
    fun accept(value: Any?)
}

interface c_2 {
    fun d(): Any?
}
