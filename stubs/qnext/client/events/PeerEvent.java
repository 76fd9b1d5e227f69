// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.events;

/**
 * A change to a peer.
 */
public abstract class PeerEvent
{
	private final int uid;

	protected PeerEvent(int uid)
	{
		this.uid = uid;
	}

	/** Returns the uid of the peer that changed. */
	public int getUID()
	{
		return uid;
	}
}
