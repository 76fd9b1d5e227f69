/*
 * Builds a skinned context menu with new game, pass, resign and sound items, and shows it at the
 * mouse position of evt; all of this happens in the constructor. Items whose matching tool in
 * parent is disabled are disabled too. The sound item's state mirrors parent's SoundManager, and
 * every item reports to the given listener. The class's own actionPerformed is empty, so what a
 * choice does comes only from that listener.
 */
package qnext.external.services.go.dialogs;

import com.qnext.skin.InstanceMenuItem;
import com.qnext.skin.SkinPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import qnext.external.services.go.FrameLayout;
import qnext.services.api.SkinAPI;

/* Implements context menu*/
public class PopupProperty implements ActionListener
{
    public PopupProperty(ActionListener listener, SkinAPI skinApi, MouseEvent evt, FrameLayout parent){

        // Create the popup menu and initialize the menu items.
       SkinPopupMenu popupMenu;
       popupMenu = new SkinPopupMenu();
       popupMenu.setOpaque(false);
       popupMenu.setBorderPainted(false);

       skinApi.getSkin().skinMenu.initializePopup( popupMenu );
       InstanceMenuItem newGameMenuItem,resignMenuItem,soundOffMenuItem,passMenuItem;
       newGameMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
            "MenuItem.go.newGame", null, this, popupMenu, 0
            );
       passMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
            "MenuItem.go.pass", null, this, popupMenu, 0
            );

       resignMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
            "MenuItem.go.resign", null, this, popupMenu, 0
            );
       
        soundOffMenuItem = skinApi.getSkin().skinMenu.constructMenuItem(
            "MenuItem.go.Sound", null, this, popupMenu, 0
            );
        // Shows the current sound setting as the item's state.
        soundOffMenuItem.setState(parent.soundManager.isSoundOn());
        
        
        // The three action items follow the enabled state of the matching tools in parent.
        if(!parent.startGameTool.isEnabled())  newGameMenuItem.setEnabled( false );
        if(!parent.resignTool.isEnabled()) resignMenuItem.setEnabled( false );      
        if(!parent.passTool.isEnabled()) passMenuItem.setEnabled ( false );      
       
        newGameMenuItem.addActionListener(listener);
        passMenuItem.addActionListener(listener);
        resignMenuItem.addActionListener(listener);
        soundOffMenuItem.addActionListener(listener);
	  
        // Display the popup menu at the location where the mouse was clicked.
        popupMenu.show(
            evt.getComponent(), evt.getX(), evt.getY()
            );
    }
    
    public void actionPerformed(ActionEvent e){            
    }

}
