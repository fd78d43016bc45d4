/*
 * checkArgument throws IllegalArgumentException with the message when the condition is false.
 */
package checks;

public final class Preconditions
{
	public static void checkArgument(String message, boolean condition)
	{
		if (!condition)
		{
			throw new IllegalArgumentException(message);
		}
	}
}
