/*
 * An in-memory client. CoreClient keeps documents by path and runs writes on its queue's
 * TaskExecutor, which turns a Callable into a Task completed with either its result or the
 * exception it threw. CoreQuery matches found documents whose parent is the collection path, and
 * AggregateTask aggregates over those matches.
 */
package core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.time.Instant
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import model.DocRecord
import model.ResourcePath
import model.Version
import mutation.Change

class TaskExecutor(private val executor: Executor) : Executor by executor {
    fun submit(call: Callable<Any?>): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        execute {
            try {
                source.setResult(call.call())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}

class AsyncQueue(executor: Executor) {
    val executor = TaskExecutor(executor)

    fun enqueue(task: Runnable) = executor.execute(task)
}

/** The client; its in-memory store of documents answers the reads and takes the writes. */
class CoreClient(executor: Executor) {
    val queue = AsyncQueue(executor)
    val documents = LinkedHashMap<ResourcePath, DocRecord>()
    var terminated = false

    fun ensureActive() = check(!terminated) { "The client has already been terminated" }

    /**
     * All mutations of one call share a version taken from the clock. A change whose applyTo
     * returns null, such as a patch on a missing document, leaves the stored document as it was.
     */
    fun write(mutations: List<Any?>) = queue.executor.submit {
        val version = Version.of(Instant.now())
        for (m in mutations) {
            m as Change
            m.applyTo(documents[m.key]?.data)?.let { documents[m.key] = DocRecord(m.key, version, it) }
        }
        null
    }
}

/** A collection: matches the found documents directly in it. */
class CoreQuery(val path: ResourcePath) {
    fun matches(doc: DocRecord) = doc.isFoundDocument() && doc.key.parent == path
}

class ViewSnapshot(val query: CoreQuery, val documents: List<DocRecord>)

class CoreTransaction {
    val readVersions = HashMap<ResourcePath, Version>()
}

/** Computes each aggregate field over the documents [query] matches and completes [source] with them by field. */
class AggregateTask(
    private val client: CoreClient,
    private val query: CoreQuery,
    private val fields: List<String>,
    private val source: TaskCompletionSource<Any?>,
    kind: Int,
) : Runnable {
    override fun run() {
        val docs = client.documents.values.filter(query::matches)
        // it.data!! holds because matches only accepts found documents, which always have data.
        source.setResult(fields.associateWith { f ->
            val nums = docs.mapNotNull { it.data!![f.substringAfter(':')] as? Number }
            // The part before the colon picks the aggregate and the part after it names the field,
            // so count counts all matches. Sum stays a Long when every value is an Int or Long and
            // is a Double otherwise, and any other prefix averages. Example: values 1, 2 and 2.5
            // sum to 5.5 and average 1.8333. With no numbers, sum is 0 and average is null.
            when (f.substringBefore(':')) {
                "count" -> docs.size.toLong()
                "sum" -> if (nums.all { it is Int || it is Long }) nums.sumOf { it.toLong() } else nums.sumOf { it.toDouble() }
                else -> if (nums.isEmpty()) null else nums.sumOf { it.toDouble() } / nums.size
            }
        })
    }
}
