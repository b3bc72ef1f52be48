/*
 * Declares one callback that receives the source and destination indexes of a moved cell.
 */
package com.drateto.widget;

public interface CellMoveListener
{
  public abstract void onCellMoved(int fromIndex, int toIndex);
}
