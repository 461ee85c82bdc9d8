package com.tordalia.tv.callback;

import com.tordalia.tv.Tv;

/**
 * Both suspend hooks are empty by default. A subclass overrides them to react before suspend or
 * when suspend is stopped.
 */
public abstract class SystemCallback {

    // when system receive truly suspend event, system will use
    // this interface to notify upper layer to do something.
    public void onTvSystemPrepareToSuspend(Tv mTvO) {
    }

    // when system receive close system event, system will use
    // this interface to notify upper layer to stop something.
    public void onTvSystemStopToSuspend(Tv mTvO) {
    }
}
