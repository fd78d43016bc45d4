/*
 * A value key for listens: equality and hash use both the path segments and the query params.
 * Specs built separately from equal lists and maps therefore find the same HashMap entry in
 * Connection.listens.
 */
package connection;

import java.util.List;
import java.util.Map;

import util.Validation;

public class ListenQuerySpec
{
	public final List<String> path;
	public final Map<String, Object> queryParams;

	public ListenQuerySpec(List<String> path, Map<String, Object> queryParams)
	{
		this.path = path;
		this.queryParams = queryParams;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ListenQuerySpec && path.equals(((ListenQuerySpec)o).path) && queryParams.equals(((ListenQuerySpec)o).queryParams);
	}

	@Override
	public int hashCode()
	{
		return path.hashCode() * 31 + queryParams.hashCode();
	}

	@Override
	public String toString()
	{
		return Validation.joinPath(path) + " " + queryParams;
	}
}
