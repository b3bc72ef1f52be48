package com.drateto.function;

import java.util.Vector;

class ExchangeParams {

    final PersonalMessageFragment owner;

    public Vector items;
    public String key;
    public String name;
    public String type;
    public String value;

    ExchangeParams(PersonalMessageFragment outer) {
        this.owner = outer;
        // items starts as an empty Vector, so it is never null after construction.
        this.items = new Vector();
    }
}
