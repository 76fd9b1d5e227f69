package qnext.external.services.go.com;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// This class implements a mouse listener for mouse events on the board.
final class BoardMouseListener extends MouseAdapter {

	// The board panel the mouse events belong to.
	private BoardPanel boardPanel;

	BoardMouseListener( BoardPanel boardPanel ) {
		super();
		this.boardPanel = boardPanel;
	}	

	/**
	 * Opens the menu where the platform triggers popups on the press.
	 */
	public final void mousePressed(MouseEvent evt) {
		boardPanel.processPopupTrigger( evt );
	}
	/**
	 * Dialogs are redisplayed first, then the click plays a move, then the menu opens where the
	 * platform triggers popups on the release.
	 */
	public final void mouseReleased(MouseEvent evt) {

		// Redisplay any active dialogs that have been temporarily hidden.
		boardPanel.frameLayout.displayActiveDialogs();

		// Play the clicked point, or open the go menu on a popup trigger.
		boardPanel.processBoardClick( evt );
		boardPanel.processPopupTrigger( evt );
	}
	/**
	 * Clears the rollover when the mouse leaves and asks for a view update so no stale highlight
	 * is left.
	 */
	public final void mouseExited( MouseEvent evt ) {
        boardPanel.clearRolloverPoint();
        boardPanel.frameLayout.setUpdateView();
    }
}
