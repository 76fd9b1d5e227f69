// Stand-in for the host program's API (the real host cannot be had).
package qnext.services;

import javax.swing.JPanel;

import qnext.client.user.PeerServiceDescriptor;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;

/**
 * Base of a service's client, which lives in a panel of a peer's window.
 */
public abstract class DefaultClient
{
	/** The peer's api, set by initializeClient. */
	public ClientAPI api;

	/** The client's panel, set by initializeClient. */
	public JPanel component;

	/** Takes the peer's api from the node and keeps the panel. */
	public boolean initializeClient(BroadcastNode parent, JPanel panel, PeerServiceDescriptor descriptor)
	{
		api = parent.getClientAPI();
		component = panel;
		return true;
	}

	public void closeClient()
	{
	}

	public abstract boolean parseData(BroadcastNode parent, Object data);
}
