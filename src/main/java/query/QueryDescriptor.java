/*
 * Bundles the location a listen reads with the params it sends for it.
 */
package query;

// A query: the path it reads and its parameters.
public class QueryDescriptor
{
	public Path path;
	public QueryParams params;

	public QueryDescriptor(Path path, QueryParams params)
	{
		this.path = path;
		this.params = params;
	}
}
