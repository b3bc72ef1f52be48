/*
 * Decides whether an STKItem is usable from its market type, stock code, trade status and tick
 * size, applying a separate rule to each market type.
 */
package com.drateto.variable.object;

/**
 * 驗證商品是否有效的工具類別
 *
 */
public class ItemValidator {

    /**
     * 檢查商品是否有效
     *
     */
    public static boolean isValidItem(STKItem item) {
        // A null item or a null market type is always invalid.
        if (item == null || item.marketType == null) {
            return false;
        }

        if (item.marketType.equals("01")) {
            // With market 01 and no stock code, every other check is skipped: code null with
            // tickSize "0.01" still returns true.
            if (item.stockCode != null) {
                if (item.stockCode.equals("ZZ")) {
                    return false;
                }

                if (item.tradeStatus == null || item.tickSize == null
                        || item.tradeStatus.equals("9995") || item.tickSize.equals("0.01")) {
                    return false;
                }
            }
        } else if (item.marketType.equals("02")) {
            // Under 02, only an item with a stock code is checked against ZZ, a missing status or
            // tick size, 9995 and 0.01.
            if (item.stockCode != null && (item.stockCode.equals("ZZ")
                    || item.tradeStatus == null || item.tickSize == null
                    || item.tradeStatus.equals("9995") || item.tickSize.equals("0.01"))) {
                return false;
            }
        } else if (!item.marketType.equals("03") && !item.marketType.equals("04")) {
            return false;
        }

        return true;
    }
}
