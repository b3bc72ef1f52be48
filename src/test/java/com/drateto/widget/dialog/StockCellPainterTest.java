/*
 * Robolectric tests for StockCellPainter.drawItemCell, which paints one quote field of an STKItem
 * as a single text in a cell. The item helper fills the fields these cells read. The draw helper
 * paints one 200 by 60 cell with a new Paint and checks that exactly one string was drawn, so each
 * recorded text and colour belongs to that cell. The tests compare the text with the expected
 * format and the colour with the skin's up, down or neutral colour.
 */
package com.drateto.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockCellPainterTest {

    /** Keeps the texts drawn and the colour each was drawn in. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<String>();
        final List<Integer> colors = new ArrayList<Integer>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            // The colour is read during the call, because the painter may set the same Paint again
            // for later text.
            colors.add(paint.getColor());
        }
    }

    private Context context;

    @Before
    public void setUp() {
        // The application context is enough here, since painting a cell needs no activity or view.
        context = RuntimeEnvironment.getApplication();
    }

    private RecordingCanvas draw(STKItem item, String cellType) {
        RecordingCanvas canvas = new RecordingCanvas();
        StockCellPainter.drawItemCell(context, item, null, cellType, 0, 0, 200, 60, canvas, 20f,
                Gravity.RIGHT, new Paint());
        assertEquals(1, canvas.texts.size());
        return canvas;
    }

    private static STKItem item(String close, String deal, String flag, String change) {
        STKItem item = new STKItem();
        item.marketType = "01";
        item.bidPrice = close;
        item.changeAmount = deal;
        item.helpText = flag;
        item.errorText = change;
        // limitDown is the value the VOLUME cell shows, as the volume test checks with 1234.
        item.limitDown = "1234";
        return item;
    }

    @Test
    public void dealAndChangeCellsShowTheQuoteInTheUpOrDownColour() {
        int up = SkinUtility.getColor(TextKeys.keyA07);
        int down = SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen);
        // Up and down must differ, or the colour checks below could not tell a rise from a fall.
        assertNotEquals(up, down);

        STKItem rising = item("30.00", "31.5", "+", "1.5");
        RecordingCanvas deal = draw(rising, "DEAL");
        // Deal 31.5 with flag + is printed with two decimals as 31.50 in the up colour, and the
        // change 1.5 gains a plus sign: +1.50.
        assertEquals("31.50", deal.texts.get(0));
        assertEquals(up, (int) deal.colors.get(0));
        RecordingCanvas change = draw(rising, "UPDN_PRICE");
        assertEquals("+1.50", change.texts.get(0));
        assertEquals(up, (int) change.colors.get(0));

        STKItem falling = item("30.00", "29", "-", "1");
        deal = draw(falling, "DEAL");
        // For a fall, 29 becomes 29.00 and the change 1 shows as -1.00, both in the down colour.
        assertEquals("29.00", deal.texts.get(0));
        assertEquals(down, (int) deal.colors.get(0));
        change = draw(falling, "UPDN_PRICE");
        assertEquals("-1.00", change.texts.get(0));
        assertEquals(down, (int) change.colors.get(0));

        // An unchanged flag and a missing deal show "--" in the neutral colour.
        int neutral = SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor);
        assertEquals("--", draw(item("30.00", "30.00", "=", "0"), "UPDN_PRICE").texts.get(0));
        RecordingCanvas none = draw(item("30.00", "--", "=", "0"), "DEAL");
        assertEquals("--", none.texts.get(0));
        assertEquals(neutral, (int) none.colors.get(0));
    }

    @Test
    public void volumeCellShowsTheTradedVolume() {
        RecordingCanvas volume = draw(item("30.00", "31.5", "+", "1.5"), "VOLUME");
        assertEquals("1234", volume.texts.get(0));
        assertEquals(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor),
                (int) volume.colors.get(0));

        STKItem empty = item("30.00", "31.5", "+", "1.5");
        empty.limitDown = "0";
        // A volume of 0 shows "--" instead of 0.
        assertEquals("--", draw(empty, "VOLUME").texts.get(0));
    }
}
