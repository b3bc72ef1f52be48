package com.drateto.variable.object;

/**
 * 字串三元組（包含三個字串欄位）
 *
 */
public class StringTriple {

    /**
     * 第一個字串欄位
     */
    public String key;

    /**
     * 第二個字串欄位
     */
    public String value;

    /**
     * 第三個字串欄位
     */
    public String extra;
}
