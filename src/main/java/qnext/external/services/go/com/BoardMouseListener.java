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

	public final void mousePressed(MouseEvent evt) {
	}
	/**
	 * Dialogs are redisplayed first, then the selection is cleared, then the menu action runs on
	 * the same event.
	 */
	public final void mouseReleased(MouseEvent evt) {

		// Redisplay any active dialogs that have been temporarily hidden.
		boardPanel.d.displayActiveDialogs();

		// Perform actions related to clearing a board selection, display
		// of the game list popup menu, and display of the go main menu.
		boardPanel.boardMouseClearAction( evt );
		boardPanel.goMenuPopupAction( evt );
	}
	/**
	 * Clears the rollover when the mouse leaves and asks for a view update so no stale highlight
	 * is left.
	 */
	public final void mouseExited( MouseEvent evt ) {
        boardPanel.clearRolloverPoint();
        boardPanel.d.setUpdateView();
    }
}
