/*
 * Walks the price-alert panel of the stock detail page from an empty list, through adding one
 * alert, to deleting it. The condition is chosen on a separate page that replaces the content
 * frame and then returns to the same detail fragment. Each server round trip is awaited by polling
 * the size of the alert list.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Price alerts of the stock detail: list by GETALERTS, add and delete by SETALERTS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AlertNotificationTest extends StockDetailTestBase {

    @Test
    public void alertPanelListsAddsAndDeletesAlerts() throws Exception {
        final StockDetailFragment detail = detail();
        assertTrue(AppHarness.runUntil(() -> detail.resumed, 20000));
        detail.switchUpPage(1);
        // Upper page index 1 is the alert panel; the cast fails if another fragment sits there.
        final AlertNotificationFragment alerts = (AlertNotificationFragment) detail.upFragments.get(1);
        assertTrue(AppHarness.runUntil(() -> alerts.getView() != null && alerts.alertList != null, 20000));
        assertEquals(0, alerts.alertList.size());

        // the condition comes from the condition page (request 1000 through the stock detail)
        assertTrue(alerts.conditionSelectText.performClick());
        assertTrue(AppHarness.runUntil(() -> activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.content_frame) instanceof AlertConditionFragment, 20000));
        AlertConditionFragment conditions = (AlertConditionFragment) activity.getSupportFragmentManager()
                .findFragmentById(ViewIds.content_frame);
        ((ListView) conditions.getView().findViewWithTag("Listview")).performItemClick(null, 0, 0);
        // detail() == detail proves the return reused the original detail fragment, and the label
        // must show the condition of the first row clicked.
        assertTrue(AppHarness.runUntil(() -> detail() == detail && alerts.getView() != null
                && "成交價大於等於".contentEquals(alerts.conditionSelectText.getText()), 20000));

        // an empty value is refused
        assertTrue(alerts.getView().findViewWithTag("BtnJoin").performClick());
        assertTrue(AppHarness.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("請輸入警示數值"));
        ShadowDialog.getLatestDialog().dismiss();

        alerts.conditionValueEdit.setText("33");
        assertTrue(alerts.getView().findViewWithTag("BtnJoin").performClick());
        // The list grows once the add request is answered, so its size is polled rather than read
        // at once.
        assertTrue(AppHarness.runUntil(() -> alerts.alertList.size() == 1, 20000));

        // delete the checked row
        ListView list = (ListView) alerts.getView().findViewWithTag("Listview");
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 with a view built by the adapter checks that row, and the checked row is
        // what the delete button acts on.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(alerts.deleteButton.performClick());
        assertTrue(AppHarness.runUntil(() -> alerts.alertList.size() == 0, 20000));
    }
}
