// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * A skinned window: its content pane is a FramePanel that finds components by name.
 */
public class SkinFrame extends JFrame
{
	private final FramePanel contentPane = new FramePanel();

	public SkinFrame(String title)
	{
		super(title);
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);
	}

	public FramePanel getSkinContentPane()
	{
		return contentPane;
	}

	public JFrame getFrame()
	{
		return this;
	}
}
