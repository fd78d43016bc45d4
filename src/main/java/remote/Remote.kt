/*
 * Turns commit timestamps into Versions, using a write's own time when it has one, else the
 * commit's time.
 */
package remote

import java.time.Instant
import model.Version

fun interface TokenSource {
    fun invalidateToken()
}

class Credentials(val primaryTokens: TokenSource, val secondaryTokens: TokenSource)

class DatastoreClient(val credentials: Credentials)

object WireSerializer {
    fun decodeVersion(time: String) = Version.of(Instant.parse(time))

    /**
     * For example, a null updateTime with commit Version(5) yields Version(5).
     */
    fun decodeWriteResult(updateTime: String?, commitVersion: Version) = updateTime?.let(::decodeVersion) ?: commitVersion
}
