/*
 * Receives an outcome: either a success value or an exception that may be null.
 */
package pluginresult

interface ResultSink {
    fun success(result: Any?)

    fun error(error: Exception?)
}
