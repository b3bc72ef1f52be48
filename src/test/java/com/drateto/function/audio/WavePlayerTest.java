/*
 * Checks that WavePlayer turns a price item into one WAV file joined from per-character clips. A
 * clip missing from private storage is skipped, requested from the quote server, and included when
 * the item is announced again. The main test connects the shared ConnectionManager to a local
 * QuoteServer and waits for a status-0 event before playing. It deletes the clip of '5' after
 * ConfigLoader.initAppState has copied the clips, then measures the joined file against the data
 * size of the '0' clip. tearDown stops the player, pauses and clears the ConnectionManager
 * singleton, and stops the server.
 */
package com.drateto.function.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.net.ConnectionManager;
import app.net.ServerInfo;
import app.net.StatusEvent;
import app.skin.util.ConfigLoader;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.quote.QuoteServer;

/**
 * Spoken quotes: the clips of a price are joined into tmpWaveFile; a missing clip is fetched by
 * GETFILE DIR=AWAVE from the quote stand-in and used in the next announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class WavePlayerTest {

    /**
     * Held in fields so tearDown can stop them even when an assertion fails midway.
     */
    private QuoteServer server;
    private WavePlayer player;

    @After
    public void tearDown() {
        // Both may still be null: the second test creates neither, and a failure may come before
        // they are set.
        if (player != null) {
            player.stop();
        }
        // ConnectionManager is a process-wide singleton, so its server list is emptied here to
        // keep it out of the next test.
        ConnectionManager.getInstance().pause();
        ConnectionManager.getInstance().clearServers();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void joinsClipsOfPriceAndFetchesMissingClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new QuoteServer().start();
        ConnectionManager manager = ConnectionManager.getInstance();
        // Paused and cleared first, so TWQuery with the local address is the only server known
        // when it is made active.
        manager.pause();
        manager.clearServers();
        ServerInfo info = new ServerInfo();
        info.name = "TWQuery";
        info.serverType = "QUERY_SERVER";
        info.addIp(server.address());
        BlockingQueue<StatusEvent> events = new LinkedBlockingQueue<>();
        // Status events come from another thread; the queue hands them to the test thread.
        manager.registerListener("MainNetworkListener", events::add);
        manager.addServer(info);
        manager.setActive(true);
        StatusEvent ready;
        // Skips events whose status is not 0; each poll waits up to 10 s, and a null (no event in
        // time) fails the test.
        do {
            ready = events.poll(10, TimeUnit.SECONDS);
            assertNotNull(ready);
        } while (ready.status != 0);
        // Gives every media source a 50 ms duration and no preparation delay, so playback can
        // proceed under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));

        // as at start-up: the char -> clip map (raw sound) and the clips copied to private files
        AppSettings.cacheMap = null;
        ConfigLoader.initAppState(app);
        String clip5 = (String) AppSettings.cacheMap.get('5');
        // The delete must succeed, which also proves the clip had been copied to private files.
        assertTrue(app.getFileStreamPath(clip5).delete());
        // Byte 40 of a 44-byte WAV header holds the data size; the arithmetic below relies on
        // every clip having this size.
        int clipBytes = clipData(app, (String) AppSettings.cacheMap.get('0'));

        STKItem item = new STKItem();
        item.itemId = "10";
        item.amount = "10";
        item.changeAmount = "32.5";
        item.helpText = "=";
        item.errorText = "0";
        item.isNew = true;
        ArrayList<STKItem> items = new ArrayList<>();
        items.add(item);
        File joined = app.getFileStreamPath("tmpWaveFile");

        player = new WavePlayer(app);
        player.start();
        player.setItems(items);
        // "10" + "3十2.5" + "平盤": the clips of 1, 0, 3, 十, 2, '.', 平 and 盤, each but the last of
        // the text one byte short; the missing '5' is left out and asked for
        assertTrue(waitFor(() -> joined.length() == 44 + 8 * (clipBytes - 1)));
        byte[] wave = ConfigLoader.readFileBytes(app, "tmpWaveFile");
        // Offset 4 holds the RIFF size, which is 36 plus the data size for a 44-byte header.
        assertEquals(8 * (clipBytes - 1), AppUtils.readIntLE(wave, 40));
        assertEquals(36 + 8 * (clipBytes - 1), AppUtils.readIntLE(wave, 4));
        // The fetch completes asynchronously, so the file's appearance is polled for.
        assertTrue(waitFor(() -> app.getFileStreamPath(clip5).exists()));

        // Second round: the '5' clip now exists, so nine clips are joined.
        player.stop();
        item.isNew = true;
        player.start();
        player.setItems(items);
        assertTrue(waitFor(() -> joined.length() == 44 + 9 * (clipBytes - 1)));
    }

    @Test
    public void aZeroTenThousandsDigitKeepsItsUnit() {
        assertEquals("十萬", new WavePlayer(RuntimeEnvironment.getApplication()).toChineseNumber("100000"));
    }

    /**
     * Returns the data size from the header of the named private file; a missing file fails at
     * assertNotNull.
     */
    private static int clipData(Application app, String name) {
        byte[] clip = ConfigLoader.readFileBytes(app, name);
        assertNotNull(clip);
        return AppUtils.readIntLE(clip, 40);
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s); unlike AppHarness.runUntil it does not idle
     * the main looper.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
