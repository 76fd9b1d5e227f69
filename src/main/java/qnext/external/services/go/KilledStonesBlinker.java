/*
 * Drives the killed-stone blink on each timer event. While stoneAnimationStep is at most
 * Ind.MAX_ANIMATE_KILL_FRAMES, it flips displayKilledStones, repaints the board and advances the
 * step, clearing the killed stones on the final step; later events do nothing.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import qnext.external.services.go.com.BoardPanel;

/*
 * Animate removal of killed stones
 */
final class KilledStonesBlinker implements ActionListener
	{
		private FrameLayout layout;
		
		KilledStonesBlinker(FrameLayout layout) 
		{
			this.layout = layout;
		}

		public final void actionPerformed(ActionEvent evt)
	    {
			if(layout.stoneAnimationStep <= Ind.MAX_ANIMATE_KILL_FRAMES)
			{
				//removing the stones after last frame
				if(layout.stoneAnimationStep == Ind.MAX_ANIMATE_KILL_FRAMES)
				{
					((BoardPanel)layout.boardPanel2D).clearKilledStones();
				}
				
	            layout.displayKilledStones = !layout.displayKilledStones;
	            ((BoardPanel)layout.boardPanel2D).updateUI();
	            layout.stoneAnimationStep++;
			}
          
	    }		
	}
