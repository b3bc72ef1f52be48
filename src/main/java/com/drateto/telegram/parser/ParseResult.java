/*
 * Mutable result holder returned by TelegramParser.parse: two int fields and a list of STKItem
 * records.
 */
package com.drateto.telegram.parser;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

public class ParseResult {
    public int total;
    public int status;
    public ArrayList<STKItem> records;
}
