/*
 * Plain holders for the database API: references to documents, queries and transactions, aggregate
 * requests, snapshots, and errors tagged with an ErrorCode. A DocSnapshot's doc may be null, and
 * its two flags record whether it came from cache and whether it has pending writes.
 */
package db

import com.google.firebase.firestore.FirebaseFirestore
import core.CoreQuery
import core.ViewSnapshot
import model.DocEntry
import model.ResourcePath

enum class ErrorCode { ABORTED, UNAVAILABLE, UNAUTHENTICATED }

class DbException(message: String, val code: ErrorCode) : Exception(message)

class DocRef(val key: ResourcePath, val firestore: FirebaseFirestore)

class QueryRef(val query: CoreQuery, val firestore: FirebaseFirestore)

/** Aggregate fields: "count", "sum:field" or "average:field". */
class AggregateRequest(val source: QueryRef, val fields: List<String>)

class DocSnapshot(val firestore: FirebaseFirestore, val key: ResourcePath, val doc: DocEntry?, val fromCache: Boolean, val hasPendingWrites: Boolean)

class QueryResult(val query: QueryRef, val snapshot: ViewSnapshot, val firestore: FirebaseFirestore)

class TransactionRef(val firestore: FirebaseFirestore)
