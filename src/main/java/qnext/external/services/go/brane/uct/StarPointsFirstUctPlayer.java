package qnext.external.services.go.brane.uct;

import qnext.external.services.go.Ind;
import qnext.external.services.go.brane.core.Coordinates;

/**
 * UCT player that takes the first empty, legal star point before it
 * searches; it places the handicap stones too. The star points are those
 * that Ind names for the board's size.
 */
public class StarPointsFirstUctPlayer extends UctPlayer
{

    // Fields

    /**
     * The star points, in the order of Ind's tables.
     */
    private int[] starPoints = new int[0];


    // Constructors

    /**
     * Constructs a new StarPointsFirstUctPlayer with the given number of
     * threads for multitasking.
     *
     * @param threads the number of threads to use for multitasking
     *
     * @param coordinates object for translating between board coordinates
     * and points
     */
    public StarPointsFirstUctPlayer(int threads, Coordinates coordinates)
    {
        super(threads, coordinates);

        // If no size in Ind.BOARD_SIZE matches the width, starPoints stays empty and bestMove goes
        // straight to the search. If several match, the last one wins.
        for (int size = 0; size < Ind.BOARD_SIZE.length; ++size)
        {
            if (Ind.BOARD_SIZE[size] == coordinates.BOARD_WIDTH)
            {
                int[] rows = Ind.STAR_POINTS_ROW[size];
                int[] columns = Ind.STAR_POINTS_COL[size];
                starPoints = new int[rows.length];
                // Rows and columns are paired by index, so each columns table must be at least as
                // long as its rows table.
                for (int i = 0; i < starPoints.length; ++i)
                    starPoints[i] = coordinates.at(rows[i], columns[i]);
            }
        }
    }


    // Methods

    /**
     * Returns the first star point that is empty, not an eye of the color
     * to play, legal and not a repetition; searches for the best move when
     * there is none.
     *
     * @return the point to play, or 0 to pass
     */
    @Override
    public int bestMove()
    {
        int colorToPlay = getColorToPlay();

        for (int point : starPoints)
        {
            // A point that is eyelike for the side to play is skipped before any trial play.
            if (getBoard().isEyelike(colorToPlay, point))
                continue;

            // Trial play. The hash must be taken after the play and before the board is restored
            // from the undo stack. The board is restored whatever the result, so a rejected point
            // leaves no trace.
            int playResult = getBoard().play(colorToPlay, point);
            long hash = getBoard().calculateHash();
            getBoard().copyDataFrom(getUndoStack());
            // A play result of 0 is a legal play. The superko table rules out a point whose play
            // would repeat an earlier position.
            if (playResult == 0 && !getSuperKoTable().contains(hash))
                return point;
        }

        return super.bestMove();
    }
}
