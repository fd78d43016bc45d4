/*
 * A Callable that reads the CoreClient's in-memory documents, treating any kind other than 1 as a
 * query. A missing key yields an empty DocRecord rather than null.
 */
package calls

import core.CoreClient
import core.CoreQuery
import core.ViewSnapshot
import java.util.concurrent.Callable
import model.DocRecord
import model.ResourcePath

/** Kind 1 reads the document at [arg]; kind 2 runs the query [arg] to a ViewSnapshot. */
class ClientCall(private val kind: Int, private val client: CoreClient, private val arg: Any?) : Callable<Any?> {
    override fun call(): Any? {
        if (kind == 1) return client.documents[arg] ?: DocRecord.emptyFor(arg as ResourcePath)
        val query = arg as CoreQuery
        return ViewSnapshot(query, client.documents.values.filter(query::matches))
    }
}
