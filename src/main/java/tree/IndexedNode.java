/*
 * Wraps a Node so its children can be walked in key order, read straight from the node's TreeMap.
 */
package tree;

import java.util.Iterator;
import java.util.Map;

public class IndexedNode
{
	public final Node node;

	public IndexedNode(Node node)
	{
		this.node = node;
	}

	/**
	 * The children as (key, node) entries in key order.
	 */
	public Iterator<Map.Entry<String, Node>> iterator()
	{
		return node.children.entrySet().iterator();
	}
}
