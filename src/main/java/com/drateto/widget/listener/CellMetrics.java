package com.drateto.widget.listener;

/**
 * Sizes measured by StockCellPainter.measurePairedText: the whole part, the fraction over its
 * denominator (the column), and the full text (width, height above the baseline). lineHeight is
 * the height of one plain line at the measured size.
 */
public class CellMetrics {
	public int wholeWidth;
	public int lineHeight;
	public int wholeBottom;
	public int fractionWidth;
	public int fractionHeight;
	public int denominatorWidth;
	public int denominatorHeight;
	public int columnWidth;
	public int columnHeight;
	public int width;
	public int height;

	public void reset() {
		wholeWidth = lineHeight = wholeBottom = 0;
		fractionWidth = fractionHeight = denominatorWidth = denominatorHeight = 0;
		columnWidth = columnHeight = width = height = 0;
	}
}
