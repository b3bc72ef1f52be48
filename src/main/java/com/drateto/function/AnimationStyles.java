package com.drateto.function;

// Style and theme resource ids, read from R.style since aapt numbers them.
public final class AnimationStyles {
	public static final int DratetoDialogStyle = R.style.DratetoDialogStyle;
	public static final int phone_Animation_Dialog_BottomIn300 = R.style.phone_Animation_Dialog_BottomIn300;
	public static final int style_chart_view = R.style.style_chart_view;
	public static final int theme_chart = R.style.theme_chart;
	public static final int theme_chart_small = R.style.theme_chart_small;
}
