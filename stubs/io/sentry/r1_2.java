package io.sentry;

// Stand-in for the crash-report SDK's shared no-op instance.
public final class r1_2
{
	public static final r1_2 a = new r1_2();
}
