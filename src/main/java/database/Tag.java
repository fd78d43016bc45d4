/*
 * Wraps one mutable long, the tag passed to ListenProvider.startListening.
 */
package database;

public class Tag
{
	public long value;

	public Tag(long value)
	{
		this.value = value;
	}
}
