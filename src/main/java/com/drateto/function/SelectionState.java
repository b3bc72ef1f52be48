/*
 * Holds parallel arrays describing push-setting entries. allocate replaces every earlier array
 * with new ones of length count. In the new arrays, checked and enabled start false and names and
 * codes start null.
 */
package com.drateto.function;

class SelectionState {
    final PushSettingFragment owner;
    public int count;
    public String[] names;
    public String[] codes;
    public boolean[] checked;
    public boolean[] enabled;

    SelectionState(PushSettingFragment fragment) {
        this.owner = fragment;
    }

    public void allocate(int count) {
        this.count = count;
        this.names = new String[count];
        this.codes = new String[count];
        this.checked = new boolean[count];
        this.enabled = new boolean[count];
    }
}
