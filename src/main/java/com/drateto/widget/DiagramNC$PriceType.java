package com.drateto.widget;

public enum DiagramNC$PriceType
{
  /**
   * Declaration order fixes ordinal(): PRICE_HIGH_LOW is 0 and PRICE_UP_DOWN is 1.
   */
  PRICE_HIGH_LOW, PRICE_UP_DOWN;
}
