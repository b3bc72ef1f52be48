package app.skin.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

public class DensityUtil {
	/** Converts a size in dp (text sizes in sp alike) to pixels. */
	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Sets the text at the pixel size, shrunk a pixel at a time until it fits the width. */
	public static void fitText(TextView view, String text, int width, float size) {
		Paint paint = new Paint(view.getPaint());
		paint.setTextSize(size);
		while (text != null && size > 1 && paint.measureText(text) > width) {
			size--;
			paint.setTextSize(size);
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		view.setText(text);
	}

	public static void fitText(TextView view, String text, int width, float size, int color) {
		fitText(view, text, width, size);
		view.setTextColor(color);
	}
}
