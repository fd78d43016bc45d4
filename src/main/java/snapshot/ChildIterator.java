/*
 * Maps each (key, Node) entry of the shared iterator to a child Snapshot under the parent's
 * reference.
 */
package snapshot;

import java.util.Iterator;
import java.util.Map;

import tree.IndexedNode;
import tree.Node;

// Turns each child entry (key, node) into the child's snapshot.
public class ChildIterator implements Iterator<Snapshot>
{
	public final Snapshot snapshot;
	public final Iterator children;

	public ChildIterator(Snapshot snapshot, Iterator children)
	{
		this.snapshot = snapshot;
		this.children = children;
	}

	@Override
	public boolean hasNext()
	{
		return children.hasNext();
	}

	@Override
	public Snapshot next()
	{
		// The raw iterator must yield Map.Entry<String, Node>, as IndexedNode.iterator does, or
		// the cast fails.
		Map.Entry<String, Node> child = (Map.Entry<String, Node>)children.next();
		return new Snapshot(snapshot.reference.child(child.getKey()), new IndexedNode(child.getValue()));
	}
}
