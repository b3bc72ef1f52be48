package com.drateto.function;

/**
 * Holds the link action names of the personal message detail page.
 */
class PersonalMessageDetail {

    /**
     * Marker names. ordinal() follows declaration order, so reordering changes ordinals.
     */
    enum StrList {
        $SO,
        $SY,
        $FO,
        $GO,
        $EO,
        $STOCK,
        $UPPAGE,
        $INFO,
        $URL
    }
}
