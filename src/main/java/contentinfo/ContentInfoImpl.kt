/*
 * Forwards each query to the wrapped InputContentInfo, and getInputContentInfo returns that object
 * itself typed as Any. requestPermission is open so subclasses can override it.
 */
package contentinfo

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

open class ContentInfoImpl(private val info: InputContentInfo) {
    open fun requestPermission() = info.requestPermission()

    fun getInputContentInfo(): Any = info

    fun getDescription(): ClipDescription = info.description

    fun getContentUri(): Uri = info.contentUri

    fun getLinkUri(): Uri? = info.linkUri
}
