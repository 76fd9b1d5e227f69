/*
 * Holds the settings of one Go game and converts them to and from a comma-separated string of ten
 * values. The constructor sets defaults, overrides them by parsing non-empty input, and then
 * stores the output of toString in data. Right after construction, data is therefore in toString
 * format rather than the caller's raw text.
 */
package qnext.external.services.go;

import java.util.StringTokenizer;

public class GoParameters 
{
	private String data;
	private boolean soundOn;
	private int pcSkill;
	private boolean timedGameOn;
	private boolean timedMovesOn;
	private int gameTime;
	private int movesTime;
	private double komi;
	private int handicaps;
	private int boardIndex;
	private int blackPlayerUid;
	
	/** uid of black player */
	public int getBlackPlayerUid() {
		return blackPlayerUid;
	}
	public void setBlackPlayerUid(int blackPlayerUid) {
		this.blackPlayerUid = blackPlayerUid;
	}
	/** index of board size. Index 1 means 7x7 board */
	public int getBoardIndex() {
		return boardIndex;
	}
	public void setBoardIndex(int boardIndex) {
		this.boardIndex = boardIndex;
	}
	
	/** computer skill level */
	public int getPcSkill() {
		return pcSkill;
	}
	public void setPcSkill(int pcSkill) {
		this.pcSkill = pcSkill;
	}
	public GoParameters(String data)
	{
		// initialize defaults
		soundOn = true;
		pcSkill = 0;
		timedGameOn = true;
		timedMovesOn = true;
		gameTime = 10;
		movesTime = 5;
		komi = 1.5;
		handicaps = 0;
		// The default 1 matches the 7 at position 1 of Ind.BOARD_SIZE.
		boardIndex = 1; // 7x7 board
		blackPlayerUid = 0;
		
		// A null argument throws NullPointerException here. An empty string keeps every default,
		// so data becomes "true,0,true,true,10,5,1.5,0,0,1".
		if (data.equals(""))
		{
			this.data = toString();
		}
		else
		{
			stringToData(data);
			// Rebuilding data from the fields replaces the raw input with its normalized form, so
			// a sound value of "TRUE" is stored back as "true".
			this.data = toString();
		}
		
	}
	
	public boolean isSoundOn()
	{
		return soundOn;
	}
	
	public void setSoundOn(boolean o)
	{
		this.soundOn = o;
	}
	
	
	public String getData()
	{
		return data;
	}
	
	/**
	 * Replaces only the stored string and does not reparse it. The setters never refresh data
	 * either, so data and the fields can differ until data is rebuilt from toString.
	 */
	public void setData(String data)
	{
		this.data = data;
	}

	public int getGameTime() 
	{
		return gameTime;
	}

	public void setGameTime(int gameTime) 
	{
		this.gameTime = gameTime;
	}

	public int getHandicaps() 
	{
		return handicaps;
	}

	public void setHandicaps(int handicaps) 
	{
		this.handicaps = handicaps;
	}

	public double getKomi() 
	{
		return komi;
	}

	public void setKomi(double komi) 
	{
		this.komi = komi;
	}

	public int getMovesTime() 
	{
		return movesTime;
	}

	public void setMovesTime(int movesTime) 
	{
		this.movesTime = movesTime;
	}

	public boolean isTimedGameOn() 
	{
		return timedGameOn;
	}

	public void setTimedGameOn(boolean timedGameOn) 
	{
		this.timedGameOn = timedGameOn;
	}

	public boolean isTimedMovesOn() 
	{
		return timedMovesOn;
	}

	public void setTimedMovesOn(boolean timedMovesOn) 
	{
		this.timedMovesOn = timedMovesOn;
	}

	
	/**
	 * Reads exactly ten tokens in the order toString writes them, with the black player uid before
	 * the board index; extra tokens are ignored. Fewer than ten throws NoSuchElementException and
	 * a bad number throws NumberFormatException, leaving the earlier fields already changed.
	 */
	public void stringToData(String dataStr)
	{
		StringTokenizer tokens;

		data = dataStr;

		// StringTokenizer skips empty fields, so "true,,5" yields two tokens and every later value
		// shifts one place.
		tokens = new StringTokenizer(dataStr, ",");
		// parseBoolean gives true only for "true" in any letter case; anything else becomes false
		// without an error.
		setSoundOn(Boolean.parseBoolean(tokens.nextToken()));
		setPcSkill(Integer.parseInt(tokens.nextToken()));
		setTimedGameOn(Boolean.parseBoolean(tokens.nextToken()));
		setTimedMovesOn(Boolean.parseBoolean(tokens.nextToken()));
		setGameTime(Integer.parseInt(tokens.nextToken()));
		setMovesTime(Integer.parseInt(tokens.nextToken()));
		setKomi(Double.parseDouble(tokens.nextToken()));
		setHandicaps(Integer.parseInt(tokens.nextToken()));
		setBlackPlayerUid(Integer.parseInt(tokens.nextToken()));
		setBoardIndex(Integer.parseInt(tokens.nextToken()));
		  

	}
	
	@Override
	public final String toString()
	{
		String str;
		
		// comma separated values in the order read by stringToData
		str =  Boolean.toString(isSoundOn()) + ","; 
		str += Integer.toString(getPcSkill()) + ",";
		str += Boolean.toString(isTimedGameOn()) + ",";
		str += Boolean.toString(isTimedMovesOn()) + ",";
		str += Integer.toString(getGameTime()) + ",";
		str += Integer.toString(getMovesTime()) + ",";
		str += Double.toString(getKomi()) + ",";
		str += Integer.toString(getHandicaps()) + ",";
		str += Integer.toString(getBlackPlayerUid()) + ",";
		str += Integer.toString(getBoardIndex());
		
		return str;		
	}
}
