/*
 * Reading task.result requires a successful task whose result is a DocRecord. Example: an emptyFor
 * record has no data and Version.none, so it is neither found nor missing, and it throws.
 */
package mappers

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import db.DbException
import db.ErrorCode
import model.DocRecord

/** Kind 11: a read document -> itself when found, null when missing; an unknown one fails. */
class ResultMapper(kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        val doc = task.result as DocRecord
        if (doc.isFoundDocument()) return doc
        if (doc.isNoDocument()) return null
        throw DbException("The document is not in the store.", ErrorCode.UNAVAILABLE)
    }
}
