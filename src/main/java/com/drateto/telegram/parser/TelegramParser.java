/*
 * Static entry point that forwards each call to a matching TelegramParser2 method and returns its
 * result unchanged, adding no parsing of its own. It also exposes five single-character separator
 * strings built from char codes: space, tab and control characters 1, 2 and 3.
 */
package com.drateto.telegram.parser;

import android.os.Bundle;

import com.drateto.variable.object.Chart2Data;

import java.util.ArrayList;

public class TelegramParser {
    public static final String SEPARATOR_SPACE = String.valueOf((char) 32);
    public static final String SEPARATOR_CTRL1 = String.valueOf((char) 1);
    public static final String SEPARATOR_CTRL2 = String.valueOf((char) 2);
    public static final String SEPARATOR_CTRL3 = String.valueOf((char) 3);
    public static final String SEPARATOR_TAB = String.valueOf((char) 9);

    public static ParseResult parse(ParserTelegram.ParserType type, byte[] rawBytes) {
        // Only QUERY selects the true flag for parseStockItems; every other type, including null,
        // takes the false branch.
        if (type == ParserTelegram.ParserType.QUERY) {
            return TelegramParser2.parseStockItems(rawBytes, true);
        } else {
            return TelegramParser2.parseStockItems(rawBytes, false);
        }
    }

    public static Chart2Data parseChart2Data(String text) {
        return TelegramParser2.parseChart2Data(text);
    }

    public static Bundle parseBundle(byte[] rawBytes) {
        return TelegramParser2.parseHeader(rawBytes);
    }

    public static Bundle parseBundleFromString(String text) {
        return TelegramParser2.parseCodeTable(text);
    }

    public static ArrayList parseList(String type, byte[] rawBytes) {
        return TelegramParser2.parseNcData(type, rawBytes);
    }
}
