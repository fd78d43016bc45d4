/*
 * Parses the next token exactly and returns the narrowest number type that holds it.
 */
package supply;

import io.sentry.c1_2;
import io.sentry.i1_2;

import java.math.BigDecimal;

// Type 15 reads a JSON number for its owner (the JSON reading holder): Integer or Long when whole, else Double.
public class TaggedSupplier implements c1_2
{
	private final i1_2 reader;

	public TaggedSupplier(int type, Object owner, i1_2 reader)
	{
		this.reader = reader;
	}

	public Object e()
	{
		BigDecimal number = new BigDecimal(reader.nextString());
		try
		{
			// Fractions, and values past the long range, throw and fall through to double; "2.0"
			// has no fraction, so it stays whole.
			long whole = number.longValueExact();
			// 3000000000 fits a long but not an int, so it stays Long.
			if (whole == (int)whole)
			{
				return (int)whole;
			}
			return whole;
		}
		catch (ArithmeticException e)
		{
			return number.doubleValue();
		}
	}
}
