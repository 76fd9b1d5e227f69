// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.api;

/**
 * A client's link to the service of its session.
 */
public class BroadcastNode
{
	final ServerAPI session;

	private final ClientAPI api;

	public BroadcastNode(ServerAPI session, ClientAPI api)
	{
		this.session = session;
		this.api = api;
	}

	/** Sends the message to the service's parseData. */
	public void broadcast(Object message)
	{
		session.toService(this, message);
	}

	/** Returns the api of the node's peer. */
	public ClientAPI getClientAPI()
	{
		return api;
	}
}
