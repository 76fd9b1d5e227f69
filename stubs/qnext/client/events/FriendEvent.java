// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.events;

/**
 * A peer's friendship changed.
 */
public class FriendEvent extends PeerEvent
{
	public FriendEvent(int uid)
	{
		super(uid);
	}
}
