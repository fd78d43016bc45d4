/*
 * Builds content payloads in two ways. PlatformContentBuilder delegates to the platform
 * ContentInfo.Builder and wraps the result in a TaggedHolder, while LegacyContentBuilder only
 * records the link URI and extras and builds a plain LegacyContent.
 * ViewContent.performReceiveContent hands only TaggedHolder payloads to the view: it unwraps first
 * and rewraps whatever comes back, and it returns any other payload unchanged.
 */
package contentcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import app.tagged.TaggedHolder

interface ContentBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}

class PlatformContentBuilder(clip: ClipData, source: Int) : ContentBuilder {
    /**
     * ContentInfo.Builder exists only from API 31, so this builder must be made only on those
     * versions.
     */
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(uri: Uri?) {
        builder.setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build() = TaggedHolder(builder.build())
}

class LegacyContentBuilder(private val clip: ClipData, private val source: Int) : ContentBuilder {
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build() = LegacyContent(clip, source, linkUri, extras)
}

class LegacyContent(val clip: ClipData, val source: Int, val linkUri: Uri?, val extras: Bundle?)

object ViewContent {
    /** The part of [payload] the view left, or null when it took all; before API 31 views take nothing. */
    fun performReceiveContent(view: View, payload: Any): Any? =
        if (payload is TaggedHolder) view.performReceiveContent(payload.getWrapped())?.let { TaggedHolder(it) } else payload
}
