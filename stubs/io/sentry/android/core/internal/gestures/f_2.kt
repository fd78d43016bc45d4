// Stand-in for the crash-report SDK's gesture listener and its active transaction.
package io.sentry.android.core.internal.gestures

class f_2(@JvmField val a: String?)
