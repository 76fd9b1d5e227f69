/*
 * Forwards each click to the static FrameLayout.resignAction with the layout given to the
 * constructor, ignoring the event itself.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs resignAction when its button is clicked.
 */
final class ResignButtonListener implements ActionListener
{
	private FrameLayout layout;
	
	ResignButtonListener(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		FrameLayout.resignAction(layout);
    }
}
