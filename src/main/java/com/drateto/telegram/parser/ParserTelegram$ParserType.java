package com.drateto.telegram.parser;

/**
 * QUERY makes parse pass true to parseStockItems; PUSH passes false.
 */
public enum ParserTelegram$ParserType { QUERY, PUSH }
