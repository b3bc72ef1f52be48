/*
 * Tests StockItemUtils.calcChange. From a deal price, the two limits and the previous close, it
 * writes a sign into helpText, the size of the change into errorText and the percentage into
 * hintText. Each case builds an STKItem through the quote helper and reads those three fields
 * back.
 */
package app.skin.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drateto.variable.object.STKItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockItemUtilsTest {

    /**
     * Puts the deal, up limit, down limit and previous close, as strings, into the STKItem fields
     * named here, which calcChange reads.
     */
    private static STKItem quote(String deal, String upLimit, String downLimit, String yesterdayClose) {
        STKItem item = new STKItem();
        item.changeAmount = deal;
        item.tradeStatus = upLimit;
        item.tickSize = downLimit;
        item.bidPrice = yesterdayClose;
        return item;
    }

    @Test
    public void calcChangeGivesSignChangeAndPercentAgainstYesterdayClose() {
        STKItem up = quote("31.5", "33", "27", "30");
        StockItemUtils.calcChange(up);
        assertEquals("+", up.helpText);
        // 31.5 against a close of 30 is up 1.5, and 1.5 / 30 gives the 5.00% checked next.
        assertEquals("1.5", up.errorText);
        assertEquals("5.00%", up.hintText);

        STKItem down = quote("29.4", "33", "27", "30");
        StockItemUtils.calcChange(down);
        assertEquals("-", down.helpText);
        // The change is written without its sign: 30 − 29.4 = 0.6, while the direction goes only
        // to helpText as "-".
        assertEquals("0.6", down.errorText);

        // A deal at the limit wins over the plain comparison; no deal yet is "!".
        STKItem limitUp = quote("33", "33", "27", "30");
        StockItemUtils.calcChange(limitUp);
        assertEquals("*", limitUp.helpText);
        STKItem none = quote("0", "33", "27", "30");
        StockItemUtils.calcChange(none);
        assertEquals("!", none.helpText);
        assertEquals("0", none.hintText);
    }
}
