package qnext.external.services.go.brane.core;

import java.util.Vector;

/**
 * A Go position: the stones on the board, the point that a ko forbids, and
 * the komi, under the rules of area scoring.
 */
public class Board
{

    // Fields

    /**
     * Answer of {@link #play}: the move was legal and has been played.
     */
    private static final int PLAY_OK = 0;

    /**
     * Answer of {@link #play}: the move took the last liberty of its own
     * group of more than one stone, which has been taken off.
     */
    private static final int PLAY_SUICIDE = 1;

    /**
     * Answer of {@link #play}: the move would be the suicide of a single
     * stone, and has not been played.
     */
    private static final int PLAY_SINGLE_STONE_SUICIDE = 2;

    /**
     * Answer of {@link #play}: the move would retake a ko at once.
     */
    private static final int PLAY_KO_VIOLATION = 3;

    /**
     * Answer of {@link #play}: the point is not empty.
     */
    private static final int PLAY_OCCUPIED = 4;

    /**
     * State of an empty point; the states of stones are their colors.
     */
    private static final int VACANT = 2;

    /**
     * State of a code of the border around the points.
     */
    private static final int OFF_BOARD = 3;

    /**
     * The coordinates of the board's points.
     */
    private final Coordinates coordinates;

    /**
     * The state of each code: a color, VACANT or OFF_BOARD.
     */
    private final int[] points;

    /**
     * The code differences to the four neighbours of a point.
     */
    private final int[] neighbours;

    /**
     * The code differences to the four diagonal neighbours of a point.
     */
    private final int[] diagonals;

    /**
     * The points found by the last {@link #flood}.
     */
    private final int[] group;

    /**
     * For each code, the number of the last flood that reached it.
     */
    private final int[] marks;

    /**
     * The number of the last flood.
     */
    private int floodNumber;

    /**
     * The states, as bits {@code 1 << state}, next to the points of the last
     * flood but not among them.
     */
    private int touching;

    /**
     * The point where the color <code>koColor</code> may not play, or 0.
     */
    private int koPoint;

    /**
     * The color that the ko forbids to play at <code>koPoint</code>.
     */
    private int koColor;

    /**
     * The points given to White for moving second.
     */
    private double komi;


    // Constructors

    /**
     * Constructs an empty board.
     *
     * @param coordinates the coordinates of the board's points
     */
    public Board(Coordinates coordinates)
    {
        // A stride of width + 1 lets one border column serve as both the right and the left edge.
        // For width 9 the stride is 10, and the top left point is code 11.
        int stride = coordinates.rowStride;
        this.coordinates = coordinates;
        points = new int[coordinates.codeCount];
        group = new int[coordinates.codeCount];
        marks = new int[coordinates.codeCount];
        neighbours = new int[] {-stride, -1, 1, stride};
        diagonals = new int[] {-stride - 1, -stride + 1, stride - 1,
                               stride + 1};
        // The border must be OFF_BOARD before the points are set, because flood, play and
        // isEyelike read the neighbours of any point without bounds checks.
        java.util.Arrays.fill(points, OFF_BOARD);

        for (int row = 0; row < coordinates.BOARD_WIDTH; ++row)
            for (int column = 0; column < coordinates.BOARD_WIDTH; ++column)
                points[coordinates.at(row, column)] = VACANT;
    }


    // Methods

    /**
     * Returns a hash of the stones on the board, the same for the same
     * stones, for the table of positions already played.
     */
    public long calculateHash()
    {
        long hash = 0;

        for (int point = 0; point < points.length; ++point)
        {
            // Only stones count, so equal stones give equal hashes whatever the ko or the color to
            // play.
            if (points[point] < VACANT)
            {
                // Each key 2 * point + color + 1 is distinct and non-zero for every point and
                // color, and the mixing spreads it over all 64 bits. Because the mixed values are
                // XORed, the order of the stones does not matter.
                long z = (2L * point + points[point] + 1) *
                    0x9E3779B97F4A7C15L;
                z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
                z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
                hash ^= z ^ (z >>> 31);
            }
        }

        return hash;
    }

    /**
     * Copies the position, stones and ko, of a board of the same size; the
     * komi stays.
     */
    public void copyDataFrom(Board board)
    {
        // The boards must have the same coordinates, because the copy takes this board's length.
        System.arraycopy(board.points, 0, points, 0, points.length);
        koPoint = board.koPoint;
        koColor = board.koColor;
    }

