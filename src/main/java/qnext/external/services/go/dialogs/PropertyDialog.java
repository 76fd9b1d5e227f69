/*
 * Lets the user edit go game parameters (black player, board size, handicap, komi and computer
 * skill) in a skinned dialog backed by a GoParameters object parsed from a parameter string.
 * buildControls fills the combo boxes from the Ind tables and selects the current values through
 * refreshControls, and show refills the black player choices with the two names. On an "ok"
 * action, parseAction reads the selections back into the parameters, sends their string form to
 * the listener as the action command, and hides the dialog. The frame listener's hide callback
 * calls refreshControls, resetting the combos to the stored parameters.
 */
package qnext.external.services.go.dialogs;

import com.qnext.skin.ApplicationCallback;
import com.qnext.skin.InstanceComboBox;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstanceQuery;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import qnext.external.services.go.GoParameters;
import qnext.external.services.go.Ind;
import qnext.services.api.SkinAPI;

public class PropertyDialog implements ApplicationCallback{

    protected static final String   RESOURCE_LOCATION = "qnext/external/services/go";
    private GoParameters    		parameters = null;
    private String          		parameterString;
    private InstanceComboBox 		blackPlayerCombo = null;
    private InstanceComboBox 		boardSizeCombo = null;
    private InstanceComboBox 		handicapCombo = null;
    private InstanceComboBox 		komiCombo = null;
    private InstanceComboBox 		computerSkillCombo = null;
    private InstanceLabel    		computerSkillLabel;
    private Skin            		skin;    
    private JFrame          		frame;
    private SkinDialog      		dialog = null;	
    private ActionListener  		listener;  // receives the new parameter string when the dialog is confirmed
    private SkinAPI         		skinApi;
    private String                  firstPlayerName,secondPlayerName;
    private int                     firstPlayerUid,secondPlayerUid;

    /**
     * An empty parameterString is replaced by the string form of the GoParameters built from it,
     * so the stored string is not empty.
     */
    public PropertyDialog(ActionListener listener, SkinAPI skinApi, String parameterString, JFrame frame,
        boolean visible, String firstPlayerName, String secondPlayerName, int firstPlayerUid, int secondPlayerUid){
        this.skin=skinApi.getSkin();
        this.frame=frame;        
        this.listener=listener;
        this.skinApi=skinApi;
        this.secondPlayerName=secondPlayerName;
        this.firstPlayerName=firstPlayerName;
        this.firstPlayerUid=firstPlayerUid;
        this.secondPlayerUid=secondPlayerUid;
        this.parameters=new GoParameters(parameterString);
        if(parameterString.compareTo("")==0){
            parameterString=this.parameters.toString();
        }
        this.parameterString=parameterString;
        // A failure while building the controls is only printed; show still runs next.
        try{
            buildControls();                
        }catch(Exception e){
            e.printStackTrace();
        }
        show(visible,firstPlayerName,secondPlayerName,firstPlayerUid,secondPlayerUid);
    }

    /**
     * Stores the names and uids again because the ok action maps combo index 0 and 1 back to
     * firstPlayerUid and secondPlayerUid. The visible flag shows or hides the computer skill label
     * and combo together, and the dialog itself appears only if buildControls created it.
     */
    public void show(boolean visible,String firstPlayerName, String secondPlayerName, int firstPlayerUid, int secondPlayerUid)
    {
        this.secondPlayerName=secondPlayerName;
        this.firstPlayerName=firstPlayerName;
        this.firstPlayerUid=firstPlayerUid;
        this.secondPlayerUid=secondPlayerUid;

        // Both names are added in the same order each time, so index 0 is always the first player
        // and index 1 the second.
        blackPlayerCombo.removeAllItems();        
        blackPlayerCombo.addItem(this.firstPlayerName);
        blackPlayerCombo.addItem(this.secondPlayerName);
        if(parameters.getBlackPlayerUid()==secondPlayerUid)
            blackPlayerCombo.setSelectedIndex(1);

        if(visible){
            computerSkillCombo.setVisible(true);
            computerSkillLabel.setVisible(true);
        }else{
            computerSkillCombo.setVisible(false);
            computerSkillLabel.setVisible(false);
        }
        if(dialog!=null)
            dialog.setVisible(true);
    }
    public void hide(){
        if(dialog!=null)
            dialog.setVisible(false);
    }
	
