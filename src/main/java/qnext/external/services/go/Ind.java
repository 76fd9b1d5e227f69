/*
 * Collects the constants shared by the Go service: version, debug and resource names, board point
 * codes, skill, board size, star point, handicap and komi tables. An instance also loads the
 * localized UI strings from the skin's string table in its constructor.
 */
package qnext.external.services.go;

import qnext.services.api.SkinAPI;

/**
 * Constants and localized strings used throughout the project
 */
public class Ind 
{
	/**
	 * Returned as the version by the service, the client and the configuration alike.
	 */
	public static final String JAR_VERSION = "03.00.05.80";
	
	// debug variable
	public static final boolean DEBUG_NO_LEGAL_MOVES_SET = false;
	public static final String DEBUG_OUT_CONFIF_FILE = "games_test.txt";
	public static final String DEBUG_GO_IN_MOVES = "go_moves.txt";	
	public static final String DEBUG_GO_IN_BOARD = "go_board.txt";	
	
	public static final String STR_GO_MOVES = "go_moves";	
	public static final String STR_GO_2_HUMAN = "go_2_human";	
	public static final String STR_GO_2_PC = "go_2_pc";	
	public static final String STR_GO_PLY = "go_ply";	
	public static final String STR_GO_TERRITORY = "go_territory";	
	public static final String STR_GO_BOARD = "go_board";	
	public static final String STR_GO_IN_BOARD = "go_in_board";	
	public static final String STR_GO_IN_MOVES = "go_in_moves";		
	
	/**
	 * Largest supported board side, equal to the last entry of BOARD_SIZE.
	 */
	public static final int MAX_BOARD_SIZE = 19;
	
	/**
	 * KilledStonesBlinker toggles the killed stones on each step up to and including this value
	 * and clears them at this step.
	 */
	public static final int MAX_ANIMATE_KILL_FRAMES = 10;
	
	// stone color
	public static final int WHITE = 0;
	public static final int BLACK = 1;

	public static final int PASS = -1;
	public static final int RESIGN = -2;
	/**
	 * Codes 0 to 7 here describe what a board point holds, from empty through stones, territory
	 * and killed stones; each value is distinct.
	 */
	public static final int EMPTY_POINT = 0;
	public static final int WHITE_POINT = 1;
	public static final int BLACK_POINT = 2;

	public static final int TRACK_POINT = 3;
	public static final int WHITE_TERR = 4;
	public static final int BLACK_TERR = 5;
	public static final int BLACK_KILLED = 6;
	public static final int WHITE_KILLED = 7;
	
	// Game statuses
	public static final int GAME_STOP = 1;
	/**
	 * GoClient.closeClient updates the player rating only when the status differs from GAME_STOP.
	 */
	public static final int GAME_START = 2;
	
	/**
	 * The skill levels 0 to 2 double as indexes into SKILL_MSEC and SKILL_RATING, so easy maps to
	 * 500 and 1400 and hard to 3500 and 1800.
	 */
	public static final byte PC_SKILL_EASY = 0;
	public static final byte PC_SKILL_MEDIUM = 1;
	public static final byte PC_SKILL_HARD = 2;
	public static final int[] SKILL_MSEC = {500,1500,3500};
	public static final int[] SKILL_RATING = {1400,1600,1800};
	
	/**
	 * A board index selects one row in this table and in each table below; index 1 is the 7 that
	 * GoParameters uses by default.
	 */
	public static final int[] BOARD_SIZE = {5,7,9,13,15,19};
	/**
	 * STAR_POINTS_COL and STAR_POINTS_ROW are read in parallel: entry j of a row in one pairs with
	 * entry j of the same row in the other. The 7x7 board therefore gets (2,2), (2,4), (3,3),
	 * (4,2) and (4,4), counted from zero, as 2 is the middle of the 5x5 board.
	 */
	public static final int[][] STAR_POINTS_COL = {{2},{2,2,3,4,4},{2,2,4,6,6},{3,3,3,6,6,6,9,9,9},
		{3,3,3,7,7,7,11,11,11},{3,3,3,9,9,9,15,15,15}}; 
	public static final int[][] STAR_POINTS_ROW = {{2},{2,4,3,2,4},{2,6,4,2,6},{3,6,9,3,6,9,3,6,9}, 
		{3,7,11,3,7,11,3,7,11},{3,9,15,3,9,15,3,9,15}}; 

	/**
	 * The largest handicap for each board equals that board's star point count: 1 for 5x5, 5 for
	 * 7x7 and 9x9, and 9 for the larger boards.
	 */
	public static final int[][] HANDICAP =	{{0,1},{0,1,2,3,4,5},{0,1,2,3,4,5},{0,1,2,3,4,5,6,7,8,9},
							 {0,1,2,3,4,5,6,7,8,9},{0,1,2,3,4,5,6,7,8,9}};
	
	/**
	 * Eight choices one point apart; the default komi of 1.5 in GoParameters is the second entry.
	 */
	public static final double[] KOMI = {0.5, 1.5, 2.5 ,3.5, 4.5, 5.5, 6.5, 7.5};
	
	// Language entry IDs
		
	public String IDS_GAME_COMPUTER;

