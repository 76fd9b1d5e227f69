// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.api;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import qnext.client.dialog.AlertDialog;

/**
 * What the host offers one peer's client.
 */
public class ClientAPI extends BaseAPI
{
	private final int uid;

	/** @param uid the peer's uid, never 0 */
	public ClientAPI(SkinAPI skin, ServerAPI session, int uid, String accountPath)
	{
		super(skin, session, accountPath);
		this.uid = uid;
	}

	/** Returns this peer's uid. */
	public int getClientThreadID()
	{
		return uid;
	}

	/** Returns the uid of the peer that opened the node's session. */
	public int getActiveThreadID(BroadcastNode node)
	{
		return node.session.getOwner();
	}

	/**
	 * Shows a small popup about the peer where the mouse is.
	 *
	 * @param owner not used here
	 */
	public void performContactPopup(JComponent owner, int uid, MouseEvent event)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem name = new JMenuItem(getPeerToolTip(uid));
		name.setEnabled(false);
		popup.add(name);
		popup.show(event.getComponent(), event.getX(), event.getY());
	}

	/**
	 * Builds an alert in the dialog, shown over this peer's window.
	 *
	 * @param type the kind of alert, which the icon already shows
	 */
	public AlertDialog createAlertDialog(JDialog dialog, ImageIcon icon, String type, String message, String title,
			String[] buttons, int defaultButton, boolean modal)
	{
		return new AlertDialog(dialog, skin.getFrame(0), icon, message, title, buttons, defaultButton, modal);
	}
}
