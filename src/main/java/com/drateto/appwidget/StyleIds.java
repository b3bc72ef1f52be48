/*
 * Holds int constants for the widget's styles, such as dialog animations and text, row and
 * progress bar appearances, so other classes can pass a style ID by name. The nineteen values are
 * consecutive in declaration order, from 2131558417 to 2131558435. So
 * AppWidgetAnimationDialogBottomInOut plus n gives the n-th entry after it.
 */
package com.drateto.appwidget;

/**
 * Style ID set of AppWidget project<br/>
 * this class is the accessor of style ID that can be used by other classes easily
 *
 */
public final class StyleIds
{    
    public final static int AppWidgetAnimationDialogBottomInOut = 2131558417;	
    public final static int AppWidgetAnimationDialogTopInOut    = 2131558418;	
    public final static int AppWidgetArrowImage                 = 2131558419;	
    public final static int AppWidgetGroupHelpText              = 2131558420;	
    public final static int AppWidgetGroupNameText              = 2131558421;	
    public final static int AppWidgetGroupNameText2             = 2131558422;	
    public final static int AppWidgetGroupNameText3             = 2131558423;	
    /**
     * The six group price styles, from the arrow through the price text, take the unbroken run
     * 2131558424 to 2131558429.
     */
    public final static int AppWidgetGroupPriceArrow            = 2131558424;	
    public final static int AppWidgetGroupPriceChangeLine       = 2131558425;	
    public final static int AppWidgetGroupPriceChangePercentText= 2131558426;	
    public final static int AppWidgetGroupPriceChangeText       = 2131558427;	
    public final static int AppWidgetGroupPriceRowLayout        = 2131558428;	
    public final static int AppWidgetGroupPriceText             = 2131558429;	
    public final static int AppWidgetGroupRowLayout             = 2131558430;	
    public final static int AppWidgetProgressBarLayout          = 2131558431;	
    public final static int AppWidgetSettingItemList            = 2131558432;	
    public final static int AppWidgetSettingItemList2	        = 2131558433;	
    public final static int AppWidgetSettingItemText            = 2131558434;	
    public final static int AppWidgetStkPriceChangeLine         = 2131558435;	
}
