// Stand-in for the crash-report SDK's JSON object stack entry.
package io.sentry;

import java.util.LinkedHashMap;

public class f1_2 implements d1_2
{
	public final LinkedHashMap<String, Object> a = new LinkedHashMap<>();

	public Object getValue()
	{
		return a;
	}
}
