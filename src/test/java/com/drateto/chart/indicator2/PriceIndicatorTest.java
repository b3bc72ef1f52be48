/*
 * Builds one forty-bar daily price series before each test and checks the value-bar text of the
 * moving-average, RSI, KD and MACD indicators attached to it, plus how an indicator's settings
 * behave when copied. Every expected string is for the last bar, because the shared window never
 * gets a selection.
 */
package com.drateto.chart.indicator2;

import static org.junit.Assert.assertEquals;

import com.drateto.chart.ChartData;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.data.PriceSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceIndicatorTest {
    // 40 daily closes; every bar has high = close + 2, low = close - 3, open = close - 1.
    static final int[] CLOSES = {20, 21, 23, 22, 24, 26, 25, 27, 28, 27, 29, 31, 30, 32, 33, 31, 34, 35, 34, 36,
            37, 36, 38, 39, 38, 40, 41, 40, 42, 43, 42, 44, 45, 44, 46, 47, 46, 48, 49, 48};

    private PriceSeries bars;
    /**
     * This window is never given a selection, so every formatValue call reads the last bar.
     */
    private final IndexWindow last = new IndexWindow();

    @Before
    public void setUp() {
        MessageProperties.loadMessages(RuntimeEnvironment.getApplication());
        bars = new PriceSeries(ChartData.Frequency.Day, "2330", 2);
        long day = 1700000000000L;
        for (int i = 0; i < CLOSES.length; i++) {
            int c = CLOSES[i];
            // The arguments go as time, open, high, low and close, then volume. The bars are one
            // day apart, and the volume rises by one per bar.
            bars.addBar(day + i * 86400000L, c - 1, c + 2, c - 3, c, 1000 + i);
        }
    }

    @Test
    public void indicatorsFromBarsGiveKnownValues() {
        assertEquals(40, bars.getLastIndex());

        MaIndicator ma = new MaIndicator();
        ma.attachSeries(bars);
        assertEquals("5T:47.60", ma.formatValue(0, last));    // mean of the last 5 closes
        // The last ten closes run from 42 to 48 and sum to 459; 459 / 10 gives 45.90.
        assertEquals("10T:45.90", ma.formatValue(1, last));

        RsiIndicator rsi = new RsiIndicator();
        rsi.attachSeries(bars);
        assertEquals("5T:68", rsi.formatValue(0, last));
        assertEquals("10T:72", rsi.formatValue(1, last));

        KdIndicator kd = new KdIndicator();
        kd.attachSeries(bars);
        assertEquals("9K:76.70", kd.formatValue(0, last));
        assertEquals("9D:78.13", kd.formatValue(1, last));

        MacdIndicator macd = new MacdIndicator();
        macd.attachSeries(bars);
        assertEquals("DIF26:4.99", macd.formatValue(0, last));
        assertEquals("MACD9:5.28", macd.formatValue(1, last));
        // The third value is DIF minus MACD: 4.99 - 5.28 = -0.29.
        assertEquals("DIF-MACD:-0.29", macd.formatValue(2, last));
    }

    /** The settings popup edits a copy; a cancelled edit leaves the indicator's own settings as they were. */
    @Test
    public void editingACopyOfTheSettingsLeavesTheIndicatorsOwn() {
        CciIndicator cci = new CciIndicator();
        IndicatorSettings copy = cci.getSetting().copy();
        assertEquals(true, copy.setValue(0, "20"));
        assertEquals("20", copy.getValueText(0));
        // The indicator's own first setting still reads its default 3 after the copy was changed
        // to 20.
        assertEquals("3", cci.getSetting().getValueText(0));
    }
}
