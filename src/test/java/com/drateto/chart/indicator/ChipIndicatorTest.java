package com.drateto.chart.indicator;

import static org.junit.Assert.assertEquals;

import com.drateto.chart.ChartData;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.ChartRect;
import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.data.TextSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChipIndicatorTest {
    @Test
    public void futuresOpenInterestIsReadFromTheRows() {
        MessageProperties.loadMessages(RuntimeEnvironment.getApplication());
        // GETTS rows "yyyyMMdd,v1..v4" go in as {date, v1..v4}; column j reads row[j + 1].
        TextSeries rows = new TextSeries(ChartData.Frequency.Day, "TX", 4);
        rows.addRow(1700000000000L, new String[] {"20231115", "100", "-20", "5", "85"});
        rows.addRow(1700086400000L, new String[] {"20231116", "120", "-10", "x", "110"});
        rows.addRow(1700172800000L, new String[] {"20231117", "90", "-30", "15", "75"});

        FuturesOpenIndicator oi = new FuturesOpenIndicator();
        oi.attachSeries(rows);

        IndexWindow window = new IndexWindow();
        window.itemWidth = 10;
        ChartRect rect = new ChartRect();
        rect.width = 300;
        ValueRange range = new ValueRange();
        oi.calculate(rect, rect, window, range);
        // The scale covers the four columns of every visible row; a cell that does not parse is 0.
        assertEquals(-30.0, range.min, 0.0);
        assertEquals(120.0, range.max, 0.0);

        // Without a selection the value bar shows the last row, with one the selected row.
        assertEquals(FuturesOpenIndicator.label1 + ":90.00", oi.formatValue(0, window));
        assertEquals(FuturesOpenIndicator.label4 + ":75.00", oi.formatValue(3, window));
        window.setSelectedIndex(1);
        assertEquals(FuturesOpenIndicator.label2 + ":-10.00", oi.formatValue(1, window));
        assertEquals(FuturesOpenIndicator.label3 + ":0.00", oi.formatValue(2, window));
    }
}