    /**
     * Returns the komi.
     */
    public double getKomi()
    {
        return komi;
    }

    /**
     * Returns the area score: black stones and territory less white stones
     * and territory, less the komi.
     */
    public double getScore()
    {
        // For example, 5 black stones, 3 black territory, 4 white stones, 2 white territory and
        // komi 6.5 give 8 - 6 - 6.5 = -4.5.
        return getStoneCount(Colors.BLACK) + territory(Colors.BLACK, null) -
            getStoneCount(Colors.WHITE) - territory(Colors.WHITE, null) - komi;
    }

    /**
     * Returns the number of stones of a color on the board.
     */
    public int getStoneCount(int color)
    {
        int count = 0;

        for (int point = 0; point < points.length; ++point)
            if (points[point] == color)
                ++count;

        return count;
    }

    /**
     * Returns the empty points whose regions touch stones of the given
     * color only.
     *
     * @return a Vector of Integer points
     */
    public Vector<Integer> getTerritoryPoints(int color)
    {
        Vector<Integer> territoryPoints = new Vector<Integer>();
        territory(color, territoryPoints);
        return territoryPoints;
    }

    /**
     * Returns the number of empty points whose regions touch stones of the
     * given color only.
     */
    public int getTerritoryScore(int color)
    {
        return territory(color, null);
    }

    /**
     * Returns the empty points, top row first.
     */
    public IntList getVacantPoints()
    {
        // Starts at half the codes and grows when more points are empty.
        IntList vacantPoints = new IntList(points.length / 2);

        for (int point = 0; point < points.length; ++point)
            if (points[point] == VACANT)
                vacantPoints.add(point);

        return vacantPoints;
    }

    /**
     * Tells whether a point looks like an eye of the given color: all its
     * neighbours are stones of that color or off the board, and the other
     * color holds at most one of its diagonal points, none at the edge.
     */
    public boolean isEyelike(int color, int point)
    {
        for (int offset : neighbours)
        {
            int state = points[point + offset];
            if (state != color && state != OFF_BOARD)
                return false;
        }

        int faults = 0;
        boolean edge = false;

        for (int offset : diagonals)
        {
            int state = points[point + offset];
            if (state == OFF_BOARD)
                edge = true;
            else if (state == Colors.opposite(color))
                ++faults;
        }

        // In the middle, two enemy diagonals spoil the eye. At the edge, one is enough.
        return faults + (edge ? 1 : 0) < 2;
    }

    /**
     * Plays a stone, or a pass, taking off the stones that it captures.
     *
     * @param color the color of the stone
     *
     * @param point the point, or 0 for a pass, which is always legal
     *
     * @return PLAY_OK (0) when the move is legal and played, PLAY_SUICIDE
     * (1) when it is played and took its own group of more than one stone
     * off, or, without playing it, PLAY_SINGLE_STONE_SUICIDE (2),
     * PLAY_KO_VIOLATION (3) or PLAY_OCCUPIED (4)
     */
    public int play(int color, int point)
    {
        if (point == Coordinates.PASS)
        {
            // A pass lifts any ko.
            koPoint = 0;
            return PLAY_OK;
        }

        if (points[point] != VACANT)
            return PLAY_OCCUPIED;

        // This is checked after occupancy, so an occupied ko point answers PLAY_OCCUPIED.
        if (point == koPoint && color == koColor)
            return PLAY_KO_VIOLATION;

        int enemy = Colors.opposite(color);
        int captured = 0;
        int capturedPoint = 0;
        // The stone goes down before the captures, so it no longer counts as a liberty of the
        // enemy groups next to it.
        points[point] = color;

        for (int offset : neighbours)
        {
            int neighbour = point + offset;
            if (points[neighbour] == enemy)
            {
                // This flood stops at the first liberty. A group with no empty point next to it
                // was therefore found whole, and removeGroup takes exactly it. The removal must
                // come before the next flood overwrites group.
                int size = flood(neighbour, true);
                if ((touching & 1 << VACANT) == 0)
                {
                    removeGroup(size);
                    captured += size;
                    // An enemy group next to the stone at two sides is taken at the first. At the
                    // second side its points are then empty and it is not counted again.
                    capturedPoint = neighbour;
                }
            }
        }

        // The stone's own group is flooded after the captures, so the points just emptied count as
        // its liberties.
        int size = flood(point, true);

        if ((touching & 1 << VACANT) == 0 && size == 1)
        {
            // The board is put back as it was, and the ko stays in force.
            points[point] = VACANT;
            return PLAY_SINGLE_STONE_SUICIDE;
        }

        // The old ko ends only once the move is sure to stay on the board.
        koPoint = 0;

        if ((touching & 1 << VACANT) == 0)
        {
            removeGroup(size);
            return PLAY_SUICIDE;
        }

        int liberties = 0;

        for (int offset : neighbours)
        {
            if (points[point + offset] == VACANT)
                ++liberties;
            else if (points[point + offset] == color)
                captured = 0;
        }

        // A ko needs a lone new stone that captured one stone and has one liberty left, at the
        // captured point. The other color may not take back there on its next move.
        if (captured == 1 && liberties == 1)
        {
            koPoint = capturedPoint;
            koColor = enemy;
        }

        return PLAY_OK;
    }

