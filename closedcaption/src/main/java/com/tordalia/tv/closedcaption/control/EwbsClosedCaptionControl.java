/*
 * Receives EWBS caption packets as Parcels, copies each payload into a byte array and feeds it to
 * the inherited ISDB caption parser. The parser hands decoded events back through emitEvent, which
 * posts them to a Handler so layout changes and rendering run on that handler's looper thread. The
 * constructor registers this control with TvServiceHelper and enables the EWBS callback, and
 * release undoes those steps before resetting the parser and handler. Two flags are shared across
 * the calls: mBlockCCDisplay gates showing the layout, and mHasEwbsCCdata makes the manager's
 * caption-status update fire once per block cycle.
 */
package com.tordalia.tv.closedcaption.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import com.tordalia.tv.Tv;
import com.tordalia.tv.closedcaption.EwbsCCHandler;
import com.tordalia.tv.closedcaption.IsdbCCParser;

public class EwbsClosedCaptionControl extends IsdbClosedCaptionControl implements Handler.Callback,IsdbCCParser.DisplayListener
{
	private static final String TAG = "EwbsClosedCaptionControl";
	private static final boolean DEBUG = false;

	public static final int MSG_EWBS_CLOSED_CAPTION_DATA_RECEIVED = 4000;
	public static final int MSG_RENDER_EWBS_CC = 4001;

	private TvServiceHelper mTvServiceHelper;
	private Handler mHandler = null;
	/**
	 * Starts true, so nothing is shown until unBlockCCDisplay is called.
	 */
	private boolean mBlockCCDisplay = true;
	/**
	 * Set by the first packet after a block or release, and cleared again by either.
	 */
	private boolean mHasEwbsCCdata = false;
	/**
	 * Stays null unless the inherited handler is an EwbsCCHandler; while null, render messages
	 * never reach processCaptionEvent.
	 */
	private EwbsCCHandler mEwbsCCHandler =null;

	public EwbsClosedCaptionControl(
			Context context,
			ClosedCaptionManager closedCaptionManager,
			Tv mTv,
			View holderView)
	{
		super(context,closedCaptionManager, mTv, holderView);
		Log.d(TAG, "EwbsClosedCaptionControl constructor!");
		mTvServiceHelper = TvServiceHelper.getInstance(mTv);
		if (mTvServiceHelper != null)
		{
			Log.d(TAG, "EwbsClosedCaptionControl constructor! 1");
			mTvServiceHelper.setEwbsClosedCaptionControl(this, true);
			mTvServiceHelper.setEwbsCloseCaptionCallback(true);
			mTvServiceHelper.enableEwbsCC(true);
		}
		// Handler(this) binds to the constructing thread's looper, so handleMessage runs on that
		// thread.
		mHandler = new Handler(this);

		if (mIsdbCCHandler instanceof EwbsCCHandler){
			mEwbsCCHandler = (EwbsCCHandler)mIsdbCCHandler;
		}
	}


