/*
 * A caption window that sits as a positioned child of an EwbsCCLayout, placed by its start
 * position and display area size. initWindow resets and attaches it, setDisplayArea resizes and
 * reattaches it, and removeFromCaptionView detaches it and frees any sound player. It also moves
 * the pen over its row and column grid, scales the font to the output region, and plays one of
 * fourteen bundled raw sounds through a single MediaPlayer that is released on completion, on a
 * new sound or on removal.
 */
package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;

class EwbsCCWindowLayout extends IsdbCCWindowLayout {
    private static final String TAG = "EwbsCCWindowLayout";
    private static final Boolean DEBUG = false;

    /**
     * Parent plane set by initWindow; while null, attaching and detaching do nothing.
     */
    private EwbsCCLayout mCCLayout;
    private MediaPlayer mMediaPlayer = null;

    public EwbsCCWindowLayout(Context context) {
        this(context, null);
    }

    public EwbsCCWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EwbsCCWindowLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public EwbsCCWindowLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * A null argument keeps the plane set earlier. Settings are reset before attaching so the
     * params built from start position and display area use the default values.
     */
    public void initWindow(EwbsCCLayout isdbCCLayout) {
        if (isdbCCLayout != null && !isdbCCLayout.equals(mCCLayout)) {
            mCCLayout = isdbCCLayout;
        }
        setToDefaultSetting();
        clearScreen();
        addOrUpdateViewToCaptionPlane();
    }

    // Add this window layout widget to the EwbsCCLayout.
    @Override
    protected void addOrUpdateViewToCaptionPlane() {
        // The params carry the window rectangle in the plane's pixels; CustomLayout shrinks it at
        // measure time if it runs past the plane's content area.
        if (mCCLayout != null) {
            mCCLayout.addOrUpdateViewToCCLayout(this, new CustomLayout.CustomLayoutParams(
                    getStartPosX(), getStartPosY(), getDisplayAreaWidth(), getDisplayAreaHeight()));
        }
    }

