// Stand-in for the crash-report SDK's envelope cache.
package io.sentry.cache

import io.sentry.v3_2

class c_2(@JvmField val a: v3_2)
