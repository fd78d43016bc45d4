/*
 * A HashMap from String to Integer created with an initial capacity.
 */
package core;

import java.util.HashMap;

public class SimpleMap extends HashMap<String, Integer>
{
	public SimpleMap(int capacity)
	{
		super(capacity);
	}
}
