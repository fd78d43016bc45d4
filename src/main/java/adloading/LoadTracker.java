/*
 * Holds the LoadListener given at construction in a final field.
 */
package adloading;

public class LoadTracker
{
	public final LoadListener listener;

	public LoadTracker(LoadListener listener)
	{
		this.listener = listener;
	}
}
