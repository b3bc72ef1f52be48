package com.drateto.widget;

public enum DiagramNC$VolumeType
{
  /**
   * Declaration order fixes ordinal(): VOLUME_IN is 0 and VOLUME_OUT is 1.
   */
  VOLUME_IN, VOLUME_OUT;
}
