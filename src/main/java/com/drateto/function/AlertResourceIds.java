/*
 * Holds 67 int constants, each a fixed id for one named alert-related entry, with no behaviour of
 * its own. The values rise by exactly one from 0x7f0b0000 to 0x7f0b0042 in declaration order. The
 * declarations are sorted by name as strings, so id order and name order agree. Each field is a
 * static final int set from a literal, so Java inlines it into any code that reads it, and a
 * changed value only reaches callers once they are recompiled.
 */
package com.drateto.function;

/**
 * Final, so no subclass can add or shadow ids; only its static fields are read.
 */
public final class AlertResourceIds {
  public static final int alert05 = 0x7f0b0000;
  public static final int alert_list = 0x7f0b0001;
  public static final int chart_message = 0x7f0b0002;
  public static final int config = 0x7f0b0003;
  public static final int message = 0x7f0b0004;
  public static final int notify = 0x7f0b0005;
  public static final int precautions = 0x7f0b0006;
  public static final int sound = 0x7f0b0007;
  /**
   * The w-prefixed names continue the same sequence at offset 0x08, after the eight non-w entries
   * above.
   */
  public static final int w0 = 0x7f0b0008;
  public static final int w10 = 0x7f0b0009;
  public static final int w10001 = 0x7f0b000a;
  public static final int w10002 = 0x7f0b000b;
  public static final int w10003 = 0x7f0b000c;
  public static final int w10004 = 0x7f0b000d;
  public static final int w10005 = 0x7f0b000e;
  public static final int w1027 = 0x7f0b000f;
  public static final int w1260 = 0x7f0b0010;
  public static final int w1261 = 0x7f0b0011;
  public static final int w1262 = 0x7f0b0012;
  public static final int w1263 = 0x7f0b0013;
  public static final int w1264 = 0x7f0b0014;
  public static final int w1265 = 0x7f0b0015;
  public static final int w1266 = 0x7f0b0016;
  public static final int w1267 = 0x7f0b0017;
  public static final int w1268 = 0x7f0b0018;
  public static final int w1269 = 0x7f0b0019;
  public static final int w1270 = 0x7f0b001a;
  public static final int w1271 = 0x7f0b001b;
  public static final int w1272 = 0x7f0b001c;
  public static final int w1273 = 0x7f0b001d;
  public static final int w1274 = 0x7f0b001e;
  public static final int w1275 = 0x7f0b001f;
  public static final int w1276 = 0x7f0b0020;
  public static final int w1277 = 0x7f0b0021;
  public static final int w1278 = 0x7f0b0022;
  public static final int w1279 = 0x7f0b0023;
  /**
   * String sorting places w128 after w1279 and before w1280; the suffixes follow character order,
   * not numeric size.
   */
  public static final int w128 = 0x7f0b0024;
  public static final int w1280 = 0x7f0b0025;
  public static final int w1281 = 0x7f0b0026;
  public static final int w1282 = 0x7f0b0027;
  public static final int w1283 = 0x7f0b0028;
  public static final int w1284 = 0x7f0b0029;
  public static final int w1285 = 0x7f0b002a;
  public static final int w154 = 0x7f0b002b;
  public static final int w16 = 0x7f0b002c;
  public static final int w184 = 0x7f0b002d;
  public static final int w19 = 0x7f0b002e;
  public static final int w20 = 0x7f0b002f;
  public static final int w22 = 0x7f0b0030;
  public static final int w235 = 0x7f0b0031;
  public static final int w3 = 0x7f0b0032;
  public static final int w305 = 0x7f0b0033;
  public static final int w338 = 0x7f0b0034;
  public static final int w34 = 0x7f0b0035;
  public static final int w394 = 0x7f0b0036;
  public static final int w461 = 0x7f0b0037;
  public static final int w462 = 0x7f0b0038;
  public static final int w5 = 0x7f0b0039;
  public static final int w53 = 0x7f0b003a;
  public static final int w57 = 0x7f0b003b;
  public static final int w664 = 0x7f0b003c;
  public static final int w689 = 0x7f0b003d;
  public static final int w7 = 0x7f0b003e;
  public static final int w71 = 0x7f0b003f;
  public static final int w82 = 0x7f0b0040;
  public static final int w828 = 0x7f0b0041;
  /**
   * Last and highest value, 0x42 above the base; with the entry at offset zero, that makes 67
   * constants.
   */
  public static final int w908 = 0x7f0b0042;
}
