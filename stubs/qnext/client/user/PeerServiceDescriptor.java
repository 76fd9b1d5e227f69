// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.user;

/**
 * What a peer's session of a service was opened with.
 */
public class PeerServiceDescriptor
{
	private final String data;

	public PeerServiceDescriptor(String data)
	{
		this.data = data;
	}

	/** Returns the service's parameter string ("" for the defaults). */
	public String getData()
	{
		return data;
	}
}
