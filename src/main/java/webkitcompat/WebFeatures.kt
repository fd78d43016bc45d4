/*
 * Checks web view features against the API level and sets force dark.
 */
package webkitcompat

import android.os.Build
import android.webkit.WebSettings

/** Web view features by the API level that first has them. */
object WebFeatures {
    private val minApi = mapOf(
        "OFF_SCREEN_PRERASTER" to 23, "SAFE_BROWSING_ENABLE" to 26, "FORCE_DARK" to 29, "ALGORITHMIC_DARKENING" to 33
    )

    /**
     * Unknown names give false; FORCE_DARK is true from API 29, so API 28 gives false.
     */
    fun isSupported(name: String) = minApi[name]?.let { Build.VERSION.SDK_INT >= it } ?: false
}

object SettingsAdapters {
    fun adapterFor(settings: WebSettings) = SettingsAdapter(settings)
}

class SettingsAdapter(private val settings: WebSettings) {
    fun setFlag(v: Boolean) {
        // true sets FORCE_DARK_ON and false sets FORCE_DARK_OFF, replacing any earlier mode.
        settings.forceDark = if (v) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
    }
}
