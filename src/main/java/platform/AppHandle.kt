/*
 * Each new AppHandle registers itself by name in a shared synchronized map, replacing any earlier
 * one with that name. byName throws IllegalStateException when no app matches.
 */
package platform

/** An app made by the host; each is found again by its name. */
class AppHandle(val name: String, private val appId: String) {
    init {
        synchronized(apps) { apps[name] = this }
    }

    fun storageKey() = "$name+$appId"

    companion object {
        private val apps = HashMap<String, AppHandle>()

        fun byName(name: String?): AppHandle = synchronized(apps) { apps[name] } ?: throw IllegalStateException("No app named $name")
    }
}
