/*
 * Holds a list row's title and icon views, cached in the row's tag.
 */
package com.drateto.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	TextView title;
	ImageView icon;
}
