/*
 * Manages audio focus around the activity lifecycle. onCreate must run first, because it fetches
 * the AudioManager and builds the focus listener that onResume and onPause use without null
 * checks. On resume, if music from elsewhere is already active, the plugin only passes true to
 * JNIBridge and leaves focus alone; otherwise it passes false and requests music-stream focus.
 * hasFocus records that request, so onPause abandons focus only when this plugin asked for it.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.view.ViewGroup;

import app.framework.platform.core.plugins.AudioFocusListener;
import app.framework.platform.core.plugins.base.ActivityPlugin;

import com.solsatra.android.GloftBEHP.FrameworkApplication;

public class AudioListenerPlugin implements ActivityPlugin {

    public AudioManager audioManager = null;
    public AudioFocusListener listener = null;
    public boolean hasFocus = false;

    @Override
    public void onPause()
    {
        if(hasFocus)
        {
            hasFocus = false;
            audioManager.abandonAudioFocus(listener);
        }
    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onResume()
    {
        if (audioManager.isMusicActive()) {
            JNIBridge.NativeUserMusicIsPlaying(true);
        } else {
            hasFocus = true;
            JNIBridge.NativeUserMusicIsPlaying(false);
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC , AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onCreate(Activity activity, ViewGroup contentViewGroup)
    {
        audioManager = (AudioManager)FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioFocusListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, this stops other apps from capturing this app's audio playback.
            audioManager.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
        }
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

}
