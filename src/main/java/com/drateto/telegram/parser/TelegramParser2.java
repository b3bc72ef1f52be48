/*
 * Turns server replies into app objects: stock quote records from a byte stream, chart rows into a
 * Chart2Data, a fixed-layout header packet and a code table into Bundles, and per-session bar data
 * into NCData lists. parseStockItems cuts the byte stream into fields and records at control bytes
 * and hands each field to parseStockField. That method picks what to set from the field's first
 * character and marks a flag in the item's extras. Fields "x", "X" and "H" read what the others
 * left on the same STKItem, so their order inside a record changes the tick times. No static state
 * is kept, and each call builds new result objects.
 */
package com.drateto.telegram.parser;

import android.os.Bundle;
import android.os.Parcelable;

import app.net.PacketCodec;
import app.skin.util.ConfigLoader;
import app.skin.util.StockItemUtils;

import com.drateto.variable.object.Chart2Data;
import com.drateto.variable.object.NCData;
import com.drateto.variable.object.STKItem;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Has only static methods and no fields, so separate calls share nothing.
 */
public class TelegramParser2 {
    /**
     * 解析個股資料封包
     */
    public static ParseResult parseStockItems(byte[] b, boolean hasHeader) {

        // A null or empty buffer returns null rather than an empty ParseResult, so callers must
        // null-check.
        if (b == null || b.length <= 0) {
            return null;
        }

        ParseResult result = new ParseResult();

        int startIndex = 0;
        int endIndex = 0;
        STKItem data = null;

        // The header holds two ints: status at offset 0 and record count at offset 4. endIndex
        // goes 4 and then 8, so readInt is called at endIndex - 4, which is 0 and then 4. The copy
        // then drops those 8 bytes so the loop below starts at the payload.
        if (true == hasHeader) {
            // 解析HEADER
            endIndex = 4;
            result.status = PacketCodec.readInt(b, endIndex - 4); // 取得狀態
            startIndex = endIndex;
            endIndex += 4;
            result.total = PacketCodec.readInt(b, endIndex - 4); // 取得資料筆數

            // 將 header 拿掉
            b = PacketCodec.copyRange(b, endIndex, b.length - endIndex);

        } else {
            // With no header the buffer is taken as one good response with a count of 1, however
            // many records the loop finds.
            result.status = 1;
            result.total = 1;
        }

        result.records = new ArrayList();

        // Reset because b now starts at the first payload byte after the header copy.
        endIndex = 0;
        startIndex = 0;

        // Each item gets its own Bundle before any field is parsed, because parseStockField writes
        // a presence flag into extras for most field codes.
        data = new STKItem();
        data.extras = new Bundle();
        int len = b.length;
        // A 0x02 byte ends a field. A 0x03 followed by 0x02 ends a record, and the last byte of
        // the buffer ends the final record. Example: "0AB" 02 "1X" 03 02 "0CD". "0AB" is a field
        // of record one. At the 03, "1X" is parsed and record one is closed. i then skips the 02,
        // and startIndex points at "0CD".
        for (int i = 0; i < len; i++) {
            if (b[i] == (byte) 02) {
                parseStockField(PacketCodec.copyRange(b, startIndex, i - startIndex), data);
                startIndex = i + 1;
            } else if ((i == len - 1) || (b[i] == (byte) 03 && b[i + 1] == (byte) 02)) {
                parseStockField(PacketCodec.copyRange(b, startIndex, i - startIndex), data);
                // The list holds the item itself, so values the StockItemUtils calls compute next
                // still show up in result.records.
                result.records.add(data);

                // These derived values run only after every field of the record has been parsed,
                // so they see the full record.
                StockItemUtils.calcChange(data);
                StockItemUtils.calcRangePercent(data);
                StockItemUtils.calcUnitCost(data);
                StockItemUtils.calcVolumeDiff(data);

                // Steps over the 0x02 that follows the 0x03, so the next field starts after the
                // pair.
                i++;
                startIndex = i + 1;

                // 需放置在最後, 要先處理完上一個 data 物件
                if (i != len - 1) {
                    data = new STKItem();
                    data.extras = new Bundle();
                }
            }
        }


        // total is the header's count (or 1), not records.size().
        return result;
    }

