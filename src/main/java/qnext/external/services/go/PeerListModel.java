package qnext.external.services.go;

import javax.swing.AbstractListModel;

import qnext.services.peernode.PeerNodeComponent;

/**
 * List model over a replaceable array of peer node components, where a null array reads as an
 * empty list.
 */
final class PeerListModel extends AbstractListModel {

  private PeerNodeComponent[] components;

  public PeerListModel(PeerNodeComponent[] components) {
    this.components = null;
  }

  public final void setComponents(PeerNodeComponent[] components) {
    int oldSize = getSize();
    this.components = components;
    // The range covers the larger of the old and new sizes so rows that disappear are also
    // refreshed; old size 5 and new size 3 fires rows 0 to 4.
    fireContentsChanged(this, 0, Math.max(oldSize, getSize()) - 1);
  }

  public final int getSize() {
    if (components == null) return 0;
    return components.length;
  }

  public final Object getElementAt(int index) {
    return components[index];
  }

}