    private void buildControls(){
        // Create a skin dialog.
        int						i;
        // The findComponent calls below look controls up by their GO.PROPERTIES ids, so the skin
        // dialog must exist first.
        dialog =new SkinDialog(skin,this,frame,"GO.PROPERTIES","Default.Title",false,null);
        dialog.setResizable(false);
        // Retrieve the combo components from the dialog.
        blackPlayerCombo = (InstanceComboBox)dialog.getSkinContentPane().findComponent(
            "GO.PROPERTIES.ComboBox.BlackPlayer", InstanceComboBox.class);
        boardSizeCombo = (InstanceComboBox)dialog.getSkinContentPane().findComponent(
	 	   "GO.PROPERTIES.ComboBox.BoardSize", InstanceComboBox.class);
	    handicapCombo = (InstanceComboBox)dialog.getSkinContentPane().findComponent(
                "GO.PROPERTIES.ComboBox.Handicap", InstanceComboBox.class);
        komiCombo = (InstanceComboBox)dialog.getSkinContentPane().findComponent(
                "GO.PROPERTIES.ComboBox.Komi", InstanceComboBox.class);
        computerSkillLabel = (InstanceLabel)dialog.getSkinContentPane().findComponent(
	 	   "GO.PROPERTIES.Label.ComputerSkill", InstanceLabel.class);
        computerSkillCombo = (InstanceComboBox)dialog.getSkinContentPane().findComponent(
                "GO.PROPERTIES.ComboBox.ComputerSkill", InstanceComboBox.class);
		
        // Populate the black player combo box.
		blackPlayerCombo.addItem(this.firstPlayerName);
        blackPlayerCombo.addItem(this.secondPlayerName);
        if(parameters.getBlackPlayerUid()==secondPlayerUid)
            blackPlayerCombo.setSelectedIndex(1);
        
        // Populate the computer skill combo box.
		computerSkillCombo.addItem(skinApi.getSkin().findStringTableEntry("IDS.GAME.EASY"));
		computerSkillCombo.addItem(skinApi.getSkin().findStringTableEntry("IDS.GAME.MEDIUM"));
		computerSkillCombo.addItem(skinApi.getSkin().findStringTableEntry("IDS.GAME.HARD"));
     
		// Populate the board size combo box.
		for (i = 0; i < Ind.BOARD_SIZE.length; i++) {
			// Each size is shown as, for example, "19x19" for 19; the combo index equals the index
			// in Ind.BOARD_SIZE, which getBoardIndex and setBoardIndex use.
			int bsize = Ind.BOARD_SIZE[i];
			boardSizeCombo.addItem(Integer.toString(bsize)+"x"+Integer.toString(bsize));
		} 
		// The handicap and komi lists must be filled before refreshControls selects indices in
		// them.
		populateHandicaps(parameters.getBoardIndex());
		// Attached after the initial fill, so the items added above reach no board size listener.
		boardSizeCombo.addActionListener(new ComboIndexListener(this));
		// Select the current parameter values.
        refreshControls();
        dialog.addSkinFrameListener(new PropertyDialogFrameListener(this));
               
    }
    /**
	 * Populates the handicap and komi combo boxes
	 * based on the board size index passed in.
	 */
	final void populateHandicaps(int bsizeIndex) {
		// Handicap items come from the row Ind.HANDICAP[bsizeIndex], so a handicap combo index is
		// a position in that row; the komi list is the whole Ind.KOMI table for every board size.
		int index;
        
		// Reset the handicap and komi combo boxes.
		komiCombo.removeAllItems();
		handicapCombo.removeAllItems();

		// Populate the handicap combo box.
		for (index = 0; index < Ind.HANDICAP[bsizeIndex].length; index++) {
			int handi = Ind.HANDICAP[bsizeIndex][index];
			handicapCombo.addItem(Integer.toString(handi));
		}

		// Repopulate the komi combo box.
		for (index = 0; index < Ind.KOMI.length; index++) {
			double komi = Ind.KOMI[index];
			komiCombo.addItem(Double.toString(komi));
		}
	}

