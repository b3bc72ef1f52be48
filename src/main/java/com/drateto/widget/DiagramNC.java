package com.drateto.widget;

/**
 * Price and volume display types of the intraday chart (DiagramNCView).
 */
public class DiagramNC
{
public static enum PriceType
{
  /**
   * Declaration order fixes ordinal(): PRICE_HIGH_LOW is 0 and PRICE_UP_DOWN is 1.
   */
  PRICE_HIGH_LOW, PRICE_UP_DOWN;
}

public static enum VolumeType
{
  /**
   * Declaration order fixes ordinal(): VOLUME_IN is 0 and VOLUME_OUT is 1.
   */
  VOLUME_IN, VOLUME_OUT;
}
}
