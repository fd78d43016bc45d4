/*
 * An instance factory interface and a data-class key whose equality uses both its qualifier and
 * its type.
 */
package components

import androidx.appcompat.widget.x3_2

interface InstanceFactory {
    fun create(component: x3_2): Any?
}

/** A registered type under a qualifier; equal keys find the same registration. */
data class QualifiedKey(val qualifier: Class<*>, val type: Class<*>)
