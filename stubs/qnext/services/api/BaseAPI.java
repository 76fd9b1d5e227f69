// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.api;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import qnext.client.events.PeerEventListener;
import qnext.client.user.PeerNode;

/**
 * What the host offers every part of a service: the skin, the peers of the session and the
 * account folder.
 */
public class BaseAPI
{
	/** The skin, as this peer sees it. */
	public SkinAPI skin;

	final ServerAPI session;

	private final String accountPath;

	/**
	 * @param session the session whose peers are known, or null
	 * @param accountPath the peer's own folder, ending in a separator, or null
	 */
	public BaseAPI(SkinAPI skin, ServerAPI session, String accountPath)
	{
		this.skin = skin;
		this.session = session;
		this.accountPath = accountPath;
	}

	public String getAccountPath()
	{
		return accountPath;
	}

	/** Returns the peer's picture: peers here have none, so null. */
	public Icon getPeerAvatar(int uid, int size)
	{
		return null;
	}

	/** Returns the peer's picture: peers here have none, so null. */
	public Icon getPeerAvatar(int uid, int size, boolean fetch)
	{
		return null;
	}

	/** Returns a plain grey square, larger for a larger size number. */
	public Icon getDefaultAvatar(int size)
	{
		int pixels = 16 + 8 * size;
		BufferedImage image = new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, pixels, pixels);
		g.dispose();
		return new ImageIcon(image);
	}

	public String getPeerToolTip(int uid)
	{
		String name = session == null ? null : session.getUser(uid);
		return name == null ? "Peer " + uid : name;
	}

	/** Returns the peer of the session, or null if it never joined. */
	public PeerNode getNode(int uid)
	{
		return session == null || session.getUser(uid) == null ? null : new PeerNode("Online");
	}

	/** Takes a listener of peer events; the peers here never change, so none is sent or kept. */
	public void addEventListener(PeerEventListener listener)
	{
	}

	public void removeEventListener(PeerEventListener listener)
	{
	}
}
