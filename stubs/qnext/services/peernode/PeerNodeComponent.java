// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.peernode;

import com.qnext.skin.Skin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A peer as shown in lists: avatar, name and status, outlined when selected.
 */
public class PeerNodeComponent extends JPanel
{
	private final JLabel avatar = new JLabel();

	private final JLabel name = new JLabel();

	private final JLabel status = new JLabel();

	public PeerNodeComponent(Skin skin)
	{
		super(new BorderLayout(6, 0));
		JPanel text = new JPanel(new GridLayout(2, 1));
		text.setOpaque(false);
		text.add(name);
		text.add(status);
		status.setForeground(Color.GRAY);
		add(avatar, BorderLayout.WEST);
		add(text, BorderLayout.CENTER);
		setSelected(false);
	}

	public void setAvatar(Icon icon)
	{
		avatar.setIcon(icon);
	}

	/** Sets the component's name, which is the peer's name it shows. */
	@Override
	public void setName(String peerName)
	{
		super.setName(peerName);
		if (name != null)
			name.setText(peerName);
	}

	public void setStatus(String text)
	{
		status.setText(text);
	}

	public void setSelected(boolean selected)
	{
		setBorder(selected ? BorderFactory.createLineBorder(Color.BLUE) : BorderFactory.createEmptyBorder(1, 1, 1, 1));
	}
}
