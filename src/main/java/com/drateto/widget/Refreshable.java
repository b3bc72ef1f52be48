/*
 * Declares one refresh callback, with no arguments, for implementers to supply.
 */
package com.drateto.widget;

public abstract interface Refreshable
{
  public abstract void refresh();
}