	@Override
	public void release()
	{
		Log.d(TAG, "release");
		if (mHandler != null){
			// Pending packets and render events are dropped first, and the null handler then makes
			// both sendMessage overloads discard any later posts.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

		if (mTvServiceHelper != null)
		{
			mTvServiceHelper.enableEwbsCC(false);
			mTvServiceHelper.setEwbsCloseCaptionCallback(false);
			mTvServiceHelper.setEwbsClosedCaptionControl(this, false);
		}

		if (mIsdbCCParser != null)
		{
			mIsdbCCParser.reset();
			mIsdbCCParser = null;
		}
		// When set, mEwbsCCHandler is the same object as mIsdbCCHandler, so the else branch avoids
		// resetting it twice.
		if (mEwbsCCHandler != null)
		{
			mEwbsCCHandler.reset();
			mEwbsCCHandler = null;
		}else if(mIsdbCCHandler !=null){
			mIsdbCCHandler.reset();
			mIsdbCCHandler = null;
		}

		mBlockCCDisplay = true;
		mHasEwbsCCdata = false;
		if (mClosedCaptionManager != null){
			mClosedCaptionManager.updateIsdbCCStatus(mHasEwbsCCdata);
		}
		mIsFrozen  = false;
		mDefaultCaptionTrackSelected = false;
	}

	@Override
	public void blockCCDisplay()
	{
		Log.d(TAG, "blockCCDisplay");
		mBlockCCDisplay = true;
		mHasEwbsCCdata = false;
		if (mClosedCaptionManager != null){
			mClosedCaptionManager.updateIsdbCCStatus(mHasEwbsCCdata);
		}
	}

	@Override
	public void unBlockCCDisplay()
	{
		Log.d(TAG, "unBlockCCDisplay");
		mBlockCCDisplay = false;
		if (mIsdbCCParser != null)
		{
			mIsdbCCParser.resume();
		}
	}

	@Override
	public void callbackClosedCaptionDataUpdate(Parcel parcel)
	{
		if(parcel == null){
			return;
		}
		// The three ints must be read in this order, before the byte array; only length affects
		// control flow.
		int packet_type = parcel.readInt();
		int packet_num = parcel.readInt();
		int length = parcel.readInt();

		// A length of 0 or less recycles the parcel and skips parsing entirely.
		if (length <= 0)
		{
			Log.e(TAG, String.format("got ewbs cc data length %d <= 0, return !", length));
			parcel.recycle();
			return;
		}
		byte[] data = new byte[length];

		try
		{
			parcel.readByteArray(data);
		} catch (Exception e)
		{
			Log.e(TAG, "exception " + e);
		} finally
		{
			// The parcel is recycled here whether or not the read succeeds, so callers must not
			// touch it afterwards.
			parcel.recycle();
		}

		Log.d(TAG, "got packet (type:" + packet_type + " pktnum:"+ packet_num + " len:"+ length);

		// Only the false-to-true change is reported, so a stream of packets yields one status
		// update.
		if (mClosedCaptionManager != null && !mHasEwbsCCdata)
		{
    		mHasEwbsCCdata = true;
    		mClosedCaptionManager.updateIsdbCCStatus(mHasEwbsCCdata);
    	}

    	if (mIsdbCCParser != null)
    	{
    		mIsdbCCParser.parse(data);
    	}
	}


	@Override
	public void sendMessage(int message){
		if(mHandler != null){
			mHandler.sendEmptyMessage(message);
		}
	}

	@Override
	public void sendMessage(int message,Object obj){
		if(mHandler != null){
			mHandler.obtainMessage(message,obj).sendToTarget();
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_EWBS_CLOSED_CAPTION_DATA_RECEIVED:
			{
				Log.d(TAG, "handleMessage MSG_EWBS_CLOSED_CAPTION_DATA_RECEIVED");
				Parcel parcel = (Parcel) msg.obj;
				if(parcel  == null){
					break;
				}
				callbackClosedCaptionDataUpdate(parcel);
				break;
			}
			case MSG_RENDER_EWBS_CC:{
				Log.e(TAG, "MSG_RENDER_EWBS_CC");
				IsdbCCParser.CaptionEvent event = (IsdbCCParser.CaptionEvent) msg.obj;

				if (event == null){
					Log.e(TAG, "MSG_RENDER_EWBS_CC, event is null!");
				}else{
					// The layout is only ever made visible here. MSG_RESET_CC_LAYOUT is what hides it
					// again.
					if (mIsdbCCLayout.getVisibility() == View.INVISIBLE)
					{
						// A zero enabled state counts as no enabled track; any other value counts
						// as enabled.
						boolean hasEnabledTrk = mCustomManager.getEnabledState() == 0 ? false : true;
						if (mBlockCCDisplay || !hasEnabledTrk){
							Log.d(TAG, "blockCCDisplay, not show EwbsCCLayout!");
						}else{
							Log.d(TAG, "set EwbsCCLayout visible!");
							mIsdbCCLayout.setVisibility(View.VISIBLE);
						}
					}

					// While frozen, events are discarded rather than queued, so unfreezing does
					// not replay them.
					if (mIsFrozen == false){

						Log.d(TAG, "MSG_RENDER_ISDB_CC processCaptionEvent");

						if (mEwbsCCHandler != null)
						{
							mEwbsCCHandler.processCaptionEvent(event);
						}
					}
				}
			break;
		 }
            // channel tuned or captions switched off
            case MSG_RESET_CC_LAYOUT:{
            	Log.i(TAG, "tune channel, or set off, reset cc layout, make mIsdbCCLayout invisible!");
            	mIsdbCCLayout.setVisibility(View.INVISIBLE);
            	break;
            }
			default:
				Log.w(TAG, "Unhandled message code: " + msg.what);
				// Returning false lets Handler fall back to its own handleMessage for unknown
				// codes.
				return false;
		}

		return true;
	}

	@Override
	public void emitEvent(IsdbCCParser.CaptionEvent event)
	{
		Log.d(TAG, "emitEvent: event: " + event.type);
		// Rendering is deferred to the handler's thread instead of running on the caller's.
		sendMessage(MSG_RENDER_EWBS_CC, event);
	}

}
