package qnext.external.services.go.com;

import com.qnext.skin.ComponentTemplate;
import com.qnext.skin.FramePanel;
import com.qnext.skin.InstancePanel;
import com.qnext.skin.Skin;
import com.qnext.skin.SkinFrame;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

import qnext.external.services.go.FrameLayout;
import qnext.external.services.go.GoParameters;
import qnext.external.services.go.Ind;
import qnext.external.services.go.brane.core.Coordinates;
import qnext.services.api.ClientAPI;

/**
 * Panel class that holds a Go board.
 *
 * 
 */
public class BoardPanel extends InstancePanel
{
    /**
     * Member variables
     */
    private int rows = 0;
    private int pointCount;
    /**
     * One state per point in row-major order, holding Ind point constants.
     */
    int [] pointStates;
    /**
     * Playable points sent in by setPlyPoints. clearPlyPoints marks unused slots with -1.
     */
    private int [] plyPoints;
    private int lastMove = -1;
    private int rolloverPoint = -1;
    /**
     * Gates rollover and clicks. It is set by setPlyPoints and cleared after a click is accepted.
     */
    boolean plyPointsSet = false;
    FrameLayout frameLayout;
    private int boardIndex = 1;
    private GoParameters goParameters;

    private ImageIcon whiteStoneIcon = Skin.findImage("Image.Go.White.Stone");
    private ImageIcon blackStoneIcon = Skin.findImage("Image.Go.Black.Stone");
    private ImageIcon boardSquareIcon = Skin.findImage("Image.Go.Board.Square");
    private ImageIcon starPointIcon = Skin.findImage("Image.Go.Star.Point");
    private ImageIcon whiteTerritoryIcon = Skin.findImage("Image.Go.White.Teritory");
    private ImageIcon blackTerritoryIcon = Skin.findImage("Image.Go.Black.Teritory");
    private ImageIcon lastWhiteStoneIcon = Skin.findImage("Image.Go.White.Stone.Last");
    private ImageIcon lastBlackStoneIcon = Skin.findImage("Image.Go.Black.Stone.Last");
    private ImageIcon horizontalLineIcon = Skin.findImage("Image.Go.Line.Horizontal");
    private ImageIcon verticalLineIcon = Skin.findImage("Image.Go.Line.Vertical");
    private AlphaComposite rolloverComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);
    private AlphaComposite stoneComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.95f);
    private AlphaComposite boardComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.95f);

    /**
     * Constructor of the BoardPanel 2D variation.
     */
    private BoardPanel(SkinFrame skinFrame, ComponentTemplate componentTemplate, FramePanel parent, Insets insets)
    {
        super(skinFrame, componentTemplate, parent, insets);
    }

    /**
     * Constructor of the BoardPanel 2D variation.
     */
    public BoardPanel(ClientAPI api, FrameLayout frameLayout)
    {
        this(frameLayout.frame, api.skin.getSkin().findTemplate("Default.Static"), new FramePanel(), new Insets(0, 0, 0, 0));
        this.frameLayout = frameLayout;

        goParameters = frameLayout.goParameters;

        setOpaque(true);
        getBaseComponent().setOpaque(true);
        // The arrays must exist before the listeners can fire.
        setBoard(goParameters);

        /**
         * Set null manager, so manages it's own components
         */
        setLayout(null);

        /**
         * Configure listeners
         */
        addMouseMotionListener(new BoardMouseMotionListener(this));
        addMouseListener(new BoardMouseListener(this));
    }



    /**
     * Getter for the rows
     * @return The rows
     */
    public int getRows()
    {
        return rows;
    }

    /**
     * Setter for the rows
     * @param rows The rows
     */
    public void setRows(int rows)
    {
        this.rows = rows;
    }

    public String pointToString(int point)
    {
        // point / rows is the row counted from the top, and column is point mod rows. Labels count
        // rows from the bottom. For example, point 10 on 9 rows gives column 1 and row label 8.
        int column = point - (getRows() * (point / rows));
        int row = getRows() - (point / rows);
        String colLetter = Coordinates.columnToString(column);
        return colLetter + Integer.toString(row);
    }

    /**
     * Prepare the board for display.
     * @param goParameters The go parameters
     */
    public void setBoard(GoParameters goParameters)
    {
        this.goParameters = goParameters;
        boardIndex = goParameters.getBoardIndex();
        rows = Ind.BOARD_SIZE[boardIndex];
        // Resizing replaces both arrays, which drops all stones and ply points.
        pointCount = rows * rows;
        pointStates = new int[pointCount];
        plyPoints = new int[pointCount];
    }

    /**
     * Returns the point index from the point on the board.
     * @param pt The point
     * @return the point on the board
     */
    public int getPointFromPt(Point pt)
    {
        int width = getWidth();
        int size = width / rows;

        // row holds the horizontal cell index and col the vertical one. Pixels in the leftover
        // width past rows * size give an index of rows or more and return -1.
        int row = pt.x / size;
        int col = pt.y / size;

        if(row >= rows)
            return -1;
        if(col >= rows)
            return -1;

        // Row-major index. Width 450 on 9 rows gives size 50, so pt (120, 60) becomes 1 * 9 + 2 =
        // 11.
        int point = (col  * rows) + row;

        return point;
        /**
         * This assumes a square board.
         */
    }

    /**
     * Calculate and set the rollover item.
     * @param pt The point
     */
    public synchronized void setRolloverItem(Point pt)
    {
        // No preview until the playable points are known.
        if(plyPointsSet == false)
            return;

        int point = getPointFromPt(pt);
        // Same point as before: nothing to change, and no repaint.
        if(point == rolloverPoint)
            return;

        // The old preview is cleared before the turn check, so it does not linger when it is not
        // this player's turn.
        clearRolloverPoint();

        if(frameLayout.isMyTurn() == false)
            return;

        if(point != -1)
        {
            if(point < pointStates.length)
            {
                boolean valid = isPlyPoints(point);
                if(valid)
                {
                    setRolloverPoint(point);
                }
            }
        }
        updateUI();
    }

    /**
     * Clear the rollover point.
     */
    public void clearRolloverPoint()
    {
        /**
         * If there was an old rollover item, clean it up
         */
        if(rolloverPoint != -1)
        {
            // Cleared only if it is still a preview. A stone placed there since then is kept.
            if(pointStates[rolloverPoint] == Ind.TRACK_POINT)
            {
                pointStates[rolloverPoint] = Ind.EMPTY_POINT;
            }
        }
        rolloverPoint = -1;
    }

    /**
     * Getter for the rollover point
     * @return The rollover point
     */
    public int getRolloverPoint()
    {
        return rolloverPoint;
    }

    /**
     * Clear the ply points.
     */
    public void clearPlyPoints()
    {
        /**
         * Set everything in the point vector as OFF
         */
        for(int i = 0; i < plyPoints.length; i++)
        {
            plyPoints[i] = -1;
        }
    }

    /**
     * Set a move on the board
     * @param point The point
     */
    public void setMove(int point)
    {
        // Colour 1 is white and anything else is black. The same convention is used in territory,
        // preview and click handling.
        if(frameLayout.getColorToPlay() == 1)
        {
            pointStates[point] = Ind.WHITE_POINT;
        }
        else
        {
            pointStates[point] = Ind.BLACK_POINT;
        }

        // This point is drawn with the last-stone icon.
        lastMove = point;
    }

    /**
     * Clear the killed stones in the display.
     */
    public void clearKilledStones()
    {
        for(int i = 0; i < pointStates.length; i++)
        {
            if(pointStates[i] == Ind.BLACK_KILLED || pointStates[i] == Ind.WHITE_KILLED)
            {
                pointStates[i] = Ind.EMPTY_POINT;
            }
        }
    }

    /**
     * Set the stones on the board.
     * @param board The board
     */
    public void setBoardStones(String board)
    {
        // Counts stones that vanished since the last update, and is passed on for animation.
        int iTokens = 0;

        // One character per point in pointStates order: '#' is black and 'O' is white. A string
        // longer than the board overruns the array. A shorter one leaves the remaining points
        // unchanged.
        for(int i = 0; i < board.length(); i++)
        {
            String ch = board.substring(i, i+1);

            if(ch.equals("#"))
            {
                pointStates[i] = Ind.BLACK_POINT;
            }
            else if(ch.equals("O"))
            {
                pointStates[i] = Ind.WHITE_POINT;
            }
            else
            {
                // Stones that were on the board before are marked as killed
                if(pointStates[i] == Ind.BLACK_POINT)
                {
                    pointStates[i] = Ind.BLACK_KILLED;
                    iTokens += 1;
                }
                else if(pointStates[i] == Ind.WHITE_POINT)
                {
                    pointStates[i] = Ind.WHITE_KILLED;
                    iTokens += 1;
                }
                else
                {
                    // Any other previous state, including killed, territory or preview, becomes
                    // empty.
                    pointStates[i] = Ind.EMPTY_POINT;
                }
            }
        }

        frameLayout.setAnimateStone(iTokens);
    }

    /**
     * Set the territory points.
     * @param tokenVector The token vector
     * @param color The color
     */
    public void setTerritoryPoints(String tokenVector, int color)
    {
        int point;
        StringTokenizer tokenizer;
        String token;
        tokenizer = new StringTokenizer(tokenVector, ",");
        while(tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            // Each token must be a decimal point index within the board. Otherwise parsing or
            // indexing throws.
            point = Integer.parseInt(token);
            if(1 == color)
            {
                pointStates[point] = Ind.WHITE_TERR;
            }
            else
            {
                pointStates[point] = Ind.BLACK_TERR;
            }
        }
    }

    /**
     * Set the ply points.
     * @param tokenVector The token vector
     */
    public void setPlyPoints(String tokenVector)
    {
        /**
         * Clear it first just in case.
         */
        clearPlyPoints();

        String token;
        int point=0;
        StringTokenizer tokenizer = new StringTokenizer(tokenVector, ",");

        while(tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            // Tokens fill slots from 0 upward, and slots past the last token stay -1. More tokens
            // than points overruns the array.
            plyPoints[point] = Integer.parseInt(token);
            point++;
        }

        plyPointsSet = true;
    }

    /**
     * Return true of the point is in ply points
     * @param pStone The point
     * @return True if it is in the ply points
     */
    public boolean isPlyPoints(int pStone)
    {
        int x;
        for(x = 0; x < plyPoints.length; x++)
        {
            if(plyPoints[x] == pStone)
                return true;
        }
        return false;
    }

    /**
     * Set a rollover point.
     * @param point The point
     */
    public void setRolloverPoint(int point)
    {
        // Ignores -1 and points off the board.
        if(point == -1)
            return;

        if(point >= pointStates.length)
            return;

        rolloverPoint = point;
        pointStates[rolloverPoint] = Ind.TRACK_POINT;
    }

    /**
     * Paint the display for the stones.
     * @param g2 The 2D graphics object
     */
    public void paintStones(Graphics2D g2)
    {
        int width = getWidth();
        int size = width / rows;
        int row = 0;

        int point = 0;
        int col = 0;

        while(point < pointStates.length)
        {
            ImageIcon stoneType = null;
            // Reset for every point, because the preview sets a lighter composite.
            g2.setComposite(stoneComposite);

            if(pointStates[point] == Ind.WHITE_POINT)
            {
                if(lastMove == point)
                {
                    stoneType = lastWhiteStoneIcon;
                }
                else
                {
                    stoneType = whiteStoneIcon;
                }
            }
            else if(pointStates[point] == Ind.BLACK_POINT)
            {
                if(lastMove == point)
                {
                    stoneType = lastBlackStoneIcon;
                }
                else
                {
                    stoneType = blackStoneIcon;
                }
            }
            else if(pointStates[point] == Ind.WHITE_TERR)
            {
                stoneType = whiteTerritoryIcon;
            }
            else if(pointStates[point] == Ind.BLACK_TERR)
            {
                stoneType = blackTerritoryIcon;
            }
            else if(pointStates[point] == Ind.TRACK_POINT)
            {
                // The preview is drawn at 0.4 alpha in the colour to play.
                g2.setComposite(rolloverComposite);

                if(frameLayout.getColorToPlay() == 1)
                {
                    stoneType = whiteStoneIcon;
                }
                else
                {
                    stoneType = blackStoneIcon;
                }
            }
            else if(pointStates[point] == Ind.BLACK_KILLED)
            {
                // Killed stones use the territory icon of their colour, and only when
                // displayKilledStones is set.
                if(frameLayout.displayKilledStones)
                {
                    stoneType = blackTerritoryIcon;
                }
            }
            else if(pointStates[point] == Ind.WHITE_KILLED)
            {
                if(frameLayout.displayKilledStones)
                {
                    stoneType = whiteTerritoryIcon;
                }
            }

            if(stoneType != null)
            {
                // Stones fill whole cells, so their centres are half a cell in, where paintBoard
                // draws the intersections.
                g2.drawImage(stoneType.getImage(), col * size, row * size, size, size, null);
            }

            point++;
            col++;

            if(col == rows)
            {
                col = 0;
                row++;
            }
        }
    }

    /**
     * Paints the background of the board.
     * @param g2 The 2D graphics object
     */
    public void paintBoard(Graphics2D g2)
    {
        int width = getWidth();
        int size = width / rows;
        // Lines start half a cell in, so intersections fall at the cell centres where stones are
        // drawn.
        int boardStartCoord = size / 2;

        int row = 0;
        int point = 0;
        int col = 0;
        // rows lines enclose (rows - 1) squared squares. For example, 9 rows give 64 squares.
        int maxPoints = (rows -1) * (rows -1);

        while(point < maxPoints)
        {
            g2.drawImage(boardSquareIcon.getImage(), boardStartCoord + (col * size), boardStartCoord + (row * size), size, size, null);

            point++;
            col++;

            if(col == rows -1)
            {
                col = 0;
                row++;
            }
        }

        int horizontalLineHeight = horizontalLineIcon.getIconHeight();
        int horizontalLineWidth = size * (rows -1);

        for(row = 0; row <= rows-1; row++)
        {
            g2.drawImage(horizontalLineIcon.getImage(), boardStartCoord, boardStartCoord + (row * size), horizontalLineWidth, horizontalLineHeight, null);
        }

        // Line thickness comes from the icon width. Adding it to the length makes the bottom of
        // each vertical line meet the last horizontal line.
        int verticalLineHeight = verticalLineIcon.getIconWidth();
        int verticalLightWidth = size * (rows -1);

        for(col = 0; col <= rows-1; col++)
        {
            g2.drawImage(verticalLineIcon.getImage(), boardStartCoord + (col * size), boardStartCoord, verticalLineHeight, verticalLightWidth + verticalLineHeight, null);
        }

        int starPointWidth = starPointIcon.getIconWidth();
        int starPointHeight = starPointIcon.getIconHeight();
        // Centres the star-point icon on its intersection.
        int starPointOffsetX = boardStartCoord + 1 - (starPointWidth / 2);
        int starPointOffsetY = boardStartCoord + 1 - (starPointHeight / 2);


        /**
         * Star points...
         */
        for(point = 0; point < Ind.STAR_POINTS_COL[boardIndex].length; point++)
        {
            // STAR_POINTS_COL and STAR_POINTS_ROW are parallel arrays selected by board index.
            g2.drawImage(starPointIcon.getImage(), starPointOffsetX + (size * Ind.STAR_POINTS_COL[boardIndex][point]),starPointOffsetY + (size * Ind.STAR_POINTS_ROW[boardIndex][point]) , starPointWidth, starPointHeight, null);
        }
    }

    /**
     * Paints the board and then the stones.
     * @param g The graphics handler
     */
    public void paintItems(Graphics g)
    {
        Graphics2D g2;
        g2 = (Graphics2D)g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setComposite(AlphaComposite.SrcOver);
        g2.setComposite(boardComposite);

        paintBoard(g2);


        // Stones are painted over the board with their own composite.
        g2.setComposite(stoneComposite);

        paintStones(g2);
    }

    /**
     * Paint this component
     * @param g The graphics handler
     */
    @Override
	public void paint(Graphics g)
    {
        Skin.prepareGraphics(g);
        super.paint(g);
        // The board and stones are drawn last, on top of whatever super.paint drew.
        paintItems(g);
    }

    /**
     * Handles a mouse button event on the board: places the player's stone
     * on a playable point and broadcasts the move.
     * @param event The mouse event
     */
    void processBoardClick(MouseEvent event)
    {
        int point;
        // Right-button clicks are ignored. Short-circuiting means point is computed only when ply
        // points are set and it is this player's turn.
        if(event.getButton() != MouseEvent.BUTTON3 && plyPointsSet && frameLayout.isMyTurn()
                && (point = getPointFromPt(event.getPoint())) != -1 && point < pointStates.length
                && isPlyPoints(point))
        {
            // Uses the player's own colour, not the colour to play.
            if(frameLayout.getYourColor() == 1)
            {
                pointStates[point] = Ind.WHITE_POINT;
            }
            else
            {
                pointStates[point] = Ind.BLACK_POINT;
            }
            frameLayout.setUpdateView();
            // Sends the point index of the move.
            frameLayout.messageRunnble.setBroadcastMessage(CMD.S_PLAYER_MOVE + Integer.toString(point));
            clearRolloverPoint();
            // Further clicks are ignored until setPlyPoints runs again.
            plyPointsSet = false;
        }
    }

    /**
     * Shows the popup menu if the event is a popup trigger.
     * @param event The mouse event
     */
    void processPopupTrigger(MouseEvent event)
    {
        if(isEnabled() && event.isPopupTrigger())
        {
            frameLayout.createPopupMenu(event);
        }
    }
}
