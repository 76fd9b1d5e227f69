/*
 * Shows a contact popup menu and a hover tooltip for the black player's icon, reading the black
 * player's uid from the shared FrameLayout. Clicks, presses and releases all go through
 * handlePopup, since which of these events reports isPopupTrigger depends on the platform. A uid
 * of 0 is treated as the computer: no popup, and a fixed computer tooltip.
 */
package qnext.external.services.go;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BlackPlayerMouseListener extends MouseAdapter {

  private FrameLayout layout;

  BlackPlayerMouseListener(FrameLayout layout) {
    this.layout = layout;
  }

  /**
   * handlePopup
   * if the uid is non zero and its a popup trigger then throw up a popup menu.
   */
  private void handlePopup(MouseEvent event) {
    if (layout.blackUid == 0) return;
    if (event.isPopupTrigger()) {
      layout.api.performContactPopup(null, layout.blackUid, event);
    }
  }

  @Override
  public final void mouseClicked(MouseEvent event) {
    handlePopup(event);
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    handlePopup(event);
  }

  @Override
  public final void mouseReleased(MouseEvent event) {
    handlePopup(event);
  }

  @Override
  public final void mouseEntered(MouseEvent event) {
    if (layout.blackUid == 0) {
      // must be computer
      layout.blackPlayerIcon.setToolTipText(layout.ind.IDS_GAME_COMPUTER);
      return;
    }
    // The tooltip text is fetched again from the client API each time the pointer enters, rather
    // than being set once.
    layout.blackPlayerIcon.setToolTipText(layout.api.getPeerToolTip(layout.blackUid));
  }
}
