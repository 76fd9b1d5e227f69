package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Counts the game timer down on every tick
 */
final class TimerTickListener implements ActionListener
{
	private FrameLayout layout;
	
	TimerTickListener(FrameLayout layout) 
	{
		this.layout = layout;
	}
	public final void actionPerformed(ActionEvent evt)
    {
		layout.timerDown();
    }
	
}
