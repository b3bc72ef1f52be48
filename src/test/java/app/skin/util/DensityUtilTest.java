/*
 * Checks DensityUtil.fitText. When the text fits the given width it keeps the requested size, and
 * when it does not it shrinks the size. The five-argument call also sets the text colour.
 */
package app.skin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DensityUtilTest {

    @Test
    public void fitTextKeepsSizeWhenTextFitsAndShrinksItOtherwise() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        String text = "USD/TWD 31.245";

        DensityUtil.fitText(view, text, 10000, 40f, 0xFFFF0000);
        assertEquals(40f, view.getTextSize(), 0f);
        assertEquals(text, view.getText().toString());
        assertEquals(0xFFFF0000, view.getCurrentTextColor());

        // At this point the paint still measures at size 40, so half of this full width cannot
        // hold the text at 40.
        float full = view.getPaint().measureText(text);
        int width = (int) (full / 2);
        DensityUtil.fitText(view, text, width, 40f);
        assertTrue(view.getTextSize() < 40f);
        // The check passes either when the shrunk text fits the width or when the size has
        // bottomed out at 1.
        assertTrue(view.getPaint().measureText(text) <= width || view.getTextSize() == 1f);
    }
}
