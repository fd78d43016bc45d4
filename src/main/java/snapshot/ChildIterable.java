/*
 * Makes a snapshot's children iterable; every iterator() call shares one underlying iterator, so
 * the children are walked only once.
 */
package snapshot;

import java.util.Iterator;

// The children of a snapshot, as snapshots.
public class ChildIterable implements Iterable<Snapshot>
{
	public final Snapshot snapshot;
	public final Iterator children;

	public ChildIterable(Snapshot snapshot, Iterator children)
	{
		this.snapshot = snapshot;
		this.children = children;
	}

	@Override
	public ChildIterator iterator()
	{
		return new ChildIterator(snapshot, children);
	}
}
