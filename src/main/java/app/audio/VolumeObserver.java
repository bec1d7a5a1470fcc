/*
 * Turns content changes into volume updates. onChange reduces audio stream 3 to a fraction from 0
 * to 1. Only when that fraction differs from the stored volume does it keep it and call
 * notifyVolumeChange, which copies it into the shared VolumeState and sends it through
 * ScriptBridge's "setDeviceVolume" call to the WebView of each session in the state's registry.
 */
package app.audio;

import app.volume.VolumeState;

import app.session.Session;

import app.bridge.ScriptBridge;

import app.bridge.VolumeRegistry;

import app.render.WebRenderer;

import parsers.ListBannerTypeParser;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final ListBannerTypeParser listBannerTypeParser;
    public final VolumeState volumeState;
    /**
     * Last fraction sent; it starts at 0.0, so a change that still reads 0 sends nothing.
     */
    public float volume;

    public VolumeObserver(Handler handler, Context context, ListBannerTypeParser listBannerTypeParser, VolumeState volumeState) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.listBannerTypeParser = listBannerTypeParser;
        this.volumeState = volumeState;
    }

    public final float getDeviceVolume() {
        AudioManager audioManager = this.audioManager;
        int streamVolume = audioManager.getStreamVolume(3);
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        // Throws NullPointerException here if the parser field is null.
        this.listBannerTypeParser.getClass();
        // A zero or negative index or maximum gives 0; for example index 7 of 15 gives 0.4667, and
        // a ratio above 1 is clamped to 1.
        if (streamMaxVolume <= 0 || streamVolume <= 0) {
            return 0.0f;
        }
        float ratio = (float) streamVolume / streamMaxVolume;
        if (ratio > 1.0f) {
            return 1.0f;
        }
        return ratio;
    }

    public final void notifyVolumeChange() {
        float currentVolume = this.volume;
        VolumeState volumeState = this.volumeState;
        volumeState.level = currentVolume;
        // Falls back to the default registry when none is set yet.
        if (((VolumeRegistry) volumeState.registry) == null) {
            volumeState.registry = VolumeRegistry.DEFAULT;
        }
        // Iterates a read-only view of the registry's sessions, so this loop cannot change that
        // collection.
        Iterator it = Collections.unmodifiableCollection(((VolumeRegistry) volumeState.registry).sessions).iterator();
        while (it.hasNext()) {
            WebRenderer webRenderer = ((Session) it.next()).renderer;
            WebView view = webRenderer.getView();
            ScriptBridge.INSTANCE.call(view, "setDeviceVolume", Float.valueOf(currentVolume), webRenderer.rendererId);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = getDeviceVolume();
        if (newVolume != this.volume) {
            this.volume = newVolume;
            notifyVolumeChange();
        }
    }
}
