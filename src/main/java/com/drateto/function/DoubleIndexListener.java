/*
 * Callback that receives a pair of indexes, a left and a right.
 */
package com.drateto.function;

public interface DoubleIndexListener {
    void onIndexPair(int leftIndex, int rightIndex);
}
