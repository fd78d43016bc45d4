// Stand-in for the crash-report SDK's Android options.
package io.sentry.android.core

import io.sentry.v3_2

class SentryAndroidOptions(private val outboxPath: String?) : v3_2() {
    fun getOutboxPath() = outboxPath
}
