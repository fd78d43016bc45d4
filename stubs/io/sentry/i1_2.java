// Stand-in for the crash-report SDK's JSON object reader over a character stream.
package io.sentry;

import com.google.gson.stream.JsonToken;

import io.sentry.vendor.gson.stream.a_2;

import java.io.Reader;

public class i1_2
{
	// 0: reading a stream through b.
	public int a;
	public final a_2 b;

	public i1_2(Reader reader)
	{
		this.b = new a_2(reader);
	}

	public JsonToken h0()
	{
		// Read failures come out as UncheckedIOException here, while the SDK's own reader throws
		// the checked IOException.
		return (JsonToken)a_2.unchecked(b::peek);
	}

	public void Z()
	{
		a_2.unchecked(() -> { b.nextNull(); return null; });
	}

	public String Y()
	{
		return (String)a_2.unchecked(b::nextName);
	}

	public void s()
	{
		a_2.unchecked(() -> { b.endObject(); return null; });
	}

	public void e()
	{
		a_2.unchecked(() -> { b.beginObject(); return null; });
	}

	public void d()
	{
		a_2.unchecked(() -> { b.beginArray(); return null; });
	}

	public String nextString()
	{
		return (String)a_2.unchecked(b::nextString);
	}

	public boolean nextBoolean()
	{
		return (Boolean)a_2.unchecked(b::nextBoolean);
	}
}
