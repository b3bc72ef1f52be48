package com.drateto.function;

/**
 * Marker names. ordinal() follows declaration order, so reordering changes ordinals.
 */
enum PersonalMessageDetail$StrList {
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
