/*
 * Drives ATSC closed captions for one video decoder port. Raw caption packets arrive as Parcels
 * and a CCPreDecoder splits them into CEA-608 or CEA-708 byte runs. The matching parser decodes
 * each run, and the decoded text or 708 events are posted to a Handler, which shows, hides and
 * updates the two layout views on its own thread. User settings from CustomCaptionManager (enabled
 * state, analog mode, digital service, style, font scale, mute) arrive through an inner listener
 * that resets or restyles the pipeline. The constructor registers with TvServiceHelper and enables
 * capture on the port, and release undoes that; after release, posted messages are dropped.
 */
package com.tordalia.tv.closedcaption.control;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;

import com.tordalia.tv.Tv;
import com.tordalia.tv.closedcaption.CCHandler;
import com.tordalia.tv.closedcaption.Cea608CCLayout;
import com.tordalia.tv.closedcaption.Cea608CCParser;
import com.tordalia.tv.closedcaption.Cea708CCLayout;
import com.tordalia.tv.closedcaption.Cea708CCParser;
import com.tordalia.tv.closedcaption.CustomCaptionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Handler callback, as the listener for both parsers and for the pre-decoder, so every
 * decoded result comes back here before reaching a layout.
 */
public class AtscClosedCaptionControl implements Handler.Callback,
		Cea608CCParser.DisplayListener, Cea708CCParser.DisplayListener,
		Cea608CCParser.RatingListener, Cea608CCParser.ScrollListener,
		CCPreDecoder.Listener {
	private static final String TAG = "AtscClosedCaptionControl";
	private static final boolean DEBUG = true;

	/**
	 * Public message codes that outside callers post through sendMessage; they are handled in
	 * handleMessage next to the private codes below.
	 */
	public static final int MSG_ATSC_CLOSED_CAPTION_DATA_RECEIVED = 4000;
	public static final int MSG_DTV_VDEC_PORT_CHANGED = 4001;
	public static final int MSG_ATSC_CAPTION_SERVICE_UPDATED = 4002;
	public static final int MSG_DTV_STREAM_TIME_UPDATED = 4003;
	public static final int MSG_TIMESHIFT_SEEK_COMPLETE = 4004;

	/**
	 * Decoder ports at or above this count are wrapped with a modulo in handleVdecPortChanged.
	 */
	public static final int VDEC_MAX_CH_NUM = 2;

	private static final int MSG_RECEIVE_708_DATA = 0x3e8; // 1000
	private static final int MSG_RECEIVE_608_DATA = 0x3e9;
	private static final int MSG_RENDER_708_DATA = 0x7d0; // 2000
	private static final int MSG_RENDER_608_DATA = 0x7d1;
	private static final int MSG_RESET_CC_LAYOUT = 0xbb8; // 3000
	private static final int MSG_RESET_708_LAYOUT = 0xbb9;
	private static final int MSG_608_VALID_CHECK_FAIL = 0x1388; // 5000
	private static final int MSG_708_VALID_CHECK_FAIL = 0x1389;

	private static final int CAPTION_RENDER_TYPE_INIT = 0;
	private static final int CAPTION_RENDER_TYPE_ANALOG = 1;
    private static final int CAPTION_RENDER_TYPE_DIGITAL = 2;

	/**
	 * Once the shown render type has been recorded this many times, setCaptionType ignores further
	 * calls, and the render code no longer flips which layout is visible, until
	 * initCaptionSwitchData clears the count.
	 */
	private static final int CAPTION_RENDER_CHANGE_COUNT = 2;
	/**
	 * Static, so the render type and the count below are shared by every instance of this class,
	 * not kept per port.
	 */
	private static int mSwitchedCaptionRenderType = CAPTION_RENDER_TYPE_INIT;
	private static int sCaptionChangeCount = 0;

	/**
	 * Counts stream time updates since the last tune; while it is 0, the next update is skipped
	 * instead of resetting captions.
	 */
	private int mStreamTimeUpdatedCount = 0;

	private Cea708CCParser mCea708CCParser;
    private CCHandler mCea708CCHandler;
	private Cea708CCLayout mCea708CCLayout;
	private Cea608CCParser mCea608CCParser;
	private Cea608CCLayout mCea608CCLayout;

	/**
	 * Style and scale used whenever the digital option is not the custom one.
	 */
	private CustomCaptionManager.CaptionStyle mDefaultCaptionStyle = null;
	private final static float DEFAULT_FONT_SCALE = 1.0f;

	private CustomCaptionManager mCustomManager = null;

	/**
	 * Current style and font scale that are pushed to both layouts on construction and on every
	 * style or option change.
	 */
	protected CustomCaptionManager.CaptionStyle mCaptionStyle;
	protected float mFontScale;

	private int mCCDisplayEnabledState = 0; // note: initially, CC will be disabled
	private int mCCDisplayModeSel = 1; // by default, we show CC1
	private int mServiceNumberSel = 1; // by default, we show service1 (digital CC)
	private boolean mIsTvMute = false;

	/**
	 * Both block flags must be false before either layout is made visible; mBlockCea708Display is
	 * also set and cleared per event in emitEvent.
	 */
	private boolean mBlockCCDisplay = true; // block the CC display
	private boolean mBlockCea708Display = true;

	private Handler mHandler = null;

	private TvServiceHelper mTvServiceHelper;
	private CCPreDecoder mCCPreDecoder;

	private ClosedCaptionManager mClosedCaptionManager;

	/**
	 * Tracks whether caption data has been reported to ClosedCaptionManager, so that the status is
	 * sent only on a change.
	 */
	private boolean mHasAtscCCdata = false;
	private boolean mIsFrozen = false; // store the freeze state

	/**
	 * Set when captions are switched from hidden to shown; the next 608 render then starts a wait
	 * of mPeriodWaitToShow ms before making the 608 layout visible.
	 */
	private boolean mIsFirstTimeOffToOn = false;
	private static final int mPeriodWaitToShow = 1000;
	/**
	 * Time in ms at which the wait began, or -1 when no wait is running.
	 */
	private long mTimeFirstOffToOn = -1;

	/**
	 * Delay before a parser is reset after it reports a failed validity check.
	 */
	private final static long CAPTION_VALID_CHECK_FAIL_ERASURE_MS = 500;

	private int mVdecPort = 0;

	/**
	 * Caption services from the last non-empty service update; it is read for aspect ratios and
	 * returned by getAtscCaptionServiceDataList.
	 */
	private List<AtscCaptionServiceData> mCaptionServiceList = new ArrayList<AtscCaptionServiceData>();

	private ContentResolver mContentResolver;

	/**
	 * Only views that are instances of the layout classes are kept; any other view leaves that
	 * layout null, and every later use checks for null.
	 */
	public AtscClosedCaptionControl(Context context,
			ClosedCaptionManager closedCaptionManager, Tv tv, View cea608CCView,
			View cea708CCView, int vdecPort) {
		Log.d(TAG, "AtscClosedCaptionControl constructor!");

		mClosedCaptionManager = closedCaptionManager;
		mContentResolver = context.getContentResolver();

		mVdecPort = vdecPort;
		if (cea608CCView instanceof Cea608CCLayout) {
			mCea608CCLayout = (Cea608CCLayout) cea608CCView;
		}
		if (cea708CCView instanceof Cea708CCLayout) {
			mCea708CCLayout = (Cea708CCLayout) cea708CCView;
		}
		if (mCea608CCLayout != null) {
			mCea608CCLayout.reset();
		}
		if (mCea708CCLayout != null) {
            // The 708 handler is created only when a 708 layout exists, and it renders events into
            // that layout.
            mCea708CCHandler = new CCHandler(mCea708CCLayout);
			mCea708CCLayout.reset();
		}

		// Registers this instance for data callbacks before enabling capture on the port, so the
		// first packets already have a receiver.
		mTvServiceHelper = TvServiceHelper.getInstance(tv);
		if (mTvServiceHelper != null) {
			mTvServiceHelper.setAtscClosedCaptionControl(this, true);
			mTvServiceHelper.setAtscCloseCaptionCallback(true);

			mTvServiceHelper.enableAtscCC(true, mVdecPort);
		}

		if (mCea708CCLayout != null) {
			mCea708CCLayout.setVisibility(View.INVISIBLE);
		}
		if (mCea608CCLayout != null) {
			mCea608CCLayout.setVisibility(View.INVISIBLE);
		}
		mCea708CCParser = new Cea708CCParser(this);
		mCea608CCParser = new Cea608CCParser(context, this);
		if (mCea608CCParser != null) {
			mCea608CCParser.setRatingListener(this);
			mCea608CCParser.setScrollListener(this);
		}

		mCCPreDecoder = new CCPreDecoder();
		if (mCCPreDecoder != null) {
			mCCPreDecoder.setListener(this);
		}

		mCustomManager = new CustomCaptionManager(context);
		if (mCustomManager != null) {
			mCustomManager.addCustomCaptionChangeListener(mCustomCaptionListener);
			// Reads the stored user choices before any data is parsed, so the parser starts with
			// the selected analog mode.
			mCCDisplayEnabledState = mCustomManager.getEnabledState();
			mCCDisplayModeSel = mCustomManager.getAnalogSelection();
			if (mCea608CCParser != null) {
				mCea608CCParser.setCaptionModeUserSelect(mCCDisplayModeSel);
			}
			mServiceNumberSel = mCustomManager.getDigitalSelection();
			mCustomManager.setActiveCC(0);
			mIsTvMute = mCustomManager.getTvMuteState();

			mDefaultCaptionStyle = CustomCaptionManager.CaptionStyle.DEFAULT;

			Log.d(TAG, "constructor, mServiceNumberSel: " + mServiceNumberSel);
		}
		// Gives the pre-decoder the selected digital service; the service list is still empty
		// here, so no aspect ratio is applied yet.
		setCCListenServiceNumber(mServiceNumberSel);

		// A digital option of 1 uses the user's custom style and font scale; any other value falls
		// back to the default style at scale 1.0.
		if ((mCustomManager != null)
				&& mCustomManager.getDigitalOption() == 1) {
			mCaptionStyle = CustomCaptionManager.CaptionStyle
					.getCustomStyle(mContentResolver);
			mFontScale = mCustomManager.getFontScale();
		} else {
			mCaptionStyle = mDefaultCaptionStyle;
			mFontScale = DEFAULT_FONT_SCALE;
		}

		if (mCea608CCLayout != null) {
			mCea608CCLayout.setCaptionStyle(mCaptionStyle);
			mCea608CCLayout.setFontScale(mFontScale);
		}
		if (mCea708CCLayout != null) {
			mCea708CCLayout.setCaptionStyle(mCaptionStyle);
			mCea708CCLayout.setFontScale(mFontScale);
		}
		mBlockCCDisplay = true;
		mBlockCea708Display = true;
		mHasAtscCCdata = false;
		// Handler(Callback) binds to the looper of the constructing thread, so all rendering
		// messages run on that thread.
		mHandler = new Handler(this);
		mIsFrozen = false;

		setIsCCShow(false);

		mIsFirstTimeOffToOn = false;
		mTimeFirstOffToOn = -1;
		mStreamTimeUpdatedCount = 0;
	}

	/**
	 * Undoes the constructor. Pending messages are dropped and the handler is cleared first, so
	 * that no queued render can touch a layout after the parsers are torn down.
	 */
	public void release() {
		Log.d(TAG, "release");
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		if (mTvServiceHelper != null) {
			// Capture is disabled before the callback and the registration are removed, in the
			// reverse order of the constructor.
			mTvServiceHelper.enableAtscCC(false, mVdecPort);
			mTvServiceHelper.setAtscCloseCaptionCallback(false);
			mTvServiceHelper.setAtscClosedCaptionControl(this, false);
		}

		mCea708CCParser = null;

        if (mCea708CCHandler != null) {
            mCea708CCHandler.reset();
            mCea708CCHandler = null;
        }

		if (mCea608CCParser != null) {
			mCea608CCParser.reset();
			mCea608CCParser = null;
		}

		if (mCustomManager != null) {
			mCustomManager.setActiveCC(0);
			mCustomManager.removeCustomCaptionChangeListener(mCustomCaptionListener);
			mCustomManager = null;
		}

		mBlockCCDisplay = true;
		mBlockCea708Display = true;
		if (mCea608CCLayout != null) {
			mCea608CCLayout.setVisibility(View.INVISIBLE);
		}
		setIsCCShow(false);
		if (mCea708CCLayout != null) {
			mCea708CCLayout.setVisibility(View.INVISIBLE);
			mCea708CCLayout.reset();
		}

		if (mCCPreDecoder != null) {
			mCCPreDecoder.reset();
			mCCPreDecoder.setListener(null);
		}

		mHasAtscCCdata = false;
		// Tells ClosedCaptionManager that no ATSC caption data is present any more.
		if (mClosedCaptionManager != null) {
			mClosedCaptionManager.updateAtscCCStatus(mHasAtscCCdata);
		}

		mIsFrozen = false;

		mIsFirstTimeOffToOn = false;
		mTimeFirstOffToOn = -1;

		mCaptionServiceList.clear();
		if (mClosedCaptionServiceListener != null) {
			Log.d(TAG, "release, notify listener to clear captionServiceList");
			// A null bundle is how listeners are told that the service list is empty.
			mClosedCaptionServiceListener.onClosedCaptionServiceUpdated(null);
		}

		// Clears the static switch counter, which other instances also see.
		initCaptionSwitchData();
	}

	public void setIsCCShow(boolean isShow) {
		if (mTvServiceHelper != null) {
			mTvServiceHelper.setIsCCShow(isShow);
		}
	}

	/**
	 * Full reset that is used on tune, on port change and after a timeshift seek: it clears all
	 * decoder state and both layouts, and it also empties the service list and tells the listener.
	 */
	public void reset() {
		Log.d(TAG, "reset");

		if (mCCPreDecoder != null) {
			mCCPreDecoder.reset();
		}
		if (mCea608CCParser != null) {
			mCea608CCParser.reset();
		}

		if (mCea708CCParser != null) {
			mCea708CCParser.reset();
		}

		if (mCea708CCLayout != null) {
			mCea708CCLayout.reset();
		}

		if (mCea608CCLayout != null) {
			mCea608CCLayout.reset();
		}

		// Hiding the layouts goes through the handler, so it happens on the handler thread after
		// any renders already queued.
		sendMessage(MSG_RESET_CC_LAYOUT);

		setIsCCShow(false);
		mBlockCCDisplay = true;
		mBlockCea708Display = true;
		mIsFrozen = false;

		mIsFirstTimeOffToOn = false;
		mTimeFirstOffToOn = -1;

		mCaptionServiceList.clear();
		if (mClosedCaptionServiceListener != null) {
			Log.d(TAG, "reset, notify listener to clear captionServiceList");
			mClosedCaptionServiceListener.onClosedCaptionServiceUpdated(null);
		}
	}

	/**
	 * Lighter reset that keeps the service list and the layout contents; the 608 parser gets
	 * resetCaption rather than a full reset.
	 */
	public void resetCaptions() {
		Log.d(TAG, "resetCaptions");

		if (mCCPreDecoder != null) {
			mCCPreDecoder.reset();
		}

		if (mCea608CCParser != null) {
			mCea608CCParser.resetCaption();
		}

		if (mCea708CCParser != null) {
			mCea708CCParser.reset();
		}

		sendMessage(MSG_RESET_CC_LAYOUT);

		setIsCCShow(false);
		mBlockCCDisplay = true;
		mBlockCea708Display = true;
		mIsFrozen = false;

		mIsFirstTimeOffToOn = false;
		mTimeFirstOffToOn = -1;
	}

	public void blockCCDisplay() {
		Log.d(TAG, "blockCCDisplay");
		mBlockCCDisplay = true;
		mBlockCea708Display = true;
	}

	public void unBlockCCDisplay() {
		Log.d(TAG, "unBlockCCDisplay");
		mBlockCCDisplay = false;
		mBlockCea708Display = false;
	}

	/**
	 * Called when content is blocked: captions stay blocked until onVideoAvailable or another
	 * unblock.
	 */
	public void onContentBlocked() {
		Log.d(TAG, "onContentBlocked");
		blockCCDisplay();
		resetCaptions();
	}

	public void onVideoAvailable() {
		Log.d(TAG, "onVideoAvailable");
		unBlockCCDisplay();
	}

	public void onVideoUnavailable() {
		Log.d(TAG, "onVideoUnavailable");

		// While frozen, the current captions stay on screen and the data status is kept.
		if (mIsFrozen) { // when frozen, do not block and reset captions
			return;
		}

		blockCCDisplay();
		resetCaptions();
		// Reports the loss of caption data only if data had been reported.
		if (mHasAtscCCdata) {
			mHasAtscCCdata = false;
			if (mClosedCaptionManager != null) {
				mClosedCaptionManager.updateAtscCCStatus(mHasAtscCCdata);
			}
		}
	}

	/**
	 * Resets and then re-enables capture on the same port, and zeroes the stream time counter so
	 * that the first stream time update after the tune is ignored.
	 */
	public void onTune() {
		Log.d(TAG, "onTune, need reconnect vdec");
		reset();

		if (mTvServiceHelper != null) {
			mTvServiceHelper.enableAtscCC(false, mVdecPort);
			mTvServiceHelper.enableAtscCC(true, mVdecPort);
		}

		mStreamTimeUpdatedCount = 0;
	}

	/**
	 * Toggles freeze. While frozen, render messages still change visibility but do not update
	 * layout contents. Resuming discards the captions decoded so far and unblocks display.
	 */
	public void handleFreezeKey() {
		Log.d(TAG, "handle freeze key");
		if (mIsFrozen) // currently in frozen, so resume it
		{
			mIsFrozen = false;
			resetCaptions();
			unBlockCCDisplay();
		} else {// currently not in frozen, so freeze it
			mIsFrozen = true;
		}
	}

	/**
	 * Returns false while display is blocked, even when the pre-decoder has data.
	 */
	public boolean isCurChHasCC() {
		if (!mBlockCCDisplay && (mCCPreDecoder != null)) {
			return mCCPreDecoder.isHasData();
		} else {
			return false;
		}
	}

	/**
	 * Resetting the pre-decoder drops bytes gathered for the previous service. A digital entry
	 * (type 1) in the stored list that matches the new number then sets the 708 aspect ratio.
	 */
	public void setCCListenServiceNumber(int serviceNumber) {
		if (mCCPreDecoder != null) {
			mCCPreDecoder.reset();
			mCCPreDecoder.setListenServiceNumber(serviceNumber);
		}

		// update aspect ratio for digital cc
		if (mCea708CCHandler != null && mCea708CCLayout != null) {
			for (AtscCaptionServiceData captionServiceData : mCaptionServiceList) {
				if (captionServiceData.getType() == 1 /*
													 * digital cc service
													 * type
													 */
						&& captionServiceData.getServiceNumber() == serviceNumber) {
					updateCurServiceRatio(captionServiceData.getAspecRatio());
				}
			}
		}
	}

	/**
	 * Entry point for raw caption Parcels; the pre-decoder calls back into
	 * callbackCCPreDecodeFinished with each decoded run.
	 */
	public void callbackClosedCaptionDataUpdate(Parcel reply) {
		if (mCCPreDecoder != null) {
			mCCPreDecoder.parse(reply);
		} else {
			Log.e(TAG, "mCCPreDecoder is null");
		}
	}

	/**
	 * Ignores -1 and the current port. Otherwise it resets, disables capture on the old port and
	 * enables it on the new one taken modulo VDEC_MAX_CH_NUM, for example 3 becomes 1.
	 */
	private void handleVdecPortChanged(int vdecPort) {
		if ((mVdecPort == vdecPort) || (vdecPort == -1)) {
			return;
		}

		Log.i(TAG, String.format(
				"vdec port changed, previous vdec port: %d, new vdec port: %d",
				mVdecPort, vdecPort));

		reset();

		if (mTvServiceHelper != null) {
			mTvServiceHelper.enableAtscCC(false, mVdecPort);

			mVdecPort = vdecPort;
			if (mVdecPort >= VDEC_MAX_CH_NUM) {
				mVdecPort %= VDEC_MAX_CH_NUM;
			}

			mTvServiceHelper.enableAtscCC(true, mVdecPort);
		}

	}

	/**
	 * Receives a Bundle describing the caption services, or null when there are none.
	 */
	public interface ClosedCaptionServiceListener {
		public void onClosedCaptionServiceUpdated(Bundle captionServiceData);
	}

	private ClosedCaptionServiceListener mClosedCaptionServiceListener = null;

	/**
	 * Only one listener is kept; registering another replaces it, and null removes it.
	 */
	public void registerClosedCaptionServiceListener(
			ClosedCaptionServiceListener l) {
		mClosedCaptionServiceListener = l;
	}

	/**
	 * Parses a service update Parcel: an int count, then for each service a language string and
	 * five ints, in the order read below, which must match the writer.
	 */
	private void handleCaptionServiceUpdate(Parcel reply) {
		if (reply == null) {
			return;
		}

		int captionServiceCount = reply.readInt();
		// A count of 0 only notifies the listener with null.
		if (captionServiceCount == 0) {
			Log.d(TAG, "handleCaptionServiceUpdate, captionServiceCount == 0");
			if (mClosedCaptionServiceListener != null) {
				Log.d(TAG,
						"handleCaptionServiceUpdate, captionServiceCount == 0");
				mClosedCaptionServiceListener
						.onClosedCaptionServiceUpdated(null);
			}
		} else {
			mCaptionServiceList.clear();

			Bundle bundle = new Bundle();
			// Bundle keys carry the entry index as a suffix, e.g. "lang0", "type0", up to
			// "wideAspectRatio" plus count minus one.
			bundle.putInt("ccServiceCount", captionServiceCount);
			for (int i = 0; i < captionServiceCount; i++) {
				String language = reply.readString();
				int type = reply.readInt(); // 0 is analog, 1 is digital
				int field = reply.readInt();
				int serviceNum = reply.readInt();
				int easyReader = reply.readInt();
				int wideAspectRatio = reply.readInt();

				AtscCaptionServiceData ccService = new AtscCaptionServiceData(
						language, type, field, serviceNum, easyReader,
						wideAspectRatio);
				mCaptionServiceList.add(ccService);

				Log.d(TAG,
						String.format(
								"handleCaptionServiceUpdate, i: %d, lang: %s, "
										+ "type: %d, field :%d, serviceNum: %d, ratio: %d",
								i, language, type, field, serviceNum,
								wideAspectRatio));
				// Applies an aspect ratio as soon as the entry for the selected digital service,
				// or for the field that carries the selected analog mode, is read.
				if (type == 1 && serviceNum == mServiceNumberSel) {
					updateCurServiceRatio(wideAspectRatio);
				} else if (type == 0 && isCurrentAnalogCC(field)) {
					updateCea608CCAspectRatio(wideAspectRatio);
				}

				bundle.putString("lang" + String.valueOf(i), language);
				bundle.putInt("type" + String.valueOf(i), type);
				bundle.putInt("field" + String.valueOf(i), field);
				bundle.putInt("serviceNum" + String.valueOf(i), serviceNum);
				bundle.putInt("easyReader" + String.valueOf(i), easyReader);
				bundle.putInt("wideAspectRatio" + String.valueOf(i),
						wideAspectRatio);
			}

			if (mClosedCaptionServiceListener != null) {
				Log.d(TAG,
						"handleCaptionServiceUpdate, captionServiceCount: "
								+ captionServiceCount);
				mClosedCaptionServiceListener
						.onClosedCaptionServiceUpdated(bundle);
			}

			// The Parcel is recycled after its last read, so it must not be used after this call.
			reply.recycle();
		}
	}

	/**
	 * Sends the 708 ratio to both the handler and the layout, so that they stay in step.
	 */
	private void updateCurServiceRatio(int ratio) {
		if (mCea708CCHandler != null) {
			mCea708CCHandler.updateCurServiceRatio(ratio);
		}
		if (mCea708CCLayout != null) {
			mCea708CCLayout.updateAspectRatio(ratio);
		}
	}

	private void updateCea608CCAspectRatio(int ratio) {
		if (mCea608CCLayout != null) {
			mCea608CCLayout.updateAspectRatio(ratio);
		}
	}

	/**
	 * Re-applies the analog ratio from the stored list after the analog mode changes; each
	 * matching analog entry applies its ratio, so the last match wins.
	 */
	private void updateCea608CCAspectRatio() {
		for (AtscCaptionServiceData captionServiceData : mCaptionServiceList) {
			if ((captionServiceData.getType() == 0)
					&& isCurrentAnalogCC(captionServiceData.getField())) {
				updateCea608CCAspectRatio(captionServiceData.getAspecRatio());
			}
		}
	}

	// field 0 carries modes 1, 2, 5, 6; field 1 carries modes 3, 4, 7, 8
	private boolean isCurrentAnalogCC(int field) {
		// Any other field value, or a mode outside 1 to 8, returns false.
		if ((field == 0)
				&& ((mCCDisplayModeSel == 1)
						|| (mCCDisplayModeSel == 2)
						|| (mCCDisplayModeSel == 5)
						|| (mCCDisplayModeSel == 6))) {
			return true;
		}
		if ((field == 1)
				&& ((mCCDisplayModeSel == 3)
						|| (mCCDisplayModeSel == 4)
						|| (mCCDisplayModeSel == 7) || (mCCDisplayModeSel == 8))) {
			return true;
		}
		return false;
	}

	/**
	 * All three senders drop the message silently once release has cleared the handler.
	 */
	public void sendMessage(int msgCode) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(msgCode);
		}
	}

	public void sendMessage(int msgCode, Object obj) {
		if (mHandler != null) {
			mHandler.obtainMessage(msgCode, obj).sendToTarget();
		}
	}

	public void sendMessageDelayed(int msgCode, long delayMillis) {
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(msgCode, delayMillis);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (DEBUG)
			Log.d(TAG, "handleMessage " + msg.what);

		// Returning false for an unknown code lets Handler fall through to its own handleMessage.
		boolean retVal = true;
		Cea708CCParser.CaptionEvent ntscEvent;
		SpannableStringBuilder texts[];
		switch (msg.what) {
		// These two codes are accepted but do nothing.
		case MSG_RECEIVE_708_DATA: {
			break;
		}
		case MSG_RECEIVE_608_DATA: {
			break;
		}

		case MSG_RENDER_708_DATA: {
			ntscEvent = (Cea708CCParser.CaptionEvent) msg.obj;

			if (ntscEvent == null) {
				Log.e(TAG, "MSG_RENDER_708_DATA, event is null!");
				break;
			}
			if (mCea708CCLayout == null) {
				Log.e(TAG, "MSG_RENDER_708_DATA, mCea708CCLayout == null, return!");
				break;
			}
			// This check only logs; the visibility logic below still tests both block flags
			// itself.
			if (mBlockCCDisplay || mBlockCea708Display) {
				Log.i(TAG,
						"mBlockCCDisplay || mBlockCea708Display, will not show CC!");
			}
			// enabled state 1 is on, 2 is on while the TV is muted
			if ((mCCDisplayEnabledState == 1)
					|| ((mCCDisplayEnabledState == 2) && mIsTvMute)) {
				if ((mCea708CCLayout.getVisibility() == View.INVISIBLE)) {
					if (!mBlockCea708Display && !mBlockCCDisplay) {
						// The 708 layout is made visible only if the switch limit is not reached
						// and digital is not already the recorded type. After one switch to
						// digital, for example, later events do not re-run this block.
						if (sCaptionChangeCount != CAPTION_RENDER_CHANGE_COUNT
								&& (mSwitchedCaptionRenderType != CAPTION_RENDER_TYPE_DIGITAL)) {
							if ((mCea608CCLayout != null)
									&& (mCea608CCLayout.getVisibility() == View.VISIBLE)) {
								Log.i(TAG,
										"before make Cea708CCLayout visible, should make Cea608CCLayout invisible!");
								// The 608 layout is hidden before the 708 layout is shown, so the
								// two are not visible together from this path.
								mCea608CCLayout.setVisibility(View.INVISIBLE);
							}
							Log.i(TAG, "set Cea708CCLayout visible!");
							mCea708CCLayout.setVisibility(View.VISIBLE);

							if (mCustomManager != null) {
								mCustomManager
										.setActiveCC(mServiceNumberSel + 8);
							}
							// Records the switch to digital; see setCaptionType for how the count
							// grows.
							setCaptionType(CAPTION_RENDER_TYPE_DIGITAL);
							setIsCCShow(true);
						}
					}
				}
			} else {
				if (mCea708CCLayout.getVisibility() == View.VISIBLE) {
					Log.i(TAG,
							"handle msg render 708 data, ENABLED_STATE_OFF, set Cea708CCLayout invisible");
					mCea708CCLayout.setVisibility(View.INVISIBLE);
					setIsCCShow(false);
				}
			}

			// The event is still processed while the layout is hidden or blocked, so the 708
			// handler keeps its state current; only freezing skips it.
			if (!mIsFrozen) {
                mCea708CCHandler.processCaptionEvent(ntscEvent);
			}
			break;
		}
		case MSG_RENDER_608_DATA: {
			texts = (SpannableStringBuilder[]) msg.obj;
			// Both layouts are required because the 608 path checks the 708 layout's visibility.
			if ((mCea608CCLayout == null) || (mCea708CCLayout == null)) {
				Log.e(TAG,
						"MSG_RENDER_608_DATA, "
								+ "mCea608CCLayout == null || mCea708CCLayout == null, return!");
				break;
			}
			if ((mCCDisplayEnabledState == 1)
					|| ((mCCDisplayEnabledState == 2) && mIsTvMute)) {
				// An empty text buffer while captions are enabled only clears the shown flag and
				// leaves the visibility as it is.
				if ((texts == null) || (texts.length == 0)) {
					Log.e(TAG,
							"MSG_RENDER_608_DATA, styledTexts is null or length is 0!");
					setIsCCShow(false);
				} else {
					if (mCea608CCLayout.getVisibility() == View.INVISIBLE) { // show 608CC
						// 608 text is shown only while the 708 layout is hidden and display is
						// unblocked.
						if ((mCea708CCLayout.getVisibility() == View.INVISIBLE)
								&& !mBlockCCDisplay) {
							// Wait after switching on. The first render records the time, and
							// later renders show the layout once 1000 ms have passed: with a start
							// at t=0, a render at t=400 waits and one at t=1200 shows it. This
							// path does not record a render type.
							if (mIsFirstTimeOffToOn) { // first time on, start the wait period
								mIsFirstTimeOffToOn = false;
								mTimeFirstOffToOn = System.currentTimeMillis();
							}
							else if (mTimeFirstOffToOn != -1) { // waiting after the first time on
								if (System.currentTimeMillis()
										- mTimeFirstOffToOn < mPeriodWaitToShow) {
									Log.d(TAG,
											"MSG_RENDER_608_DATA, not set visible this time, "
													+ "just wait to 1000ms later");
								} else {
									mTimeFirstOffToOn = -1;
									Log.i(TAG,
											"time's up! set Cea608CCLayout visible!");
									mCea608CCLayout.setVisibility(View.VISIBLE);
									if (mCustomManager != null) {
										mCustomManager
												.setActiveCC(mCCDisplayModeSel);
									}
									setIsCCShow(true);
								}
							}
							else {
								// Normal path: shows 608 unless the switch limit is reached or
								// analog is already the recorded type.
								if (sCaptionChangeCount != CAPTION_RENDER_CHANGE_COUNT
										&& (mSwitchedCaptionRenderType != CAPTION_RENDER_TYPE_ANALOG)) {
									Log.i(TAG,
											"Cea708 is invisible, set Cea608CCLayout visible!");
									mCea608CCLayout.setVisibility(View.VISIBLE);
									if (mCustomManager != null) {
										mCustomManager
												.setActiveCC(mCCDisplayModeSel);
									}
									setCaptionType(CAPTION_RENDER_TYPE_ANALOG);
									setIsCCShow(true);
								}
							}
						} else if (mCea708CCLayout.getVisibility() == View.VISIBLE) {
							Log.d(TAG,
									"Cea708CCLayout is shown, not show Cea608CCLayout!");
						}
					} else if (mCea608CCLayout.getVisibility() == View.VISIBLE) // 608CC already shown
					{
						// 608 is already visible; this only records analog as the current type if
						// that has not been done.
						if ((mCea708CCLayout.getVisibility() == View.INVISIBLE)) {
							if (sCaptionChangeCount != CAPTION_RENDER_CHANGE_COUNT
									&& (mSwitchedCaptionRenderType != CAPTION_RENDER_TYPE_ANALOG)) {
								setCaptionType(CAPTION_RENDER_TYPE_ANALOG);
								setIsCCShow(true);
							}
						}// do not show 608CC
						else if (mCea708CCLayout.getVisibility() == View.VISIBLE) {
							Log.d(TAG,
									"Cea708CCLayout is shown, make Cea608CCLayout invisible! "
											+ "This msg means something wrong with the flow");
							// Hides 608 in favour of the visible 708 layout, under the same limit
							// and type checks as the 708 path.
							if (sCaptionChangeCount != CAPTION_RENDER_CHANGE_COUNT
									&& (mSwitchedCaptionRenderType != CAPTION_RENDER_TYPE_DIGITAL)) {
								mCea608CCLayout.setVisibility(View.INVISIBLE);
								setCaptionType(CAPTION_RENDER_TYPE_DIGITAL);
								setIsCCShow(true);
							}
						}
					}
				}
			} else {
				// With captions off (state 0, or 2 while not muted), a visible 608 layout is
				// hidden.
				if (mCea608CCLayout.getVisibility() == View.VISIBLE) { // hide 608CC
					Log.d(TAG,
							"handle msg render 608 data, ENABLED_STATE_OFF, set Cea608CCLayout invisible");
					mCea608CCLayout.setVisibility(View.INVISIBLE);
					setIsCCShow(false);
				}
			}

			// Content is pushed even while the layout is hidden, unless frozen, so that it is
			// current when it becomes visible.
			if ((texts != null) && (texts.length != 0) && !mIsFrozen) {
				mCea608CCLayout.update(texts);
			}
			break;
		}

		case MSG_RESET_CC_LAYOUT: {
			Log.i(TAG,
					"reset cc layout, make Cea608CCLayout and Cea708CCLayout invisible!");
			if (mCea608CCLayout != null) {
				mCea608CCLayout.setVisibility(View.INVISIBLE);
			}
			if (mCea708CCLayout != null) {
				mCea708CCLayout.setVisibility(View.INVISIBLE);
			}
			if (mCustomManager != null) {
				mCustomManager.setActiveCC(0);
			}

			// Clears the switch counter so that the next render may again choose either layout.
			initCaptionSwitchData();
			break;
		}

		case MSG_RESET_708_LAYOUT: {
			Log.i(TAG, "reset 708 layout, make Cea708CCLayout invisible!");
			if (mCea708CCLayout != null) {
				mCea708CCLayout.setVisibility(View.INVISIBLE);
			}
			break;
		}

		case MSG_ATSC_CLOSED_CAPTION_DATA_RECEIVED: {
			if (msg.obj != null) {
				Parcel reply = (Parcel) msg.obj;
				callbackClosedCaptionDataUpdate(reply);
			}
			break;
		}

		case MSG_DTV_VDEC_PORT_CHANGED: {
			// The object is unboxed from Integer, so this message must carry a non-null Integer.
			int vdecPort = (Integer) msg.obj;
			handleVdecPortChanged(vdecPort);
			break;
		}

		case MSG_ATSC_CAPTION_SERVICE_UPDATED: {
			if (msg.obj != null) {
				Parcel reply = (Parcel) msg.obj;
				handleCaptionServiceUpdate(reply);
			}
			break;
		}

		case MSG_DTV_STREAM_TIME_UPDATED: {
			// the first time, after tune, skip
			if (mStreamTimeUpdatedCount == 0) {
				Log.i(TAG,
						"stream time updated, the first time, after tune, skip");
				mStreamTimeUpdatedCount++;
			}

			else {
				Log.i(TAG, "stream time updated, reset!");
				resetCaptions();
				unBlockCCDisplay();
			}
			break;
		}

		case MSG_TIMESHIFT_SEEK_COMPLETE: {
			Log.i(TAG, "timeshift seek complete, reset!");
			// A full reset is used here, so the service list is cleared too.
			reset();
			unBlockCCDisplay();
			break;
		}

		// Delayed reset queued by a failed 608 validity check; every failure queues its own reset.
		case MSG_608_VALID_CHECK_FAIL: {
			if (mCea608CCParser != null) {
				mCea608CCParser.reset();
			}
			break;
		}

		case MSG_708_VALID_CHECK_FAIL: {
			if (mCea708CCParser != null) {
				mCea708CCParser.reset();
			}
			break;
		}

		default:
			Log.w(TAG, "Unhandled message code: " + msg.what);
			retVal = false;
		}
		return retVal;
	}

	@Override
	public void callbackCCPreDecodeFinished(byte[] bytes, int svcNumber,
			int type) {
		// Routes by the type from the pre-decoder; only 708 runs carry the service number, and
		// other types are dropped.
		switch (type) {
		case 0: { // CEA-608
			if (mCea608CCParser != null) {
				mCea608CCParser.parse(bytes);
			}
			break;
		}

		case 1: { // CEA-708
			if (mCea708CCParser != null) {
				mCea708CCParser.parse(bytes, svcNumber);
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void callbackCCPreDecoderGotData() {
		// Reports data only once per cleared state and only while display is unblocked; the flag
		// is cleared in onVideoUnavailable and release.
		if ((mClosedCaptionManager != null) && !mHasAtscCCdata
				&& !mBlockCCDisplay) {
			mHasAtscCCdata = true;
			mClosedCaptionManager.updateAtscCCStatus(mHasAtscCCdata);
		}
	}

	@Override
	public void callbackResetCea708CC() {
		Log.i(TAG, "callbackResetCea708CC");
		if (mCea708CCParser != null) {
			mCea708CCParser.reset();
		}
	}

	@Override
	public void callback608ValidCheckFail() {
		// The reset is delayed by CAPTION_VALID_CHECK_FAIL_ERASURE_MS and runs on the handler
		// thread rather than in the parser callback.
		sendMessageDelayed(MSG_608_VALID_CHECK_FAIL,
				CAPTION_VALID_CHECK_FAIL_ERASURE_MS);
	}

	@Override
	public void callback708ValidCheckFail() {
		sendMessageDelayed(MSG_708_VALID_CHECK_FAIL,
				CAPTION_VALID_CHECK_FAIL_ERASURE_MS);
	}

	@Override
	public void emitEvent(Cea708CCParser.CaptionEvent event) {
		Log.d(TAG, "emitEvent: event: " + event.type);
		// Events of types 4, 6, 8 or 11 block 708 display while the 708 layout is hidden, so they
		// alone cannot make it visible; any other type unblocks it. Every event is still posted
		// for rendering.
		if ((event.type == 4)
				|| (event.type == 6)
				|| (event.type == 8)
				|| (event.type == 11)) {

			if ((mCea708CCLayout != null)
					&& (mCea708CCLayout.getVisibility() == View.INVISIBLE)) {
				mBlockCea708Display = true;
			}
		} else {
			mBlockCea708Display = false;
		}
		sendMessage(MSG_RENDER_708_DATA, event);
	}

	@Override
	public void onDisplayChanged(SpannableStringBuilder[] textBuffer, int type) {
		// The type argument is not used; every buffer goes to the 608 render path.
		sendMessage(MSG_RENDER_608_DATA, textBuffer);
	}

	@Override
	public CustomCaptionManager.CaptionStyle getCaptionStyle() {
		return mCaptionStyle;
	}

	@Override
	public void onRatingChanged(Bundle bundle) {
		Log.i(TAG, "on Rating changed");
		// Keys are read for logging only; the bundle itself is passed on after a "System" value of
		// 3 is added to it, so the caller's bundle is changed too.
		int systemType = bundle.getInt("SystemType");
		int ratingLevel = bundle.getInt("Level");
		int dialogVisible = bundle.getInt("DVSL");
		bundle.putInt("System", 3);

		Log.d(TAG,
				String.format(
						"systemType: %x, ratingLevel: %x, DVSL: %x",
						systemType, ratingLevel, dialogVisible));
		if (mClosedCaptionManager != null) {
			mClosedCaptionManager.onNtscRatingChanged(bundle);
		}
	}

	@Override
	public void onScrollMode(int mode, int rollRow, int maxRow) {
		// Scroll requests go straight to the layout on the calling thread, not through the
		// handler.
		if (mCea608CCLayout != null) {
			mCea608CCLayout.startScroll(mode, rollRow, maxRow);
		}
	}

	// store the caption service data that contained in caption service list
	// when digital update to get ccServiceDataList, here is the data source
	public List<AtscCaptionServiceData> getAtscCaptionServiceDataList() {
		// The live list is returned, so callers see later updates and clears.
		return mCaptionServiceList;
	}

	/**
	 * Applies user setting changes. Each callback updates the cached value and then, where the
	 * change affects what is shown, clears the switch counter and posts a layout reset.
	 */
	private final CustomCaptionManager.CustomCaptionChangeListener mCustomCaptionListener = new CustomCaptionManager.CustomCaptionChangeListener() {

		@Override
		public void onEnabledChanged(int enabledState) {
			Log.d(TAG, "CustomCaptionChangeListener, " + "onEnabledChanged!!!"
					+ " enabledState: " + enabledState);

			// Sets the wait flag only for changes that turn captions from hidden to shown: 0 to 1,
			// 2 to 1 while unmuted, and 0 to 2 while muted.
			if ((mCCDisplayEnabledState == 0 && enabledState == 1)
					|| (mCCDisplayEnabledState == 2
							&& !mIsTvMute
							&& enabledState == 1)
					|| (mCCDisplayEnabledState == 0
							&& enabledState == 2 && mIsTvMute)) {
				mIsFirstTimeOffToOn = true;
			}

			mCCDisplayEnabledState = enabledState;

			// close CC or disable CC, both caption type's sharing layout
			// hide caption anyway
			// close CC, clean reserve caption info anyway
			initCaptionSwitchData();
			// States that mean captions are not shown hide both layouts through the handler.
			if ((mCCDisplayEnabledState == 0)
					|| ((mCCDisplayEnabledState == 2) && !mIsTvMute)) {
				sendMessage(MSG_RESET_CC_LAYOUT);
				setIsCCShow(false);
			}
		}

		@Override
		public void onAnalogSelectionChanged(int analogSelection) {
			Log.d(TAG,
					"CustomCaptionChangeListener, "
							+ "onAnalogSelectionChanged, analogSelection: "
							+ analogSelection);

			// A new analog mode resets the switch counter and goes to both the parser and the
			// layout, so the next 608 render can pick either layout afresh.
			mCCDisplayModeSel = analogSelection;

			initCaptionSwitchData();

			if (mCea608CCParser != null) {
				mCea608CCParser.setCaptionModeUserSelect(analogSelection);
			}

			if (mCea608CCLayout != null) {
				mCea608CCLayout
						.setCaptionModeUserSelect(analogSelection);
			}

			setIsCCShow(false);

			// update aspect ratio for analog cc
			updateCea608CCAspectRatio();
		}

		@Override
		public void onDigitalSelectionChanged(int digitalSelection) {
			Log.d(TAG, "CustomCaptionChangeListener, "
					+ "onDigitalSelectionChanged, " + "digitalSelection: "
					+ digitalSelection);

			// Repeating the same selection does nothing. A non-zero selection also starts the wait
			// before the 608 layout is shown.
			if (mServiceNumberSel != digitalSelection) {
				if (digitalSelection != 0) {
					mIsFirstTimeOffToOn = true;
				}
				mServiceNumberSel = digitalSelection;
				setCCListenServiceNumber(mServiceNumberSel);

				// when changed current trying to parse sn, reset current
				// caption info
				initCaptionSwitchData();

				// Clears 708 parser state from the old service so that it does not carry into the
				// new one.
				if (mCea708CCParser != null) {
					mCea708CCParser.reset();
				}
				sendMessage(MSG_RESET_CC_LAYOUT);

				setIsCCShow(false);
			}
		}

		@Override
		public void onDigitalOptionChanged(int digitalOption) {
			Log.d(TAG, "CustomCaptionChangeListener, "
					+ "onDigitalOptionChanged, " + "digitalOption: "
					+ digitalOption);

			// Option 1 uses the custom style and the manager's font scale. Option 2 uses the
			// index-based style with a scale from the text size index. Any other value uses the
			// defaults.
			if ((mCustomManager != null)
					&& digitalOption == 1) {
				mCaptionStyle = CustomCaptionManager.CaptionStyle
						.getCustomStyle(mContentResolver);
				mFontScale = mCustomManager.getFontScale();
			} else if ((mCustomManager != null)
					&& digitalOption == 2) {
				mCaptionStyle = CustomCaptionManager.CaptionStyle
						.getIwediaStyle(mContentResolver);
				// Index 1 gives 0.8 and index 3 gives 1.3; index 0, index 2 and any other value
				// give 1.0.
				switch (mCustomManager.getTextSizeIndex()) {
				case 0:
					mFontScale = DEFAULT_FONT_SCALE;
					break;
				case 1:
					mFontScale = 0.8f;
					break;
				case 2:
					mFontScale = DEFAULT_FONT_SCALE;
					break;
				case 3:
					mFontScale = 1.3f;
					break;
				default:
					mFontScale = DEFAULT_FONT_SCALE;
					break;
				}
			} else {
				mCaptionStyle = mDefaultCaptionStyle;
				mFontScale = DEFAULT_FONT_SCALE;
			}

			if (mCea608CCLayout != null) {
				mCea608CCLayout.setCaptionStyle(mCaptionStyle);
				mCea608CCLayout.setFontScale(mFontScale);
			}
			if (mCea708CCLayout != null) {
				mCea708CCLayout.setCaptionStyle(mCaptionStyle);
				mCea708CCLayout.setFontScale(mFontScale);
			}
		}

		@Override
		public void onTvMuteStateChanged(boolean isTvMute) {
			Log.d(TAG, "CustomCaptionChangeListener, "
					+ "onTvMuteStateChanged, " + "isTvMute: " + isTvMute);

			// Under state 2, muting turns captions on and so starts the wait; unmuting hides both
			// layouts.
			if ((mCCDisplayEnabledState == 2)
					&& !mIsTvMute && isTvMute) {
				mIsFirstTimeOffToOn = true;
			}

			mIsTvMute = isTvMute;
			if ((mCCDisplayEnabledState == 2)
					&& !mIsTvMute) {
				sendMessage(MSG_RESET_CC_LAYOUT);
				setIsCCShow(false);
			}
		}

		@Override
		public void onUserStyleChanged(
				CustomCaptionManager.CaptionStyle captionStyle) {
			Log.d(TAG, "onUserStyleChanged");

			// A style from the user applies only under option 1; under any other option the
			// default style is used instead.
			if ((mCustomManager != null)
					&& (mCustomManager.getDigitalOption() == 1)) {
				mCaptionStyle = captionStyle;
			} else {
				mCaptionStyle = mDefaultCaptionStyle;
			}

			if (mCea608CCLayout != null) {
				mCea608CCLayout.setCaptionStyle(mCaptionStyle);
			}
			if (mCea708CCLayout != null) {
				mCea708CCLayout.setCaptionStyle(mCaptionStyle);
			}
		}

		@Override
		public void onFontScaleChanged(float fontScale) {
			Log.d(TAG, "onFontScaleChanged: " + fontScale);

			// Likewise, only option 1 takes the new scale; otherwise the scale is 1.0.
			if ((mCustomManager != null)
					&& (mCustomManager.getDigitalOption() == 1)) {
				mFontScale = fontScale;
			} else {
				mFontScale = DEFAULT_FONT_SCALE;
			}

			if (mCea608CCLayout != null) {
				mCea608CCLayout.setFontScale(mFontScale);
			}
			if (mCea708CCLayout != null) {
				mCea708CCLayout.setFontScale(mFontScale);
			}
		}

		@Override
		public void onUserStyleIndexChanged() {
			Log.d(TAG, "onUserStyleIndexChanged");

			// Under the index-based option, the changed index restyles the layouts at once.
			if ((mCustomManager != null)
					&& (mCustomManager.getDigitalOption() == 2)) {
				onDigitalOptionChanged(2);
			}
			// The 708 parser is reset on every index change, whatever the option.
			if (mCea708CCParser != null) {
				mCea708CCParser.reset();
			}
		}
	};

	/**
	 * Passes the extra scale to both layouts and the 708 handler so that all of them size text
	 * alike.
	 */
	public void setExtraScale(float extraScale) {
		if (mCea608CCLayout != null) {
			mCea608CCLayout.setExtraScale(extraScale);
		}
		if (mCea708CCLayout != null) {
			mCea708CCLayout.setExtraScale(extraScale);
		}
        if (mCea708CCHandler != null) {
            mCea708CCHandler.setExtraScale(extraScale);
        }
	}

	/**
	 * Static and synchronized because the counter and type are shared by all instances. A call
	 * that names a new type, or any call while the type is INIT, records it and adds one. From
	 * INIT, DIGITAL gives count 1 and then ANALOG gives count 2, after which calls are ignored.
	 * Repeating the current type changes nothing.
	 */
	private synchronized static void setCaptionType(int renderType) {
		// has change 2 type
		if (sCaptionChangeCount == CAPTION_RENDER_CHANGE_COUNT) {
			Log.d(TAG, "setCaptionType renderType=" + renderType
					+ ", mSwitchedCaptionRenderType= "
					+ mSwitchedCaptionRenderType + ", sCaptionChangeCount="
					+ sCaptionChangeCount);
			return;
		}
		if ((renderType != mSwitchedCaptionRenderType)
				|| (mSwitchedCaptionRenderType == CAPTION_RENDER_TYPE_INIT)) {
			mSwitchedCaptionRenderType = renderType;
			sCaptionChangeCount++;
		}
		Log.d(TAG, "setCaptionType end, renderType=" + renderType
				+ ",mSwitchedCaptionRenderType= "
				+ mSwitchedCaptionRenderType + ",sCaptionChangeCount="
				+ sCaptionChangeCount);
	}

	/**
	 * Restores the state in which the first render of either type may make its layout visible.
	 */
	private synchronized static void initCaptionSwitchData() {
		sCaptionChangeCount = 0;
		mSwitchedCaptionRenderType = CAPTION_RENDER_TYPE_INIT;
	}
}
