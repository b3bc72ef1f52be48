/*
 * For every entry in TechSetup.items, checks that ChartFactory.createIndicator builds a non-null
 * indicator from its code, and that the indicator's name equals the listed name.
 */
package com.drateto.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.drateto.chart.config.MessageProperties;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.function.popup.TechItem;
import com.drateto.function.popup.TechSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartFactoryTest {
    @Test
    public void eachCodeTechSetupOffersBuildsTheIndicatorItNames() {
        // Loads the chart messages once, before any indicator is built or its name read.
        MessageProperties.loadMessages(RuntimeEnvironment.getApplication());
        for (TechItem item : TechSetup.items) {
            AbstractIndicator indicator = ChartFactory.createIndicator(item.code);
            assertNotNull("code " + item.code, indicator);
            assertEquals("code " + item.code, item.name, indicator.getName());
        }
    }
}
