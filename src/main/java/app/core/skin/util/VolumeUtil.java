/*
 * Reads the current volume of one audio stream from the system AudioManager.
 */
package app.core.skin.util;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtil {

    /**
     * streamType is an AudioManager stream constant, and the result is that stream's current
     * volume index.
     */
    public static int getVolume(Context context, int streamType) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(streamType);
    }
}
