/*
 * Decodes one stored overlay row: the JSON blob becomes plain maps and lists, and the patch flag
 * picks the change type.
 */
package sqlite

import model.ResourcePath
import mutation.Change
import mutation.OverlayEntry
import mutation.PatchChange
import org.json.JSONArray
import org.json.JSONObject

/** Reads a row: its blob is a document as UTF-8 JSON {"key": "a/b", "data": {...}, "patch": true?}, its id the batch id. */
object BatchDecoder {
    fun decode(batchId: Int, blob: ByteArray): OverlayEntry {
        val json = JSONObject(String(blob))
        val key = ResourcePath(json.getString("key").split('/'))
        val data = plain(json.getJSONObject("data")) as Map<String, Any?>
        // optBoolean gives false when patch is missing, so such rows become a full Change.
        return OverlayEntry(if (json.optBoolean("patch")) PatchChange(key, data) else Change(key, data), batchId)
    }

    /**
     * Recurses, so {"n":[1,{"x":null}]} becomes n to [1, {x to null}].
     */
    private fun plain(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> List(v.length()) { plain(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }
}
