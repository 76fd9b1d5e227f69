/*
 * Forwards each click to the static FrameLayout.startGameAction with the layout given to the
 * constructor, ignoring the event itself.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs startGameAction when its button is clicked.
 */
final class StartGameButtonListener implements ActionListener
{
	private FrameLayout layout;
	
	StartGameButtonListener(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		FrameLayout.startGameAction(layout);
    }
}