    /**
     * Sets the komi.
     */
    public void setKomi(double komi)
    {
        this.komi = komi;
    }

    /**
     * Sets up a position, without ko, from one string per row, top row
     * first: '#' is a black stone, 'O' a white one and '.' an empty point.
     */
    public void setUpProblem(String[] rows)
    {
        for (int row = 0; row < rows.length; ++row)
        {
            for (int column = 0; column < rows[row].length(); ++column)
            {
                char c = rows[row].charAt(column);
                // Any character other than '#' or 'O' gives an empty point. Points past the end of
                // a short row keep their state.
                points[coordinates.at(row, column)] =
                    c == '#' ? Colors.BLACK : c == 'O' ? Colors.WHITE : VACANT;
            }
        }

        koPoint = 0;
    }

    /**
     * Returns the position as one string per row, top row first: '#' is a
     * black stone, 'O' a white one and '.' an empty point.
     */
    public String[] toProblemString()
    {
        int width = coordinates.BOARD_WIDTH;
        String[] rows = new String[width];

        for (int row = 0; row < width; ++row)
        {
            StringBuilder line = new StringBuilder();

            for (int column = 0; column < width; ++column)
                line.append("#O.".charAt(points[coordinates.at(row, column)]));

            rows[row] = line.toString();
        }

        return rows;
    }

    /**
     * Finds the group of like points, stones of one color or empty points,
     * that holds a point: puts them at the start of <code>group</code> and
     * the states next to them in <code>touching</code>.
     *
     * @param start a point of the group
     *
     * @param untilLiberty whether to stop at the first empty point next to
     * the group, leaving the group incomplete
     *
     * @return the number of points found
     */
    private int flood(int start, boolean untilLiberty)
    {
        int state = points[start];
        int size = 1;
        // A new number per flood makes the marks of earlier floods stale without clearing the
        // array.
        ++floodNumber;
        touching = 0;
        group[0] = start;
        marks[start] = floodNumber;

        for (int i = 0; i < size; ++i)
        {
            for (int offset : neighbours)
            {
                int point = group[i] + offset;
                if (points[point] != state)
                {
                    // Bit 0 is black, bit 1 white, bit 2 empty and bit 3 off-board.
                    touching |= 1 << points[point];
                    if (untilLiberty && points[point] == VACANT)
                        return size;
                }
                else if (marks[point] != floodNumber)
                {
                    marks[point] = floodNumber;
                    group[size++] = point;
                }
            }
        }

        return size;
    }

    /**
     * Takes off the stones that the last flood found.
     */
    private void removeGroup(int size)
    {
        for (int i = 0; i < size; ++i)
            points[group[i]] = VACANT;
    }

    /**
     * Counts the empty points whose regions touch stones of the given
     * color only.
     *
     * @param territoryPoints a Vector to add the points to, or null
     */
    private int territory(int color, Vector<Integer> territoryPoints)
    {
        int count = 0;
        // Each empty region is flooded once, from its first point.
        boolean[] seen = new boolean[points.length];

        for (int point = 0; point < points.length; ++point)
        {
            if (points[point] != VACANT || seen[point])
                continue;

            int size = flood(point, false);

            for (int i = 0; i < size; ++i)
                seen[group[i]] = true;

            // Masking with 3 keeps only the stone colors. A region touching both colors, or no
            // stones at all as on an empty board, counts for neither side.
            if ((touching & 3) == 1 << color)
            {
                count += size;
                for (int i = 0; territoryPoints != null && i < size; ++i)
                    territoryPoints.add(Integer.valueOf(group[i]));
            }
        }

        return count;
    }
}
