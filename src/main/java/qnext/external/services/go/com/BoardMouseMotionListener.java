package qnext.external.services.go.com;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

// This class implements the mouse motion listener on the board.
final class BoardMouseMotionListener implements MouseMotionListener {

	// The board panel whose rollover item follows the mouse.
	private final BoardPanel boardPanel;
	
    public BoardMouseMotionListener(BoardPanel boardPanel) {
		this.boardPanel = boardPanel;
	}

	/**
	 * Each move updates the board's rollover point; dragging is ignored.
	 */
	public final void mouseMoved(MouseEvent evt) {
        boardPanel.setRolloverItem( evt.getPoint() );
    }
	public final void mouseDragged(MouseEvent evt) {}
}
