/*
 * Keeps the newest move visible in the move history by scrolling to row moveCount each time the
 * component is resized. When moveCount is zero or below, nothing scrolls.
 */
package qnext.external.services.go;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class MoveHistoryResizeListener extends ComponentAdapter {

  private FrameLayout layout;

  MoveHistoryResizeListener(FrameLayout layout) {
    this.layout = layout;
  }

  /**
   * componentResized
   * ensure that last move appears wherever there is a resize
   */
  @Override
  public final void componentResized(ComponentEvent event) {
    if (layout.moveCount <= 0) return;
    layout.listMoveHistory.scrollRectToVisible(layout.listMoveHistory.getCellRect(layout.moveCount, 0, true));
  }
}
