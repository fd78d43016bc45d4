// Stand-in for the crash-report SDK's finished JSON root value.
package io.sentry;

public class h1_2 implements d1_2
{
	public final Object a;

	public h1_2(Object a)
	{
		this.a = a;
	}

	public Object getValue()
	{
		return a;
	}
}
