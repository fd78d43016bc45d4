// Stand-in for the message channel engine's reply callback.
package j9

interface c_2 {
    fun e(data: Any?)
}
