package app.skin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Record;
import com.drateto.variable.object.RecordStore;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigLoaderTest {

    @Test
    public void loadsShippedConfigAndMessagesAndBuildsPushItems() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppSettings.prodId = "TEST";
        // A saved push status turns item 2 off although the config ships it on.
        SecureStore.saveString(ctx, "pushMessageStatus", "2,N");
        ConfigLoader.reset();

        Properties config = ConfigLoader.getConfig(ctx);
        Properties messages = ConfigLoader.getMessages(ctx);

        // UTF-8 values from res/raw/config and res/raw/message
        assertEquals("20", config.getProperty("ListCount"));
        assertEquals("不限次數", config.getProperty("Alert_Setting_Count_Name").split(",")[3]);
        assertEquals("確定", messages.getProperty("OK"));
        assertEquals("萬", messages.getProperty("MILLION"));

        RecordStore store = RecordStore.getInstance();
        assertEquals(2, store.size());
        Record first = store.get(0);
        assertEquals("1", first.code);
        assertTrue(first.enabled);
        assertFalse(store.get(1).enabled);
        assertTrue(store.get(1).visible);

        // raw/sound fills the voice map, and the clips are copied once: the flag checked is the
        // one saved.
        assertEquals("1260", AppSettings.cacheMap.get('0'));
        assertEquals("Y", SecureStore.loadString(ctx, "TEST_loadSound3"));
    }
}
