/*
 * Maps long keys to objects in two parallel arrays sorted by key, and only the first size slots
 * are live. put finds a slot with binarySearch and reuses a slot holding the DELETED sentinel.
 * When the garbage flag is set and the arrays are full, it compacts them with gc, and it grows
 * them through ArrayUtils.idealLongArraySize.
 */
package com.drateto.chart.widget.hlist;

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
    // The default of 10 becomes 14 slots: 10 longs are 80 bytes, which round up to 128 − 12 = 116,
    // and 116 / 8 = 14.
    this(10);
  }

  private void gc()
  {
    int i = this.size;
    long[] keyArray = this.keys;
    Object[] valueArray = this.values;
    int j = 0;
    for (int k = 0; k < i; k++)
    {
      Object value = valueArray[k];
      if (value != DELETED)
      {
        if (k != j)
        {
          keyArray[j] = keyArray[k];
          valueArray[j] = value;
          valueArray[k] = null;
        }
        j++;
      }
    }
    this.garbage = false;
    this.size = j;
  }

  public LongSparseArray(int initialCapacity)
  {
    int capacity = ArrayUtils.idealLongArraySize(initialCapacity);
    this.keys = new long[capacity];
    this.values = new Object[capacity];
    this.size = 0;
  }

  public LongSparseArray clone()
  {
    LongSparseArray copy = null;
    try
    {
      copy = (LongSparseArray)super.clone();
      // The arrays are cloned so the copy can change without touching this map, but the stored
      // value objects are shared. null is returned only if super.clone throws.
      copy.keys = this.keys.clone();
      copy.values = this.values.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
    }
    return copy;
  }

  public long[] getKeys()
  {
    long[] keysCopy = new long[this.size];
    System.arraycopy(this.keys, 0, keysCopy, 0, keysCopy.length);
    return keysCopy;
  }

  public void putAll(long[] keyArray, Object value)
  {
    for (long key : keyArray)
    {
      put(key, value);
    }
  }

  public void put(long key, Object value)
  {
    int i = binarySearch(this.keys, 0, this.size, key);
    if (i >= 0)
    {
      this.values[i] = value;
      return;
    }
    // Complementing a negative search result gives the insertion point: for keys [3, 7], putting 5
    // searches to −2, so j = 1.
    int j = i ^ 0xFFFFFFFF;
    if ((j < this.size) && (this.values[j] == DELETED))
    {
      this.keys[j] = key;
      this.values[j] = value;
      return;
    }
    if ((this.garbage) && (this.size >= this.keys.length))
    {
      gc();
      j = binarySearch(this.keys, 0, this.size, key) ^ 0xFFFFFFFF;
    }
    if (this.size >= this.keys.length)
    {
      // Growth example: with 14 full slots, 15 longs need 120 bytes, which rounds up to 244 and
      // gives 30 slots.
      int newCapacity = ArrayUtils.idealLongArraySize(this.size + 1);
      long[] newKeys = new long[newCapacity];
      Object[] newValues = new Object[newCapacity];
      System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
      System.arraycopy(this.values, 0, newValues, 0, this.values.length);
      this.keys = newKeys;
      this.values = newValues;
    }
    if (this.size - j != 0)
    {
      System.arraycopy(this.keys, j, this.keys, j + 1, this.size - j);
      System.arraycopy(this.values, j, this.values, j + 1, this.size - j);
    }
    this.keys[j] = key;
    this.values[j] = value;
    this.size = (1 + this.size);
  }

  // Returns the index of the key, or the bitwise complement of its insertion point
  private static int binarySearch(long[] array, int start, int length, long key)
  {
    // j and k bracket the key, with array[j] < key and array[k] >= key, and start − 1 and start +
    // length act as virtual ends. The loop stops when the two are adjacent, so k is the first
    // index not below key.
    int i = start + length;
    int j = start - 1;
    int k = i;
    while (k - j > 1)
    {
      int n = (k + j) / 2;
      if (array[n] < key)
        j = n;
      else
        k = n;
    }
    if (k == i)
      return i ^ 0xFFFFFFFF;
    if (array[k] == key)
      return k;
    return k ^ 0xFFFFFFFF;
  }
}
