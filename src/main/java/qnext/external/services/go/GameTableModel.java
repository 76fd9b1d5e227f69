package qnext.external.services.go;

import javax.swing.table.AbstractTableModel;

final class GameTableModel extends AbstractTableModel {

  private String[] columnNames = {"", ""};

  /**
   * This default row is only used until the constructor replaces it.
   */
  private Object[][] rows = {{"1", "1"}};

  public GameTableModel(Object[][] rows) {
    this.rows = rows;
  }

  public final void setRows(Object[][] rows) {
    this.rows = rows;
  }

  // return colume count for data
  public final int getColumnCount() {
    return columnNames.length;
  }

  // return row count for data
  public final int getRowCount() {
    return rows.length;
  }

  // feed title for column
  @Override
  public final String getColumnName(int col) {
    return columnNames[col];
  }

  // return current value from line/colume
  public final Object getValueAt(int row, int col) {
    return rows[row][col];
  }

  // determine value class for colume from the first row
  @Override
  public final Class getColumnClass(int c) {
    // An empty row array makes this throw, and a null in row 0 fails on getClass.
    return getValueAt(0, c).getClass();
  }

  // disable number cell to editable
  @Override
  public final boolean isCellEditable(int r, int c) {
    // Only columns 2 and up would be editable, so with two columns no cell can be edited.
    return c < 2 ? false : true;
  }
}
