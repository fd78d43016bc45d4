package io.sentry.android.core;

import io.sentry.r1_2;

// Stand-in for the crash-report SDK's Android helper made on the shared no-op instance.
public class c0_2
{
	public c0_2(r1_2 instance)
	{
	}
}
