package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs startGameAction when its button is clicked.
 */
final class LayoutEventListenerFour implements ActionListener
{
	private FrameLayout layout;
	
	LayoutEventListenerFour(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		FrameLayout.startGameAction(layout);
    }
}
