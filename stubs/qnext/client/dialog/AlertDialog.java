// Stand-in for the host program's API (the real host cannot be had).
package qnext.client.dialog;

import com.qnext.skin.SkinFrameListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A message with buttons, built in a given dialog. A button sets the status to its index and
 * hides the dialog; the close box sets it to -1. Hiding first asks the SkinFrameListeners.
 */
public class AlertDialog
{
	private final JDialog dialog;

	private final List<SkinFrameListener> listeners = new ArrayList<>();

	private int status = -1;

	/** @param near the window to show the dialog over */
	public AlertDialog(JDialog dialog, Component near, Icon icon, String message, String title, String[] buttons,
			int defaultButton, boolean modal)
	{
		this.dialog = dialog;
		JPanel content = new JPanel(new BorderLayout(12, 12));
		content.setBorder(new EmptyBorder(12, 12, 12, 12));
		content.add(new JLabel(icon), BorderLayout.WEST);
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		text.setFont(UIManager.getFont("Label.font"));
		content.add(text, BorderLayout.CENTER);
		JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (int i = 0; i < buttons.length; i++)
		{
			int index = i;
			JButton button = new JButton(buttons[i]);
			button.addActionListener(e ->
			{
				status = index;
				hide();
			});
			row.add(button);
			if (i == defaultButton)
				dialog.getRootPane().setDefaultButton(button);
		}
		content.add(row, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.setTitle(title);
		dialog.setModal(modal);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				status = -1;
				hide();
			}
		});
		dialog.pack();
		dialog.setLocationRelativeTo(near);
	}

	public void addSkinFrameListener(SkinFrameListener listener)
	{
		listeners.add(listener);
	}

	/** Returns the index of the button pressed, or -1. */
	public int getStatus()
	{
		return status;
	}

	public void show()
	{
		status = -1;
		for (SkinFrameListener listener : listeners)
		{
			if (!listener.windowShow())
				return;
		}
		dialog.setVisible(true);
		for (SkinFrameListener listener : listeners)
			listener.windowShown();
	}

	/** Hides the dialog, unless a listener refuses; the listeners are asked even when it is hidden. */
	public void hide()
	{
		for (SkinFrameListener listener : listeners)
		{
			if (!listener.windowHide())
				return;
		}
		dialog.setVisible(false);
		for (SkinFrameListener listener : listeners)
			listener.windowHidden();
	}
}
