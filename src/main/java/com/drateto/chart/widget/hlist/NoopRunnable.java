/*
 * A Runnable whose run does nothing, for places that need one.
 */
package com.drateto.chart.widget.hlist;

class NoopRunnable
  implements Runnable
{
  public void run()
  {
  }
}
