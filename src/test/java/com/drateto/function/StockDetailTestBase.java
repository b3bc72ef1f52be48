package com.drateto.function;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.support.AppHarness;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;

/**
 * Opens the stock detail of NTDD (JPYD next in its list) from the Menu by the event a forex
 * row of the quotes tab sends, against the quote stand-in.
 */
public abstract class StockDetailTestBase {
    AppHarness app;
    MyDrateto activity;
    View decor;
    /** The event that opened the detail; sent again, it opens the detail again. */
    Bundle event;

    @Before
    public void openStockDetail() throws Exception {
        app = AppHarness.start();
        activity = app.launchToMenu();
        decor = activity.getWindow().getDecorView();
        // The event a forex row of the quotes tab sends (StockDetailClickListener).
        STKItem item = new STKItem();
        item.itemId = "NTDD";
        item.marketType = "05";
        item.stockCode = "01";
        item.amount = "美元/台幣";
        ArrayList<STKItem> items = new ArrayList<STKItem>();
        items.add(item);
        STKItem next = new STKItem();
        next.itemId = "JPYD";
        next.marketType = "05";
        next.stockCode = "01";
        next.amount = "美元/日圓";
        items.add(next);
        Bundle config = new Bundle();
        config.putParcelableArrayList("ItemSet", items);
        config.putInt("ItemPosition", 0);
        event = new Bundle();
        event.putString("FunctionType", "EventManager");
        event.putString("FunctionEvent", "StockDetail");
        event.putBundle("Config", config);
        activity.onShow(event);
        assertTrue(AppHarness.runUntil(() -> detail() != null && detail().isResumed(), 20000));
    }

    @After
    public void stop() {
        app.stop();
    }

    StockDetailFragment detail() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        return f instanceof StockDetailFragment ? (StockDetailFragment) f : null;
    }
}