    /**
     * Black is index 0 only when the stored black uid equals firstPlayerUid, and any other uid
     * selects index 1. For computer skill, easy maps to index 0 and medium to 1, and every other
     * value shows as index 2, the third item added in buildControls.
     */
    final void refreshControls() {        
        // Set the choice on the black player combo box.
        if(parameters.getBlackPlayerUid()==firstPlayerUid)
            blackPlayerCombo.setSelectedIndex(0);
        else
            blackPlayerCombo.setSelectedIndex(1);

        // Set the choice on the board size combo box.
        int bsizeindex = parameters.getBoardIndex();
		boardSizeCombo.setSelectedIndex(bsizeindex);

        // Set the choice on the handicap combo box.
		int defaultHandicaps=parameters.getHandicaps();
		int i;
		boolean valueFound;
		
		// Search through the handicap choices for the current
		// number of handicaps.
		for (i = 0, valueFound = false; i < Ind.HANDICAP[bsizeindex].length; i++) {
			// Linear search of this board size's handicap row; on a match, i is the combo index to
			// select.
			if (defaultHandicaps == Ind.HANDICAP[bsizeindex][i]) {
				valueFound = true;
				break;
			}
		}

		// If no valid selection could be made, then deselect all
		// handicap choices in the combo box.
		if (!valueFound) i = -1;			
		// Index -1 clears the selection, so a stored value absent from the table shows nothing
		// selected.
		handicapCombo.setSelectedIndex(i);

        // Set the choice on the komi combo box.
		double defaultKomi=parameters.getKomi();		
		for (i = 0, valueFound = false; i < Ind.KOMI.length; i++) {
			// Exact double comparison, so the stored komi is selected only when it equals a table
			// entry exactly.
			if (defaultKomi == Ind.KOMI[i]) {
				valueFound = true;
				break;
			}
		}

		// If no valid selection could be made, then deselect all
		// komi choices in the combo box.
		if (!valueFound) i = -1;			
		komiCombo.setSelectedIndex(i);  
        
        // Set the choice on the computer combo box         
        if(parameters.getPcSkill()==Ind.PC_SKILL_EASY) computerSkillCombo.setSelectedIndex(0);
        else if(parameters.getPcSkill()==Ind.PC_SKILL_MEDIUM) computerSkillCombo.setSelectedIndex(1);
        else computerSkillCombo.setSelectedIndex(2);
    }

    /**
     * Acts only on post action code 3 from the GO.PROPERTIES dialog with caller[2] equal to "ok";
     * any other code, dialog or action is ignored.
     */
    public void parseAction(InstanceQuery         instanceQuery, 
                            String[]	caller, 
                            int			postActionCode) {
        
        int					selectedIndex;
		
        // Process the post action based on which dialog requested it.
        switch (postActionCode) {
            case 3:
                // Process post actions for the client dialog.
                if (caller[1].equals("GO.PROPERTIES")) {

                    if (caller[2].equals("ok")) {                        
                        if(blackPlayerCombo.getSelectedIndex()==0)
                            parameters.setBlackPlayerUid(firstPlayerUid);
                        else
                            parameters.setBlackPlayerUid(secondPlayerUid);
                        int boardIndex=boardSizeCombo.getSelectedIndex();
                        parameters.setBoardIndex(boardIndex);
                        
                        selectedIndex=handicapCombo.getSelectedIndex();
                        // The handicap index is looked up in the row of the board size just
                        // chosen, so the handicap combo must hold that row's items.
                        int handicapsCount = Ind.HANDICAP[boardIndex][selectedIndex];
                        parameters.setHandicaps(handicapsCount);

                        selectedIndex=komiCombo.getSelectedIndex(); 
                        double komiCount = Ind.KOMI[selectedIndex];
                        parameters.setKomi(komiCount);
                        
                        if(computerSkillCombo.getSelectedIndex()==0) parameters.setPcSkill(Ind.PC_SKILL_EASY);
                        else if(computerSkillCombo.getSelectedIndex()==1) parameters.setPcSkill(Ind.PC_SKILL_MEDIUM);
                        else 
                            parameters.setPcSkill(Ind.PC_SKILL_HARD);

                        // The string is parsed back into parameters and the combos are refreshed,
                        // so they show exactly the values the string carries before it is sent.
                        String parameterString=parameters.toString();
                        parameters.stringToData(parameterString);
                        refreshControls();
                        this.parameterString=parameterString;
                        // The command string carries the parameters.
                        listener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,parameterString));

                        hide();

                    }  
                }
            break;			
        }			
    }
}
