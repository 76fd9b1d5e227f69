// Stand-in for the host program's API (the real host cannot be had).
package qnext.services;

import qnext.services.api.BroadcastNode;
import qnext.services.api.ServerAPI;

/**
 * Base of a service: the host gives it its api, initializes it, passes it the clients' messages
 * and tells it of the clients' threads joining and leaving.
 */
public abstract class DefaultServer
{
	/** The host's api for this service. */
	public ServerAPI api;

	public boolean initializeService(String identification, String configuration)
	{
		return true;
	}

	public abstract void closeService();

	public abstract boolean parseData(BroadcastNode parent, Object data);

	public abstract void threadAdded(BroadcastNode parent, int id);

	public abstract void threadRemoved(BroadcastNode parent, int id);
}
