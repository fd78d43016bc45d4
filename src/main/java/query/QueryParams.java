/*
 * Holds a query's index and limit, and writes only the fields that are set into a wire map.
 */
package query;

import java.util.HashMap;

// The order and limit of a query; none set means the whole location.
public class QueryParams
{
	public String index;
	public Integer limit;

	public QueryParams(String index, Integer limit)
	{
		this.index = index;
		this.limit = limit;
	}

	/**
	 * Unset fields add no key, so QueryParams(null, null) gives an empty map.
	 */
	public HashMap<String, Object> toWireMap()
	{
		HashMap<String, Object> map = new HashMap<>();
		if (index != null)
		{
			map.put("i", index);
		}
		if (limit != null)
		{
			map.put("l", limit);
		}
		return map;
	}
}
