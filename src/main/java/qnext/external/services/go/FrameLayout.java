/*
 * Drives the client-side view of one Go game instance. initSkin looks up the skinned widgets, and
 * createBoard builds the board and wires the button and player-icon listeners. messageParseData
 * then decodes each incoming text command by its prefix and updates players, ratings, board, move
 * history, observers and status. Changes that must reach the screen are recorded as dirty flags or
 * request fields, then followed by Toolbox.invokeAndWait on one shared FrameLayoutUpdater.
 * Outgoing commands go through messageRunnble.setBroadcastMessage, and two Swing timers started in
 * the constructor tick once and ten times per second.
 */
package qnext.external.services.go;

import com.qnext.skin.InstanceButton;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.InstanceList;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.InstanceScrollPane;
import com.qnext.skin.InstanceTable;
import com.qnext.skin.InstanceToolIcon;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;
import com.qnext.utility.Toolbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.TableColumn;

import qnext.client.events.FriendEvent;
import qnext.client.events.PeerDescriptionEvent;
import qnext.client.events.PeerEvent;
import qnext.client.events.PeerEventListener;
import qnext.external.services.go.com.Board2D;
import qnext.external.services.go.com.BoardPanel;
import qnext.external.services.go.com.CMD;
import qnext.external.services.go.com.GameProfile;
import qnext.external.services.go.com.GameProperty;
import qnext.external.services.go.com.ObserverList;
import qnext.external.services.go.com.PlayerRating;
import qnext.external.services.go.com.SoundManager;
import qnext.external.services.go.dialogs.MsgDialogNewGame;
import qnext.external.services.go.dialogs.PopupProperty;
import qnext.external.services.go.dialogs.PropertyDialog;
import qnext.external.services.go.layout.CenterSquareLayout2D;
import qnext.services.api.BaseAPI;
import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;
import qnext.services.peernode.PeerNodeComponent;

/**
 * Registered as a PeerEventListener by the first updateObserversList call and unregistered by
 * removeEventListener; updateEvent reacts only to friend and peer-description events.
 */
public class FrameLayout implements PeerEventListener
{

	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////

	public InstancePanel boardContainer = null;

	public InstancePanel mainPanel = null;

	boolean closeClientOn = false;
	
	/**
	 * This client's own uid, taken from api.getClientThreadID() in createBoard and compared with
	 * the player uids to derive yourColor.
	 */
	private int myUid ;

	/**
	 * Uid of the white player; 0 marks the computer side (see setWhitePlaierUid), and 0 is also
	 * the value before any uid command arrives.
	 */
	int whiteUid ;

	int blackUid ;

	String			whitePlayerName ;

	String			blackPlayerName ;

	/**
	 * Last ratings received through C_PLAYER_RATING; calcPlayerRating uses them as its inputs for
	 * human players.
	 */
	private int			blackRating ;

	private int			whiteRating ;

	/**
	 * Passes in a row since the last move, resignation or result. A new game resets it, and only
	 * C_PLAYER_PASS raises it. At exactly 1 it turns the pass button into the finish button in
	 * setGameButtons.
	 */
	private int			consecutivePasses = 0 ;


	// sound manager

	public SoundManager		soundManager = new SoundManager(true) ;

	// Broadcast

	private BroadcastNode		broadcastNode	= null ;

	// Game property

	private GameProperty		whiteProperty	= null ;

	private GameProperty		blackProperty	= null ;

	// Player rating

	private PlayerRating		playerRating	= null ;

	
	/**
	 * Request flag raised by C_SET_GAME_BUTTONS and C_NEW_GAME_CANCEL just before the shared
	 * updater runs.
	 */
	boolean					cancelRequested	= false ;

	boolean					viewDirty		= false ;

	boolean					boardDirty		= false ;

	boolean					propertyGuiDirty	= false ;

	boolean					observersDirty	= false ;

	/**
	 * Either Ind.GAME_STOP or a value taken from C_GAME_STATUS; C_START_NEW_GAME sets
	 * Ind.GAME_START directly.
	 */
	int						gameStatus		= Ind.GAME_STOP ;

	/**
	 * Color whose turn it is: 1 for white and 0 for black, the same coding the uid setters use for
	 * yourColor.
	 */
	private int				colorToPlay		= 0 ;

	/**
	 * Your side: -1 for a spectator, 1 for white, 0 for black. Only the uid setters change it, and
	 * they never set it back to -1.
	 */
	private int				yourColor		= -1 ;

	// stone animation

	int						stoneAnimationStep	= 11 ;

	public boolean			displayKilledStones	= false ;

	// Game tools

	public InstanceButton			startGameTool		= null ;

	public InstanceButton			resignTool			= null ;

	public InstanceButton			passTool			= null ;

	InstanceButton			muteButton			= null ;

	ImageIcon				soundOnIcon			= null ;

	ImageIcon				soundOffIcon		= null ;

	// Player panels

	public InstancePanel[] imageTurnLapms ;

	public InstanceLabel		textPlayerWhiteName		= null ;

	public InstanceLabel		textPlayerBlackName		= null ;

	public InstanceLabel		textPlayerWhiteTime		= null ;

	public InstanceLabel		textPlayerWhiteRating		= null ;
	public InstanceLabel		textPlayerBlackRating		= null ;

	public InstanceLabel		textPlayerBlackTime		= null ;

	public InstanceLabel		textGameStatus			= null ;

	// Counters

	public InstanceLabel		textWhitePoints		= null ;

	public InstanceLabel		textBlackPoints		= null ;

	public InstanceLabel		textWhiteTerr		= null ;

	public InstanceLabel		textBlackTerr		= null ;

	// Game parameters

	public InstanceLabel			textHandicap		= null ;

	public InstanceLabel			textKomi			= null ;

	InstanceToolIcon whitePlayerIcon 		= null ;

	InstanceToolIcon blackPlayerIcon 		= null ;


	public CenterSquareLayout2D	centerSquareLayout2D	= null ;

	public InstancePanel		boardPanel2D			= null ;

	public InstancePanel observersBlankPanel ;

	public Board2D				board2D					= null ;

	/**
	 * One FrameLayoutUpdater shared by every flag setter; all refresh requests in this class run
	 * through it via Toolbox.invokeAndWait.
	 */
	private Runnable		updateRunnable	= null ;

    public GoParameters			goParameters ;

    /**
     * Outgoing channel: every command this class sends, such as resign, pass and rating, goes
     * through its setBroadcastMessage.
     */
    public MessageRunnble		messageRunnble			= null ;

    public ObserverList			observerList			= null ;

    
    // Several JTables ..............................................
    // *****
	private GameTableModel 		moveHistoryModel 		= null;

	private PeerListModel 	 	observerListModel 		= null; 	

	/**
	 * Both flags start true and are cleared by the first updateObserversList or refreshMoveHistory
	 * call, which does the one-time setup of the list or the table.
	 */
	private boolean			 	observersInitialized 	= true;
	
	private boolean			 	historyInitialized 	    = true;
	// *****
	
	public InstanceTable listMoveHistory 	= null ;

	InstanceList				observersListBox		= null ;

	/**
	 * Moves as decimal strings in play order; loadMoveList replaces the contents, addMove appends,
	 * and refreshMoveHistory renders them.
	 */
	private Vector				moveList				= new Vector() ;

	/**
	 * Set whenever moveList changes; resetMoveListChanged clears it again.
	 */
	boolean					moveListChanged			= false ;

	/**
	 * Number of rows rendered by the last refreshMoveHistory call.
	 */
	int							moveCount				= 0 ;

	private InstanceScrollPane				historyScrollPane		= null ;

	private InstanceScrollPane				observersScrollPane		= null ;


