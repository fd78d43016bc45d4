// Stand-in for the crash-report SDK's string (kind 0) or boolean (kind 1) JSON value source.
package io.sentry;

public class a1 implements c1_2
{
	private final i1_2 reader;
	private final int kind;

	public a1(i1_2 reader, int kind)
	{
		this.reader = reader;
		this.kind = kind;
	}

	public Object e()
	{
		return kind == 0 ? reader.nextString() : (Object)reader.nextBoolean();
	}
}
