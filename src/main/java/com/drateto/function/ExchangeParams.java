/*
 * Holds one PersonalMessageFragment exchange's paging values as strings, which start null, and an
 * item Vector, which starts empty.
 */
package com.drateto.function;

import java.util.Vector;

class ExchangeParams {

    final PersonalMessageFragment owner;

    public Vector items;
    public String pageIndex;
    public String offset;
    public String pageCount;
    public String pageSize;

    ExchangeParams(PersonalMessageFragment outer) {
        this.owner = outer;
        this.items = new Vector();
    }
}
