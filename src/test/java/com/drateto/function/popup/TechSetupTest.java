/*
 * Checks that an indicator parameter saved by TechSetup reaches a panel that getChart builds for a
 * new TechSetup. The test picks the first indicator type whose column-3 panel exists, has kind 1
 * at index 0, and shares its class with ChartFactory.createRenderer for the same code. It sets
 * that panel's first value to "33", saves it, and commits. A new TechSetup then has the slot
 * cleared, so getChart must create the panel afresh.
 */
package com.drateto.function.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateto.chart.ChartFactory;
import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.indicator2.IndicatorSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Indicator parameters saved for one period come back in a chart panel that getChart creates
 * later, so a saved setting applies after the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class TechSetupTest {

    @Test
    public void savedParametersApplyToPanelsCreatedLater() {
        Context context = RuntimeEnvironment.getApplication();
        // Messages are loaded before any charts are built.
        MessageProperties.loadMessages(context);
        TechSetup setup = new TechSetup(context);
        setup.createCharts();
        int type = -1;
        // The type == -1 check stops the loop at the first match.
        for (int i = 0; i < TechSetup.items.length && type == -1; i++) {
            IndicatorSettings lazy = ChartFactory.createRenderer(TechSetup.items[i].code);
            if (setup.panels[i][3] != null && setup.panels[i][3].getKind(0) == 1 && lazy != null
                    && lazy.getClass() == setup.panels[i][3].getClass()) {
                type = i;
            }
        }
        assertTrue(type != -1);
        IndicatorSettings saved = setup.panels[type][3];
        assertTrue(saved.setValue(0, "33"));
        // For a settings class named K, the key is K3_ followed by keySuffix.
        setup.saveChart(saved.getClass().getSimpleName() + 3 + "_" + setup.keySuffix, saved);
        setup.commitEdits();

        TechSetup next = new TechSetup(context);
        next.createCharts();
        // Cleared so getChart creates the panel instead of returning the one createCharts built.
        next.panels[type][3] = null;
        assertEquals("33", next.getChart(type, 3).getValueText(0));
    }
}
