// Stand-in for the crash-report SDK's pending JSON name stack entry.
package io.sentry;

public class g1_2 implements d1_2
{
	public final String a;

	public g1_2(String a)
	{
		this.a = a;
	}

	public Object getValue()
	{
		return a;
	}
}
