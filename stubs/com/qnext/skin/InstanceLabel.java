// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A skinned label.
 */
public class InstanceLabel extends JLabel
{
	private final FrameLabel frameLabel = new FrameLabel(this);

	private final ComponentTemplate template = new ComponentTemplate("Default.Label");

	public FrameLabel getFrameComponent()
	{
		return frameLabel;
	}

	public ComponentTemplate getComponentTemplate()
	{
		return template;
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (frameLabel != null && frameLabel.getBounds().adjustZeroHeight && (getText() == null || getText().isEmpty()))
			size.height = 0;
		return size;
	}
}