	/**
	 * Once true, startGameAction reshows the existing propertyDialog instead of building a new
	 * one; closeGameDialogs does not clear it.
	 */
	boolean					propertyDialogShown		= false ;

 	public PropertyDialog				propertyDialog			= null ;

 	public boolean bDisplayNewGameDialog = false;
 	
	public MsgDialogNewGame 		msgDialogNewGame 		= null;
	
	/**
	 * This class only reads this flag or clears it, in startGameAction, displayActiveDialogs and
	 * closeGameDialogs.
	 */
	boolean					newGameDialogShown		= false ;

	public String							sPropose 				= "";			// string displayed in New-Game dialog

    public GameProfile 			profile 				= null ;

    /**
     * Parameters of the last valid C_NEW_GAME_APPLY proposal, stored until the next valid proposal
     * replaces them.
     */
    GoParameters				pendingParameters ;

    public ClientAPI api;
	public SkinAPI skin;

	public SkinFrame frame;
	
    private int instanceId;
    
    String goParameterString;
    
	public Ind ind;
	
	///////////////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////////////
	public FrameLayout(ClientAPI api, SkinAPI skin, SkinFrame frame, int instance, String params, MessageRunnble asyncUpdateRunnable)
	{
		// The constructor only stores references and builds non-UI state; widgets are looked up
		// later by initSkin and the board is built by createBoard.
		this.api = api ;
		this.skin = skin ;
		this.frame = frame ;
		
		instanceId = instance;
		goParameterString = params;
		messageRunnble = asyncUpdateRunnable;
		
		ind = new Ind(skin);

		whiteProperty = new GameProperty(null);
		blackProperty = new GameProperty(null);
		playerRating = new PlayerRating();
		
		// Turn indicator panels: index 0 is the white selection and index 1 the black selection,
		// both filled by initSkin.
		imageTurnLapms = new InstancePanel[2];
		
		updateRunnable = new FrameLayoutUpdater(this);

		// Initial parameters come from the string passed in; startGameAction later replaces them
		// with the defaults of an empty string.
		goParameters = new GoParameters(goParameterString);
		observerList = new ObserverList();

		profile = new GameProfile(api.getAccountPath()) ;
		
		// remote timer for game
		ActionListener taskPerformer = new TimerTickListener(this);
		// Both timers start inside the constructor, so they are already running before initSkin
		// and createBoard are called.
		secondTimer = new Timer( 1000, taskPerformer);
		secondTimer.start();
		
		// timer for killed stones graphic effect
		taskPerformer = new KilledStonesBlinker(this);
		// Fires every 100 ms for the killed-stones effect, alongside the one-second game timer
		// above.
		refreshTimer = new Timer( 100, taskPerformer);
		refreshTimer.start();
		
	}

	public void setAnimateStone(int color)
	{
		// Color 0 is ignored; any other value plays the capture sound and restarts the stone
		// animation at step 0, while the field's starting value is 11.
		if (color != 0)
		{
    		soundManager.playSoundKillStones();
    		stoneAnimationStep = 0 ;
		}
	}

	public void timerDown()
	{
		// Each call advances both zone clocks of the local profile by one tick.
		profile.gamePropertyNew.gameZoneTime.tick();
		profile.gamePropertyNew.goZoneTime.tick();
	}

	///////////////////////////////////////////////////////////////////////////
	// Init skin
	///////////////////////////////////////////////////////////////////////////
	/**
	 * init skin
	 * 
	 * @param none
	 * @return void
	 */
	public void initSkin()
	{
		// Buttons

		startGameTool = (InstanceButton)frame.getSkinContentPane().findComponent("GO.SERVICE.play." + instanceId, InstanceButton.class);
		// Every widget id ends with the instance id, so each game instance finds only its own
		// components; findComponent is also given the class it expects.
		resignTool = (InstanceButton)frame.getSkinContentPane().findComponent("GO.SERVICE.resign." + instanceId, InstanceButton.class);
		passTool = (InstanceButton)frame.getSkinContentPane().findComponent("GO.SERVICE.pass." + instanceId, InstanceButton.class);
		muteButton = (InstanceButton)frame.getSkinContentPane().findComponent("GO.SERVICE.mute." + instanceId, InstanceButton.class);

		// Status line.

		textGameStatus = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.status." + instanceId, InstanceLabel.class);

		// Board panel.

		mainPanel = (InstancePanel)frame.getSkinContentPane().findComponent("GO.SERVICE.board.area." + instanceId, InstancePanel.class);

		imageTurnLapms[0] = (InstancePanel)frame.getSkinContentPane().findComponent("GO.SERVICE.player.white.selection." + instanceId, InstancePanel.class);
		imageTurnLapms[1] = (InstancePanel)frame.getSkinContentPane().findComponent("GO.SERVICE.player.black.selection." + instanceId, InstancePanel.class);

		// Both turn lamps start hidden; setColorToPlay later shows one of them, and setGameButtons
		// hides both when no game runs.
		imageTurnLapms[0].setVisible(false);
		imageTurnLapms[1].setVisible(false);

		// Points

		textWhitePoints = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.white.points." + instanceId, InstanceLabel.class);

		textBlackPoints = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.black.points." + instanceId, InstanceLabel.class);

		textWhiteTerr = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.white.territory." + instanceId, InstanceLabel.class);

		textBlackTerr = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.black.territory." + instanceId, InstanceLabel.class);

		// Clear points area

		textWhitePoints.setText("") ;
		// Score and territory labels start blank until a C_GAME_SCORE command fills them.
		textBlackPoints.setText("") ;
		textWhiteTerr.setText("") ;
		textBlackTerr.setText("") ;

		// Handicap and Komi

		textHandicap = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.handicap." + instanceId, InstanceLabel.class);

		textKomi = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.komi." + instanceId, InstanceLabel.class);

		// Defaults

		textHandicap.setText(Integer.toString(goParameters.getHandicaps()));
		// Handicap and komi show the parameters given to the constructor until a new game replaces
		// them.
		textKomi.setText(Double.toString(goParameters.getKomi()));

		// Ratings

		textPlayerWhiteRating = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.player.white.rating." + instanceId, InstanceLabel.class);
		textPlayerBlackRating = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.player.black.rating." + instanceId, InstanceLabel.class);

		// Sound button

		soundOnIcon = Skin.findImage("Image.Games.Sound");
		// Icons swapped onto the mute button by muteAction according to the sound state.
		soundOffIcon = Skin.findImage("Image.Games.Sound.Off");
		
		// Get handle to JTable of moves history and to observers list
		listMoveHistory = (InstanceTable)frame.getSkinContentPane().findComponent("GO.SERVICE.history." + instanceId,InstanceTable.class);
		observersListBox = (InstanceList)frame.getSkinContentPane().findComponent("GO.SERVICE.observers." + instanceId, InstanceList.class);
		
		// Scroll panes are the grandparents of the table and the list
		
		try {
			// A table or list normally sits in a viewport inside a scroll pane, hence two
			// getParent calls; if the skin nests them differently, the cast throws and the
			// exception is only printed.
			historyScrollPane   = (InstanceScrollPane)(listMoveHistory.getParent().getParent());
			observersScrollPane = (InstanceScrollPane)(observersListBox.getParent().getParent());
		}catch (Exception e){System.err.println(e.toString());}
		
		historyScrollPane.setVerticalScrollBarPolicy(InstanceScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED) ;		

		observersScrollPane.setVerticalScrollBarPolicy(InstanceScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED) ;
		
	

		// Neither scroll pane takes keyboard focus.
		historyScrollPane.setFocusable(false) ;

		observersScrollPane.setFocusable(false) ;

		// Player names.

		textPlayerWhiteName = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.player.white.name." + instanceId, InstanceLabel.class);

		textPlayerBlackName = (InstanceLabel)frame.getSkinContentPane().findComponent("GO.SERVICE.player.black.name." + instanceId, InstanceLabel.class);

		// get player tooltip icons
		whitePlayerIcon = (InstanceToolIcon)frame.getSkinContentPane().findComponent("GO.SERVICE.player.white.icon." + instanceId, InstanceToolIcon.class);

		// Player icons get their mouse listeners in createBoard, and only when a broadcast node
		// exists.
		blackPlayerIcon = (InstanceToolIcon)frame.getSkinContentPane().findComponent("GO.SERVICE.player.black.icon." + instanceId, InstanceToolIcon.class);

		// create board blank panel (Observers panel background text)
		observersBlankPanel = new StatusPanel(api, api.skin.getSkinFrame(1));
		// A BorderLayout lets the status panel fill the list area; updateObserversList shows or
		// hides it depending on whether there are observers.
		observersListBox.setLayout(new BorderLayout());
		observersListBox.add(observersBlankPanel);

	}

