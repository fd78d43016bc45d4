/*
 * Declares empty host API interfaces and the holders that link them: ProxyApi and NamedHostApi
 * each wrap an ApiRegistrar, which wraps the one InstanceRegistry.
 */
package app.channel

interface MessageApi

interface CertificateApi

interface CustomViewCallbackApi

interface GeolocationCallbackApi

interface WebSettingsApi

interface FeatureApi

interface HostApi

class ProxyApi(@JvmField val registrar: ApiRegistrar) : HostApi

class NamedHostApi(@JvmField val registrar: ApiRegistrar)

class ApiRegistrar(@JvmField val registry: InstanceRegistry)

/** Host objects made for the other side, under the identifiers it chose. */
class InstanceRegistry {
    @JvmField val instances = HashMap<Long, Any>()

    /**
     * A second dispatch with the same identifier replaces the earlier instance.
     */
    fun dispatch(identifier: Long, instance: Any) {
        instances[identifier] = instance
    }
}

class ResultForwarder(val proxy: ProxyApi)

class NamedCallback(val name: String, val api: NamedHostApi)
