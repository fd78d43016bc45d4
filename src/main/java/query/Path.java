/*
 * A path of string segments. child copies them into an array one longer, so the parent path is
 * left untouched. Example: new Path("a").child("b") has segments a and b, and its getKey gives b.
 */
package query;

import java.util.ArrayList;
import java.util.Arrays;

// A location in the database, as its segments.
public class Path
{
	public final String[] segments;

	public Path(String... segments)
	{
		this.segments = segments;
	}

	public ArrayList<String> toSegmentList()
	{
		return new ArrayList<>(Arrays.asList(segments));
	}

	/**
	 * The last segment; null at the root.
	 */
	public String getKey()
	{
		return segments.length == 0 ? null : segments[segments.length - 1];
	}

	public Path child(String key)
	{
		String[] child = Arrays.copyOf(segments, segments.length + 1);
		child[segments.length] = key;
		return new Path(child);
	}
}
