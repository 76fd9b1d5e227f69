/*
 * Wraps an OK/Cancel alert built through ClientAPI, which is shown as soon as it is built. When
 * the alert hides, MsgDialogFrameListener reports the answer to the listener: command "0" for
 * status 0, and "1" for status 1 or any negative status. hide(true) sets the hidden flag, so the
 * next hide sends no command and clears the flag.
 */
package qnext.external.services.go.dialogs;

import com.qnext.skin.Skin;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import qnext.client.dialog.AlertDialog;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

public class MsgDialogNewGame
{
    private Skin            	skin;
    private String              message=null;
    private JDialog             dialog=null;
    private ClientAPI	  		clientApi=null;
    ActionListener  		    listener=null; // notified with "0" when the dialog is accepted, "1" otherwise
    AlertDialog                 alertDialog=null;
    boolean                     hidden=false; 


    public MsgDialogNewGame(ActionListener listener, ClientAPI clientApi, SkinAPI skinApi, String message){
        this.listener=listener;
        this.clientApi=clientApi;
        skin=skinApi.getSkin();

        this.message =message;
        createDialog();
    }
    /**
     * If building the alert throws, alertDialog stays null, and show and hide then do nothing.
     */
    private void createDialog(){

        try{
            ImageIcon      icon;
            String         dlgTitle,btns[];
            dlgTitle=skin.findStringTableEntry("IDS_GO_QNEXT_GO");    
            icon=Skin.findImage("Common.Information");    
            btns=new String[2];
            btns[0]=skin.findStringTableEntry("ok");
            btns[1]=skin.findStringTableEntry("cancel");

            dialog=new JDialog();

            alertDialog=clientApi.createAlertDialog(dialog,icon,"question",message,dlgTitle,
                                                            btns,
                                                            0,false);
            alertDialog.addSkinFrameListener(new MsgDialogFrameListener(this));
        }catch(Exception e){
            alertDialog=null;
            e.printStackTrace();
        }
        show();

    }
    public void show(){
        if(alertDialog!=null){
            alertDialog.show();  
        }        
    }
    public void hide(boolean needExit){
        hidden=needExit;
        if(alertDialog!=null){
            alertDialog.hide();
        }    
    }
    /**
     * Disposes the old owner JDialog, then builds and shows a new alert with the new text.
     */
    public void setMessageText(String text){
        message = text;
        if(dialog!=null) dialog.dispose();        
        createDialog();
    }

}
