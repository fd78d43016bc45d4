/*
 * Holds one ContentInfoImpl in a public field exposed to Java.
 */
package inputmethod

import contentinfo.ContentInfoImpl

class ContentInfoWrapper(@JvmField val impl: ContentInfoImpl)
