/*
 * Wraps android.util.Log under one tag, and debug adds "prefix: " only when a prefix is given.
 */
package logging;

import android.util.Log;

public class Logger
{
	public final String tag;

	public Logger(String tag)
	{
		this.tag = tag;
	}

	public boolean isDebugEnabled()
	{
		return Log.isLoggable(tag, Log.DEBUG);
	}

	public void debug(String prefix, String message)
	{
		Log.d(tag, prefix == null ? message : prefix + ": " + message);
	}
}
