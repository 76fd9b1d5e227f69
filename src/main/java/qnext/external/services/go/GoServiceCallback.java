package qnext.external.services.go;

import com.qnext.skin.ApplicationCallback;
import com.qnext.skin.InstanceQuery;
import com.qnext.skin.SkinFrame;
import com.qnext.utility.Toolbox;

import javax.swing.JPanel;

import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

/**
 * This is the keystone of this package.
 * GoServiceCallback is the application callback for the GO Service
 */
final class GoServiceCallback implements ApplicationCallback {
  public FrameLayout layout = null;
  BroadcastNode broadcastNode;
  // shared counter for instance ids
  private static int nextInstanceId = 100;

  JPanel panel = null;

  // instance uniqueness
  private int instanceId = 0;

  // skin init is done only on the first board creation
  boolean needsInit = true;

  /**
   * The constructor for this member does the
   * following:
   * 1) Register instance and its associated panel
   * 2) Setup a new FrameLayout for this instance
   */
  public GoServiceCallback(ClientAPI api, SkinFrame frame, JPanel panel, SkinAPI skinAPI, BroadcastNode broadcastNode, String params) {

    this.broadcastNode = broadcastNode;
    this.panel = panel;

    // make it unique
    instanceId = nextInstanceId++;

    skinAPI.getUtility().addChildTemplate(frame, this, "GO.SERVICE", this.panel, instanceId);

    // The message thread is started before the layout exists because the layout is handed this
    // runnable for its broadcasts.
    MessageRunnble messageRunnble = new MessageRunnble(broadcastNode);
    messageRunnble.start();

    layout = new FrameLayout(api, skinAPI, frame, instanceId, params, messageRunnble);

    // The board is built synchronously on the Swing thread, so the constructor does not return
    // until the GUI exists.
    Toolbox.invokeAndWait(new BoardInitializer(this));
  }

  public final void parseAction(InstanceQuery query, String[] datas, int action) {

  }

}
