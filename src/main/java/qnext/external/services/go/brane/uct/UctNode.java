package qnext.external.services.go.brane.uct;

import qnext.external.services.go.brane.core.Colors;
import qnext.external.services.go.brane.core.Coordinates;

/**
 * UCT search tree node.
 *
 * 
 */
public class UctNode extends Node
{

    // Fields

    /**
     * Number of black wins after move in position represented by node.
     */
    private int blackWinCount;

    /**
     * Object for translating between coordinates and points.
     */
    private Coordinates coordinates;


    // Constructors

    /**
     * Constructs a new UctNode.
     *
     * @param move the move that created the position represented by this
     * node
     *
     * @param parent the parent node
     *
     * @param coordinates object for translating between coordinates and
     * points
     */
    public UctNode(int move, Node parent, Coordinates coordinates)
    {
        super(move, parent, coordinates);
        this.coordinates = coordinates;
    }


    // Methods

    /**
     * Gets the number of black wins after move in position corresponding
     * to this node.
     */
    public int getBlackWinCount()
    {
        return blackWinCount;
    }

    /**
     * Gets win ratio for color to play after move that led to position
     * represented by this node.
     */
    public double getWinRatio(int color)
    {
        // Black's win ratio. With zero runs this is a double division, so it gives NaN instead of
        // throwing.
        double winRatio = (double)blackWinCount / getRunCount();

        // White's ratio is the complement of Black's. For example, 30 black wins out of 40 runs
        // gives 0.75 for Black and 0.25 for White.
        if (color == Colors.WHITE)
            winRatio = 1.0 - winRatio;

        return winRatio;
    }

    @Override
    public void incrementCounts(boolean blackWin)
    {
        // The base class updates the run count. Only the black-win count is kept here.
        super.incrementCounts(blackWin);
        if (blackWin)
            ++blackWinCount;
    }

    /**
     * Sets the number of black wins after move in position corresponding
     * to this node.
     */
    public void setBlackWinCount(int blackWinCount)
    {
        this.blackWinCount = blackWinCount;
    }

    /**
     * Returns a string representation of this subtree to indentation level
     * <code>indent</code>.  Each line of output terminates with a
     * newline character.
     *
     * @param prefix string to add to the beginning of each line, used to
     * label the line with, for example, the move that moves to the position
     * represented by the node.
     *
     * @param indent the containment level
     */
    @Override
    public String toString(String prefix, int indent)
    {
        // The statistics line comes first, followed by the subtree text built by the base class.
        String result =
            String.format("%1.3f = %d/%d\n", getWinRatio(Colors.BLACK),
                          blackWinCount, getRunCount());

        result += super.toString(prefix, indent);
        return result;
    }

    /**
     * Returns a string containing statistics for all the direct children
     * of this node in a format suitable for writing to a file for plotting
     * with splot.
     */
    public String toStringForSplot(int color)
    {
        String result = "";
        UctNode child;

        // Each point gets one tab-separated line: row, column, ratio and runs. A point with no
        // child reports a ratio of 0 and 0 runs. The blank line after each row separates scan
        // lines for splot.
        for (int row = 0; row < coordinates.BOARD_WIDTH; ++row)
        {
            for (int column = 0; column < coordinates.BOARD_WIDTH; ++column)
            {
                child = (UctNode)getChild(coordinates.at(row, column));
                if (child == null)
                    result += String.format("%d\t%d\t%1.4f\t%d\n", row, column,
                                            0.0, 0);
                else
                    result +=
                        String.format("%d\t%d\t%1.4f\t%d\n", row, column,
                                      child.getWinRatio(color),
                                      child.getRunCount());
            }

            result += "\n";
        }

        return result;
    }
}
