/*
 * Sends a participant's answer to a pending game invitation through the shared message runnable.
 * Command "0" broadcasts agreement with the pending parameters and the local uid, and command "1"
 * broadcasts a cancel with the local uid. Any other command sends nothing.
 */
package qnext.external.services.go;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import qnext.external.services.go.com.CMD;

final class MessageCommandListener implements ActionListener {
    private FrameLayout layout;

    MessageCommandListener(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * paticipants use MessageCommandListener to decide agree or refuse
     * the invitation
     */
    public final void actionPerformed(ActionEvent e) {
        String cmdStr = e.getActionCommand();

        if (cmdStr.compareTo("0") == 0) {
            // Agreement layout: agreed prefix, pending parameters, separator, local uid, and a
            // trailing separator.
            String message = CMD.S_NEW_GAME_AGREED + layout.pendingParameters.toString() + CMD.SEPARATOR + Integer.toString(layout.getMyUid()) + CMD.SEPARATOR;
            layout.messageRunnble.setBroadcastMessage(message);
        }
        else if (cmdStr.compareTo("1") == 0) {
            String message = CMD.S_NEW_GAME_CANCEL + Integer.toString(layout.getMyUid());
            layout.messageRunnble.setBroadcastMessage(message);
        }
        // Reached for every command, including ones that send nothing, so the dialog flag is
        // always cleared.
        layout.newGameDialogShown = false;
    }

}
