/*
 * Robolectric tests for the dialogs that DialogFactory builds. Each test shows a ButtonDialog on a
 * plain activity, reads its texts by view id, clicks its buttons and checks which button codes
 * reach the shared recorder. JUnit makes a new test object for each test, so clicks starts empty
 * every time.
 */
package com.drateto.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.function.ViewIds;
import com.drateto.widget.ButtonDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {
    private Activity activity;
    private final List<Integer> clicks = new ArrayList<Integer>();
    /**
     * One listener serves as both the positive and the negative handler, so the which code is the
     * only way to tell the buttons apart.
     */
    private final DialogInterface.OnClickListener recorder = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            clicks.add(which);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noticeShowsMessageAndItsButtonCallsBackAndCloses() {
        ButtonDialog dialog = DialogFactory.createNotice(activity, "連線逾時", recorder);
        dialog.show();

        assertEquals("連線逾時", text(dialog, ViewIds.drateto_dialog_context_message));
        // The single OK button sits in the negative slot; the confirm button is hidden.
        assertEquals(View.GONE, dialog.findViewById(ViewIds.dialog_button_confirm).getVisibility());
        dialog.findViewById(ViewIds.dialog_button_cancel).performClick();

        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAlertAskedNotToCancelStaysOpenOnBack() {
        ButtonDialog dialog = DialogFactory.createNotifyAlert(activity, "連線逾時", recorder, false);
        dialog.show();
        // With false as the last argument, a back press must leave the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void confirmDialogTakesBundleTextsAndReportsEachButton() {
        Bundle bundle = new Bundle();
        // The keys title, message, positive and negative supply the title, the message and the
        // confirm and cancel captions.
        bundle.putString("title", "刪除");
        bundle.putString("message", "確定刪除?");
        bundle.putString("positive", "是");
        bundle.putString("negative", "否");
        ButtonDialog dialog = DialogFactory.createConfirmDialog(activity, bundle, recorder, recorder);
        dialog.show();

        assertEquals("刪除", text(dialog, ViewIds.drateto_dialog_title));
        assertEquals("確定刪除?", text(dialog, ViewIds.drateto_dialog_context_message));
        assertEquals("是", text(dialog, ViewIds.dialog_button_confirm));
        assertEquals("否", text(dialog, ViewIds.dialog_button_cancel));
        dialog.findViewById(ViewIds.dialog_button_confirm).performClick();

        // A second dialog built from the same bundle takes the cancel click, so clicks holds the
        // confirm code at index 0 and the cancel code at index 1.
        ButtonDialog again = DialogFactory.createConfirmDialog(activity, bundle, recorder, recorder);
        again.show();
        again.findViewById(ViewIds.dialog_button_cancel).performClick();

        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
    }

    @Test
    public void menuReportsThePickedIndexAndNullBackLeavesTheButtonOut() {
        final int[] picked = { -1 };
        ButtonDialog dialog = DialogFactory.createArrayMenu(activity, new String[] { "美元", "日圓", "歐元" },
                "幣別", true, null, new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        picked[0] = position;
                    }
                }, 480);
        dialog.show();

        ListView list = findList((ViewGroup) dialog.findViewById(ViewIds.drateto_dialog_context));
        // A ListView creates its row views only in layout, so without this measure and layout
        // getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("日圓", ((TextView) list.getChildAt(1)).getText().toString());
        // performItemClick returns true when an item click listener ran; position 1 is the second
        // entry, 日圓.
        assertTrue(list.performItemClick(list.getChildAt(1), 1, 1));

        assertEquals(1, picked[0]);
        assertEquals(View.GONE, dialog.findViewById(ViewIds.dialog_button_cancel).getVisibility());
    }

    /**
     * The view under the id must be a TextView, buttons included; any other type throws
     * ClassCastException.
     */
    private static String text(ButtonDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Checks only direct children and returns the first ListView; if there is none, the test fails
     * with an AssertionError.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list in the dialog");
    }
}
