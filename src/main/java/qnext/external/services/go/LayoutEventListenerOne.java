package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends timer events to changeGameStats.
 */
final class LayoutEventListenerOne implements ActionListener
{
	private FrameLayout layout;
	
	LayoutEventListenerOne(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {	
		layout.changeGameStats();
    }
	
}
