package com.drateto.widget.listener;

/**
 * One row of a rate or quote table: the values copied from its STKItem, the colours it is drawn
 * with, and whether it changed (changed, updateTime) so the row can flash.
 */
public class CrossRateRow {
	public String id;
	public String idCode;
	public String itemId;
	public String code;
	public String name;
	public String amount;
	public String rate;
	public String inverseRate;
	public String price;
	public String deal;
	public String change;
	public String changeAmount;
	public String changeRate;
	public String upDown;
	public String range;
	public String remark;
	public String errorText;
	public String hintText;
	public String helpText;
	public String extraValue;
	public int state;
	public int status;
	public int textColor;
	public int backgroundColor;
	public int flashStartColor;
	public int flashEndColor;
	public int priceColor;
	public int changeColor;
	public int changeRateColor;
	public int firstColor;
	public int secondColor;
	public int thirdColor;
	public boolean changed;
	public long updateTime;
}
