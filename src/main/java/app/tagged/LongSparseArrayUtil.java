/*
 * Empties a LongSparseArray in place by calling its own clear method.
 */
package app.tagged;

import android.util.LongSparseArray;

public abstract class LongSparseArrayUtil
{
	public static void clear(LongSparseArray longSparseArray)
	{
		longSparseArray.clear();
	}
}
