/*
 * Cuts dotted names: "a.b.c" gives "c", and "abc" gives missing.
 */
package text

object StringSlices {
    /** The part after the last '.', else [missing]. */
    fun extractSegment(s: String, missing: String) = s.substringAfterLast('.', missing)
}
