// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A skinned panel.
 */
public class InstancePanel extends JPanel
{
	/**
	 * @param skinFrame, template, frame the skin's window, look and frame panel: the plain panel
	 *        uses none of them
	 * @param insets an empty margin, or null
	 */
	public InstancePanel(SkinFrame skinFrame, ComponentTemplate template, FramePanel frame, Insets insets)
	{
		if (insets != null)
			setBorder(new EmptyBorder(insets));
	}

	/** Returns the component that paints the panel's background: the panel itself. */
	public JComponent getBaseComponent()
	{
		return this;
	}
}
