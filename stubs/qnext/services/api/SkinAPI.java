// Stand-in for the host program's API (the real host cannot be had).
package qnext.services.api;

import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;
import com.qnext.skin.SkinUtility;

import javax.swing.JFrame;

/**
 * A peer's view of the skin: the skin and the peer's window (which every frame number names).
 */
public class SkinAPI
{
	private final Skin skin;

	private final SkinFrame frame;

	/** @param frame the peer's window, or null where there is none */
	public SkinAPI(Skin skin, SkinFrame frame)
	{
		this.skin = skin;
		this.frame = frame;
	}

	public Skin getSkin()
	{
		return skin;
	}

	public SkinUtility getUtility()
	{
		return skin.utility;
	}

	public JFrame getFrame(int number)
	{
		return frame;
	}

	public SkinFrame getSkinFrame(int number)
	{
		return frame;
	}
}
