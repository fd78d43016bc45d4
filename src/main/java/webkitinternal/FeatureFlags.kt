/*
 * Binds the FORCE_DARK check and builds the exception that callers throw when the check fails.
 */
package webkitinternal

import webkitcompat.WebFeatures

object FeatureFlags {
    @JvmField val settingsFeature = WebFeature("FORCE_DARK")

    fun unsupportedException() = UnsupportedOperationException("Web view feature not supported on this device")
}

class WebFeature(private val name: String) {
    fun isSupported() = WebFeatures.isSupported(name)
}
