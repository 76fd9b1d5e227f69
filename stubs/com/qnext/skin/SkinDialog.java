// Stand-in for the host program's API (the real host cannot be had).
package com.qnext.skin;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

/**
 * A dialog built from a view; its title is the view's string table entry. A button with an
 * action calls the callback's parseAction(query, {name, view, action}, 3); "cancel" and the
 * window's close box also close it, which first asks its SkinFrameListeners (windowHide).
 */
public class SkinDialog extends JDialog
{
	private final FramePanel contentPane = new FramePanel();

	private final List<SkinFrameListener> listeners = new ArrayList<>();

	/**
	 * @param titleTemplate the look of the title bar: the plain dialog has none
	 * @param location where to show it, or null to centre it on the owner
	 */
	public SkinDialog(Skin skin, ApplicationCallback callback, JFrame owner, String view, String titleTemplate,
			boolean modal, Point location)
	{
		super(owner, skin.findStringTableEntry(view), modal);
		setContentPane(contentPane);
		contentPane.setBorder(new EmptyBorder(8, 8, 8, 8));
		skin.utility.build(view, contentPane, "", (query, caller, code) ->
		{
			callback.parseAction(query, caller, code);
			if (caller[2].equals("cancel"))
				close();
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
		pack();
		if (location != null)
			setLocation(location);
		else
			setLocationRelativeTo(owner);
	}

	public FramePanel getSkinContentPane()
	{
		return contentPane;
	}

	public void addSkinFrameListener(SkinFrameListener listener)
	{
		listeners.add(listener);
	}

	/** Fits the dialog to its content each time it is shown. */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
			pack();
		super.setVisible(visible);
	}

	private void close()
	{
		for (SkinFrameListener listener : listeners)
		{
			if (!listener.windowHide())
				return;
		}
		setVisible(false);
		for (SkinFrameListener listener : listeners)
			listener.windowHidden();
	}
}
