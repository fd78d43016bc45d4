// Stand-in for an obfuscated library class that decodes a stored row from its id and blob.
package androidx.appcompat.widget

import sqlite.BatchDecoder

class u_2 {
    fun m(id: Int, blob: ByteArray) = BatchDecoder.decode(id, blob)
}
