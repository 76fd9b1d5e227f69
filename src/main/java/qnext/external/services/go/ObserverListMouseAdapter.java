package qnext.external.services.go;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import qnext.services.peernode.PeerNodeComponent;

final class ObserverListMouseAdapter extends MouseAdapter {
  private FrameLayout layout;

  ObserverListMouseAdapter(FrameLayout layout) {
    this.layout = layout;
  }

  /**
   * handlePopupTrigger
   * indicate the event was a popup trigger and show the menu
   */
  private void handlePopupTrigger(MouseEvent e) {
    if (!e.isPopupTrigger()) {
      return;
    }
    // The row under the pointer is selected first, so the popup applies to the row that was
    // right-clicked and not the earlier selection.
    layout.observersListBox.setSelectedIndex(layout.observersListBox.locationToIndex(e.getPoint()));
    int indx = layout.observersListBox.getSelectedIndex();
    // A negative index means the click fell outside every row.
    if (indx < 0) return;
    layout.clearObserverSelection();
    // The uid comes back as a string and has to be parsed, so a value that is not numeric throws
    // here.
    int uid = Integer.valueOf(layout.observerList.getUID(indx)).intValue();

    // highlight the user thats on the popup menu
    PeerNodeComponent pnc = (PeerNodeComponent) layout.observersListBox.getModel().getElementAt(indx);
    pnc.setSelected(true);

    // popup the user
    layout.api.performContactPopup(null, uid, e);
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // A popup trigger may already have changed the selection before the highlight below reads it.
    handlePopupTrigger(e);
    // now try and highlight this component while we are here.
    int indx = layout.observersListBox.getSelectedIndex();
    // A negative index means nothing is selected, so there is nothing to highlight.
    if (indx < 0) return;

    // clear selected
    layout.clearObserverSelection();
    // highlight the selected user
    PeerNodeComponent pnc = (PeerNodeComponent) layout.observersListBox.getModel().getElementAt(indx);
    pnc.setSelected(true);

    // repaint the selected component
    pnc.updateUI();
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    handlePopupTrigger(e);
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    handlePopupTrigger(e);
  }
}
