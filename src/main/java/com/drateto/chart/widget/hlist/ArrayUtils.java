/*
 * idealByteArraySize returns the smallest 2^i − 12 (i from 4 to 31) that is at least n, else n;
 * idealLongArraySize applies this to longs counted in bytes.
 */
package com.drateto.chart.widget.hlist;

public class ArrayUtils
{
  private static Object[] EMPTY_ARRAY = new Object[0];
  private static Object[] SPARE_OBJECTS = new Object['I'];

  public static int idealLongArraySize(int count)
  {
    return idealByteArraySize(count * 8) / 8;
  }

  public static int idealByteArraySize(int n)
  {
    for (int i = 4; i < 32; i++)
    {
      int j = (1 << i) - 12;
      if (n <= j)
        return j;
    }
    return n;
  }
}
