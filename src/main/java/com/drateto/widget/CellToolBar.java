/*
 * Lays out the inflated child views as a row of equal squares and shows a list of CellItem entries
 * (key, label, icon) on them, with an add prompt or a blank slot for entries with no key. Drag
 * events arrive through the touch callbacks. onSwipe rebuilds the live cells list from cellsBackup
 * and previews where the dragged key would land, using moveCell. onRelease throws the preview
 * away, and onDrop copies the live list into cellsBackup to commit it. moveCell puts the key into
 * a cell and, depending on which edge zone the pointer is in, pushes occupants left or right
 * toward an empty slot; changes go to a ToolBarListener.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateto.function.DrawableIds;
import com.drateto.function.ViewIds;
import com.drateto.function.ResourceIds;
import com.drateto.widget.listener.CheckChangeListener;
import com.drateto.widget.listener.RowTouchListener;

import app.skin.util.ConfigLoader;

import java.util.ArrayList;

public class CellToolBar extends FrameLayout implements RowTouchListener, CheckChangeListener{
	/**
	 * Shift directions returned by getZoneAt and read by moveCell. The names say which way
	 * existing occupants are pushed, so a point near a cell's left edge yields DIRECTION_RIGHT.
	 */
	final private int DIRECTION_NONE= 0, DIRECTION_LEFT= 1, DIRECTION_RIGHT= 2;
	final private String logTag= "CellToolBar";
	final private int REFRESH_DELAY_MS= 200;
	final private boolean hasPendingUpdate= false;
	private int cellHeight;
	/**
	 * Reused by findChildKeyAt and getZoneAt on every hit test, so drag events allocate no
	 * rectangles.
	 */
	private Rect hitRect= new Rect();
	/**
	 * dropZone is the zone of the current preview and -1 between drags. onRelease copies it to
	 * savedZone, and onPress later uses savedZone as the direction for moveCell.
	 */
	private int dropZone, savedZone;
	/**
	 * dragPayload is the key that moveCell places, taken from the last onSwipe or onDrop payload.
	 * lastHoverKey is the child index seen by the previous swipe, so onSwipe can skip work while
	 * the pointer stays in the same cell and zone.
	 */
	private String dragPayload, hoverKey, lastHoverKey, pressedKey;
	private boolean editMode;

	ItemClickListener clickListener;
	/**
	 * Live entries drawn by refreshCells. During a drag they hold a preview and are rebuilt from
	 * cellsBackup before each change, so previews do not pile up.
	 */
	ArrayList cells;
	/**
	 * Committed state, one entry per child. Only onDrop and setCellList write it, and they copy
	 * field values, so editing cells leaves it untouched.
	 */
	private ArrayList cellsBackup;
	/**
	 * Scratch holders for moveCell's shift chain: dragCell carries the item pushed out of the
	 * previous slot, and swapCell briefly holds the item it replaces.
	 */
	private CellItem dragCell, swapCell;

	private ToolBarListener listener;

	private View.OnLongClickListener longClickListener= new LongClickHandler(this);
	private Handler handler= new Handler(new HandlerCallback(this));
	private View.OnClickListener clickHandler= new ClickHandler(this);
	/**
	 * Returned as-is by onLongPress.
	 */
	boolean acceptDrop;

	public CellToolBar(Context context) {
		this(context, null);
	}

	public CellToolBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CellToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(ResourceIds.merge_cell_toolbar, this, true);

		int cellCount= getChildCount();
		cells= new ArrayList();
		cellsBackup= new ArrayList();

		// Both lists get one CellItem per child, so their sizes match the child count that
		// setCellList and refreshCells index by.
		for(int i= 0; i < cellCount; i++) {
			View child= getChildAt(i);
			child.setTag(null);
			child.setBackgroundResource(DrawableIds.ic_tabbar_empty);
			child.setOnClickListener(this.clickHandler);
			child.setOnLongClickListener(this.longClickListener);
			cells.add(new CellItem());
			cellsBackup.add(new CellItem());
			((DratetoTextView)child.findViewById(ViewIds.text)).setGravity(android.view.Gravity.CENTER);
		}

		this.dragCell= new CellItem();
		this.swapCell= new CellItem();
	}

	public void setAcceptDrop(boolean accept) {
		this.acceptDrop= accept;
	}

	/**
	 * Takes the caller's list as the live cells and snapshots its field values into cellsBackup by
	 * index. The list may not be longer than the child count, or cellsBackup.get throws.
	 */
	public void setCellList(ArrayList cells) {
		this.cells= cells;
		for(int i= 0; i < cells.size(); i++) {
			((CellItem)cellsBackup.get(i)).key= ((CellItem)cells.get(i)).key;
			((CellItem)cellsBackup.get(i)).label= ((CellItem)cells.get(i)).label;
			((CellItem)cellsBackup.get(i)).icon= ((CellItem)cells.get(i)).icon;
		}
	}

	public void setClickListener(ItemClickListener listener) {
		this.clickListener = listener;
	}

	public void setIsEditMode(boolean isEditMode) {
		this.editMode= isEditMode;
	}

	public void setListener(ToolBarListener listener) {
		this.listener= listener;
	}

	public void setTextSize(float size) {
		for(int i= 0; i < getChildCount(); i++) {
			View child= getChildAt(i);
			((DratetoTextView)child.findViewById(ViewIds.text)).setTextSize(size);
			((DratetoTextView)child.findViewById(ViewIds.text)).invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellCount= getChildCount();
		int cellWidth= this.cellHeight;
		// Cells are squares whose side is the measured height, and five are assumed, each centred
		// in a slot of width/5. For width 1000 and height 100, the gap is (1000-500)/5/2 = 50, so
		// cell 0 spans 50..150 and cell 1 spans 250..350.
		int horizonGap= (((getWidth() - cellWidth * 5) / 5) / 2);

		for(int i= 0; i < cellCount; i++) {
			View child= getChildAt(i);
			int childWidth= child.getMeasuredWidth(), childHeight= child.getMeasuredHeight();
			int start= horizonGap + (i * cellWidth) + (i * horizonGap * 2);
			child.layout(start, 0, start + cellWidth, 0 + cellWidth);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize= MeasureSpec.getSize(widthMeasureSpec), heightSize= MeasureSpec.getSize(heightMeasureSpec);
		int cellCount= this.getChildCount();
		// Kept for onLayout, which uses it as both the width and the height of every cell.
		cellHeight= heightSize;

		// Size children first
		for(int i= 0; i < cellCount; i++) {
			View child = getChildAt(i);
			// Children are capped at a square the height of the row; onLayout then places them in
			// exactly that square whatever they measured.
			child.measure(MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST));
		}


		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public void onPress(CheckChangeListener l, int mX, int mY, int keyCode, int coumt, Object payload) {
		// String.valueOf turns a null payload into the text "null", so only the lack of a cell
		// under the point stops the move. The key placed is the stored dragPayload, not this
		// value.
		String pressedKey= String.valueOf(payload);
		String dKey= findChildKeyAt(mX, mY);
		if (pressedKey != null && dKey != null) {
			// Commits a move at the pressed cell in the zone saved by the last onRelease, then
			// reports the change and redraws.
			moveCell(Integer.parseInt(dKey), savedZone, false);
			if (listener != null) {
				listener.onCellsChanged(cells);
			}
			refreshCells();
		}
	}

	@Override
	public boolean onLongPress(CheckChangeListener l, int mX, int mY, int keyCode, int coumt, Object payload) {
		return this.acceptDrop;
	}

	@Override
	public void onSwipe(CheckChangeListener l, int mX, int mY, int keyCode, int coumt, Object payload) {
		String hoverKey= findChildKeyAt(mX, mY);
		// The pointer is outside every visible cell, so the preview is dropped by restoring the
		// committed state, and message 0 is posted to the handler after 200 ms.
		if(hoverKey == null) {
			lastHoverKey= null;
			for(int i= 0; i < cells.size(); i++) {
				((CellItem)cells.get(i)).key= ((CellItem)cellsBackup.get(i)).key;
				((CellItem)cells.get(i)).label= ((CellItem)cellsBackup.get(i)).label;
				((CellItem)cells.get(i)).icon= ((CellItem)cellsBackup.get(i)).icon;
			}
			handler.sendEmptyMessageDelayed(0, 200);
			return;
		}

		int zone= getZoneAt(mX, mY);
		// Recomputes only when the pointer enters another cell or another edge zone; clearing
		// lastHoverKey elsewhere forces the next swipe to recompute.
		if(lastHoverKey == null || !lastHoverKey.equals(hoverKey) || this.dropZone != zone) {
			lastHoverKey= hoverKey;
			this.dropZone= zone;

			// Starting from the committed layout each time makes the new preview replace the old
			// one instead of stacking on it.
			for(int i= 0; i < cells.size(); i++) {
				((CellItem)cells.get(i)).key= ((CellItem)cellsBackup.get(i)).key;
				((CellItem)cells.get(i)).label= ((CellItem)cellsBackup.get(i)).label;
				((CellItem)cells.get(i)).icon= ((CellItem)cellsBackup.get(i)).icon;
			}

			this.dragPayload= String.valueOf(payload);
			// hoverKey here is always an index string from findChildKeyAt, so parseInt gets a
			// number.
			moveCell(Integer.parseInt(hoverKey), this.dropZone, true);
			if(listener != null) {
				listener.onCellsChanged(cells);
			}

			handler.sendEmptyMessageDelayed(0, 200);
		}
	}

	@Override
	public void onRelease(CheckChangeListener l, int mX, int mY, int keyCode, int coumt, Object payload) {
		hoverKey = null;
		pressedKey = null;
		lastHoverKey = null;
		// Keeps the last preview zone for a later onPress before clearing it.
		savedZone = dropZone;
		dropZone = -1;

		// The preview is discarded; only onDrop writes the live state into cellsBackup.
		for(int i = 0; i < cells.size(); i++) {
			((CellItem) cells.get(i)).key = ((CellItem) cellsBackup.get(i)).key;
			((CellItem) cells.get(i)).label = ((CellItem) cellsBackup.get(i)).label;
			((CellItem) cells.get(i)).icon = ((CellItem) cellsBackup.get(i)).icon;
		}
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public void onDrop(CheckChangeListener l, int mX, int mY, int keyCode, int coumt, Object payload) {
		hoverKey = null;
		pressedKey = null;
		// -1 is never returned by getZoneAt, so the next onSwipe is forced to recompute its
		// preview.
		dropZone = -1;
		dragPayload = String.valueOf(payload);

		// Commits the previewed layout as the baseline for later swipes and releases.
		for(int i = 0; i < cells.size(); i++) {
			((CellItem) cellsBackup.get(i)).key = ((CellItem) cells.get(i)).key;
			((CellItem) cellsBackup.get(i)).label = ((CellItem) cells.get(i)).label;
			((CellItem) cellsBackup.get(i)).icon = ((CellItem) cells.get(i)).icon;
		}
	}

	// Index of the visible child under the point, as a string, or null
	private String findChildKeyAt(int l, int t) {
		Rect outRect = hitRect;

		// Scans from the last child, which draws on top, so overlapping cells resolve to the one
		// drawn above.
		for(int i = this.getChildCount() - 1; i >= 0; i--) {
			View view = getChildAt(i);

			if(view.getVisibility() == View.VISIBLE) {
				view.getHitRect(outRect);
				if(outRect.contains(l, t)) {
					int childCount = getChildCount();

					int childIndex;
					// Finds the hit child's index; it is returned as text, and callers turn it
					// back into a number with Integer.parseInt.
					for(childIndex = 0; childIndex < childCount; childIndex++) {
						View child = getChildAt(childIndex);
						if(child == view) {
							break;
						}
					}
					i = childIndex == childCount ? -1 : childIndex;
					if(i == -1) {
						return null;
					}

					return String.valueOf(i);
				}
			}
		}
		return null;
	}

	// Shift direction from how close the point is to the left or right edge of the cell under it
	private int getZoneAt(int l, int r) {
		Rect outRect= hitRect;

		for(int i= this.getChildCount() - 1; i >= 0; i--) {
			View view= getChildAt(i);
			if(view.getVisibility() == VISIBLE) {
				view.getHitRect(outRect);
				if(outRect.contains(l, r)) {
					// A point within 50 px of the left edge pushes occupants right, and one within
					// 50 px of the right edge pushes them left. For a hit rect of 250..350, x=270
					// gives DIRECTION_RIGHT, x=320 gives DIRECTION_LEFT and only x=300 gives
					// DIRECTION_NONE. Cells narrower than 100 px have no neutral zone.
					if(l < outRect.left + 50) {
						return this.DIRECTION_RIGHT;
					}else if(l > outRect.right - 50) {
						return this.DIRECTION_LEFT;
					}else {
						return this.DIRECTION_NONE;
					}
				}
			}
		}
		// A point outside every visible cell gives 0, the same as DIRECTION_NONE.
		return 0;
	}

	public void refreshCells() {
		// Reads cells at each child's index, so cells must hold at least one entry per child. Each
		// child's tag is set to its key.
		for(int i = 0; i < this.getChildCount(); i++) {
			View child = getChildAt(i);
			CellItem cell = (CellItem) cells.get(i);
			child.setTag(cell.key);

			// A cell with no key shows a blank slot while editing, and otherwise an add button
			// with the SHORT_CUT_ADD text from ConfigLoader's messages.
			if(cell.key == null) {
				if(editMode) {
					child.setBackgroundResource(DrawableIds.ic_tabbar_empty);
					((ImageView) child.findViewById(ViewIds.image)).setImageDrawable(null);
					((DratetoTextView) child.findViewById(ViewIds.text)).setText("");
					((DratetoTextView) child.findViewById(ViewIds.text)).invalidate();
				}else {
					child.setBackgroundColor(Color.TRANSPARENT);
					((ImageView) child.findViewById(ViewIds.image)).setImageResource(DrawableIds.btn_tab_add);
					((DratetoTextView) child.findViewById(ViewIds.text)).setText(ConfigLoader.getMessages(getContext()).getProperty("SHORT_CUT_ADD"));
					((DratetoTextView) child.findViewById(ViewIds.text)).invalidate();
				}
			}else {
				child.setBackgroundColor(Color.TRANSPARENT);
				((ImageView) child.findViewById(ViewIds.image)).setImageDrawable(cell.icon);
				((DratetoTextView) child.findViewById(ViewIds.text)).setText(cell.label);
				((DratetoTextView) child.findViewById(ViewIds.text)).invalidate();
			}
		}
	}

	private void moveCell(int location, int direction, boolean hasAnimate) {
		int i, next;
		// An empty target simply takes the key, with no shifting.
		if(((CellItem)cells.get(location)).key == null) {
			((CellItem)cells.get(location)).clear();
			((CellItem)cells.get(location)).key= this.dragPayload;
			if(listener != null) {
				listener.onCellsChanged(cells);
			}
		}else {
			if(direction == DIRECTION_LEFT) {
				// At the left end there is nowhere to push, so the occupant is overwritten unless
				// it already holds the key.
				if(location == 0) {
					if(((CellItem)cells.get(location)).key.equals(dragPayload)) {
						return;
					}
					((CellItem)cells.get(location)).key= dragPayload;
					((CellItem)cells.get(location)).icon= null;
					((CellItem)cells.get(location)).label= null;
					return;
				}

				// Walks left. The first step writes the key at location and carries the pushed-out
				// item in dragCell; later steps swap dragCell with cell i until a left neighbour
				// is empty. Example: for A _ C D E with location 3, step 3 carries D and writes P;
				// step 2 finds cell 1 empty, moves C there and puts D at 2, giving A C D P E.
				for(i= location; i > 0; i--) {
					next= i - 1;
					if(i == location) {
						// The left neighbour is free, so the occupant slides into it and the move
						// ends.
						if(((CellItem)cells.get(next)).key == null) {
							((CellItem)cells.get(next)).key= ((CellItem)cells.get(i)).key;
							((CellItem)cells.get(next)).label= ((CellItem)cells.get(i)).label;
							((CellItem)cells.get(next)).icon= ((CellItem)cells.get(i)).icon;
							((CellItem)cells.get(i)).clear();
							((CellItem)cells.get(i)).key= dragPayload;
							return;
						}else {
							this.dragCell.key= ((CellItem)cells.get(i)).key;
							this.dragCell.label= ((CellItem)cells.get(i)).label;
							this.dragCell.icon= ((CellItem)cells.get(i)).icon;
							((CellItem)cells.get(i)).clear();
							((CellItem)cells.get(i)).key= dragPayload;
						}
					}else {
						// Nothing is left to carry, so the chain is finished.
						if(this.dragCell.key == null) {
							return;
						}
						if(((CellItem)cells.get(next)).key == null) {
							((CellItem)cells.get(next)).key= ((CellItem)cells.get(i)).key;
							((CellItem)cells.get(next)).label= ((CellItem)cells.get(i)).label;
							((CellItem)cells.get(next)).icon= ((CellItem)cells.get(i)).icon;
							((CellItem)cells.get(i)).key= this.dragCell.key;
							((CellItem)cells.get(i)).label= this.dragCell.label;
							((CellItem)cells.get(i)).icon= this.dragCell.icon;
							this.dragCell.clear();
						}else {
							this.swapCell.key= ((CellItem)cells.get(i)).key;
							this.swapCell.label= ((CellItem)cells.get(i)).label;
							this.swapCell.icon= ((CellItem)cells.get(i)).icon;
							((CellItem)cells.get(i)).key= this.dragCell.key;
							((CellItem)cells.get(i)).label= this.dragCell.label;
							((CellItem)cells.get(i)).icon= this.dragCell.icon;
							this.dragCell.clear();
							this.dragCell.key= this.swapCell.key;
							this.dragCell.label= this.swapCell.label;
							this.dragCell.icon= this.swapCell.icon;
							this.swapCell.clear();
						}
					}
				}
			}else if(direction == DIRECTION_RIGHT) {
				// Index 4 is the last of the five cells, so its occupant is overwritten instead of
				// pushed.
				if(location == 4) {
					if(!((CellItem)cells.get(location)).key.equals(dragPayload)) {
						((CellItem)cells.get(location)).key= dragPayload;
						((CellItem)cells.get(location)).icon= null;
						((CellItem)cells.get(location)).label= null;
					}
				}else {
					// Mirror of the leftward walk, toward index 4. Example: for A B _ D E with
					// location 0, step 0 carries A and writes P; step 1 finds cell 2 empty, moves
					// B there and puts A at 1, giving P A B D E.
					i= location;
					while(i < 4) {
						next= i + 1;
						if(i == location) {
							if(((CellItem)cells.get(next)).key != null) {
								this.dragCell.key= ((CellItem)cells.get(i)).key;
								this.dragCell.label= ((CellItem)cells.get(i)).label;
								this.dragCell.icon= ((CellItem)cells.get(i)).icon;
								((CellItem)cells.get(i)).clear();
								((CellItem)cells.get(i)).key= dragPayload;
								i++;
							}else {
								((CellItem)cells.get(next)).key= ((CellItem)cells.get(i)).key;
								((CellItem)cells.get(next)).label= ((CellItem)cells.get(i)).label;
								((CellItem)cells.get(next)).icon= ((CellItem)cells.get(i)).icon;
								((CellItem)cells.get(i)).clear();
								((CellItem)cells.get(i)).key= dragPayload;
								break;
							}
						}else if(this.dragCell.key == null) {
							break;
						}else if(((CellItem)cells.get(next)).key == null) {
							((CellItem)cells.get(next)).key= ((CellItem)cells.get(i)).key;
							((CellItem)cells.get(next)).label= ((CellItem)cells.get(i)).label;
							((CellItem)cells.get(next)).icon= ((CellItem)cells.get(i)).icon;
							((CellItem)cells.get(i)).key= this.dragCell.key;
							((CellItem)cells.get(i)).label= this.dragCell.label;
							((CellItem)cells.get(i)).icon= this.dragCell.icon;
							this.dragCell.clear();
							i++;
						}else {
							this.swapCell.key= ((CellItem)cells.get(i)).key;
							this.swapCell.label= ((CellItem)cells.get(i)).label;
							this.swapCell.icon= ((CellItem)cells.get(i)).icon;
							((CellItem)cells.get(i)).key= this.dragCell.key;
							((CellItem)cells.get(i)).label= this.dragCell.label;
							((CellItem)cells.get(i)).icon= this.dragCell.icon;
							this.dragCell.clear();
							this.dragCell.key= this.swapCell.key;
							this.dragCell.label= this.swapCell.label;
							this.dragCell.icon= this.swapCell.icon;
							this.swapCell.clear();
							i++;
						}
					}
				}
				// Only the rightward and neutral branches report from inside moveCell; the
				// leftward branch ends without notifying, and the callers notify after moveCell
				// returns.
				if(listener != null){
					listener.onCellsChanged(cells);
				}
			}else {
				((CellItem)cells.get(location)).clear();
				((CellItem)cells.get(location)).key= dragPayload;
				if(listener != null) {
					listener.onCellsChanged(cells);
				}
			}
		}
	}

	@Override
	public void onCheckChanged(View buttonView, boolean isChecked) {
		// A check change reports the whole live list, which includes the preview if a drag is
		// under way.
		if(listener != null) {
			listener.onCellsChecked(cells);
		}
	}

}
