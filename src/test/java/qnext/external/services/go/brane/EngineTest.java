/*
 * Exercises the Go engine without the user interface: Board.play's return codes, territory and
 * final score, the super-ko check in bestStoredMove, a timed UCT search, and star-point handicap
 * placement. Positions come from setUpProblem rows, where '#' is black, 'O' white and '.' empty,
 * as the captures traced below bear out. Each test builds its own Coordinates and board, so tests
 * share no state.
 */
package qnext.external.services.go.brane;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import qnext.external.services.go.Ind;
import qnext.external.services.go.brane.core.Board;
import qnext.external.services.go.brane.core.Colors;
import qnext.external.services.go.brane.core.Coordinates;
import qnext.external.services.go.brane.uct.StarPointsFirstUctPlayer;
import qnext.external.services.go.brane.uct.UctPlayer;

class EngineTest
{
    static final int B = Colors.BLACK, W = Colors.WHITE, PASS = Coordinates.PASS;

    /** Guards Board.play: a capture, each play code, ko refused at once but not after a pass. */
    @Test
    void playRules()
    {
        Coordinates c = new Coordinates(7);
        Board b = new Board(c);
        b.setUpProblem(new String[] {".#..#O.",
                                     "#O##O.O",
                                     "....#O.",
                                     ".......",
                                     ".......",
                                     "##.....",
                                     "O.#...."});
        // Black at (2,1) fills the last liberty of the white stone at (1,1), which is removed and
        // leaves 5 white stones.
        assertEquals(0, b.play(B, c.at(2, 1)));
        assertEquals(5, b.getStoneCount(W));
        assertEquals("#.##O.O", b.toProblemString()[1]);
        // Code 2 is for white at the now-empty (1,1), whose four neighbours are all black; code 4
        // is for the occupied (0,1).
        assertEquals(2, b.play(W, c.at(1, 1)));
        assertEquals(4, b.play(W, c.at(0, 1)));
        // Code 1 is for white at (6,1), where (6,0) and (6,1) together would have no liberty; the
        // final board shows (6,0) emptied.
        assertEquals(1, b.play(W, c.at(6, 1)));
        // Black at (1,5) has no empty neighbour but takes the white stone at (1,4).
        assertEquals(0, b.play(B, c.at(1, 5)));
        assertEquals("#.##.#O", b.toProblemString()[1]);
        // White's immediate retake at (1,4) is refused with code 3. After white's pass the same
        // retake returns 0, and then black's retake at (1,5) is refused in turn.
        assertEquals(3, b.play(W, c.at(1, 4)));
        assertEquals(0, b.play(W, PASS));
        assertEquals(0, b.play(W, c.at(1, 4)));
        assertEquals(3, b.play(B, c.at(1, 5)));
        assertEquals(List.of(".#..#O.", "#.##O.O", ".#..#O.", ".......", ".......",
                             "##.....", "..#...."), List.of(b.toProblemString()));
    }

    /** Guards territory (regions touching one colour only) and finalScore with komi. */
    @Test
    void territoryAndFinalScore()
    {
        Coordinates c = new Coordinates(5);
        UctPlayer p = new UctPlayer(1, c);
        p.setUpProblem(new String[] {"..#O.", "..#O.", "..#O.", "..#OO", "..#.."});
        Board b = p.getBoard();
        // Black owns the ten points of columns 0 and 1. The points (4,3) and (4,4) touch both
        // colours and count for neither, so white gets only column 4 of rows 0 to 2.
        assertEquals(10, b.getTerritoryScore(B));
        assertEquals(3, b.getTerritoryScore(W));
        assertEquals(new HashSet<>(List.of(c.at(0, 4), c.at(1, 4), c.at(2, 4))),
                     new HashSet<>(b.getTerritoryPoints(W)));
        b.setKomi(2.5);
        // Raising komi by 6 lowers the result by exactly 6, so a positive score favours black.
        assertEquals(5, p.finalScore());
        b.setKomi(8.5);
        assertEquals(-1, p.finalScore());
    }

    /** Guards bestStoredMove: it skips the most-run move when it repeats a position. */
    @Test
    void bestStoredMoveSkipsSuperKo()
    {
        Coordinates c = new Coordinates(5);
        var p = new UctPlayer(1, c)
        {
            // Prepends one child per move to a fresh root, credits each child with runs[i] winning
            // runs, then asks for the stored choice.
            int stored(int[] moves, int[] runs)
            {
                root = createRoot(lastMove);
                for (int i = 0; i < moves.length; ++i)
                {
                    root.setFirstChild(createNode(moves[i], root.getFirstChild()));
                    for (int r = 0; r < runs[i]; ++r)
                        root.getFirstChild().incrementCounts(true);
                }
                return bestStoredMove();
            }
        };
        p.setUpProblem(new String[] {".#O..", "#O.O.", ".#O..", ".....", "....."});
        // Black captures at (1,2) and both sides pass, so white's retake at (1,1) is no longer a
        // simple ko but would recreate an earlier position.
        p.acceptMove(B, c.at(1, 2));
        p.acceptMove(W, PASS);
        p.acceptMove(B, PASS);
        List<String> before = List.of(p.getBoard().toProblemString());
        int retake = c.at(1, 1);
        // The retake has the most runs, 9, yet (3,3) with 5 is chosen. The board must be unchanged
        // afterwards, and acceptMove still takes the retake.
        assertEquals(c.at(3, 3), p.stored(new int[] {retake, c.at(3, 3), c.at(4, 4)},
                                          new int[] {9, 5, 2}));
        assertEquals(before, List.of(p.getBoard().toProblemString()));
        assertEquals(0, p.acceptMove(W, retake));
    }

    /** Guards the search: in 500 ms a UctPlayer captures a group in atari. */
    @Test
    void searchCapturesGroupInAtari()
    {
        Coordinates c = new Coordinates(5);
        UctPlayer p = new UctPlayer(2, c);
        // The white stones at (2,1), (2,2) and (3,2) have (4,2) as their only liberty.
        p.setUpProblem(new String[] {".....", ".##O.", "#OO#O", ".#O#.", "....."});
        p.getBoard().setKomi(0.5);
        p.setMillisecondsPerMove(500);
        assertEquals(c.at(4, 2), p.bestMove());
    }

    /** Guards StarPointsFirstUctPlayer: handicap stones go on Ind's 7x7 star points. */
    @Test
    void handicapGoesOnStarPoints()
    {
        Coordinates c = new Coordinates(7);
        StarPointsFirstUctPlayer p = new StarPointsFirstUctPlayer(1, c);
        HashSet<Integer> expected = new HashSet<>(), placed = new HashSet<>();
        for (int i = 0; i < 5; ++i)
        {
            // Index 1 of Ind's tables is taken as the 7x7 board. Each bestMove call places one
            // star point, and the five moves must cover the first five.
            expected.add(c.at(Ind.STAR_POINTS_ROW[1][i], Ind.STAR_POINTS_COL[1][i]));
            p.setColorToPlay(B);
            int move = p.bestMove();
            assertEquals(0, p.acceptMove(B, move));
            placed.add(move);
        }
        assertEquals(expected, placed);
    }
}