	// Skin and UI entries
	public String IDS_GAME_Pass;
	public String IDS_GAME_Play;
	public String IDS_GAME_Resign;
	public String IDS_GAME_Sound = null;
	public String IDS_GAME_Mute = null;
	public String IDS_GO;
	public String IDS_GAMES;
	public String IDS_GAME_TT_Sound;
	public String IDS_GAME_TT_Mute;
	public String IDS_GAME_WHITE_TO_MOVE;
	public String IDS_GAME_BLACK_TO_MOVE;
	public String IDS_GAME_WHITE_WINS;
	public String IDS_GAME_BLACK_WINS;
	public String IDS_GAME_WHITE_RESIGNED;
	public String IDS_GAME_BLACK_RESIGNED;
	public String IDS_GAME_EASY;
	public String IDS_GAME_MEDIUM;
	public String IDS_GAME_HARD;
	public String IDS_GO_BLACK_PLAYER;
	public String IDS_GO_BOARD_SIZE;
	public String IDS_GO_HANDICAP;
	public String IDS_GO_KOMI;
	public String IDS_GAME_COMPUTER_SKILL;
	public String IDS_GAME_Finish;
	public String IDS_GAME_TT_Finish;
	public String IDS_GAME_TT_Pass;
	public String IDS_GAME_score;
	public String IDS_GAME_Invite;
	public String IDS_GAME_CANCEL_GAME;
	
	/**
	 * Fills each field with one lookup in the skin's string table. The keys use both dotted and
	 * underscored spellings, and each must match its table entry exactly.
	 */
	public Ind(SkinAPI api)
	{		
		IDS_GAME_COMPUTER = api.getSkin().findStringTableEntry("IDS.GAME.COMPUTER");
   	
		IDS_GO = api.getSkin().findStringTableEntry("IDS_GO");
		IDS_GAMES = api.getSkin().findStringTableEntry("IDS_GAMES");
		IDS_GAME_Pass = api.getSkin().findStringTableEntry("IDS.GAME.Pass");
		IDS_GAME_TT_Pass = api.getSkin().findStringTableEntry("IDS.GAME.TT.Pass");
		IDS_GAME_Play = api.getSkin().findStringTableEntry("IDS.GAME.Play");
		IDS_GAME_Resign = api.getSkin().findStringTableEntry("IDS.GAME.Resign");
		IDS_GAME_Sound = api.getSkin().findStringTableEntry("IDS.GAME.Sound");
		IDS_GAME_Mute = api.getSkin().findStringTableEntry("IDS.GAME.Mute");
		IDS_GAME_TT_Sound = api.getSkin().findStringTableEntry("IDS.GAME.TT.Sound");
		IDS_GAME_TT_Mute = api.getSkin().findStringTableEntry("IDS.GAME.TT.Mute");
		IDS_GAME_WHITE_TO_MOVE = api.getSkin().findStringTableEntry("IDS.GAME.WHITE_TO_MOVE");
		IDS_GAME_BLACK_TO_MOVE = api.getSkin().findStringTableEntry("IDS.GAME.BLACK_TO_MOVE");
		IDS_GAME_WHITE_WINS = api.getSkin().findStringTableEntry("IDS.GAME.WHITE_WINS");
		IDS_GAME_BLACK_WINS = api.getSkin().findStringTableEntry("IDS.GAME.BLACK_WINS");
		IDS_GAME_WHITE_RESIGNED = api.getSkin().findStringTableEntry("IDS.GAME.WHITE_RESIGNED");
		IDS_GAME_BLACK_RESIGNED = api.getSkin().findStringTableEntry("IDS.GAME.BLACK_RESIGNED");
		IDS_GAME_EASY = api.getSkin().findStringTableEntry("IDS.GAME.EASY");
		IDS_GAME_MEDIUM = api.getSkin().findStringTableEntry("IDS.GAME.MEDIUM");
		IDS_GAME_HARD = api.getSkin().findStringTableEntry("IDS.GAME.HARD");
		IDS_GO_BLACK_PLAYER = api.getSkin().findStringTableEntry("IDS_GO_BLACK_PLAYER");
		IDS_GO_BOARD_SIZE = api.getSkin().findStringTableEntry("IDS_GO_BOARD_SIZE");
		IDS_GO_HANDICAP = api.getSkin().findStringTableEntry("IDS_GO_HANDICAP");
		IDS_GO_KOMI = api.getSkin().findStringTableEntry("IDS_GO_KOMI");
		IDS_GAME_COMPUTER_SKILL = api.getSkin().findStringTableEntry("IDS.GAME.COMPUTER_SKILL");
		IDS_GAME_Finish = api.getSkin().findStringTableEntry("IDS.GAME.Finish");
		IDS_GAME_TT_Finish = api.getSkin().findStringTableEntry("IDS.GAME.TT.Finish");
		IDS_GAME_score = api.getSkin().findStringTableEntry("IDS.GAME.score");
		IDS_GAME_Invite = api.getSkin().findStringTableEntry("IDS.GAME.Invite");
		IDS_GAME_CANCEL_GAME = api.getSkin().findStringTableEntry("IDS.GAME.CANCEL_GAME");
	}
	
}
