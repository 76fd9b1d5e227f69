package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends timer events to boardScrollingKeys.
 */
final class LayoutEventListenerThree implements ActionListener
{
	private FrameLayout layout;
	
	LayoutEventListenerThree(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		layout.boardScrollingKeys();
    }
}