	///////////////////////////////////////////////////////////////////////////
	// Create board
	///////////////////////////////////////////////////////////////////////////
	/**
	 * create board
	 * 
	 * @param JPanel panel
	 * @param BroadcastNode broadcastNode
	 * @return void
	 */
	public void createBoard(JPanel panel, BroadcastNode broadcastNode)
	{
		// Must run after initSkin, since it uses mainPanel, the buttons and the player icons that
		// initSkin looked up.
		this.broadcastNode = broadcastNode;

		// myUid is set here, so any uid command handled before this point is compared against the
		// default 0.
		setMyUid(api.getClientThreadID());

		panel.setFocusable(true); // make the panel focusable.
		panel.requestFocus();

		//Create 2D view.

		centerSquareLayout2D = new CenterSquareLayout2D() ;

		board2D = new Board2D(this, goParameters);

		boardContainer = skin.getUtility().createTemplatePanel() ;

		boardContainer.setFocusable(true) ;

		boardContainer.setOpaque(false) ;

		mainPanel.add(boardContainer,null) ;

		// The container is added first, then the center-square layout is installed on mainPanel
		// and board2D.setLayout is called.
		mainPanel.setLayout(centerSquareLayout2D) ;

		board2D.setLayout() ;

		// Forces mainPanel to refresh its look after the new child and layout.
		mainPanel.updateUI();


		// Buttons

		if (broadcastNode != null)
		{
			// Listeners are attached only when a broadcast node exists; without one, the buttons
			// and player icons get no handlers from this method.
			startGameTool.addActionListener(new StartGameButtonListener(this));
			resignTool.addActionListener(new ResignButtonListener(this));
			muteButton.addActionListener(new MuteButtonListener(this));
			passTool.addActionListener(new PassButtonListener(this));

			//create mouse listener for players
			whitePlayerIcon.addMouseListener(new WhitePlayerMouseListener(this));
			blackPlayerIcon.addMouseListener(new BlackPlayerMouseListener(this));

		}

	}

	///////////////////////////////////////////////////////////////////////////
	// Computer skill to string
	///////////////////////////////////////////////////////////////////////////
	/**
	 * get computer skill level by choosen selection in drop-down list
	 * 
	 * @param int index
	 * @return String skill level
	 */
    public String pcSkillToString(int index)
	{
		// Maps the three known skill indexes to localized strings; any other index returns an
		// empty string.
		if (index == Ind.PC_SKILL_EASY)
		{
			return skin.getSkin().findStringTableEntry("IDS.GAME.EASY");
		}
		else if (index == Ind.PC_SKILL_MEDIUM)
		{
			return skin.getSkin().findStringTableEntry("IDS.GAME.MEDIUM");
		}
		else if (index == Ind.PC_SKILL_HARD)
		{
			return skin.getSkin().findStringTableEntry("IDS.GAME.HARD");
		}

		return "" ;
	}

	///////////////////////////////////////////////////////////////////////////
	// Create popup menu
	///////////////////////////////////////////////////////////////////////////
	/**
	 * to create popup menu
	 * 
	 * @param MouseEvent me
	 * @return void
	 */
	public void createPopupMenu(MouseEvent me)
	{
		// Each call builds a fresh listener and popup for the mouse event that triggered it.
		GameButtonListener propListener = new GameButtonListener(this);
		new PopupProperty(propListener, skin, me, this);
	}


	///////////////////////////////////////////////////////////////////////////
	// Has players
	///////////////////////////////////////////////////////////////////////////
	/**
	 * check if there are both players (black, white)
	 * 
	 * @param none
	 * @return boolen (true-> has no players)
	 */
	final boolean hasNoPlayers()
	{
    	// Because uid 0 marks a computer side, this is also true in a game against the computer,
    	// not only when a seat is still empty.
    	if ((getWhiteUid() == 0) || (getBlackUid() == 0))
    		return true ;
    	return false ;
	}

