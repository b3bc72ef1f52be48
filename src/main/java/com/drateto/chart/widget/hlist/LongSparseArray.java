package com.drateto.chart.widget.hlist;

/**
 * Map from long keys to objects. keys[0..size) stays sorted ascending, and DELETED marks removed
 * slots until gc compacts them.
 */
public class LongSparseArray
  implements Cloneable
{
  private static final Object DELETED = new Object();
  private boolean garbage = false;
  private long[] keys;
  private int size;
  private Object[] values;

  public LongSparseArray()
  {
    this(10);
  }

  /**
   * Moves live entries down in their order and nulls the vacated value slots so they hold no
   * references.
   */
  private void gc()
  {
    int i = this.size;
    long[] arrayOfLong = this.keys;
    Object[] arrayOfObject = this.values;
    int j = 0;
    for (int k = 0; k < i; k++)
    {
      Object localObject = arrayOfObject[k];
      if (localObject != DELETED)
      {
        if (k != j)
        {
          arrayOfLong[j] = arrayOfLong[k];
          arrayOfObject[j] = localObject;
          arrayOfObject[k] = null;
        }
        j++;
      }
    }
    this.garbage = false;
    this.size = j;
  }

  public LongSparseArray(int paramInt)
  {
    int i = ArrayUtils.idealLongArraySize(paramInt);
    this.keys = new long[i];
    this.values = new Object[i];
    this.size = 0;
  }

  public LongSparseArray clone()
  {
    LongSparseArray localLongSparseArray = null;
    try
    {
      localLongSparseArray = (LongSparseArray)super.clone();
      localLongSparseArray.keys = ((long[])this.keys.clone());
      localLongSparseArray.values = ((Object[])this.values.clone());
      return localLongSparseArray;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
    }
    return localLongSparseArray;
  }

  public long[] getKeys()
  {
    long[] arrayOfLong = new long[this.size];
    System.arraycopy(this.keys, 0, arrayOfLong, 0, arrayOfLong.length);
    return arrayOfLong;
  }

  public void putAll(long[] paramArrayOfLong, Object paramObject)
  {
    for (long l : paramArrayOfLong)
    {
      put(l, paramObject);
    }
  }

  public void put(long paramLong, Object paramObject)
  {
    // A hit returns the index; a miss returns the complement of the insertion point.
    int i = binarySearch(this.keys, 0, this.size, paramLong);
    if (i >= 0)
    {
      this.values[i] = paramObject;
      return;
    }
    int j = i ^ 0xFFFFFFFF;
    // A deleted slot at the insertion point can take the key without shifting, because key order
    // stays intact.
    if ((j < this.size) && (this.values[j] == DELETED))
    {
      this.keys[j] = paramLong;
      this.values[j] = paramObject;
      return;
    }
    if ((this.garbage) && (this.size >= this.keys.length))
    {
      gc();
      // Compacting moves entries, so the insertion point must be searched again.
      j = binarySearch(this.keys, 0, this.size, paramLong) ^ 0xFFFFFFFF;
    }
    if (this.size >= this.keys.length)
    {
      int k = ArrayUtils.idealLongArraySize(this.size + 1);
      long[] arrayOfLong = new long[k];
      Object[] arrayOfObject = new Object[k];
      System.arraycopy(this.keys, 0, arrayOfLong, 0, this.keys.length);
      System.arraycopy(this.values, 0, arrayOfObject, 0, this.values.length);
      this.keys = arrayOfLong;
      this.values = arrayOfObject;
    }
    // Shifts the tail right by one to open slot j.
    if (this.size - j != 0)
    {
      System.arraycopy(this.keys, j, this.keys, j + 1, this.size - j);
      System.arraycopy(this.values, j, this.values, j + 1, this.size - j);
    }
    this.keys[j] = paramLong;
    this.values[j] = paramObject;
    this.size = (1 + this.size);
  }

  // Returns the index of the key, or the bitwise complement of its insertion point
  private static int binarySearch(long[] paramArrayOfLong, int paramInt1, int paramInt2, long paramLong)
  {
    // The third argument is a length. The loop keeps a[j] < key <= a[k], with j and k starting one
    // outside each end.
    int i = paramInt1 + paramInt2;
    int j = paramInt1 - 1;
    int k = i;
    while (k - j > 1)
    {
      int n = (k + j) / 2;
      if (paramArrayOfLong[n] < paramLong)
        j = n;
      else
        k = n;
    }
    // Example: for keys {3, 7, 9}, key 8 stops at k = 2 and returns ~2 = -3; key 10 returns ~3 =
    // -4.
    if (k == i)
      return i ^ 0xFFFFFFFF;
    if (paramArrayOfLong[k] == paramLong)
      return k;
    return k ^ 0xFFFFFFFF;
  }
}
