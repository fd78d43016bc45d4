/*
 * Builds a tree from plain values: maps become key-sorted children recursively, other values
 * become leaves, and getValue rebuilds the plain form.
 */
package tree;

import java.util.Map;
import java.util.TreeMap;

// A value in the database tree: a leaf, or children by key (a map value becomes children).
public class Node
{
	public final TreeMap<String, Node> children = new TreeMap<>();
	public Object value;
	public Object priority;

	public Node(Object value, Object priority)
	{
		this.priority = priority;
		// Keys must be Strings or the cast throws; children get a null priority.
		if (value instanceof Map)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet())
			{
				children.put((String)entry.getKey(), new Node(entry.getValue(), null));
			}
		}
		else
		{
			this.value = value;
		}
	}

	public Object getValue()
	{
		// An empty map leaves no children and a null value, so it reads back as null.
		if (children.isEmpty())
		{
			return value;
		}
		TreeMap<String, Object> map = new TreeMap<>();
		for (Map.Entry<String, Node> child : children.entrySet())
		{
			map.put(child.getKey(), child.getValue().getValue());
		}
		return map;
	}

	public Node getPriority()
	{
		return new Node(priority, null);
	}

	public int getChildCount()
	{
		return children.size();
	}
}
