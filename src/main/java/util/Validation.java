/*
 * Checks that throw at once when they fail, plus a path formatter.
 */
package util;

import java.util.List;

public class Validation
{
	/**
	 * AssertionError is an Error, so catch (Exception) blocks do not stop it.
	 */
	public static void assertTrue(String message, boolean condition)
	{
		if (!condition)
		{
			throw new AssertionError(message);
		}
	}

	/**
	 * "/a/b" for [a, b], "/" for none.
	 */
	public static String joinPath(List<String> segments)
	{
		return "/" + String.join("/", segments);
	}

	/**
	 * Null and empty strings fail; a whitespace-only string passes.
	 */
	public static void checkNotEmpty(String s)
	{
		if (s == null || s.isEmpty())
		{
			throw new IllegalArgumentException("Given String is empty or null");
		}
	}
}