    /**
     * K線 解析封包
     */
    public static Chart2Data parseChart2Data(String data) {

        // Null or empty text returns null.
        if (data == null || data.length() == 0) {
            return null;
        }

        String[] exps = null;
        String str = null;
        int row = 0; // 資料筆數
        int yearRow = 0;
        int monthRow = 0;
        String pad = "";
        String currentYear = pad;
        String currentMonth = pad;

        Chart2Data chart2Data = new Chart2Data();

        String[] keyValues = null;
        String key = null;
        String value = null;

        String[] rows = null;
        String rows2[] = null;

        String dataContent = null;

        // The top level is a list of key=value pieces. S is the code, T is "Y" when there is data,
        // C is the integer period, and D is the row body.
        exps = data.split(TelegramParser.SEPARATOR_CTRL2);

        // 解析 拼進來的資料
        for (int i = 0, L = exps.length; i < L; i++) {

            str = exps[i];

            // 處理空字串情形
            if (str.equals("")) {
                continue;
            }

            // The limit of 2 keeps any further '=' inside the value. Pieces with no '=' are
            // skipped below.
            keyValues = str.split("=", 2);

            if (keyValues.length < 2) {
                continue;
            }

            key = keyValues[0];
            value = keyValues[1];

            if (key.equals("S")) {
                chart2Data.code = value;
            } else if (key.equals("T")) {
                chart2Data.hasData = value.equals("Y");
            } else if (key.equals("C")) {
                // A non-numeric period throws NumberFormatException out of this method.
                chart2Data.period = Integer.parseInt(value);
            } else if (key.equals("D")) {

                dataContent = value;
            }
        }

        // Without a D piece only code, hasData and period are set, and none of the list fields are
        // assigned here.
        if (dataContent == null) {
            return chart2Data;
        }

            // Rows are split on newlines. Column 0 is a stamp read as YYYYMMDD with an optional
            // HHMM. After it come either open, high, low, close and volume (six columns) or just
            // close and volume.
            rows = dataContent.split("\n");

            for (String rowContent : rows) {

                rows2 = rowContent.split(",", 6);

                // The first row allocates every list. Whether the hour and minute lists exist
                // depends only on the first row's stamp being longer than 8 characters.
                if (row == 0) {
                    chart2Data.names = new ArrayList<Float>();
                    chart2Data.tags = new ArrayList<String>();
                    chart2Data.titles = new ArrayList<String>();
                    chart2Data.notes = new ArrayList<String>();

                    if (rows2[0].length() > 8) {
                        chart2Data.remarks = new ArrayList<String>();
                        chart2Data.colors = new ArrayList<String>();
                    }

                    chart2Data.indexes = new ArrayList<Integer>();
                    chart2Data.ranks = new ArrayList<Integer>();

                    chart2Data.openPrices = new ArrayList<Float>();
                    chart2Data.highPrices = new ArrayList<Float>();
                    chart2Data.lowPrices = new ArrayList<Float>();
                    chart2Data.closePrices = new ArrayList<Float>();

                    // 僅為 價圖, 成交量判斷
                    chart2Data.labels = new ArrayList<String>();
                    chart2Data.times = new ArrayList<Long>();

                    // 設置初始值
                    currentYear = rows2[0].substring(0, 4);
                    currentMonth = rows2[0].substring(0, 6);

                    // With a single row, both run lists get one run of length 1.
                    if (row == rows.length - 1) {
                        chart2Data.indexes.add(1);
                    }
                    if (row == rows.length - 1) {
                        chart2Data.ranks.add(1);
                    }
                    // 特別重置為 1
                    yearRow = 1;
                    monthRow = 1;

                } else {

                    // indexes gets the length of each year run and ranks gets the length of each
                    // month run. Example stamps 20231229, 20231230, 20240102: row 1 makes yearRow
                    // 2. Row 2 changes year, adds 2, then resets to 1, and as the last row it adds
                    // 1, so indexes = [2, 1]. ranks is also [2, 1].
                    if (!currentYear.equals(rows2[0].substring(0, 4))) {
                        // 換年份 時 處理
                        currentYear = rows2[0].substring(0, 4);
                        chart2Data.indexes.add(yearRow);

                        yearRow = 1;
                    } else {
                        yearRow++;
                    }

                    // The last row closes the open run. A change on the last row has already added
                    // the previous run just above.
                    if (row == rows.length - 1) {
                        chart2Data.indexes.add(yearRow);
                    }

                    if (!currentMonth.equals(rows2[0].substring(0, 6))) {
                        // 換月份 時 處理
                        currentMonth = rows2[0].substring(0, 6);
                        chart2Data.ranks.add(monthRow);

                        monthRow = 1;
                    } else {
                        monthRow++;
                    }

                    if (row == rows.length - 1) {
                        chart2Data.ranks.add(monthRow);
                    }


                }

                // Year, month and day strings per row. A stamp shorter than 8 characters throws
                // StringIndexOutOfBoundsException.
                chart2Data.tags.add(rows2[0].substring(0, 4)); // YYYY
                chart2Data.titles.add(rows2[0].substring(4, 6)); // MM
                chart2Data.notes.add(rows2[0].substring(6, 8)); // DD

                // Hour and minute are taken from characters 8 to 12 whenever this row's stamp is
                // longer than 8.
                if (rows2[0].length() > 8) {
                    // HH
                    chart2Data.remarks.add(rows2[0].substring(8, 10));
                    // MM
                    chart2Data.colors.add(rows2[0].substring(10, 12));
                }

                float close;
                String closeText;
                long volume;
                // Only six-column rows add to open, high and low. With mixed rows those lists are
                // shorter than closePrices and no longer line up by index.
                if (rows2.length == 6) {
                    chart2Data.openPrices.add(Float.parseFloat(rows2[1])); // 開
                    chart2Data.highPrices.add(Float.parseFloat(rows2[2])); // 高
                    chart2Data.lowPrices.add(Float.parseFloat(rows2[3])); // 低
                    close = Float.parseFloat(rows2[4]); // 收
                    closeText = rows2[4];

                    // Volume is parsed as a long first. Text such as "1234.0" fails that and goes
                    // through float, then is truncated to 1234.
                    try {
                        volume = Long.parseLong(rows2[5]); // 量
                    } catch (NumberFormatException e1) {
                        volume = (int) Float.parseFloat(rows2[5]);
                    }
                } else {
                    close = Float.parseFloat(rows2[1]); // 收
                    closeText = rows2[1];

                    try {
                        volume = Long.parseLong(rows2[2]); // 量
                    } catch (NumberFormatException e1) {
                        volume = (int) Float.parseFloat(rows2[2]);
                    }
                }

                chart2Data.closePrices.add(close);
                chart2Data.labels.add(closeText); // 收, 僅為 價圖, 成交量判斷

                // scale and unit track the highest close and its original text, and offset and
                // format track the lowest. Example closes 10.5, 12, 9.8 give scale 12 ("12") and
                // offset 9.8 ("9.8"). Strict comparisons keep the first of equal values.
                if (row == 0) {
                    chart2Data.scale = close; // 最高價
                    chart2Data.unit = closeText; // 最高價
                    chart2Data.offset = close; // 最低價
                    chart2Data.format = closeText; // 最低價

                } else {
                    if (close > chart2Data.scale) {
                        chart2Data.scale = close; // 最高價
                        chart2Data.unit = closeText; // 最高價
                    }

                    if (close < chart2Data.offset) {
                        chart2Data.offset = close; // 最低價
                        chart2Data.format = closeText; // 最低價
                    }
                }

                // timestamp keeps the largest volume seen, starting from whatever value a new
                // Chart2Data holds.
                if (volume > chart2Data.timestamp) {
                    // 最大量
                    chart2Data.timestamp = volume; // 最大量
                }
                // times holds each row's volume, in row order.
                chart2Data.times.add(volume);

                row++;
            }


        return chart2Data;
    }

