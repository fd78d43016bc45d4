// Stand-in for the runtime's Unit holder.
package na

object i_2 {
    @JvmField
    val a = Unit
}
