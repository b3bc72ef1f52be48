package com.drateto.widget;

import java.util.ArrayList;

/**
 * Told by a CellToolBar when its cells were moved (onCellsChanged) or checked (onCellsChecked);
 * both get the whole CellItem list.
 */
public interface ToolBarListener {
	public void onCellsChanged(ArrayList cells);

	public void onCellsChecked(ArrayList cells);
}
