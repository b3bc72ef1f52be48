/*
 * Footer view for XListView that wraps an inflated layout and exposes its inner content view for
 * collapsing, margin changes and state display. hide and show switch the content between zero
 * height and wrap_content, the bottom margin can be read and set, and setState chooses between a
 * ready hint, a progress indicator and a normal hint.
 */
package com.drateto.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.function.ResourceIds;
import com.drateto.function.StringResourceIds;
import com.drateto.function.ViewIds;

public class XListViewFooter extends LinearLayout {

	private Context context;

	private View contentView;
	private View progressView;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public void hide() {
		// Height 0 collapses the footer content while the footer itself stays attached.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * Sets the bottom margin of the content; negative values are ignored.
	 */
	public void setBottomMargin(int height) {
		if (height < 0) return ;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 1: ready, 2: loading, otherwise normal.
	 */
	public void setState(int state) {
		// Hint and progress are both hidden first so that exactly one of them ends up visible for
		// any state.
		hintView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(StringResourceIds.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(StringResourceIds.xlistview_footer_hint_normal);
		}
	}

	private void init(Context context) {
		this.context = context;

		// With a null root the layout's own root params are not applied, so width and height are
		// set explicitly after adding it.
		LinearLayout fm = (LinearLayout)LayoutInflater.from(this.context).inflate(ResourceIds.xlistview_footer, null);
		addView(fm);
		fm.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentView = (View)fm.findViewById(ViewIds.xlistview_footer_content);
		progressView = fm.findViewById(ViewIds.xlistview_footer_progressbar);
		hintView = (TextView)fm.findViewById(ViewIds.xlistview_footer_hint_textview);
	}

}
