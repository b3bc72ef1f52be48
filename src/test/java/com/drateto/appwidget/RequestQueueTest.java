package com.drateto.appwidget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

    /** Refresh tasks run uncounted, so their end frees none of the six counted slots. */
    @Test
    public void onlyCountedTasksFreeASlot() {
        RequestQueue queue = new RequestQueue();
        queue.activeCount = 6;
        queue.release(new RequestTask(queue).setRequest("SpStks_mtk", 1, true));
        assertEquals(6, queue.activeCount);
        queue.release(new RequestTask(queue).setRequest("SpStks_mtk", 1, false));
        assertEquals(5, queue.activeCount);
    }
}
