// Stand-ins for the crash-report SDK's envelope sender (with its logger) and queued envelope item.
package io.sentry

class s_2(@JvmField val g: i0_2)

class n_2(@JvmField val g: MutableCollection<Any?>, @JvmField val f: Any?)
