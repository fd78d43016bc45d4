// Stand-in for the runtime's one-argument function that a Result is handed to.
package ya

fun interface l_2 {
    fun a(result: Result<Any?>)
}
