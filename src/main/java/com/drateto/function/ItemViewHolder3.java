/*
 * Holds a text view together with the RtDiagramFragment it belongs to.
 */
package com.drateto.function;

import com.drateto.widget.DratetoTextView;

class ItemViewHolder3 {
    DratetoTextView text;
    final RtDiagramFragment parent;

    ItemViewHolder3(RtDiagramFragment rtDiagramFragment) {
        this.parent = rtDiagramFragment;
    }
}
