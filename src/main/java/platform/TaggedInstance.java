/*
 * An Instance that only records the int type it was made with.
 */
package platform;

public class TaggedInstance implements Instance
{
	public final int type;

	public TaggedInstance(int type)
	{
		this.type = type;
	}
}
