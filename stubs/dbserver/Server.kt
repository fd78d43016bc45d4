// Stand-in for the realtime database server: keeps the listens it is asked for and answers as the server would.
package dbserver

class Server {
    /** Every message received, as {a: action, b: body}. */
    @JvmField val received = ArrayList<Map<String, Any?>>()
    /** The listens held, each as [path, tag]. */
    @JvmField val listens = HashSet<List<Any?>>()

    fun handle(message: Map<String, Any?>): Map<String, Any?> {
        received.add(message)
        val body = message["b"] as Map<*, *>
        val listen = listOf(body["p"], body["t"])
        if (message["a"] == "q") listens.add(listen) else listens.remove(listen)
        return mapOf("s" to "ok")
    }
}
