/*
 * Models documents by version. Version orders by seconds and then nanoseconds, DocRecord tells
 * documents apart by their data and version, and ReadOffset orders documents for paging.
 */
package model

import java.time.Instant

data class Version(val seconds: Long, val nanos: Int = 0) : Comparable<Version> {
    override fun compareTo(other: Version) = compareValuesBy(this, other, Version::seconds, Version::nanos)

    companion object {
        @JvmField val none = Version(0)

        fun of(t: Instant) = Version(t.epochSecond, t.nano)
    }
}

interface DocEntry {
    val key: ResourcePath
    val readTime: Version
}

/** A document: found when it has data, missing when known absent at a version, else unknown. */
class DocRecord(
    override val key: ResourcePath,
    val version: Version,
    val data: Map<String, Any?>?,
    override val readTime: Version = version,
    private val localMutations: Boolean = false,
) : DocEntry {
    fun isFoundDocument() = data != null

    fun isNoDocument() = data == null && version != Version.none

    fun hasLocalMutations() = localMutations

    companion object {
        fun emptyFor(key: ResourcePath) = DocRecord(key, Version.none, null)
    }
}

/**
 * Segments are joined with NUL, the lowest character, so a/b sorts before ab/c, because NUL comes
 * before b.
 */
class ReadOffset(val readTime: Version, val documentKey: ResourcePath, val largestBatchId: Int) {
    /** Orders by read time, then key (segment by segment), then batch id. */
    fun compareWith(other: ReadOffset) = compareValuesBy(this, other, { it.readTime }, { it.documentKey.segments.joinToString("\u0000") }, { it.largestBatchId })

    /**
     * fromDocument uses batch id -1, so it sorts before an offset with the same read time and key
     * but a real batch id.
     */
    companion object {
        fun fromDocument(doc: DocEntry) = ReadOffset(doc.readTime, doc.key, -1)
    }
}
