/*
 * Document changes applied to old data: a set always yields its own data, and a patch overlays its
 * fields on the old data.
 */
package mutation

import model.ResourcePath

/** A set: replaces the document's data. */
open class Change(val key: ResourcePath, val data: Map<String, Any?>) {
    /** The new data, or null when the change leaves the document as it is. */
    open fun applyTo(old: Map<String, Any?>?): Map<String, Any?>? = data
}

/** A patch: merges its fields into an existing document. */
class PatchChange(key: ResourcePath, data: Map<String, Any?>) : Change(key, data) {
    /**
     * Example: old {a:1, b:2} patched with {b:3} gives {a:1, b:3}, and with no old data the result
     * is null.
     */
    override fun applyTo(old: Map<String, Any?>?) = old?.plus(data)
}

class OverlayEntry(val change: Change, val largestBatchId: Int)
