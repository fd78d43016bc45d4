/*
 * Pairs a location with the indexed node read there; neither field changes after construction.
 */
package snapshot;

import query.Path;
import tree.IndexedNode;

// The data at a location, as it was when read.
public class Snapshot
{
	public final Path reference;
	public final IndexedNode node;

	public Snapshot(Path reference, IndexedNode node)
	{
		this.reference = reference;
		this.node = node;
	}
}
