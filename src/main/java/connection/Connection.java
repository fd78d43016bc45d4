/*
 * Sends listen requests and other actions to a Server as maps, and reports each response's status
 * to the caller. sendListen builds a body with the joined path under p, the query params under q
 * and, when present, the tag under t. sendAction wraps that body with the action name under a and
 * b, then calls server.handle on the calling thread. The listens map holds outstanding listens by
 * query spec, and checkIdle only logs when that map is empty.
 */
package connection;

import java.util.HashMap;
import java.util.Map;

import database.ListenCallback;
import dbserver.Server;
import logging.Logger;
import util.Validation;

// The repo's link to the database server; it is connected while it has a server.
public class Connection
{
	public Logger logger = new Logger("Connection");
	public HashMap<ListenQuerySpec, OutstandingListen> listens = new HashMap<>();
	public Server server;

	public Connection(Server server)
	{
		this.server = server;
	}

	public boolean isConnected()
	{
		return this.server != null;
	}

	public void sendListen(OutstandingListen listen)
	{
		HashMap<String, Object> request = new HashMap<>();
		request.put("p", Validation.joinPath(listen.querySpec.path));
		request.put("q", listen.querySpec.queryParams);
		if (listen.tag != null)
		{
			request.put("t", listen.tag);
		}
		sendAction("q", false, request, listen.completion);
	}

	public OutstandingListen removeListen(ListenQuerySpec querySpec)
	{
		return this.listens.remove(querySpec);
	}

	/**
	 * A sensitive body is left out of the log.
	 */
	public void sendAction(String action, boolean sensitive, Map<String, Object> body, ListenCallback callback)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug(null, "Sending " + action + " " + (sensitive ? "(hidden)" : body));
		}
		HashMap<String, Object> message = new HashMap<>();
		message.put("a", action);
		message.put("b", body);
		Map<String, Object> response = this.server.handle(message);
		if (callback != null)
		{
			// The response's s entry is cast to String, so the callback gets null when that entry
			// is absent.
			callback.onComplete((String)response.get("s"));
		}
	}

	public void checkIdle()
	{
		if (this.listens.isEmpty() && logger.isDebugEnabled())
		{
			logger.debug(null, "Connection is idle");
		}
	}
}
