/*
 * Base for Ginga media events: video window resize geometry and playback info objects, both
 * ignored unless overridden.
 */
package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;
import com.tordalia.tv.bean.GingaMediaPlaybackInfo;

public abstract class GingaMediaPlayCallback {
    public void onVideoResize(Tv gingaApp, int windowId, int x, int y, int width, int height) {

    }

    public void onMediaPlayEvent(Tv gingaApp, GingaMediaPlaybackInfo mediaPalybackinfo) {

    }
}
