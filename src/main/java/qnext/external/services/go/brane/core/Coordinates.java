package qnext.external.services.go.brane.core;

/**
 * Translates between board coordinates and the codes of points and moves.
 * Code 0 is a pass, 1 stands for no move and 2 for resignation. The point
 * in <code>row</code> and <code>column</code>, row 0 at the top, has the
 * code <code>(row + 1) * (width + 1) + column + 1</code>, so that a border
 * of off-board codes surrounds the points: the codes of the neighbours of a
 * point differ from its own by 1 and by <code>width + 1</code>.
 */
public class Coordinates
{

    // Fields

    /**
     * The move code of a pass.
     */
    public static final int PASS = 0;

    /**
     * The move code that stands for no move.
     */
    public static final int NO_MOVE = 1;

    /**
     * The column letters, which skip I.
     */
    private static final String COLUMN_LETTERS = "ABCDEFGHJKLMNOPQRST";

    /**
     * The number of points in each row and in each column.
     */
    public final int BOARD_WIDTH;

    /**
     * The difference between the codes of vertically adjacent points.
     */
    final int rowStride;

    /**
     * The number of codes, points and border, that a board array needs.
     */
    final int codeCount;


    // Constructors

    /**
     * Constructs the coordinates of a square board.
     *
     * @param width the number of points in each row and in each column
     */
    public Coordinates(int width)
    {
        BOARD_WIDTH = width;
        // With width + 1, the left border of one row is the code after the right end of the row
        // above.
        rowStride = width + 1;
        // One border row above the points, one below, and one code more for the lower right
        // diagonal of the last point. Width 9 gives 11 * 10 + 1 = 111 codes.
        codeCount = (width + 2) * rowStride + 1;
    }


    // Methods

    /**
     * Returns the code of the point in the given row and column.
     *
     * @param row the row, 0 at the top
     *
     * @param column the column, 0 at the left
     */
    public int at(int row, int column)
    {
        return (row + 1) * rowStride + column + 1;
    }

    /**
     * Returns the code of a point written like "D4": a column letter, which
     * skips I, and a row number counted from the bottom.
     */
    public int at(String point)
    {
        String text = point.trim().toUpperCase();
        int column = COLUMN_LETTERS.indexOf(text.charAt(0));
        // On width 9, "D4" gives column 3 and row 9 - 4 = 5, so the code is 6 * 10 + 4 = 64.
        int row = BOARD_WIDTH - Integer.parseInt(text.substring(1).trim());
        return at(row, column);
    }

    /**
     * Returns the row of a point, 0 at the top.
     */
    public int row(int point)
    {
        // This is the inverse of at(row, column) for on-board codes only.
        return point / rowStride - 1;
    }

    /**
     * Returns the column of a point, 0 at the left.
     */
    public int column(int point)
    {
        return point % rowStride - 1;
    }

    /**
     * Returns the letter of a column, 0 giving A; the letters skip I.
     */
    public static String columnToString(int column)
    {
        // The letters cover columns 0 to 18.
        return COLUMN_LETTERS.substring(column, column + 1);
    }

    /**
     * Returns a move written like "D4", or "PASS" for a pass.
     */
    public String pointToString(int point)
    {
        if (point == PASS)
            return "PASS";

        return columnToString(column(point)) +
            (BOARD_WIDTH - row(point));
    }
}
