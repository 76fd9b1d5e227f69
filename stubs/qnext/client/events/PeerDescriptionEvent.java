// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.events;

/**
 * A peer's description (name, status) changed.
 */
public class PeerDescriptionEvent extends PeerEvent
{
	public PeerDescriptionEvent(int uid)
	{
		super(uid);
	}
}
