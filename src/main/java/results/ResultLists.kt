/*
 * Puts any value, null included, into a one-element list reply.
 */
package results

object ResultLists {
    fun wrapResult(value: Any?): List<Any?> = listOf(value)
}
