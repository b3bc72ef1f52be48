/*
 * Five callbacks sharing one parameter list: a CheckChangeListener row, the ints entireRow, cell,
 * x and y, and an Object payload. Only onLongPress returns a value, a boolean; the other four
 * return nothing.
 */
package com.drateto.widget.listener;

public interface RowTouchListener {
    void onPress(CheckChangeListener row,
        int entireRow, int cell, int x, int y, Object payload);

    boolean onLongPress(CheckChangeListener row,
        int entireRow, int cell, int x, int y, Object payload);

    void onRelease(CheckChangeListener row,
        int entireRow, int cell, int x, int y, Object payload);

    void onSwipe(CheckChangeListener row,
        int entireRow, int cell, int x, int y, Object payload);

    void onDrop(CheckChangeListener row,
        int entireRow, int cell, int x, int y, Object payload);
}
