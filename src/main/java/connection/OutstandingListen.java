/*
 * Bundles what Connection.sendListen needs for one listen: its completion, its query spec and a
 * tag that is null when untagged.
 */
package connection;

import database.ListenCallback;
import database.ListenCompletion;

public class OutstandingListen
{
	public final ListenCompletion completion;
	public final ListenQuerySpec querySpec;
	public final Long tag;

	public OutstandingListen(ListenCompletion completion, ListenQuerySpec querySpec, Long tag, ListenCallback hashCallback)
	{
		this.completion = completion;
		this.querySpec = querySpec;
		this.tag = tag;
	}
}