	public void setCloseClientOn()
	{
		closeClientOn = true;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Close dialogs
	///////////////////////////////////////////////////////////////////////////
	/**
	 * close all opend dialogs (New Game, Game properties)
	 * 
	 * @param none
	 * @return void
	 */
	public void closeGameDialogs()
	{		
		// new game dialog
		if (msgDialogNewGame != null)
			msgDialogNewGame.hide(true);
		// game property dialog
		if (propertyDialog != null)
			propertyDialog.hide() ;

		// remember that new game is not show
	    newGameDialogShown = false ;
	    	    
	}

	///////////////////////////////////////////////////////////////////////////
	// Display dialogs
	///////////////////////////////////////////////////////////////////////////
	/**
	 * display active game dialogs
	 * 
	 * @param none
	 * @return void
	 */
	public void displayActiveDialogs()
	{
		// new game dialog
		if (msgDialogNewGame != null && newGameDialogShown) {
            	// Only the new-game dialog is brought back, and only while newGameDialogShown is
            	// true.
            	msgDialogNewGame.show();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Fetch peer avatar
	///////////////////////////////////////////////////////////////////////////
	/**
	 * get peer`s avatar
	 * 
	 * @param BaseAPI api
	 * @param int uid
	 * @param int size
	 * @return Icon peer avatar
	 */
	private static Icon fetchPeerAvatar(BaseAPI api, int uid, int size)
	{

		// A null api throws at once. A uid of 0 or below skips the peer lookup and goes straight
		// to the default avatar. Any exception from the api is swallowed, so the result can still
		// be null.
		if (api == null)
			throw new NullPointerException("BaseAPI");

		Icon avatar = null;

		try
		{
			if (uid > 0)
				avatar = api.getPeerAvatar(uid, 3, false);

			if (avatar == null)
				avatar = api.getDefaultAvatar(3);
		}
		catch (Exception ex)
		{
		}

		return avatar;
	}

	///////////////////////////////////////////////////////////////////////////
	// Clear observer selection
	///////////////////////////////////////////////////////////////////////////
	/**
	 * clear observers selection in observers list
	 * 
	 * @param none
	 * @return void
	 */
	final void clearObserverSelection()
	{
		// Casts every model element to PeerNodeComponent, which holds for the model filled by
		// updateObserversList.
		for (int i=0; i<observersListBox.getModel().getSize();i++)
		{
			PeerNodeComponent pnc = (PeerNodeComponent)observersListBox.getModel().getElementAt(i) ;
			pnc.setSelected(false);
		}
	}

// *****************************************************************************
// 	UPDATE OBSERVER LIST
// *****************************************************************************
	public void updateObserversList()
	{
		if (observersInitialized)
		{
			((BaseAPI)api).addEventListener(this);
			// Cleared at once, so the listener is registered and the model is built only on the
			// first call.
			observersInitialized = false;
		
			observerListModel = new PeerListModel(null);
			observersListBox.setModel(observerListModel);
			observersListBox.setEnabled(true);
			observersListBox.setFocusable(true);
			observersListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The list's own tooltip describes this client's uid; each observer node gets its own
			// tooltip further down.
			observersListBox.setToolTipText(api.getPeerToolTip(myUid));
			observersListBox.addMouseListener(new ObserverListMouseAdapter(this));
		}

	
		int counter = observerList.getSize() ;

		//--------------------
		// List is empty !
		//--------------------	
		if (counter == 0)
		{
			observerListModel.setComponents(null);
			// The invite panel is shown only to the client whose thread is the active one for
			// broadcastNode; every other client just sees an empty list.
			if (api.getClientThreadID() == api.getActiveThreadID(broadcastNode))
			{
				StatusPanel ist = (StatusPanel)observersBlankPanel;
				// The invite text is set only when the label is empty, so text already on the
				// label is kept.
				if(ist.label.getText().equals(""))
				{
					ist.label.setText(ind.IDS_GAME_Invite);
				}
				ist.setVisible(true);
			}
			else
			{
				observersBlankPanel.setVisible(false);
			}
		}


		//--------------------------------------
		// List NOT empty ;Fill in data !
		//--------------------------------------
		else
		{
			observersBlankPanel.setVisible(false);

			// Nodes are rebuilt from scratch on every refresh, one per observer, in observerList
			// order.
			PeerNodeComponent[] nodes = new PeerNodeComponent[counter];
			
			for (int i = 0; i < counter; i++)
			{
				String Uid = observerList.getUID(i);
				// Observer uids are stored as strings; a non-numeric entry throws
				// NumberFormatException here and the refresh stops.
				int uid = Integer.valueOf(Uid);
				nodes[i] = new PeerNodeComponent(skin.getSkin());
				nodes[i].setEnabled(true);
                nodes[i].setFocusable(true);

				Icon avatar = null;

				if ( (avatar = fetchPeerAvatar(api, uid, 3)) != null )
					avatar = null;

				// The fallbacks ask for size 0: first the peer's own avatar, then the default one.
				if (avatar == null){
					avatar = api.getPeerAvatar(uid, 0) ;
				}

				if (avatar == null){
					avatar = api.getDefaultAvatar(0) ;
				}

				// Node size follows the avatar; with no avatar at all, the node keeps its default
				// size.
				if (avatar != null){
					nodes[i].setAvatar(avatar) ;
					nodes[i].setSize(avatar.getIconWidth(), avatar.getIconHeight()) ;
				}

				nodes[i].setToolTipText(api.getPeerToolTip(uid));
				nodes[i].setName(observerList.getName(i));
				// The status message is filled only for uids the api knows as nodes.
				if (api.getNode(uid) != null)
					nodes[i].setStatus(api.getNode(uid).getStatusMessage()) ;
			}

			// Update list of observers

			observerListModel.setComponents(nodes);
			// A new renderer is built for the current node array on every refresh, so the renderer
			// and the model share the same nodes.
			observersListBox.setCellRenderer(new PeerNodeListRenderer(nodes));
			observersListBox.setVisible(true);
			observersListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		// Redraw list box ...
		
		observersListBox.updateUI();
		
	}
    
	///////////////////////////////////////////////////////////////////////////
	// Load move list
	///////////////////////////////////////////////////////////////////////////
	/**
	 * load moves in to move list
	 * 
	 * @param String list
	 * @return void
	 */

	private void loadMoveList(String list)
	{
		// The list is cleared before parsing. Each token is parsed and printed again, so "03,10"
		// becomes "3" and "10". An empty string yields an empty list. A token that is not an int
		// throws and leaves only the entries parsed before it.
		moveList.removeAllElements() ;
		StringTokenizer t = new StringTokenizer(list, ",");
		while (t.hasMoreTokens())
		{
			int move = Integer.parseInt(t.nextToken());
			moveList.add(Integer.toString(move)) ;
		}

		// Only the flag is raised here; the history table is redrawn when refreshMoveHistory runs.
		moveListChanged = true;
	}

	///////////////////////////////////////////////////////////////////////////
	// Add a move
	///////////////////////////////////////////////////////////////////////////
	/**
	 * add move to move list
	 * 
	 * @param int move
	 * @return void
	 */
	private void addMove(int move)
	{
		// Used for real moves and for the Ind.PASS and Ind.RESIGN sentinels alike.
		moveList.add(Integer.toString(move)) ;
		moveListChanged = true;
	}

	
	///////////////////////////////////////////////////////////////////////////
	// Refresh move history
	///////////////////////////////////////////////////////////////////////////
    /**
	 * display move history in the moves table
	 */

	final	void refreshMoveHistory() 
	{

		// ******************
		// JTable
		// ******************

		if (historyInitialized)
		{
				// One-time setup: the model starts with a placeholder row that the fill below
				// replaces on this same call.
				historyInitialized = false;
			
				Object[][] data = {
				{"1", "1"},};

				moveHistoryModel = new GameTableModel(data);
				listMoveHistory.setModel(moveHistoryModel);
				// The number column width comes from a skin constant and throws
				// NumberFormatException if that constant is not an int.
				int width = Integer.parseInt(
						skin.getSkin().findConstant("GO.MOVE.HISTORY.NO.WIDTH"));
				
				// Set column widths ........................
				TableColumn tc0=	listMoveHistory.
						          getColumnModel().getColumn(0);
				tc0.setPreferredWidth(width);

				TableColumn tc1=	listMoveHistory.
										  getColumnModel().getColumn(1);
				// The move text column has a fixed preferred width of 110.
				tc1.setPreferredWidth(110);
				// ..........................................

				listMoveHistory.getTableHeader().getParent().setVisible(false);
				listMoveHistory.setShowVerticalLines(false);
				listMoveHistory.setShowHorizontalLines(false);
				// The table stays hidden until at least one move exists; it is not hidden again if
				// the list later becomes empty.
				listMoveHistory.setVisible(false);
				listMoveHistory.setAutoscrolls(true);
				listMoveHistory.setRowSelectionAllowed(false);
				listMoveHistory.setIntercellSpacing(new Dimension(0,0)); 
				listMoveHistory.setFont(textGameStatus.getFont());

			// React on size changes of the table

			listMoveHistory.addComponentListener(new MoveHistoryResizeListener(this));
		}

		// Fill in moves .............................
		
		int size = moveList.size() ;
		// moveCount always matches the row count written below.
		moveCount = size ;
		String moveText[] = new String[size] ;

		for (int i=0; i<size; i++)
		{
			String	sMove = (String)moveList.get(i) ;
			int		move = Integer.parseInt(sMove);

			// Ind.PASS and Ind.RESIGN are sentinel move values; every other value is a board point
			// that the board panel formats.
			if (move == Ind.PASS)
			{
				// pass
				moveText[i] = "  " + ind.IDS_GAME_Pass ;
			}
			else if (move == Ind.RESIGN)
			{
				// resign
				moveText[i] = "  " + ind.IDS_GAME_Resign ;
			}
			else
			{
				// Requires boardPanel2D to be set to a BoardPanel before any real move is
				// rendered.
				moveText[i] = "  " + ((BoardPanel)boardPanel2D).pointToString(move) ;
			}
		}

		Object[][] data = new Object[size][2]; 
		
		for (int i=0; i<size; i++)
		{
			// Move index, starting at 1
			data[i][0] = " " + Integer.toString(i+1) + ".";
			// Example: moves [point, PASS] produce the rows {" 1.", "  <point text>"} and {" 2.",
			// "  <pass text>"}.
			data[i][1] = moveText[i];
		}
		if (size > 0) 
			{
				listMoveHistory.setVisible(true);
			}

		// ******************
		// JTable
		// ******************
		moveHistoryModel.setRows(data);



		// Redraw list component ...................

			listMoveHistory.updateUI();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Set game buttons
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Set game buttons ( states and text/tooltip values)
	 */
	public void setGameButtons()
	{
    	// Everything starts disabled and each later step only enables, so every early return
    	// leaves the remaining buttons disabled.
    	startGameTool.setEnabled(false) ;
    	resignTool.setEnabled(false) ;
    	passTool.setEnabled(false) ;

    	// If player is a spectator: No game -> No buttons !
	
    	if (getYourColor() == -1)
    		return ;

    	// Init pass button
	
		passTool.setText(ind.IDS_GAME_Pass) ;
		// Text is reset to Pass on each call, so a Finish label from an earlier call does not
		// linger.
		passTool.setToolTipText(ind.IDS_GAME_TT_Pass) ;

    	// Check current game state
	
    	if (getGameStatus() == Ind.GAME_STOP)
    	{
    		// Not yet a game running ?
			imageTurnLapms[0].setVisible(false);
			imageTurnLapms[1].setVisible(false);
    		// With no game running, only the start button is enabled and both turn lamps are
    		// hidden.
    		startGameTool.setEnabled(true) ;
    		return ;
    	}

    	// Game has started !
    	// Only top button is disabled, the other two may be activated.
		resignTool.setEnabled(true) ;

    	// Resign stays available on either turn; pass is enabled only on your own turn.
    	if (isMyTurn())
    	{
    		// This player has the turn
			passTool.setEnabled(true);
    		
    		// After exactly one pass in a row, the pass button gets the finish text and tooltip.
    		if (consecutivePasses == 1)
    		{
    			passTool.setText(ind.IDS_GAME_Finish) ;
    			passTool.setToolTipText(ind.IDS_GAME_TT_Finish) ;
    		}
    	}
	}

	///////////////////////////////////////////////////////////////////////////
	// Is my turn !
	///////////////////////////////////////////////////////////////////////////
	/**
	 * is my turn !
	 * 
	 * @param none
	 * @return boolean (true -> my turn)
	 */
	public boolean isMyTurn()
	{
		// Spectators and stopped games are never on turn.
		if ( (getYourColor() == -1) || (getGameStatus() == Ind.GAME_STOP) )
            return false ;

		if (getYourColor() == getColorToPlay())
			return true ;

		return false ;
	}
	
	// *********************************
	// Getter methods provided for all 
	// members of interest at outside
	// *********************************
	public int getYourColor() {
		return yourColor;
	}

	public void setYourColor(int yourColor) {
		this.yourColor = yourColor;
	}

	public int getMyUid() {
		return myUid;
	}

    public void setMyUid(int myUid) {
		this.myUid = myUid;
	}
	
	public int getGameStatus() {
		return gameStatus;
	}

	public void setGameStatus(int gameStatus) {
		this.gameStatus = gameStatus;
	}

	public int getColorToPlay() {
		return colorToPlay;
	}

	public void setColorToPlay(int colorToPlay) {
		this.colorToPlay = colorToPlay;
		// Lamp 0 (white) lights for color 1 and lamp 1 (black) for color 0, and the other lamp is
		// hidden; the view refresh then runs synchronously.
		imageTurnLapms[0].setVisible((getColorToPlay() == 1));
		imageTurnLapms[1].setVisible((getColorToPlay() == 0));

		setUpdateView();
	}

	public String getNameFromUid(int uid)
	{
		// Any uid other than whiteUid, including an unknown one, gets the black player's name.
		if(uid == whiteUid) {
			return whitePlayerName;
		}
		return blackPlayerName;
	}

	public int getWhiteUid() {
		return whiteUid;
	}

	public void setWhiteUid(int whiteUid) {
		this.whiteUid = whiteUid;
	}

	public int getBlackUid() {
		return blackUid;
	}

	public void setBlackUid(int blackUid) {
		this.blackUid = blackUid;
	}

	// Flag an update and run the updater

	public void  setUpdateView() {

		// The flag is raised before invokeAndWait, so the shared updater already sees it when it
		// runs; the two setters below follow the same pattern.
		viewDirty = true;
		Toolbox.invokeAndWait(updateRunnable);
	}

	public void setUpdateObservers() {

		observersDirty = true;
		Toolbox.invokeAndWait(updateRunnable);
	}

	public void setUpdatePropertyGui() {

		propertyGuiDirty = true;
		Toolbox.invokeAndWait(updateRunnable);
	}
	

	///////////////////////////////////////////////////////////////
	// Load observers
	///////////////////////////////////////////////////////////////
	// load observers from data -> entry
	///////////////////////////////////////////////////////////////
	// Input String:  "uid<#>name<#>"
	///////////////////////////////////////////////////////////////
	private void loadObservers(String obs)
	{
		// Tokens are read in pairs, uid then name; an odd token count makes the second nextToken
		// throw NoSuchElementException after the list has already been cleared.
		observerList.clear() ;
		
		// StringTokenizer treats each of '<', '#' and '>' as a separate delimiter, not as the
		// string "<#>". A name that contains any of these characters shifts the uid/name pairing.
		StringTokenizer st = new StringTokenizer(obs, CMD.SEPARATOR);
		while (st.hasMoreTokens())
		{
			String obsUid = st.nextToken();
			String obsName = st.nextToken();
			observerList.add(obsUid, obsName) ;
		}
		
		// Each load ends with one observers refresh, even when the string held no pairs.
		setUpdateObservers();
	}
	
	///////////////////////////////////////////////////////////////
	// Format score suffix for status display
	///////////////////////////////////////////////////////////////
	private String formatScoreSuffix(String score, boolean positiveAlways)
	{
		// An empty score yields no suffix; any other text that is not an integer throws
		// NumberFormatException.
		String result = "" ;
		String sval = "" ;

		// Empty score -> Empty result
	
		if (score.equals(""))
			return result ;
		
		// Interpret score value (in relation to our has-to-play logic)
		
		int score_i = Integer.parseInt(score) ;
		// The integer is shifted down by half a point. Example: "3" gives 2.5, shown as "2.5" with
		// positiveAlways, and otherwise as "2.5" for black or a spectator and "-2.5" for white.
		// "-2" gives -2.5, shown as "2.5" with positiveAlways.
		double score_d = score_i - 0.5 ;

		if (positiveAlways)
		{
			// The always positiv variant is used for displaying the winning difference
			// after the game has ended.
			sval = Double.toString(Math.abs(score_d)) ;
		}
		else
		{
			// The other variant is used to display the difference from the point of view
			// of the has-to-play player.
			if (getYourColor() == 1)
			{
				// White's score needs to be negated to the positiv-negativ scale
				// which is used for displaying.
				sval = Double.toString(-score_d) ;
			}
			else
			{
				sval = Double.toString(score_d) ;
			}
		}
		
		// Create result string
		
		result = "  [" + ind.IDS_GAME_score + ": " + sval + "]" ;

		// Return result
		
		return result ;
	}

	///////////////////////////////////////////////////////////////
	// Set uid of white player

	public void setWhitePlaierUid(String aWhitePlayerUid) {
    	// White plays color 1.
    	setWhiteUid(Integer.parseInt(aWhitePlayerUid)) ;
    	// Matching this client's uid makes it the white side; the comparison relies on createBoard
    	// having set myUid.
    	if (getWhiteUid() == getMyUid())
    		setYourColor(1) ;

    	// check if computer !

    	if (getWhiteUid() == 0)
    	{
			// The computer's name is stored as well as shown, so getNameFromUid returns it.
			whitePlayerName = ind.IDS_GAME_COMPUTER;
   	    	textPlayerWhiteName.setText(ind.IDS_GAME_COMPUTER) ;
    	}
	}
	
	///////////////////////////////////////////////////////////////
	// Set uid of black player

	public void setBlackPlaierUid(String aBlackPlayerUid) {
    	// Black plays color 0.
    	setBlackUid(Integer.parseInt(aBlackPlayerUid)) ;
    	// Same rule as for white, with color 0 for black.
    	if (getBlackUid() == getMyUid())
    		setYourColor(0) ;

    	// check if computer !

    	if (getBlackUid() == 0)
    	{
			blackPlayerName = ind.IDS_GAME_COMPUTER;
   	    	textPlayerBlackName.setText(ind.IDS_GAME_COMPUTER) ;
    	}
	}
	
	///////////////////////////////////////////////////////////////
	// calc player rating
	///////////////////////////////////////////////////////////////
	public void calcPlayerRating(boolean resigned, boolean whiteWon)
	{
		// Spectators never compute a rating.
		if (getYourColor() == -1)
			return ;

		// don't calculate and report new rating for a resign unless the game is running
		if (resigned && gameStatus != Ind.GAME_START) return;
		
		// Get whites and black ratings
	
		int whiteRating2 = whiteRating ;
    	int blackRating2 = blackRating ;

    	// Get computer rating

    	int deepness = goParameters.getPcSkill();
        // A computer side (uid 0) is rated by Ind.SKILL_RATING at the current skill index instead
        // of a received rating.
        int compRating = Ind.SKILL_RATING[deepness];
       
    	// check if computer !
	
    	if (whiteUid == 0)
    	{
    		whiteRating2 = compRating ;
    	}
    	if (blackUid == 0)
    	{
    		blackRating2 = compRating ;
    	}
    	// For the white client, a resignation always counts as a white loss, whatever whiteWon
    	// said.
    	if (getYourColor() == 1)
    	{
    		if (resigned)
    			whiteWon = false ;
    	}
    	
		// Calculate winner and losser rating

    	int tmpWhiteRating ;
    	int tmpBlackRating ;
    	
    	if (whiteWon)
    	{
        	// The third argument is 100 for the winner and 0 for the loser; each side is rated
        	// against the other side's old rating.
        	tmpWhiteRating = playerRating.calcRating(whiteRating2, blackRating2, 100);
        	tmpBlackRating = playerRating.calcRating(blackRating2, whiteRating2, 0);
    	}
    	else
    	{
        	tmpWhiteRating = playerRating.calcRating(whiteRating2, blackRating2, 0);
        	tmpBlackRating = playerRating.calcRating(blackRating2, whiteRating2, 100);
    	}

    	// Get calculated new rating. Send it to peer (for remote update)
	
    	int calcRating ;

		// Only this client's own new rating is stored in the profile and broadcast; the other
		// side's value is computed but not used.
		if (getYourColor() == 1)
			calcRating = tmpWhiteRating ;
		else
			calcRating = tmpBlackRating ;

		// Set property
	
		profile.gamePropertyNew.setGoRating(calcRating) ;

		// Update peer properties
		messageRunnble.setBroadcastMessage(CMD.S_PLAYER_RATING + Integer.toString(getMyUid())+ CMD.SEPARATOR + Integer.toString(calcRating)+ CMD.SEPARATOR);
	}

	///////////////////////////////////////////////////////////////
	public void messageParseData(String data)
	{
		// The first three characters are taken as the command prefix and the rest as the payload;
		// shorter data is ignored.
		if (data.length() < 3)
			return;

		String payload = data.substring(3) ;

		// Branches are tested in order and the first matching prefix wins, so a new prefix must
		// not start with an earlier one.
		if (data.startsWith(CMD.C_WHITE_PLAIER_NAME))
		{
			// white player name
	    	textPlayerWhiteName.setText( payload ) ;
			whitePlayerName = payload ;
		}

		else if (data.startsWith(CMD.C_BLACK_PLAIER_NAME))
		{
			// black player name
	    	textPlayerBlackName.setText( payload ) ;
			blackPlayerName = payload ;
		}

		else if (data.startsWith(CMD.C_BLACK_PLAIER_UID))
		{
			setBlackPlaierUid(payload) ;
		}

		else if (data.startsWith(CMD.C_WHITE_PLAIER_UID))
		{
			setWhitePlaierUid(payload) ;
		}

		///////////////////////////////////////////////////////////////
		// BROADCAST COMMANDS
		///////////////////////////////////////////////////////////////

		else if (data.startsWith(CMD.C_START_NEW_GAME))
		{
			// game start
			if (!hasValidIndices(new GoParameters(payload)))
				return;

	    	// Reached only after the payload passed hasValidIndices on a throwaway copy, so
	    	// goParameters is never loaded with an out-of-range board or skill index.
	    	consecutivePasses = 0 ;
	    	soundManager.playSoundGameStart() ;
	    	goParameters.stringToData(payload); 

			setUpdatePropertyGui() ;

			int boardIndex = goParameters.getBoardIndex();
			// The board index picks the side length from Ind.BOARD_SIZE, and that length is passed
			// to board2D.
			int boardSize = Ind.BOARD_SIZE[boardIndex];

			board2D.setBoardSize(boardSize);
			((BoardPanel)boardPanel2D).setBoard(goParameters);
			
			// A new game starts with an empty history, flagged as changed.
			moveList.removeAllElements() ;
			moveListChanged = true ;

			gameStatus = Ind.GAME_START ;

			setUpdateView() ;
		}
		else if (data.startsWith(CMD.C_CLOSE_ALL_DIALOGS))
		{
			// Handled only by raising boardDirty and running the updater.
			boardDirty = true ;

			Toolbox.invokeAndWait(updateRunnable);
		}

		else if (data.startsWith(CMD.C_GAME_STATUS))
		{
			setGameStatus(Integer.parseInt(payload));
		}

		else if (data.startsWith(CMD.C_COLOR_TO_PLAY))
		{
			setColorToPlay(Integer.parseInt(payload));
		}

		else if (data.startsWith(CMD.C_SET_GAME_BUTTONS))
		{
			// Shares the cancelRequested request with C_NEW_GAME_CANCEL.
			cancelRequested = true ;
			Toolbox.invokeAndWait(updateRunnable);
		}

		else if (data.startsWith(CMD.C_NEW_GAME_APPLY))
		{
			// new game proposed: "<uid><parameters>"
			int uid = Integer.parseInt(CMD.getFirstParameter(payload)) ;
			// Payload layout: the proposer's uid as the first parameter, followed by the parameter
			// string.
			String params = CMD.deleteFirstParameter(payload);
			GoParameters proposed = new GoParameters(params) ;
			// An invalid proposal is dropped before pendingParameters is touched, so the previous
			// pending proposal stays.
			if (!hasValidIndices(proposed))
				return;
			pendingParameters = proposed ;

			int blackPlayerUid = pendingParameters.getBlackPlayerUid();
    		int boardIndex = pendingParameters.getBoardIndex();
       		int boardSize = Ind.BOARD_SIZE[boardIndex];
       		int handicap = pendingParameters.getHandicaps();
       		double fKomi = pendingParameters.getKomi();

			// Names come from getNameFromUid, so any uid that is not white is shown with the black
			// name.
			String name = getNameFromUid(uid);
       		
    		String sProposedBy = name;
    		String sPlayer = ind.IDS_GO_BLACK_PLAYER + ": " + getNameFromUid(blackPlayerUid) + "\n";
    		String sBoard = ind.IDS_GO_BOARD_SIZE + ": "+Integer.toString(boardSize)+"x"+Integer.toString(boardSize)+"\n";
    		String sHandi = ind.IDS_GO_HANDICAP + ": " +Integer.toString(handicap)+"\n";
    		String sKomi = ind.IDS_GO_KOMI + ": " + Double.toString(fKomi)+"\n";
       		
    		sPropose = sProposedBy + skin.getSkin().findStringTableEntry("IDS.GAME.GAME_PROPOSE") + "\n \n" +
			           sPlayer + sBoard + sHandi + sKomi ;

			// The dialog itself is left to the updater; this only raises the request with its text
			// in sPropose.
			bDisplayNewGameDialog = true;
			Toolbox.invokeAndWait(updateRunnable);
		}

		else if (data.startsWith(CMD.C_LEGAL_MOVES))
		{
			((BoardPanel)boardPanel2D).setPlyPoints(payload);
		}

		else if (data.startsWith(CMD.C_PLAYER_MOVE))
		{
			// move
    		consecutivePasses = 0 ;
    		soundManager.playSoundMove() ;
    		// A move resets the pass count, and the move value is both drawn and appended to the
    		// history.
    		int moves = Integer.parseInt(payload);
        	((BoardPanel)boardPanel2D).setMove(moves);

			// Set move history
			addMove(moves) ;
		}

		else if (data.startsWith(CMD.C_PLAYER_PASS))
		{
			// pass
        	consecutivePasses++;
			// Passes are counted so setGameButtons can offer Finish after one pass.
			soundManager.playSoundPass() ;

			// Set move history
			addMove(Ind.PASS) ;
		}

		else if (data.startsWith(CMD.C_PLAYER_RESIGN))
		{
			// resign
    		consecutivePasses = 0 ;

			// Set move history
			addMove(Ind.RESIGN) ;
		}

		else if (data.startsWith(CMD.C_BOARD_STONES))
		{
		   ((BoardPanel)boardPanel2D).setBoardStones(payload);

		   // Stones are loaded first, then the view refresh runs synchronously.
		   setUpdateView();
		}

		else if (data.startsWith(CMD.C_STATUS_MESSAGE))
		{
			textGameStatus.setText( payload );
		}

		else if (data.startsWith(CMD.C_WHITE_MOVE))
		{
			// The score suffix is shown from this client's point of view (see formatScoreSuffix).
			textGameStatus.setText( ind.IDS_GAME_WHITE_TO_MOVE + formatScoreSuffix(payload, false) );
		}

		else if (data.startsWith(CMD.C_BLACK_MOVE))
		{
			textGameStatus.setText( ind.IDS_GAME_BLACK_TO_MOVE + formatScoreSuffix(payload, false)) ;
		}

		else if (data.startsWith(CMD.C_BLACK_LOST))
		{
			// white wins
    		consecutivePasses = 0 ;

    		// Play sound according to peers roles

    		if (getYourColor() == 0)
        		soundManager.playSoundLose() ;
    		else
    			soundManager.playSoundWin() ;

    		// Display result

			textGameStatus.setText( ind.IDS_GAME_WHITE_WINS + formatScoreSuffix(payload, true) );

			// Compute new rating

			calcPlayerRating(false, true) ;
		}

		else if (data.startsWith(CMD.C_WHITE_LOST))
		{
			// black wins
    		consecutivePasses = 0 ;

    		// Play sound according to peers roles
    		
    		if (getYourColor() == 1)
        		soundManager.playSoundLose() ;
    		else
    			soundManager.playSoundWin() ;

    		// Display result
    		
			textGameStatus.setText( ind.IDS_GAME_BLACK_WINS + formatScoreSuffix(payload, true)) ;

			// Compute new rating
			
			calcPlayerRating(false, false) ;
		}

		else if (data.startsWith(CMD.C_WHITE_RESIGNED))
		{
			// white resigned
    		consecutivePasses = 0 ;

    		// Play sound according to peers roles

    		if (getYourColor() == 1)
        		soundManager.playSoundLose() ;
    		else
    			soundManager.playSoundWin() ;

    		// Display result
    		
			textGameStatus.setText(ind.IDS_GAME_WHITE_RESIGNED);

			// Compute new rating
			
			calcPlayerRating(false, false) ;
		}

		else if (data.startsWith(CMD.C_NEW_GAME_CANCEL))
		{
			// game canceled
			String name = getNameFromUid(Integer.parseInt(payload));

			// The payload is the uid of the player who cancelled, turned into a name for the
			// status line.
			textGameStatus.setText(name + " " + ind.IDS_GAME_CANCEL_GAME);
			cancelRequested = true ;
			Toolbox.invokeAndWait(updateRunnable);
		}

		else if (data.startsWith(CMD.C_BLACK_RESIGNED))
		{
			// black resigned
    		consecutivePasses = 0 ;

    		// Play sound according to peers roles
    		
    		if (getYourColor() == 0)
        		soundManager.playSoundLose() ;
    		else
    			soundManager.playSoundWin() ;
    		
			// In all four result branches, only the losing color plays the lose sound, so
			// spectators hear the win sound; calcPlayerRating then returns early for them.
			textGameStatus.setText(ind.IDS_GAME_BLACK_RESIGNED);

			// Compute new rating
			
			calcPlayerRating(false, true) ;
		}

		else if (data.startsWith(CMD.C_GAME_SCORE))
		{
			// result points
			String dummy         = CMD.getFirstParameter(payload);
			       // The first parameter is skipped; the next four are white points, black points,
			       // white territory and black territory, in that order.
			       dummy         = CMD.deleteFirstParameter(payload);
			String sWhitePoints  = CMD.getFirstParameter(dummy);
			       dummy         = CMD.deleteFirstParameter(dummy);
			String sBlackPoints  = CMD.getFirstParameter(dummy);
			       dummy         = CMD.deleteFirstParameter(dummy);
			String sWhiteTerr    = CMD.getFirstParameter(dummy);
			       dummy         = CMD.deleteFirstParameter(dummy);
			String sBlackTerr    = CMD.getFirstParameter(dummy);
			
			textWhitePoints.setText(sWhitePoints);
			textBlackPoints.setText(sBlackPoints);
			textWhiteTerr.setText(sWhiteTerr);
			textBlackTerr.setText(sBlackTerr);
		}

		///////////////////////////////////////////////////////////////
		// Observers
		///////////////////////////////////////////////////////////////

		else if (data.startsWith(CMD.C_OBSERVERS_LIST))
		{
			// Replaces the whole observer list and refreshes it.
			loadObservers(payload) ;
		}
		else if (data.startsWith(CMD.C_CLEAR_OBSERVERS_LIST))
		{
			// Empties the list, and the refresh then shows the invite panel to the active client.
			observerList.clear();
			setUpdateObservers();
		}

		///////////////////////////////////////////////////////////////
		// Territory
		///////////////////////////////////////////////////////////////

		else if (data.startsWith(CMD.C_WHITE_TERRITORY))
		{
			((BoardPanel)boardPanel2D).setTerritoryPoints(payload, 1);
			// The second argument is the color: 1 for white here, 0 for black below.
			setUpdateView() ;
		}

		else if (data.startsWith(CMD.C_BLACK_TERRITORY))
		{
			((BoardPanel)boardPanel2D).setTerritoryPoints(payload, 0);
			setUpdateView() ;
		}

		// Move history received.

		else if (data.startsWith(CMD.C_ALL_MOVES))
		{
    		// Replaces the history; no refresh is requested here.
    		loadMoveList(payload) ;
		}

		///////////////////////////////////////////////////////////////
		// Player ratings
		///////////////////////////////////////////////////////////////
		else if (data.startsWith(CMD.C_GET_RATING_PROPERTY))
		{
			// Shows the computer's rating on its side, then broadcasts this client's stored rating
			// and profile properties, each framed by CMD.SEPARATOR.
			int goRating = profile.gamePropertyNew.getGoRating() ;

			// computer rating
			int deepness = goParameters.getPcSkill();
	        int compRating = Ind.SKILL_RATING[deepness];
	        
			if (whiteUid == 0)
				textPlayerWhiteRating.setText(Integer.toString(compRating));
			if (blackUid == 0)
				textPlayerBlackRating.setText(Integer.toString(compRating));

			// Send game rating of the connected peer for opponent`s rating display
			messageRunnble.setBroadcastMessage(CMD.S_PLAYER_RATING + Integer.toString(getMyUid())+ CMD.SEPARATOR + Integer.toString(goRating)+ CMD.SEPARATOR);
			
			// Send game rating estimation of the connected peer for it`s rating display at opponent site
			messageRunnble.setBroadcastMessage(CMD.S_PLAYER_PROPERTY + Integer.toString(getMyUid()) + CMD.SEPARATOR + profile.gamePropertyNew.toString() + CMD.SEPARATOR) ;
		}
 		else if (data.startsWith(CMD.C_PLAYER_RATING))
		{
			String suid    = CMD.getFirstParameter(payload);
			String restStr = CMD.deleteFirstParameter(payload);
			String srating = CMD.getFirstParameter(restStr);
						
			// Black is checked before white, so a uid matching both updates only black; an
			// unmatched uid is ignored.
			int uid = Integer.parseInt(suid) ;
			int rating = Integer.parseInt(srating) ;

			if (blackUid == uid)
			{
				blackRating = rating ;
				textPlayerBlackRating.setText(srating);
			}
			else if (whiteUid == uid)
			{
				whiteRating = rating ;			
				textPlayerWhiteRating.setText(srating);
			}
		}
	
    	// game zone info
		else if (data.startsWith(CMD.C_PLAYER_PROPERTY))
		{
			String suid = CMD.getFirstParameter(payload);
			String restStr = CMD.deleteFirstParameter(payload);
			String sGamezoneInfoText = CMD.getFirstParameter(restStr);
			
			// Same matching order as the rating branch: black first, unknown uids ignored.
			int uid = Integer.parseInt(suid) ;

			if (blackUid == uid)
			{
				blackProperty.toData(sGamezoneInfoText) ;
				textPlayerBlackName.setToolTipText(blackProperty.getZoneInfoStr(this));
			}
			else if (whiteUid == uid)
			{
				whiteProperty.toData(sGamezoneInfoText) ;
				textPlayerWhiteName.setToolTipText(whiteProperty.getZoneInfoStr(this));
			}
		}
	}


	/**
	 * Range check for the two indexes later used into Ind.BOARD_SIZE and Ind.SKILL_RATING; for
	 * example, if BOARD_SIZE held 3 entries, indexes 0 to 2 pass and 3 or -1 fail.
	 */
	private static boolean hasValidIndices(GoParameters params)
	{
		int boardIndex = params.getBoardIndex();
		int pcSkill = params.getPcSkill();
		return boardIndex >= 0 && boardIndex < Ind.BOARD_SIZE.length
				&& pcSkill >= 0 && pcSkill < Ind.SKILL_RATING.length;
	}

	private void refreshObserverEntry(int uid)
	{
		// Uids not in the observer list cause no refresh.
		int counter = observerList.getSize() ;
		// One update is requested for each matching entry.
		for (int i = 0; i < counter; i++)
		{
			String Uid = observerList.getUID(i);
			int opponent = Integer.valueOf(Uid);
			if (opponent == uid)
				setUpdateObservers() ;
		}
	}

	// remove data listener
	public void removeEventListener()
	{
		((BaseAPI)api).removeEventListener(this);
	}
	
	public void updateEvent(PeerEvent event)
	{
		// refresh on events
		// Friend event
		
		if(event instanceof FriendEvent)
        {
			// The two checks are separate ifs, so an event of both kinds refreshes twice.
			refreshObserverEntry(((FriendEvent)event).getUID());
        }
		// Peer selected event
		if(event instanceof PeerDescriptionEvent)
     	 {
			refreshObserverEntry(((PeerDescriptionEvent)event).getUID());
     	 }
	}

	///////////////////////////////////////////////////////////////
	// Button actions
	///////////////////////////////////////////////////////////////

	// clears the move list change flag
	static boolean resetMoveListChanged(FrameLayout layout, boolean changed)
	{
		// Clears the flag on the given layout; the result is always false.
		layout.moveListChanged = false;
		return false;
	}

	// start game button
	static void startGameAction(FrameLayout layout)
	{
		// Nothing happens while the start button is disabled. A pending new-game dialog takes
		// priority, and the property dialog is built only once, then reshown with the current
		// players.
		if (layout.startGameTool.isEnabled())
		{
			layout.soundManager.playSoundButtonClick();
			if (layout.newGameDialogShown)
			{
				layout.msgDialogNewGame.show();
				return;
			}
			if (layout.propertyDialogShown)
			{
				layout.propertyDialog.show(layout.hasNoPlayers(), layout.whitePlayerName, layout.blackPlayerName, layout.whiteUid, layout.blackUid);
				return;
			}
			// A fresh start replaces the current parameters with the defaults of an empty string
			// before the dialog shows them.
			layout.goParameters = new GoParameters("");
			layout.goParameterString = layout.goParameters.toString();
			GameStartListener listener = new GameStartListener(layout);
			layout.propertyDialog = new PropertyDialog(listener, layout.skin, layout.goParameterString, layout.frame.getFrame(),
					layout.hasNoPlayers(), layout.whitePlayerName, layout.blackPlayerName, layout.whiteUid, layout.blackUid);
			layout.propertyDialogShown = true;
		}
	}

	// resign button
	static void resignAction(FrameLayout layout)
	{
		layout.soundManager.playSoundButtonClick();
		// The click sound plays even when the button is disabled; the resign command, prefix plus
		// own uid, is sent only when it is enabled.
		String msg = CMD.S_PLAYER_RESIGN + layout.getMyUid();
		if (layout.resignTool.isEnabled())
		{
			layout.messageRunnble.setBroadcastMessage(msg);
		}
	}

	// mute button
	static void muteAction(FrameLayout layout)
	{
		layout.soundManager.playSoundButtonClick();
		// Icon, text and tooltip follow the sound state after the toggle.
		layout.soundManager.toggleSound();
		layout.soundManager.playSoundButtonClick();
		if (layout.soundManager.isSoundOn())
		{
			layout.muteButton.setIcon(layout.soundOnIcon);
			layout.muteButton.setText(layout.ind.IDS_GAME_Sound);
			layout.muteButton.setToolTipText(layout.ind.IDS_GAME_TT_Sound);
			return;
		}
		layout.muteButton.setIcon(layout.soundOffIcon);
		layout.muteButton.setText(layout.ind.IDS_GAME_Mute);
		layout.muteButton.setToolTipText(layout.ind.IDS_GAME_TT_Mute);
	}

	// pass button
	static void passAction(FrameLayout layout)
	{
		layout.soundManager.playSoundButtonClick();
		// Same pattern as resign: the click always sounds, and the pass command is sent only when
		// the button is enabled.
		String msg = CMD.S_PLAYER_PASS + layout.getMyUid();
		if (layout.passTool.isEnabled())
		{
			layout.messageRunnble.setBroadcastMessage(msg);
		}
	}

	// timer for killed stones graphic effect
	Timer refreshTimer = null;
	
	// remote timer for game
	Timer secondTimer = null;
}
