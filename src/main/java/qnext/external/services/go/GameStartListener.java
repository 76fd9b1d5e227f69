/*
 * Handles the host's request to start a game, where the action command carries the game parameter
 * string. The string is parsed into layout.goParameters, then broadcast as a new-game application
 * carrying the host's uid. The start tool is then disabled and the status shows the waiting text.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import qnext.external.services.go.com.CMD;

final class GameStartListener implements ActionListener {

  private FrameLayout layout;

  GameStartListener(FrameLayout layout) {
    this.layout = layout;
  }

  /**
   * hosts use GameStartListener to create a new game and
   * broadcast the invitation message
   */
  public final void actionPerformed(ActionEvent e) {
    String parameters = e.getActionCommand();
    // An empty parameter string leaves the parameters, the start tool and the status unchanged.
    if (parameters.compareTo("") == 0) return;
    layout.goParameters = new GoParameters(parameters);

    // Message layout: new-game-apply prefix, the host uid, the separator, then the raw parameter
    // string.
    String message = CMD.S_NEW_GAME_APPLY + layout.getMyUid() + CMD.SEPARATOR + parameters;

    layout.messageRunnble.setBroadcastMessage(message);
    layout.startGameTool.setEnabled(false);
    layout.textGameStatus.setText(layout.skin.getSkin().findStringTableEntry("IDS.GAME.WAITING"));
  }

}
