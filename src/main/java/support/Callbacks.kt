/*
 * Declares a key-event callback and a continuation that turns a successful sign-in task into a
 * reply map.
 */
package support

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.SignInResult
import com.google.firebase.auth.internal.zzaj

fun interface KeyEventResponder {
    fun onKeyEventHandled(handled: Boolean)
}

/** Turns a resolver's sign-in result into the map the channel replies with; failures pass through. */
class ResolverContinuation(private val resolver: zzaj) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> {
        // A failed task becomes a failed task with the same exception, so the channel sees the
        // original error.
        if (!task.isSuccessful) return Tasks.forException(task.exception!!)
        val r = task.result as SignInResult
        return Tasks.forResult(mapOf("appName" to resolver.c, "factorId" to r.factorId, "sessionId" to r.sessionId))
    }
}
