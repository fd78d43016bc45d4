/*
 * Reads a commit response by position, with one update time per write.
 */
package shared

/** A commit's wire answer: its commit time and each write's own update time (null when it has none). */
class CommitResponse(private val time: String, private val updateTimes: List<String?>) {
    fun commitTime() = time

    fun writeResultsCount() = updateTimes.size

    /**
     * i must lie in 0 until writeResultsCount().
     */
    fun writeResult(i: Int) = updateTimes[i]
}
