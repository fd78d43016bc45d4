/*
 * A path held as a list of segments and compared by list equality. getParent returns a subList
 * view over the same list, and getLastSegment reads the list's end.
 */
package model;

import java.util.List;

// A slash-separated path of a collection or document, as its segments.
public class ResourcePath
{
	public final List<String> segments;

	public ResourcePath(List<String> segments)
	{
		this.segments = segments;
	}

	public String getLastSegment()
	{
		// An empty path throws IndexOutOfBoundsException here and in getParent.
		return segments.get(segments.size() - 1);
	}

	public ResourcePath getParent()
	{
		return new ResourcePath(segments.subList(0, segments.size() - 1));
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ResourcePath && segments.equals(((ResourcePath)o).segments);
	}

	@Override
	public int hashCode()
	{
		return segments.hashCode();
	}
}
