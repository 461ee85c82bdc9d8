// Stand-in for the browser SDK's parental control query (no browser engine here): a host creates
// one with the ratings, hands it to ViewClient.onParentalControlQuery and reads the answer.
package com.vewd.core.sdk;

import android.media.tv.TvContentRating;

public class ParentalControlQuery {
    private final TvContentRating[] mRatings;
    public boolean allowed;
    public boolean denied;

    public ParentalControlQuery(TvContentRating[] ratings) {
        mRatings = ratings;
    }

    public TvContentRating[] getRatings() {
        return mRatings;
    }

    public void allow() {
        allowed = true;
    }

    public void deny() {
        denied = true;
    }
}