    @Override
    public void removeFromCaptionView() {
        if (mCCLayout != null) {
            mCCLayout.removeViewFromCCLayout(this);
        }
        // Stop only if playing, then reset and release; clearing the field lets a later sound
        // create a new player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Moves the pen by one cell for types 3 to 6, or by step columns for type 8; any other type
     * leaves the pen where it is.
     */
    @Override
    public void changePenLocation(int type, int step) {
        switch (type) {
            // At column 0 this moves right to column 1 instead of left, so the column never goes
            // below 0.
            case 3:
                if (mColumn == 0) {
                    mColumn++;
                } else {
                    mColumn--;
                }
                break;
            case 4:
                // Mirror of type 3: at the last column the pen steps back by one instead of moving
                // past the end.
                if (mColumn == mColumnCount - 1) {
                    mColumn--;
                } else {
                    mColumn++;
                }
                break;
            // Rows wrap: with 10 rows, row 9 goes to row 0.
            case 5:
                if (mRow == mRowCount - 1) {
                    mRow = 0;
                } else {
                    mRow++;
                }
                break;
            // Rows wrap the other way: row 0 goes to the last row.
            case 6:
                if (mRow == 0) {
                    mRow = mRowCount - 1;
                } else {
                    mRow--;
                }
                break;
            // The move is dropped, not clamped, when it would pass the last column: with 40
            // columns at column 35, step 4 reaches 39 but step 5 leaves the pen at 35.
            case 8:
                if (mColumn + step <= mColumnCount - 1) {
                    mColumn += step;
                }
                break;
            default:
                break;
        }
    }

    // only for superimpose window , sound range 0..13
    public void setBuiltInSoundReplay(int soundID) {
        // IDs outside 0..13 are rejected before any player is touched, so a sound already playing
        // keeps playing.
        if (soundID < 0 || soundID > 13) {
            Log.e(TAG, "setBuiltInSoundReplay not support soundID=" + soundID);
            return;
        }
        if (mContext == null) {
            if (DEBUG)
                Log.d(TAG, " mContext is null");
            return;
        }
        // Any earlier sound is stopped and released first so only one player is active.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        int resSoundID = 0;
        boolean support = true;
        if (DEBUG)
            Log.d(TAG,
                    " setBuiltInSoundReplay soundID=" + soundID + ", package:"
                            + mContext.getPackageName());

        // Sound IDs map to raw resource names one higher, so ID 0 loads sound1-12 and ID 13 loads
        // sound14-12; getIdentifier returns 0 if the resource is missing.
        switch (soundID) {
        case 0:
            resSoundID = mContext.getResources().getIdentifier("sound1-12", "raw",
                    mContext.getPackageName());
            break;
        case 1:
            resSoundID = mContext.getResources().getIdentifier("sound2-12", "raw",
                    mContext.getPackageName());
            break;
        case 2:
            resSoundID = mContext.getResources().getIdentifier("sound3-12", "raw",
                    mContext.getPackageName());
            break;
        case 3:
            resSoundID = mContext.getResources().getIdentifier("sound4-12", "raw",
                    mContext.getPackageName());
            break;
        case 4:
            resSoundID = mContext.getResources().getIdentifier("sound5-12", "raw",
                    mContext.getPackageName());
            break;
        case 5:
            resSoundID = mContext.getResources().getIdentifier("sound6-12", "raw",
                    mContext.getPackageName());
            break;
        case 6:
            resSoundID = mContext.getResources().getIdentifier("sound7-12", "raw",
                    mContext.getPackageName());
            break;
        case 7:
            resSoundID = mContext.getResources().getIdentifier("sound8-12", "raw",
                    mContext.getPackageName());
            break;
        case 8:
            resSoundID = mContext.getResources().getIdentifier("sound9-12", "raw",
                    mContext.getPackageName());
            break;
        case 9:
            resSoundID = mContext.getResources().getIdentifier("sound10-12", "raw",
                    mContext.getPackageName());
            break;
        case 10:
            resSoundID = mContext.getResources().getIdentifier("sound11-12", "raw",
                    mContext.getPackageName());
            break;
        case 11:
            resSoundID = mContext.getResources().getIdentifier("sound12-12", "raw",
                    mContext.getPackageName());
            break;
        case 12:
            resSoundID = mContext.getResources().getIdentifier("sound13-12", "raw",
                    mContext.getPackageName());
            break;
        case 13:
            resSoundID = mContext.getResources().getIdentifier("sound14-12", "raw",
                    mContext.getPackageName());
            break;
        default:
            support = false;
            break;
        }

        if (mMediaPlayer == null && mContext != null && support) {
            if (DEBUG)
                Log.d(TAG, " setBuiltInSoundReplay resSoundID=" + resSoundID);
            // MediaPlayer.create returns null when the resource cannot be loaded, so each later
            // step checks for null.
            mMediaPlayer = MediaPlayer.create(mContext, resSoundID);
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                    mMediaPlayer.setLooping(false);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            if (mMediaPlayer != null) {
                mMediaPlayer.setOnCompletionListener(new PlayBuiltInSoundCompletionListener());
                mMediaPlayer.setOnErrorListener(new PlayBuiltInSoundErrorListener());
            }
        }
    }

    class PlayBuiltInSoundCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mMediaPlayer != null) {
                if (DEBUG)
                    Log.d(TAG, " PlayBuiltInSoundListener mMediaPlayer onCompletion");
                // Clears mMediaPlayer so the next setBuiltInSoundReplay or removeFromCaptionView
                // finds no player to stop.
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

    }

    /**
     * Returning false tells MediaPlayer the error was not handled, after which it calls the
     * completion listener, which releases the player.
     */
    class PlayBuiltInSoundErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }

    }

    /**
     * Scales the font height from the caption plane to the output region and shrinks it to 95%:
     * ratio 1, font height 36, output height 1080 and plane height 540 give 1 × 0.95 × 36 × 1080 /
     * 540 = 68.4, cast to 68. A plane height of 0 returns 0 instead of dividing.
     */
    @Override
    protected int getFontSizeHeight() {
        int fontSizeHeight = 0;
        if (mCaptionPlaneHeight != 0) {
            fontSizeHeight = (int) (mCharSizeRatioHeight * 0.95F
                    * mFontSizeHeight * mOutputRegionHeight / mCaptionPlaneHeight);
        }
        return fontSizeHeight;
    }

    @Override
    public void setDisplayArea(int width, int height) {
        if (width < 0 || height < 0) {
            Log.e(TAG, "setDisplayArea not support width < 0 || height < 0!");
            return;
        }
        // An unchanged size only clears the text and keeps the window's layout and plane params as
        // they are.
        if (mDisplayAreaWidth == width && mDisplayAreaHeight == height) {
            clearText();
            return;
        }

        if (DEBUG)
            Log.d(TAG, "display area attr changed, setDisplayArea, width: " + width
                    + ", height: " + height);
        // Each dimension is at least the caption plane size: a plane of 960 x 540 with a request
        // of 720 x 480 gives 960 x 540.
        mDisplayAreaWidth = mCaptionPlaneWidth > width ? mCaptionPlaneWidth : width;
        mDisplayAreaHeight = mCaptionPlaneHeight > height ? mCaptionPlaneHeight : height;
        // Rows and columns are recounted for the new size before clearing and reattaching, so the
        // grid matches the new params.
        updateRowColumnCount();

        clearScreen();
        addOrUpdateViewToCaptionPlane();
    }

}