    /**
     * 解析每段資料, 並動態將對應欄位寫入 STKItem object
     *
     * @param bytes 第一個位元組為欄位代號
     * @param data  寫入的 STKItem
     */
    private static void parseStockField(byte[] bytes, STKItem data) {
        // The first byte is the field code and the rest of the bytes are the value. Each branch
        // stores the value and sets the extras key named in that branch, which callers use to see
        // which fields arrived.
        String exp = PacketCodec.decodeUtf8Range(bytes, 0, 1);

        if (exp.equals("0")) {
            data.itemId = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("CODE", true);
        } else if (exp.equals("1")) {
            data.marketType = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("MARKET_TYPE", true);
        } else if (exp.equals("2")) {
            data.stockCode = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("TYPE", true);
        } else if (exp.equals("3")) {
            data.amount = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("NAME", true);

            // tagList is derived using marketType, so field "1" must come earlier in the record
            // for this call to see this record's market type.
            data.tagList = ConfigLoader.splitStockCode(data.amount, data.marketType, data);
        } else if (exp.equals("4")) {
            data.volume = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("DATE", true);

            // The value is cut into widths 4, 2, 2, 2, 2, 2. Each part that is cut short falls
            // back to zeros. Example "202401" fills "2024" and "01", and the other four parts
            // become "00".
            try {
                data.stockName = data.volume.substring(0, 4);
            } catch (StringIndexOutOfBoundsException e) {
                data.stockName = "0000";
            }
            try {
                data.shortName = data.volume.substring(4, 6);
            } catch (StringIndexOutOfBoundsException e) {
                data.shortName = "00";
            }
            try {
                data.openPrice = data.volume.substring(6, 8);
            } catch (StringIndexOutOfBoundsException e) {
                data.openPrice = "00";
            }
            try {
                data.highPrice = data.volume.substring(8, 10);
            } catch (StringIndexOutOfBoundsException e) {
                data.highPrice = "00";
            }
            try {
                data.lowPrice = data.volume.substring(10, 12);
            } catch (StringIndexOutOfBoundsException e) {
                data.lowPrice = "00";
            }
            try {
                data.closePrice = data.volume.substring(12, 14);
            } catch (StringIndexOutOfBoundsException e) {
                data.closePrice = "00";
            }
        } else if (exp.equals("a")) {
            data.changeRate = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("SELL", true);
        } else if (exp.equals("b")) {
            data.prevClose = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("BUY", true);
        } else if (exp.equals("c")) {
            data.changeAmount = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("DEAL", true);
        } else if (exp.equals("d")) {
            data.totalVolume = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("HI", true);
        } else if (exp.equals("e")) {
            data.totalAmount = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("LOW", true);
        } else if (exp.equals("f")) {
            data.limitDown = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("VOLUME", true);
        } else if (exp.equals("g")) {
            data.bidPrice = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("YCLOSE", true);
        } else if (exp.equals("h")) {
            data.tradeStatus = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("UP_PRICE", true);
        } else if (exp.equals("i")) {
            data.tickSize = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("DOWN_PRICE", true);
        } else if (exp.equals("j")) {
            data.limitUp = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("OPEN", true);
        } else if (exp.equals("k")) {
            data.bidVolume = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("C_BUY", true);
        } else if (exp.equals("l")) {
            data.askVolume = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("C_SELL", true);
        } else if (exp.equals("m")) {
            data.extraInfo = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("CB_VOLUME", true);
        } else if (exp.equals("n")) {
            data.remark = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("CS_VOLUME", true);
        } else if (exp.equals("o")) {
            data.subCategory = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("CLASS", true);
        } else if (exp.equals("p")) {
            data.sector = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("STARTDAY", true);
        } else if (exp.equals("q")) {
            data.industry = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("CAPITAL", true);
        } else if (exp.equals("r")) {
            // The value is comma-separated pairs of code and amount, and an odd trailing item is
            // dropped by the integer division. Example "A,3,B,4.5" gives codes [A, B], amounts
            // ["3", "4.5"], total 7.5, and source "7" because intValue drops the fraction. With no
            // pairs, source is "--".
            String[] items = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1).split(",");
            String[] code = new String[items.length / 2];
            String[] value = new String[items.length / 2];
            BigDecimal total = new BigDecimal(0);
            for (int i = 0; i < items.length / 2; i++) {
                code[i] = items[i * 2];
                value[i] = items[i * 2 + 1];
                try {
                    total = total.add(new BigDecimal(value[i]));
                } catch (Exception excp) {
                    // 非數字時以 0 計
                    total = total.add(new BigDecimal(0));
                }
            }
            data.relatedCodes = code;
            data.extras.putBoolean("BUY_FIVE", true);
            data.relatedIds = value;
            if (value.length == 0)
                data.source = "--";
            else
                data.source = String.valueOf(total.intValue());
        } else if (exp.equals("s")) {
            // Same pair rule as "r", written to relatedNames, alertCodes and region.
            String[] items = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1).split(",");
            String[] code = new String[items.length / 2];
            String[] value = new String[items.length / 2];
            BigDecimal total = new BigDecimal(0);
            for (int i = 0; i < items.length / 2; i++) {
                code[i] = items[i * 2];
                value[i] = items[i * 2 + 1];
                try {
                    total = total.add(new BigDecimal(value[i]));
                } catch (Exception excp) {
                    // 非數字時以 0 計
                    total = total.add(new BigDecimal(0));
                }
            }
            data.relatedNames = code;
            data.extras.putBoolean("SELL_FIVE", true);
            data.alertCodes = value;
            if (value.length == 0)
                data.region = "--";
            else
                data.region = String.valueOf(total.intValue());
        } else if (exp.equals("t")) {
            data.currency = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
        } else if (exp.equals("u")) {
            data.unit = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("RECKON", true);
        } else if (exp.equals("v")) {
            data.lotSize = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("STATUS", true);
        } else if (exp.equals("x")) {
            // Ticks are separated by ';' and their parts by SEPARATOR_SPACE. The first five parts
            // go into a 7-slot row whose slot 6 is "NO". If an earlier "H" field left
            // pathSegments, the first token of the matching entry is added as seconds.
            ArrayList<String[]> list = new ArrayList<String[]>();
            String temp = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            String[] his = temp.split(";");
            String[] time = data.pathSegments;
            for (int j = 0; j < his.length; j++) {
                try {
                    String[] figure = new String[7];
                    String[] temp2 = null;
                    String[] exp2 = null;

                    if (time != null) {
                        temp2 = time[j].split(" ");
                    }

                    exp2 = his[j].split(TelegramParser.SEPARATOR_SPACE);
                    System.arraycopy(exp2, 0, figure, 0, 5);
                    // Puts ':' after two characters, so "0930" becomes "09:30", and with seconds
                    // "15" from pathSegments it becomes "09:30:15".
                    StringBuilder tempTime = new StringBuilder(figure[0]).insert(2, ":");

                    if (temp2 != null) {
                        tempTime.append(":");
                        tempTime.append(temp2[0]);
                    }

                    figure[0] = tempTime.toString();// 成交時間
                    figure[6] = "NO";
                    list.add(figure);
                } catch (Exception e) {
                    // Fewer than five parts, a time under two characters or too few pathSegments
                    // entries all land here. A placeholder row is added so the history keeps one
                    // row per tick.
                    e.printStackTrace();

                    list.add(new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "NO"});
                }

            }
            data.history = list;
            data.extras.putBoolean("TICK", true);
        } else if (exp.equals("y")) {
            data.startDate = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("BESTFIVE", true);
        } else if (exp.equals("z")) {
            data.endDate = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("LAST", true);
        } else if (exp.equals("B")) {
            data.label = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("ERROR", true);
        } else if (exp.equals("C")) {
            String[] s;
            try {
                String temp = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
                s = temp.split(",", 4);
            } catch (Exception e) {
                s = new String[]{"0", "0", "0", "0"};
            }
            data.levels = s;
            data.extras.putBoolean("FICTITIOUS", true);
        } else if (exp.equals("D")) {
            // 期貨行情貼標
            data.note = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("FUTURE_DV", true);
        } else if (exp.equals("E")) {
            // io狀態旗標
            data.owner = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("IO_DISH_FLAG", true);
        } else if (exp.equals("F")) {
            data.logoUrl = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
        } else if (exp.equals("G")) {
            data.iconUrl = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("INSIDE", true);
        } else if (exp.equals("H")) {

            // When "x" came first, each history time gets ":" plus the first token of its entry,
            // and a second token replaces slot 5. The entries are kept in pathSegments so an "x"
            // or "X" that comes later can add seconds itself. Either order gives times with
            // seconds.
            String[] times = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1).split(";");
            if (times.length > 0) {
                ArrayList<String[]> tickHistory = data.history;
                if (tickHistory != null) {
                    for (int j = 0; j < tickHistory.size(); j++) {
                        String[] figure = tickHistory.get(j);
                        String[] timeSplit = times[j].split(" ");
                        figure[0] = new StringBuilder(figure[0]).append(":")
                                .append(timeSplit[0]).toString();// 成交時間
                        if (timeSplit.length > 1) {
                            figure[5] = timeSplit[1];
                        }
                        tickHistory.set(j, figure);
                    }
                    data.history = tickHistory;
                }
            }
            data.pathSegments = times;
            data.extras.putBoolean("EXTEND_TICK", true);
        } else if (exp.equals("I")) {
            // Lines are split on CRLF, and only lines that split into exactly two parts on '=' are
            // stored. Lines like "a=" or "a=b=c" are skipped.
            data.metaData = new Bundle();
            String[] entries = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1).split(
                    "\r\n");
            for (String map : entries) {
                String[] tmp = map.split("=");
                if (tmp.length == 2) {
                    data.metaData.putString(tmp[0], tmp[1]);
                }
            }
        } else if (exp.equals("K")) {
            // 算價位
            try {
                // A field holding only its code byte, or a decode error, gives the default "1000".
                if (bytes.length > 1) {
                    data.displayTitle = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
                } else {
                    data.displayTitle = "1000";
                }
            } catch (Exception e) {
                data.displayTitle = "1000";
            }
            data.extras.putBoolean("UNIT", true);
        } else if (exp.equals("L")) {
            // 價位. 算價位 後要用的位數, 股票用對應
            data.subtitle = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("DIGIT_FORMAT", true);
        } else if (exp.equals("M")) {
            // The first comma item is the caption and the second is colorTag, and each sets its
            // own flag only when present.
            String[] warrant = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1).split(",");
            if (warrant.length > 0) {
                data.caption = warrant[0];
                data.extras.putBoolean("WARRANT_CODE", true);
            }
            if (warrant.length > 1) {
                data.colorTag = warrant[1];
                data.extras.putBoolean("WARRANT_NAME", true);
            }
        } else if (exp.equals("N")) {
            // & binds tighter than ^, so the first byte is (b & 0xff) ^ 0x80 and becomes the raw
            // length. Example 0x85 gives 5, and 0x05 gives 133. Each following byte is XORed with
            // 0x80. Slots beyond the bytes present stay 0.
            byte[] temp = PacketCodec.copyRange(bytes, 1, bytes.length - 1);
            data.flags = temp[0] & 0xff ^ 0x80;
            data.dataType = (byte) (temp[1] & 0xff);
            data.rawData = new byte[data.flags];
            for (int j = 0; j < data.flags; j++) {
                if (j < temp.length - 2) {
                    data.rawData[j] = (byte) (temp[j + 2] ^ 0x80);
                }
            }
        } else if (exp.equals("R")) {
            data.fontTag = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("PRODUCT_STATUS", true);
        } else if (exp.equals("S")) {
            // Codes "S" and "T" both write sortKey with the same flag, so whichever comes later in
            // the record wins.
            data.sortKey = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("PRODUCT_MESSAGE", true);
        } else if (exp.equals("T")) {
            data.sortKey = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            data.extras.putBoolean("PRODUCT_MESSAGE", true);
        } else if (exp.equals("W")) {
            // Only a value of exactly 12 characters is split into two 6-character keys. Other
            // lengths leave both keys unchanged.
            String temp = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            if (temp.length() == 12) {
                data.filterKey = temp.substring(0, 6);
                data.groupKey = temp.substring(6, 12);
            }
        } else if (exp.equals("X")) {
            // Works like "x" but keeps every part of each tick as split, without the 7-slot layout
            // or the "NO" marker, and a failure still adds the placeholder row.
            ArrayList<String[]> list = new ArrayList<String[]>();
            String temp = PacketCodec.decodeUtf8Range(bytes, 1, bytes.length - 1);
            String[] his = temp.split(";");
            String[] time = data.pathSegments;
            for (int j = 0; j < his.length; j++) {
                try {
                    String[] figure = his[j].split(TelegramParser.SEPARATOR_SPACE);
                    String[] temp2 = null;
                    if (time != null) {
                        temp2 = time[j].split(" ");

                    }
                    StringBuilder tempTime = new StringBuilder(figure[0]).insert(2, ":");
                    if (temp2 != null) {
                        tempTime.append(":");
                        tempTime.append(temp2[0]);
                    }
                    figure[0] = tempTime.toString();// 成交時間
                    list.add(figure);
                } catch (Exception e) {
                    list.add(new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "NO"});
                }
            }
            data.history = list;
            data.extras.putBoolean("TICK", true);
        }

        // Runs after every field, including unknown codes, which change nothing else.
        data.extraFlag = false;
    }

    // ===== parse Header 封包 =====
    public static Bundle parseHeader(byte[] rsp) {

        // The layout is fixed: a 21-byte name at 0, a 15-byte version at 21, an int size at 36, a
        // status byte at 40 and the payload from 41. Input shorter than 41 bytes throws at
        // rsp[40].
        if (rsp == null) {
            return null;
        }

        Bundle data = new Bundle();

        data.putString("NAME", PacketCodec.decodeUtf8Range(rsp, 0, 21));
        data.putByteArray("VERSION", PacketCodec.copyRange(rsp, 21, 15));
        data.putInt("SIZE", PacketCodec.readInt(rsp, 36));
        data.putByte("STATUS", rsp[40]);

        // DATA is stored only when the status is 1 and size fits in the bytes after offset 41.
        // Example: a 50-byte reply allows a size of 0 to 9.
        if (rsp[40] == (byte) 1) {
            int size = data.getInt("SIZE");
            if (size >= 0 && size <= rsp.length - 41) {
                data.putByteArray("DATA", PacketCodec.copyRange(rsp, 41, size));
            }
        }

        return data;
    }

    // ===== CodeTable 封包 =====
    public static Bundle parseCodeTable(String ctStr) {

        // Null input returns an empty Bundle, not null.
        Bundle data = new Bundle();
        if (ctStr == null) {
            return data;
        }
        // The text before the first CRLF is the code and name table, and everything after it is
        // condition records.
        String[] exps = ctStr.split("\r\n", 2);
        String tarStr;
        String[] tarStr_s, myContent;
        // Adding SEPARATOR_CTRL2 in front makes the first record start with the separator. Its
        // split then has an empty element 0, with the code at 1 and the name at 2, the indexes
        // read for every record.
        tarStr = TelegramParser.SEPARATOR_CTRL2 + exps[0];
        tarStr_s = tarStr.split(TelegramParser.SEPARATOR_CTRL3);

        // The arrays are sized to all pieces, including skipped ones, so each skipped piece leaves
        // a null slot at the end.
        String[] codeStr = new String[tarStr_s.length];
        String[] nameStr = new String[tarStr_s.length];

        // 建立個股代碼與簡稱對應表
        Bundle names = new Bundle();

        int i = 0;

        for (String content : tarStr_s) {
            if (content.equals("") || content.equals(TelegramParser.SEPARATOR_CTRL2)) {
                continue;
            }

            myContent = content.split(TelegramParser.SEPARATOR_CTRL2);

            codeStr[i] = myContent[1];
            nameStr[i] = myContent[2];
            i++;

            // A repeated code overwrites its name in NAME_TABLE, while CODE and NAME keep both
            // entries.
            names.putString(myContent[1], myContent[2]);
        }

        data.putStringArray("CODE", codeStr);
        data.putStringArray("NAME", nameStr);
        // 代碼與簡稱對應
        data.putBundle("NAME_TABLE", names);

        if (exps.length > 1) {

            // Each condition piece is split into at most 10 parts, and parts 1 to 5 become one
            // Bundle. Bundles are appended to a list stored under the item code, so several
            // conditions for one code build up in arrival order.
            String[] condition = exps[1].split(TelegramParser.SEPARATOR_CTRL3);
            ArrayList<Parcelable> value;
            Bundle temp;
            for (String str : condition) {
                myContent = str.split(TelegramParser.SEPARATOR_CTRL2, 10);
                if (data.containsKey(myContent[1])) {
                    value = data.getParcelableArrayList(myContent[1]);
                } else {
                    value = new ArrayList<>();
                }
                temp = new Bundle();
                temp.putString("ItemCode", myContent[1]);
                temp.putString("ConditionType", myContent[2]);
                temp.putString("ConditionValue", myContent[3]);
                temp.putString("ConditionCount", myContent[4]);
                temp.putString("ConditionDate", myContent[5]);
                value.add(temp);
                data.putParcelableArrayList(myContent[1], value);
            }
        }

        return data;
    }

    /**
     * 解析NC新聞封包
     */
    public static ArrayList parseNcData(String ytstr, byte[] rsp) {
        // The first four bytes are dropped, and the rest is decoded as UTF-8 and split into rows
        // on SEPARATOR_CTRL3.
        if (rsp == null || rsp.length < 4) {
            return null;
        }

        String[] rows;
        NCData dat = null;
        int size = rsp.length - 4; // 移除前四個位元組
        byte[] tmp = new byte[size];
        // 移除前四個位元組
        System.arraycopy(rsp, 4, tmp, 0, size);

        rows = StockItemUtils.decodeUtf8(tmp).split(TelegramParser.SEPARATOR_CTRL3);

        if (rows.length == 0) {
            return null;
        }

        // Created lazily, so if every row is skipped the method returns null rather than an empty
        // list.
        ArrayList result = null;

        for (String rowStr : rows) {
            String[] elements = null;
            String str = null;

            // Rows shorter than 4 characters are skipped. A row starting with "S" is used whole,
            // and any other row loses its first 4 characters.
            if (rowStr.length() < 4) {
                continue;
            }

            if (rowStr.startsWith("S")) {
                str = rowStr.substring(0, rowStr.length());
            } else {
                str = rowStr.substring(4, rowStr.length());
            }

            if (str.length() == 0) {
                continue;
            }

            String[] exps = str.split(TelegramParser.SEPARATOR_CTRL2);

            dat = new NCData();
            // 評論內容
            String content = null;

            for (String elementsStr : exps) {
                String key, value;

                if (elementsStr.length() == 0) {
                    continue;
                }

                // The split has no limit, so a value holding '=' is cut at the second '='. A key
                // with no '=' gets an empty value.
                elements = elementsStr.split("=");

                key = elements[0];
                if (elements.length < 2) {
                    value = "";
                } else {
                    value = elements[1];
                }

                if (key.equals("S")) {
                    dat.symbol = value;  // S=商品類別
                } else if (key.equals("D")) {
                    dat.market = value; // D=日期
                    try {
                        // D=日期
                        dat.type = Integer.parseInt(value.substring(0, 4)); // YYYY
                    } catch (StringIndexOutOfBoundsException e) {
                        dat.type = 0;
                    }
                    try {
                        // D=日期
                        dat.period = Integer.parseInt(value.substring(4, 6)); //MM
                    } catch (StringIndexOutOfBoundsException e) {
                        dat.period = 0;
                    }
                    try {
                        // D=日期
                        dat.startIndex = Integer.parseInt(value.substring(6, 8)); //DD
                    } catch (StringIndexOutOfBoundsException e) {
                        dat.startIndex = 0;
                    }
                } else if (key.equals("B")) {
                    // The first character is the session count, and each session is 8 digits
                    // HHMMHHMM starting at index 1 + 8i. Spans that end earlier in the day wrap
                    // past midnight. "09001330" gives 4*60+30 = 270, "21000500" gives 8*60 = 480,
                    // and "09300915" gives 24*60-15 = 1425. extra is the sum.
                    dat.count = Integer.parseInt(value.substring(0, 1)); // B=該日交易時段的個數
                    dat.extra = 0;
                    for (int i = 0; i < dat.count; i++) { // 該日交易時段個數所需parser的次數
                        int begIndex = 0, endIndex = 0;
                        int beg_hr = 0, beg_mn = 0, end_hr = 0, end_mn = 0; // B=時段
                        int diff = 0;
                        if (dat.tags == null) {
                            dat.tags = new ArrayList();
                        }
                        begIndex = i * 8 + 1;
                        endIndex = (i + 1) * 8 + 1;

                        String part = value.substring(begIndex, endIndex); // B=時段
                        dat.tags.add(part);
                        beg_hr = Integer.parseInt(part.substring(0, 2));
                        beg_mn = Integer.parseInt(part.substring(2, 4));
                        end_hr = Integer.parseInt(part.substring(4, 6));
                        end_mn = Integer.parseInt(part.substring(6, 8));

                        if (dat.levels == null) {
                            dat.levels = new ArrayList();
                        }

                        if (end_hr > beg_hr) {
                            diff = (end_hr - beg_hr) * 60 + (end_mn - beg_mn);
                        } else if (end_hr == beg_hr) {
                            if (end_mn < beg_mn) {
                                diff = (end_hr - beg_hr + 24) * 60
                                        + (end_mn - beg_mn);
                            } else {
                                diff = (end_hr - beg_hr) * 60 + (end_mn - beg_mn);
                            }
                        } else {
                            diff = (end_hr - beg_hr + 24) * 60 + (end_mn - beg_mn);
                        }

                        dat.levels.add(diff);
                        dat.extra += diff;
                    }
                } else if (key.equals("L")) {
                    // Two comma items: last price into text and change into label.
                    String[] pricesStr = value.split(",");
                    dat.text = pricesStr[0]; // L=最後成交價,漲跌
                    dat.label = pricesStr[1];
                } else if (key.equals("V")) { // 公式

                } else if (key.equals("O")) { // 內外盤
                    // flagM records that the key was present, and flagN is set only for "Y".
                    dat.flagM = true;
                    if (value.equals("Y")) {
                        dat.flagN = true;
                    } else if (value.equals("Y")) {
                        dat.flagN = true;
                    }
                } else if (key.equals("C")) { // 調整內容
                    // Newline-separated bars, which may be absent.
                    content = value; // 可能為 NULL
                } else if (key.equals("H")) { // 調整型態
                    try {
                        dat.state = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        dat.state = 0;
                    }
                } else if (key.equals("T")) {
                    // flagP is true only for "1".
                    dat.flagP = value.equals("1");
                }
            }
            // A row with no O key gets flagN true.
            if (dat.flagM == false) {
                dat.flagN = true;
            }

            // 初始化暫存資料陣列
            dat.ids = new ArrayList();
            dat.opens = new ArrayList();
            dat.highs = new ArrayList();
            dat.lows = new ArrayList();
            dat.closes = new ArrayList();
            dat.labels = new ArrayList();
            dat.times = new ArrayList();

            if (content != null && content.length() > 0) {
                String[] contents = content.split("\n");
                String[] ncData = null;
                boolean isFirst = true;
                // Each bar is HHMM, then open, high, low, close and volume, or just close and
                // volume. Short bars add nulls for open, high and low so all lists stay aligned by
                // index.
                for (String content1 : contents) {
                    float val = 0;

                    ncData = content1.split(",", 6);

                    dat.ids.add(Integer.parseInt(ncData[0])); // ncData[0]=HHMM
                    if (ncData.length == 6) {
                        dat.opens.add(Float.parseFloat(ncData[1])); // ncData[1]=OPEN
                    } else {
                        dat.opens.add(null);
                    }
                    if (ncData.length == 6) {
                        dat.highs.add(Float.parseFloat(ncData[2])); // ncData[2]=HIGH
                    } else {
                        dat.highs.add(null);
                    }
                    if (ncData.length == 6) {
                        // ncData[3]=LOW
                        dat.lows.add(Float.parseFloat(ncData[3]));
                    } else {
                        dat.lows.add(null);
                    }

                    if (ncData.length == 6) {
                        // ncData[4]=CLOSE
                        val = Float.parseFloat(ncData[4]);
                    } else {
                        val = Float.parseFloat(ncData[1]);
                    }

                    if (ncData.length == 6) {
                        dat.labels.add(ncData[4]);
                    } else {
                        dat.labels.add(ncData[1]);
                    }

                    // max and min track close values, and the bar's HHMM as an int is their index.
                    // Example "0901,10,11,9,10.5,100" then "0902,10.8,500" gives max 10.8 at 902
                    // and min 10.5 at 901. Strict comparisons keep the first of equal values.
                    if (isFirst) {
                        isFirst = false;
                        dat.maxValue = val;
                        dat.minValue = val;
                        dat.maxIndex = Integer.parseInt(ncData[0]);
                        dat.minIndex = Integer.parseInt(ncData[0]);
                    } else {
                        if (val > dat.maxValue) {
                            dat.maxValue = val;
                            // 時間
                            dat.maxIndex = Integer.parseInt(ncData[0]);
                        }
                        if (val < dat.minValue) {
                            dat.minValue = val;
                            // 時間
                            dat.minIndex = Integer.parseInt(ncData[0]);
                        }
                    }
                    dat.closes.add(val);

                    // Volume is parsed as a long first, and decimal text falls back to a float
                    // truncated toward zero.
                    long vol = 0;
                    if (ncData.length == 6) {
                        try {
                            vol = Long.parseLong(ncData[5]);
                        } catch (NumberFormatException e) {
                            vol = (int) Float.parseFloat(ncData[5]);
                        }
                    } else {
                        try {
                            vol = Long.parseLong(ncData[2]);
                        } catch (NumberFormatException e) {
                            vol = (int) Float.parseFloat(ncData[2]);
                        }
                    }

                    // latestTime keeps the largest volume, starting from a new NCData's initial
                    // value.
                    if (vol > dat.latestTime) {
                        dat.latestTime = vol;
                    }
                    dat.times.add(vol);
                }
            }

            if (result == null) {
                result = new ArrayList();
            }

            // Every row that passed the length checks is added, even one with no recognised keys.
            result.add(dat);
        }

        return result;
    }

}
