// Stand-in for the runtime helpers that hand a Result to a callback.
package x7

import ya.l_2

object m_2 {
    @JvmStatic
    fun b(failure: Result<Any?>, reply: l_2) = reply.a(failure)

    @JvmStatic
    fun c(value: Any?, reply: l_2) = reply.a(Result.success(value))
}
