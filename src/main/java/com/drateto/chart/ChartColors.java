/*
 * Holds six-entry tables: indicator line colors for a light theme and a dark theme, plus drawable
 * ids for the line, down-value and up-value icons. The same index picks one line's color and its
 * icons.
 */
package com.drateto.chart;

import com.drateto.function.DrawableIds;

/**
 * 指標線條顏色與圖示
 */
public class ChartColors
{
    public static final int[] colorsLight = {
            0xFFFFF500, 0xFF00E4FF, 0xFFB900FF, 0xFF1EFFCD, 0xFFFF0096, 0xFFFF6C00
    };
    
    /**
     * Differs from colorsLight only in the first entry. The other five colors are the same, so
     * only line one changes with the theme.
     */
    public static final int[] colorsDark = {
            0xFFF29600, 0xFF00E4FF, 0xFFB900FF, 0xFF1EFFCD, 0xFFFF0096, 0xFFFF6C00
    };
    
    public static final int[] lineIcons = {
            DrawableIds.img_ico_line1, DrawableIds.img_ico_line2, DrawableIds.img_ico_line3,
            DrawableIds.img_ico_line4, DrawableIds.img_ico_line5, DrawableIds.img_ico_line6,
    };
    
    public static final int[] downValueIcons = {
            DrawableIds.img_ico_value_dn1,
            DrawableIds.img_ico_value_dn2,
            DrawableIds.img_ico_value_dn3,
            DrawableIds.img_ico_value_dn4,
            DrawableIds.img_ico_value_dn5,
            DrawableIds.img_ico_value_dn6,
    };
    
    public static final int[] upValueIcons = {
            DrawableIds.img_ico_value_up1,
            DrawableIds.img_ico_value_up2,
            DrawableIds.img_ico_value_up3,
            DrawableIds.img_ico_value_up4,
            DrawableIds.img_ico_value_up5,
            DrawableIds.img_ico_value_up6,
    };
}
