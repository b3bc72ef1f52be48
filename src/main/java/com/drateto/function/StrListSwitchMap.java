/*
 * Maps each PersonalMessageDetail.StrList constant, by ordinal, to a fixed case number from 1 to
 * 9. Branching code can then switch on those numbers, and the mapping stays correct even if the
 * enum's declaration order changes, because ordinals are read at run time.
 */
package com.drateto.function;

// PersonalMessageDetail.StrList 的 switch 對照表
class StrListSwitchMap {

    /**
     * The array is sized from values() when the class loads, and any constant not assigned below
     * keeps 0, which matches no case number.
     */
    static final int[] $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList = new int[PersonalMessageDetail.StrList.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError only for its own slot, leaving that slot 0 while the rest are still
        // filled.
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$SO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$SY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$FO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$GO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$EO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$STOCK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$UPPAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$INFO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$drateto$function$PersonalMessageDetail$StrList[PersonalMessageDetail.StrList.$URL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }

}
