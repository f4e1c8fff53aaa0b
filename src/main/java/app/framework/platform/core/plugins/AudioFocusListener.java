/*
 * Forwards audio focus changes to the engine through JNIBridge as the user-music flag, and ignores
 * changes that are neither a loss nor a gain.
 */
package app.framework.platform.core.plugins;

import android.media.AudioManager;

import com.solsatra.android.GloftBEHP.PackageUtils.JNIBridge;

/**
 * Tells the engine whether the user's own music plays: it does once focus is lost, and no longer once it is gained.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
        // AudioManager reports losses as negative codes and gains as positive ones. A ducking loss
        // (-3) therefore also sets the flag, and zero leaves the flag as it was.
        if (focusChange < 0) {
            JNIBridge.NativeUserMusicIsPlaying(true);
        } else if (focusChange > 0) {
            JNIBridge.NativeUserMusicIsPlaying(false);
        }
    }
}
