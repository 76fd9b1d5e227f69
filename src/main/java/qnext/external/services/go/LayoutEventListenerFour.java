package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends timer events to boardKeystrokeProcess.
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
		layout.boardKeystrokeProcess();
    }
}
