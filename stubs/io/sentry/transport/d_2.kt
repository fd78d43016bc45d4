// Stand-in for the crash-report SDK's envelope transport.
package io.sentry.transport

import io.sentry.v3_2

class d_2(@JvmField val c: v3_2)
