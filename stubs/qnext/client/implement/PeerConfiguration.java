// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.implement;

import java.awt.Insets;

/**
 * Layout constants of the host.
 */
public final class PeerConfiguration
{
	/** Margin around help text in a content area. */
	public static final Insets CONTENT_HELP_INSET = new Insets(8, 8, 8, 8);

	private PeerConfiguration()
	{
	}
}
