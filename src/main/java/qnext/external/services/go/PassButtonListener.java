/*
 * Forwards each click to the static FrameLayout.passAction with the layout given to the
 * constructor, ignoring the event itself.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs passAction when its button is clicked.
 */
final class PassButtonListener implements ActionListener
{
	private FrameLayout layout;
	
	PassButtonListener(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {	
		FrameLayout.passAction(layout);
    }
	
}
