/*
 * Keeps multi-factor resolvers and TOTP assertions for later calls, and turns a finished Task into
 * one channel reply. CompletionForwarder sends a successful task's result through
 * ResultReply.success, which appends it to the results list and sends that list. A failed task
 * instead sends the error list that Checks.wrapException builds from its exception.
 */
package authplugin

import binding.ReplyHandle
import checks.Checks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.MultiFactorResolver
import mfa.SecondFactorAssertion

interface MultiFactorApi

/** Resolvers by session id and TOTP assertions by key, kept for later sign-in calls. */
object MultiFactorHost {
    val resolvers = HashMap<String?, MultiFactorResolver>()
    val assertions = HashMap<String?, SecondFactorAssertion>()
}

class PhoneCredentialArgs(val verificationId: String, val verificationCode: String)

/** Sends one reply: [value] on success, the error list otherwise. */
class ResultReply(private val results: ArrayList<Any?>, private val reply: ReplyHandle, kind: Int) {
    fun success(value: Any?) {
        results.add(value)
        reply.send(results)
    }

    fun error(error: List<Any?>) = reply.send(error)
}

class CompletionForwarder(private val result: ResultReply, kind: Int) : OnCompleteListener<Any?> {
    /**
     * A failed task must carry an exception, because the !! throws NullPointerException otherwise.
     */
    override fun onComplete(task: Task<Any?>) =
        if (task.isSuccessful) result.success(task.result) else result.error(Checks.wrapException(task.exception!!))
}
