/*
 * Forwards each click to the static FrameLayout.muteAction with the layout given to the
 * constructor, ignoring the event itself.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs muteAction when its button is clicked.
 */
final class MuteButtonListener implements ActionListener
{
	private FrameLayout layout;
	
	MuteButtonListener(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		FrameLayout.muteAction(layout);
    }
	
}
