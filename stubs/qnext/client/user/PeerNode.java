// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.user;

/**
 * A peer as the host knows it.
 */
public class PeerNode
{
	private final String statusMessage;

	public PeerNode(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage()
	{
		return statusMessage;
	}
}
