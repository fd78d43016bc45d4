// Stand-in for the component runtime's container: hands out what was registered, by type or by key.
package androidx.appcompat.widget

import util.ValueSupplier

class x3_2(private val items: List<Any>, private val named: Map<Any, Any> = emptyMap()) {
    fun a(type: Class<*>): Any? = items.firstOrNull { type.isInstance(it) }

    fun h(type: Class<*>): Set<Any> = items.filterTo(HashSet()) { type.isInstance(it) }

    fun d(type: Class<*>) = object : ValueSupplier {
        override fun get() = a(type)
    }

    fun c(key: Any): Any? = named[key]
}
