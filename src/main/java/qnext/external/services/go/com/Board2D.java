/*
 * Builds the coordinate labels and the 2D board panel inside the frame layout's board container,
 * then shows only the labels the current board size uses. setLayout must run first because it adds
 * children in a fixed order: row labels at container indices 0 to MAX_BOARD_SIZE-1, column labels
 * at the next MAX_BOARD_SIZE indices, then the board panel. setBoardSize finds labels purely by
 * those indices, so the container must hold nothing else ahead of them.
 */
package qnext.external.services.go.com;

import com.qnext.skin.FrameBorder;
import com.qnext.skin.InstanceLabel;
import com.qnext.skin.SkinBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import qnext.external.services.go.FrameLayout;
import qnext.external.services.go.GoParameters;
import qnext.external.services.go.Ind;
import qnext.external.services.go.brane.core.Coordinates;
import qnext.external.services.go.layout.BoardLablesLayout2D;

/**
 * This class defines a 2D version of Go board.
 */
public class Board2D
{
    private FrameLayout frameLayout;

    private BoardLablesLayout2D labelsLayout = null;
    private InstanceLabel rowLabels[];
    private InstanceLabel columnLabels[];
    private int boardSize;

    public Board2D(FrameLayout frameLayout, GoParameters goParameters)
    {
        this.frameLayout = frameLayout;
        int boardIndex = goParameters.getBoardIndex();
        boardSize = Ind.BOARD_SIZE[boardIndex];

        // One label per possible line is made for the largest board, so a resize only toggles
        // visibility instead of rebuilding labels.
        rowLabels = new InstanceLabel[Ind.MAX_BOARD_SIZE];
        columnLabels = new InstanceLabel[Ind.MAX_BOARD_SIZE];
        labelsLayout = new BoardLablesLayout2D(boardSize);
    }

    /**
     * Sets the board size and shows only the labels used by that size.
     */
    public void setBoardSize(int size)
    {
        this.boardSize = size;

        for(int i = 0; i < Ind.MAX_BOARD_SIZE; i++)
        {
            Component componentV = frameLayout.boardContainer.getComponent(i);

            // For a 9-line board, row labels at indices 0 to 8 stay visible and the rest are
            // hidden; the second loop does the same, offset by MAX_BOARD_SIZE, for the column
            // letters.
            if(i < boardSize)
                componentV.setVisible(true);
            else
                componentV.setVisible(false);
        }
        for(int i = Ind.MAX_BOARD_SIZE; i < Ind.MAX_BOARD_SIZE + Ind.MAX_BOARD_SIZE; i++)
        {
            Component componentV = frameLayout.boardContainer.getComponent(i);

            if(i < boardSize + Ind.MAX_BOARD_SIZE)
                componentV.setVisible(true);
            else
                componentV.setVisible(false);
        }
        labelsLayout.setBorderSize(size);
    }

    /**
     * Set up the board.
     */
    public void setLayout()
    {
        frameLayout.boardContainer.setLayout(labelsLayout);
        frameLayout.boardContainer.setName("");

        for(int i = 0; i < Ind.MAX_BOARD_SIZE; i++)
        {
            rowLabels[i] = frameLayout.skin.getUtility().
            createTemplateLabel("Service.Game.Board.Labels");
            columnLabels[i] = frameLayout.skin.getUtility().
                createTemplateLabel("Service.Game.Board.Labels");
            columnLabels[i].setForeground(Color.GRAY);
            rowLabels[i].setForeground(Color.GRAY);
            rowLabels[i].setFocusable(false);
            columnLabels[i].setFocusable(false);
            columnLabels[i].setSize(10, 10 + 5);
            rowLabels[i].setSize(10, 10 + 5);
            rowLabels[i].setText(Integer.toString(i + 1));
            frameLayout.boardContainer.add(rowLabels[i], null);
        }

        // Column labels are created in the first loop but added here, after every row label, to
        // keep the index ranges that setBoardSize relies on.
        for(int i = 0; i < Ind.MAX_BOARD_SIZE; i++)
        {
            String colLetter = Coordinates.columnToString(i);
            columnLabels[i].setText(colLetter);
            frameLayout.boardContainer.add(columnLabels[i], null);
        }

        frameLayout.boardPanel2D = new BoardPanel(frameLayout.api, frameLayout);
        frameLayout.boardPanel2D.setFocusable(true);
        frameLayout.boardPanel2D.setOpaque(false);
        FrameBorder frameBorder = frameLayout.skin.getSkin().findBorder("Border.Game.Board");
        SkinBorder skinBorder = new SkinBorder(frameBorder);
        Insets insets = skinBorder.getFrameBorderInsets();
        frameLayout.boardPanel2D.setBorder(skinBorder);
        // The insets of the skin border just set on the board panel are passed to the labels
        // layout, so both agree on the border's size.
        labelsLayout.setBorderInsets(insets);
        frameLayout.boardContainer.add(frameLayout.boardPanel2D, null);

        // Applies visibility for the stored size now that every label exists; called before the
        // adds, getComponent would be asked for children the container does not yet have.
        setBoardSize(boardSize);
    }
}
