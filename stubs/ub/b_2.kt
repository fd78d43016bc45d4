// Stand-in for the runtime's Result factory.
package ub

object b_2 {
    @JvmStatic
    fun e(t: Throwable): Result<Any?> = Result.failure(t)
}
