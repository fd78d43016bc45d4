// Stand-in for the crash-report SDK's JSON tree stack entry.
package io.sentry;

public interface d1_2
{
	Object getValue();
}
