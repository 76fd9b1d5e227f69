package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs muteAction when its button is clicked.
 */
final class LayoutEventListenerTwo implements ActionListener
{
	private FrameLayout layout;
	
	LayoutEventListenerTwo(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		FrameLayout.muteAction(layout);
    }
	
}
