// Stand-in for the crash-report SDK's bundled JSON tokenizer, here gson's own.
package io.sentry.vendor.gson.stream;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public class a_2 extends JsonReader
{
	public interface Step
	{
		Object run() throws IOException;
	}

	public a_2(Reader reader)
	{
		super(reader);
	}

	// Runs one read, rethrowing its IOException unchecked.
	public static Object unchecked(Step step)
	{
		try
		{
			return step.run();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void C()
	{
		unchecked(() -> { endArray(); return null; });
	}
}
