// Stand-in for the crash-report SDK's JSON array stack entry.
package io.sentry;

import java.util.ArrayList;

public class e1_2 implements d1_2
{
	public final ArrayList<Object> a = new ArrayList<>();

	public Object getValue()
	{
		return a;
	}
}
