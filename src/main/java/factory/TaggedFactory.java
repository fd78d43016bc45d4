/*
 * e ignores the type and always returns null.
 */
package factory;

import io.sentry.c1_2;

// Type 23 gives the JSON null.
public class TaggedFactory implements c1_2
{
	public TaggedFactory(int type)
	{
	}

	public Object e()
	{
		return null;
	}
}
