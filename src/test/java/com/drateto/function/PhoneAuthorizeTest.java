/*
 * Walks phone authorization from the Setting tab, following the fragment in content_frame through
 * page. PhoneAuthHandler is installed on the harness's HTTP server so the code sent for a number
 * can be read back with codeFor. The row marked as not verified leads to RuleConfirmFragment, and
 * agreeing leads to AuthorizeChangeNumberFragment, where sending the number reveals the code
 * input. A code that surely differs from the real one must bring an error dialog and leave the
 * verified phone empty. The real code stores the number, and confirming the success dialog returns
 * to the Menu.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.variable.object.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.http.PhoneAuthHandler;

/**
 * Phone number authorization from the Setting tab: the rules are agreed to, pnauth_sendsms sends a
 * code, a wrong code is refused by pnauth_check, the right one is stored and the login flow runs
 * again up to the Menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PhoneAuthorizeTest {

    @Test
    public void smsCodeIsCheckedAndStored() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            // The handler is installed before launchToMenu, so it is in place before the app makes
            // any request.
            PhoneAuthHandler sms = PhoneAuthHandler.install(app.http);
            final MyDrateto activity = app.launchToMenu();
            final View decor = activity.getWindow().getDecorView();
            // the first login opens the Setting tab; no number is verified yet
            assertTrue(PersonalMessageTest.clickRow(decor, "未認證"));
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof RuleConfirmFragment, 5000));
            assertTrue(AppHarness.clickText(decor, "我已閱讀並同意"));
            assertTrue(AppHarness.runUntil(() -> page(activity) instanceof AuthorizeChangeNumberFragment, 5000));

            ((EditText) decor.findViewById(ViewIds.mobile)).setText("0912345678");
            assertTrue(decor.findViewById(ViewIds.send).performClick());
            assertTrue(AppHarness.runUntil(() -> decor.findViewById(ViewIds.inputConfirmCode).isShown(), 10000));
            // The code is read only after the code input is shown, that is, after the send request
            // has reached the handler.
            String code = sms.codeFor("0912345678");

            ((EditText) decor.findViewById(ViewIds.confirmCode)).setText(code.equals("1111") ? "2222" : "1111");
            assertTrue(decor.findViewById(ViewIds.sendConfirmCode).performClick());
            assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && AppHarness.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("wrong code"), 10000));
            // After the refused code, the verified phone is still the empty string, not null.
            assertEquals("", DeviceInfo.getVerifiedPhone());
            // The dialog is dismissed so the next wait reads the success dialog from
            // getLatestDialog, not this error one.
            ShadowDialog.getLatestDialog().dismiss();

            ((EditText) decor.findViewById(ViewIds.confirmCode)).setText(code);
            assertTrue(decor.findViewById(ViewIds.sendConfirmCode).performClick());
            assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("行動電話認證成功"), 10000));
            // The stored value is 999 followed by the typed 0912345678.
            assertEquals("9990912345678", DeviceInfo.getVerifiedPhone());
            assertTrue(AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "確定"));
            assertTrue(AppHarness.runUntil(() -> AppHarness.menu(activity) != null, 20000));
        } finally {
            app.stop();
        }
    }

    // Returns the fragment in content_frame, the container that each step of the flow replaces.
    private static Fragment page(MyDrateto activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }
}
