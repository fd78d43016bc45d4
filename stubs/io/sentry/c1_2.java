// Stand-in for the crash-report SDK's source of one JSON value.
package io.sentry;

public interface c1_2
{
	Object e();
}
