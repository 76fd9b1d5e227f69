/*
 * Routes button commands to FrameLayout's static actions by comparing the action command with the
 * label strings held in layout.ind. Mute is checked before the colour test, so it runs even when
 * getYourColor() returns -1, while Resign, Pass and Play are ignored in that case.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GameButtonListener implements ActionListener {

  private FrameLayout layout;

  GameButtonListener(FrameLayout layout) {
    this.layout = layout;
  }

  /*
   * ActionListner
   * responds to clicking Mute
   * responds to player's clicking playMove,Pass,Resign
   */
  public final void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(layout.ind.IDS_GAME_Mute)) {
      FrameLayout.muteAction(layout);
    }
    if (layout.getYourColor() == -1) {
      return;
    }
    // The three game commands are exclusive, so at most one of them runs per event.
    if (cmd.equals(layout.ind.IDS_GAME_Resign)) {
      FrameLayout.resignAction(layout);
    }
    else if (cmd.equals(layout.ind.IDS_GAME_Pass)) {
      FrameLayout.passAction(layout);
    }
    else if (cmd.equals(layout.ind.IDS_GAME_Play)) {
      FrameLayout.startGameAction(layout);
    }
  }

}
