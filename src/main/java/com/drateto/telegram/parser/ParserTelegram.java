/*
 * Holds only ParserType, which tells a query telegram from a pushed one.
 */
package com.drateto.telegram.parser;

public class ParserTelegram {

    public enum ParserType { QUERY, PUSH }
}
