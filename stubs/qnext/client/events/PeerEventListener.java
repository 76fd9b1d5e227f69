// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.events;

/**
 * Told of changes to peers.
 */
public interface PeerEventListener
{
	void updateEvent(PeerEvent event);
}
