/*
 * Backfills indexes from in-memory stores. IndexStore keeps a read offset per collection group,
 * least recently updated first, and records the documents it has indexed. RemoteDocuments pages
 * through a group's documents past an offset, and OverlayStore does the same for overlays past a
 * batch id. DocumentsView adds missing overlays and applies them to documents, and DocumentMap and
 * DocumentsResult carry the outcome.
 */
package local

import model.DocEntry
import model.DocRecord
import model.ReadOffset
import model.ResourcePath
import model.Version
import mutation.OverlayEntry
import util.ValueSupplier

class IndexBackfillTask(val indexStoreProvider: ValueSupplier, val documentsViewProvider: ValueSupplier, val maxDocumentsToProcess: Int)

/** Index state of each collection group, least recently updated first, and the documents indexed so far. */
class IndexStore(groups: List<String>) {
    private val offsets = LinkedHashMap<String, ReadOffset>()
    val indexed = HashMap<Any?, Any?>()

    init {
        // Every group starts at the lowest offset, with no version, an empty key and batch -1, so
        // its first getAll takes documents from the start.
        for (g in groups) offsets[g] = ReadOffset(Version.none, ResourcePath(emptyList()), -1)
    }

    fun nextCollectionGroupToUpdate() = offsets.keys.firstOrNull()

    fun minOffset(group: String) = offsets[group]!!

    fun updateIndexEntries(documents: DocumentMap) = indexed.putAll(documents.map)

    fun updateCollectionGroup(group: String, offset: ReadOffset) {
        // Removing before reinserting moves the group to the end of the LinkedHashMap, so
        // nextCollectionGroupToUpdate rotates through the groups. A plain put would keep the
        // group's old place.
        offsets.remove(group)
        offsets[group] = offset
    }
}

/**
 * Example: key rooms/a/msgs/1 has parent rooms/a/msgs, so it is in group msgs. A single-segment
 * key throws, because its parent has no segments.
 */
private fun inGroup(key: ResourcePath, group: String) = key.parent.lastSegment == group

class RemoteDocuments(private val docs: Map<ResourcePath, DocRecord>) {
    /** Up to [limit] documents of the group after [offset], in offset order. */
    fun getAll(group: String, offset: ReadOffset, limit: Int) = docs.values
        .map { ReadOffset.fromDocument(it) to it }
        .filter { inGroup(it.second.key, group) && it.first.compareWith(offset) > 0 }
        .sortedWith { a, b -> a.first.compareWith(b.first) }
        .take(limit)
        .associateTo(HashMap()) { it.second.key to it.second }

    fun getDocument(key: ResourcePath) = docs[key] ?: DocRecord.emptyFor(key)
}

class OverlayStore(private val overlays: Map<ResourcePath, OverlayEntry>) {
    /** Up to [count] overlays of the group from batches above [batchId], in batch order. */
    fun getOverlays(batchId: Int, count: Int, group: String) = overlays.values
        .filter { it.largestBatchId > batchId && inGroup(it.change.key, group) }
        .sortedBy { it.largestBatchId }
        .take(count)
        .associateTo(HashMap<Any?, Any?>()) { it.change.key to it }

    operator fun get(key: Any?) = overlays[key]
}

class DocumentsView(val remoteDocuments: RemoteDocuments, val overlays: OverlayStore) {
    /** Adds the stored overlay of each key that has none in [found]. */
    fun populateOverlays(found: HashMap<Any?, Any?>, keys: Set<*>) {
        for (k in keys) if (!found.containsKey(k)) overlays[k]?.let { found[k] = it }
    }

    /** The documents with their overlays applied (those marked as having local mutations). */
    fun computeViews(docs: Map<ResourcePath, DocRecord>, found: Map<*, *>, changed: Set<*>) = DocumentMap(docs.mapValues { (k, doc) ->
        val change = (found[k] as OverlayEntry?)?.change
        // Keeps the document's version and read time. A change whose applyTo returns null, such as
        // a patch on a document with no data, leaves the document as stored.
        change?.applyTo(doc.data)?.let { DocRecord(k, doc.version, it, doc.readTime, true) } ?: doc
    })
}

class DocumentMap(val map: Map<ResourcePath, DocEntry>) {
    fun size() = map.size

    fun iterator() = map.entries.iterator()
}

class DocumentsResult(val batchId: Int, val documents: DocumentMap) {
    companion object {
        fun of(batchId: Int, documents: DocumentMap) = DocumentsResult(batchId, documents)
    }
}
