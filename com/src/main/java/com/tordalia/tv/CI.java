/*
 * Wraps the vendor CI (common interface) HIDL service for the TV layer. The constructor binds an
 * EventHandler to a looper and then calls initHidlObject. initHidlObject obtains the IRtkCI proxy
 * through IRtkTvService.createCI and registers RtkCIListener for callbacks. RtkCIListener runs on
 * a binder thread: it copies each CI notification into a Parcel and posts it to the handler. The
 * handler's processCIEvent routes on arg1 to one of two optional listeners and decides who
 * recycles the Parcel. The public query and command methods forward to mRtkCI and return -1, false
 * or "" when the proxy is absent or a RemoteException occurs.
 */
package com.tordalia.tv;

import android.os.Handler;
import android.os.HidlMemory;
import android.os.IHwBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

import vendor.realtek.tv.V1_0.IRtkCI;
import vendor.realtek.tv.V1_0.IRtkCIClient;
import vendor.realtek.tv.V1_0.IRtkTvService;

/**
 * CI control class
 *
 */
public class CI {
	
	private static final String TAG = "CI";

	/**
	 * Stays null only when neither the current nor the main looper exists; postEvent and
	 * postEventFromNative then drop every event.
	 */
	private EventHandler mEventHandler;
	/**
	 * Set by the createCI callback and cleared by release. Every wrapper and the handler test it
	 * for null first, so calls made before the service answers or after release fall back to their
	 * default return value.
	 */
	private IRtkCI mRtkCI = null;
	private long mNativeContext; // accessed by native methods

	/**
	 * This is the only message type handleMessage acts on, and the only msgType that RtkCIListener
	 * turns into a posted event.
	 */
	private static final int TV_MESSAGE_CI = 2;

	// Native Message Event
	private static final int TV_MESSAGE_TIMING_INFO = 0;
	/**
	 * These codes, like TIMING_INFO above, have no case in handleMessage and so reach its
	 * unknown-type branch. RtkCIListener never posts them.
	 */
	private static final int TV_MESSAGE_DTV = 1;
	private static final int TV_MESSAGE_SIGNAL = 3;
	private static final int TV_MESSAGE_VFE = 4;
	private static final int TV_MESSAGE_MHEG5 = 5;
	private static final int TV_MESSAGE_CAPTION_DATA = 6;

	/**
	 * These codes travel in msg.arg1 of a TV_MESSAGE_CI message, and processCIEvent selects its
	 * case by them.
	 */
	public static final int CI_MESSAGE_NONE = 0;
	public static final int CI_MESSAGE_REMOVED = 1;
	public static final int CI_MESSAGE_INSERTED = 2;
	public static final int CI_MESSAGE_READY = 3;
	public static final int CI_MESSAGE_SCREEN_LIST = 4;
	public static final int CI_MESSAGE_SCREEN_ENQUIRY = 5;
	public static final int CI_MESSAGE_SCREEN_CLOSE = 6;
	public static final int CI_MESSAGE_CIS_BYPASS_MATCH = 7;

	public static final int CI_MESSAGE_OP_REFRESH_REQUEST = 8;
	public static final int CI_MESSAGE_READ_CAM_FAIL = 9;
	public static final int CI_MESSAGE_BLANK_VIDEO = 10;
	public static final int CI_MESSAGE_SHOW_VIDEO = 11;
	public static final int CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL = 12;
	public static final int CI_MESSAGE_PLAY_FIRST_CHANNEL = 13;

	public static final int CI_MESSAGE_ENTER_OP_DONE = 14;
	public static final int CI_MESSAGE_LEAVE_OP_DONE = 15;

	/**
	 * processCIEvent maps codes 16 to 19 onto the mediaType argument of onCISetDTVMediaByPid:
	 * video 0, audio 1, subtitle 2, teletext 3.
	 */
	public static final int CI_MESSAGE_SET_VIDEO_BY_PID = 16;
	public static final int CI_MESSAGE_SET_AUDIO_BY_PID = 17;
	public static final int CI_MESSAGE_SET_SUBTITLE_BY_PID = 18;
	public static final int CI_MESSAGE_SET_TELETEXT_BY_PID = 19;
	public static final int CI_MESSAGE_SET_TUNER = 20;

	public static final int CI_MESSAGE_OP_INFO_UPDATE = 21;
	public static final int CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX = 22;
	public static final int CI_MESSAGE_CAM_UPGRADE_START = 23;
	public static final int CI_MESSAGE_CAM_UPGRADE_RESULT = 24;
	public static final int CI_MESSAGE_CAM_POWER_DOWN = 25;

	public static final int CI_MESSAGE_SET_TUNER_EX = 28;

	/**
	 * Passed as the action of onDTVCIOPModeAction after ENTER_OP_DONE and LEAVE_OP_DONE. The
	 * result int in those parcels goes only to OnCIEventListener.
	 */
	public static final int CI_OP_MODE_ENTER = 1;
	public static final int CI_OP_MODE_LEAVE = 2;

	/**
	 * Declared as an inner class, so processCIEvent reads the outer CI's current listener fields
	 * at dispatch time, not at post time. mCi is the same object as the enclosing CI.
	 */
	private class EventHandler extends Handler {
		private CI mCi;

		public EventHandler(CI ci,Looper looper) {
			super(looper);
			mCi = ci;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "EventHandler got a msg:" + msg.what);
			// While the proxy is null, before createCI has answered or after release, queued
			// events are discarded and their parcel handed to ToolUtils.recycleParcel.
			if (mCi.mRtkCI == null) {
				Log.w(TAG, "Ci went away with unhandled events");
				ToolUtils.recycleParcel(msg.obj);
				return;
			}

			switch (msg.what) {
				case TV_MESSAGE_CI:
					Log.d(TAG, "handleMessage TV_MESSAGE_CI");
					processCIEvent(msg);
					break;
				default:
					Log.e(TAG, "Unknown message type " + msg.what);
					return;
			}
		}

		/**
		 * Parcel ownership differs by case. Where the payload is a single int, the int is read and
		 * the Parcel recycled before any listener runs. Where the whole Parcel is forwarded, the
		 * DTV listener takes it over, and the Parcel is recycled only if that listener is absent.
		 * If a payload-bearing code arrives without a Parcel, no listener is called at all.
		 */
		private void processCIEvent(Message msg) {
			switch(msg.arg1) {
				case CI_MESSAGE_NONE:
					Log.d(TAG, "processCIEvent CI_MESSAGE_NONE");
					if (mCIEventListener != null) {
						mCIEventListener.onCICardEventNone(mCi);
					}
					break;
				case CI_MESSAGE_REMOVED:
					Log.d(TAG, "processCIEvent CI_MESSAGE_REMOVED");
					if (mCIEventListener != null) {
						mCIEventListener.onCICardEventRemoved(mCi);
					}
					break;
				case CI_MESSAGE_INSERTED:
					Log.d(TAG, "processCIEvent CI_MESSAGE_INSERTED");
					if (mCIEventListener != null) {
						mCIEventListener.onCICardEventInserted(mCi);
					}
					break;
				case CI_MESSAGE_READY:
					Log.d(TAG, "processCIEvent CI_MESSAGE_READY");
					if (mCIEventListener != null) {
						mCIEventListener.onCICardEventReady(mCi);
					}
					break;
				case CI_MESSAGE_SCREEN_LIST:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SCREEN_LIST");
					// The slot number is the first int of the payload. Because the Parcel is
					// recycled before the callback, the listener receives only that int.
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int slot = p.readInt();
						Log.d(TAG, "slot = " + slot);
						p.recycle();
						if (mCIEventListener != null) {
							mCIEventListener.onCIScreenEventList(mCi, slot);
						}
					}
					break;
				case CI_MESSAGE_SCREEN_ENQUIRY:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SCREEN_ENQUIRY");
					if (mCIEventListener != null) {
						mCIEventListener.onCIScreenEventEnquiry(mCi);
					}
					break;
				case CI_MESSAGE_SCREEN_CLOSE:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SCREEN_CLOSE");
					if (mCIEventListener != null) {
						mCIEventListener.onCIScreenEventClose(mCi);
					}
					break;
				case CI_MESSAGE_CIS_BYPASS_MATCH:
					Log.d(TAG, "processCIEvent CI_MESSAGE_CIS_BYPASS_MATCH");
					if (mCIEventListener != null) {
						mCIEventListener.onCICISBypassMatch(mCi);
					}
					break;
				case CI_MESSAGE_OP_REFRESH_REQUEST:
					Log.d(TAG,"processCIEvent CI_MESSAGE_OP_REFRESH_REQUEST");
					if (mCIEventListener != null) {
						mCIEventListener.onCIOPRefreshRequest(mCi);
					}
					break;
				case CI_MESSAGE_READ_CAM_FAIL:
					Log.d(TAG, "processCIEvent CI_MESSAGE_READ_CAM_FAIL");
					if (mCIEventListener != null) {
						mCIEventListener.onCIReadCamFail(mCi);
					}
					break;
				case CI_MESSAGE_BLANK_VIDEO:
					Log.d(TAG, "processCIEvent CI_MESSAGE_BLANK_VIDEO");
					// Video blanking and showing go to OnDTVCIListener, not OnCIEventListener, so
					// a client with only an event listener never sees them.
					if (mOnDTVCIListener != null) {
						mOnDTVCIListener.onCIBlanKVideo(mCi);
					}
					break;
				case CI_MESSAGE_SHOW_VIDEO:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SHOW_VIDEO");
					if (mOnDTVCIListener != null) {
						mOnDTVCIListener.onCIShowVideo(mCi);
					}
					break;
				case CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL:
					Log.d(TAG, "processCIEvent CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL\n");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCIPlayHostCtrlChannel(mCi, p);
							/* not recycled here; the listener owns the parcel */
						} else {
							p.recycle();
						}
					}
					break;
				case CI_MESSAGE_PLAY_FIRST_CHANNEL:
					Log.d(TAG, "processCIEvent CI_MESSAGE_PLAY_FIRST_CHANNEL\n");
					if (mOnDTVCIListener != null) {
						mOnDTVCIListener.onPlayFirstChannel(mCi);
					}
					break;
				case CI_MESSAGE_ENTER_OP_DONE:
					Log.d(TAG, "processCIEvent CI_MESSAGE_ENTER_OP_DONE\n");
					// Both listeners are notified, the event listener first with the raw result
					// and then the DTV listener with CI_OP_MODE_ENTER, whatever that result is.
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int result = p.readInt();
						p.recycle();
						if (mCIEventListener != null) {
							mCIEventListener.onCIEnterOPDone(mCi, result);
						}
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onDTVCIOPModeAction(mCi, CI_OP_MODE_ENTER);
						}
					}
					break;
				case CI_MESSAGE_LEAVE_OP_DONE:
					Log.d(TAG, "processCIEvent CI_MESSAGE_LEAVE_OP_DONE\n");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int result = p.readInt();
						p.recycle();
						if (mCIEventListener != null) {
							mCIEventListener.onCILeaveOPDone(mCi, result);
						}
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onDTVCIOPModeAction(mCi, CI_OP_MODE_LEAVE);
						}
					}
					break;
				case CI_MESSAGE_SET_VIDEO_BY_PID:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SET_VIDEO_BY_PID\n");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						// The pid must be read before the recycle on the next line, because the
						// listener gets only the int. For example, a payload of 0x100 reaches
						// onCISetDTVMediaByPid(mCi, 0, 0x100).
						int pid = p.readInt();
						p.recycle();
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 0, pid);
						}
					}
					break;
				case CI_MESSAGE_SET_AUDIO_BY_PID:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SET_AUDIO_BY_PID\n");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int pid = p.readInt();
						p.recycle();
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 1, pid);
						}
					}
					break;
				case CI_MESSAGE_SET_SUBTITLE_BY_PID:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SET_SUBTITLE_BY_PID");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int pid = p.readInt();
						p.recycle();
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 2, pid);
						}
					}
					break;
				case CI_MESSAGE_SET_TELETEXT_BY_PID:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SET_TELETEXT_BY_PID");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int pid = p.readInt();
						p.recycle();
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCISetDTVMediaByPid(mCi, 3, pid);
						}
					}
					break;
				case CI_MESSAGE_SET_TUNER:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SET_TUNER");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCISetTuner(mCi, p);
							/* not recycled here; the listener owns the parcel */
						} else {
							p.recycle();
						}
					}
					break;
				case CI_MESSAGE_OP_INFO_UPDATE:
					Log.d(TAG, "processCIEvent CI_MESSAGE_OP_INFO_UPDATE");
					if (mOnDTVCIListener != null) {
						mOnDTVCIListener.onCIOpInfoUpdate(mCi);
					}
					break;
				case CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX:
					Log.d(TAG, "processCIEvent CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX\n");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCIPlayHostCtrlChannelEx(mCi, p);
							/* not recycled here; the listener owns the parcel */
						} else {
							p.recycle();
						}
					}
					break;
				case CI_MESSAGE_SET_TUNER_EX:
					Log.d(TAG, "processCIEvent CI_MESSAGE_SET_TUNER");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						// Unlike SET_TUNER, this code calls onCISetTunerEx, though the log line
						// above reuses the SET_TUNER text.
						if (mOnDTVCIListener != null) {
							mOnDTVCIListener.onCISetTunerEx(mCi, p);
							/* not recycled here; the listener owns the parcel */
						} else {
							p.recycle();
						}
					}
					break;
				case CI_MESSAGE_CAM_UPGRADE_START:
					Log.d(TAG, "processCIEvent CI_MESSAGE_CAM_UPGRADE_START");
					if (mCIEventListener != null) {
						mCIEventListener.onCAMUpgradeStart(mCi);
					}
					break;
				case CI_MESSAGE_CAM_UPGRADE_RESULT:
					Log.d(TAG, "processCIEvent CI_MESSAGE_CAM_UPGRADE_RESULT");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						int result = p.readInt();
						p.recycle();
						if (mCIEventListener != null) {
							mCIEventListener.onCAMUpgradeResult(mCi, result);
						}
					}
					break;
				case CI_MESSAGE_CAM_POWER_DOWN:
					Log.d(TAG, "processCIEvent CI_MESSAGE_CAM_POWER_DOWN");
					if (msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel) msg.obj;
						// The first int of the payload is forwarded unchanged as the seconds
						// argument of onCAMPowerDown.
						int seconds = p.readInt();
						p.recycle();
						if (mCIEventListener != null) {
							mCIEventListener.onCAMPowerDown(mCi, seconds);
						}
					}
					break;
				// Codes without a case, such as 26 and 27, are logged and their parcel recycled.
				default:
					Log.e(TAG, "processCIEvent Unknown ext message type " + msg.arg1);
					ToolUtils.recycleParcel(msg.obj);
					break;
			}
		}
	}

	/**
	 * Receives card, MMI screen, operator-profile and CAM upgrade events. The calls arrive on the
	 * EventHandler's looper thread, never on the binder thread.
	 */
	public interface OnCIEventListener {
		void onCIScreenEventList(CI ci,int slot);
		void onCIScreenEventEnquiry(CI ci);
		void onCIScreenEventClose(CI ci);

		void onCICardEventNone(CI ci);
		void onCICardEventInserted(CI ci);
		void onCICardEventRemoved(CI ci);
		void onCICardEventReady(CI ci);

		void onCICISBypassMatch(CI ci);

		void onCIOPRefreshRequest(CI ci);
		void onCIReadCamFail(CI ci);
		void onCIEnterOPDone(CI ci, int type);
		void onCILeaveOPDone(CI  ci, int result);

		void onCAMUpgradeStart(CI ci);
		void onCAMUpgradeResult(CI ci, int result);
		void onCAMPowerDown(CI ci, int seconds);

	}

	/**
	 * Receives playback-control requests. The four methods taking a Parcel become responsible for
	 * recycling it, since processCIEvent does not recycle it when this listener is set.
	 */
	public interface OnDTVCIListener {
		void onCIBlanKVideo(CI ci);
		void onCIShowVideo(CI ci);
		void onCIPlayHostCtrlChannel(CI ci, Parcel p);
		void onCIPlayHostCtrlChannelEx(CI ci, Parcel p);
		void onPlayFirstChannel(CI ci);
		void onCISetDTVMediaByPid(CI ci, int mediaType, int pid);
		void onCISetTuner(CI ci, Parcel p);
		void onCISetTunerEx(CI ci, Parcel p);
		void onCIOpInfoUpdate(CI ci);
		void onDTVCIOPModeAction(CI ci, int action);/* 1:enter, 2:leave */
	}

	/**
	 * Scans from the last character to the first and stops at the first one above 0x7F. For
	 * example, "Café" fails on 'é' (0xE9), while an empty sequence returns true. The string
	 * getters use this to discard any non-ASCII text from the service.
	 */
	public boolean asciiMatchesAllOf(CharSequence sequence) {
		for(int i = sequence.length() - 1; i >= 0; i--){
			if(sequence.charAt(i) > 0x007F)
				return false;
		}
		return true;
	}

	/**
	 * getService(true) asks the HIDL runtime to wait for the service. The death recipient makes
	 * this method re-entrant: when the service dies, the whole sequence runs again, creating a new
	 * listener and a new IRtkCI and registering a new death link. A RemoteException during setup
	 * terminates the process rather than leaving the object half-initialised.
	 */
	private void initHidlObject() {
		try {
			IRtkTvService RtkTvServiceInstance = IRtkTvService.getService(true);
			if (RtkTvServiceInstance != null) {
				// The listener must exist before createCI, because it is the client the service
				// will call back through.
				mRtkCIListener = new RtkCIListener();
				RtkTvServiceInstance.createCI(mRtkCIListener,
						new IRtkTvService.createCICallback() {
							@Override
							public void onValues(int ret, IRtkCI ci) {
								// HIDL Java invokes this callback before createCI returns, so
								// mRtkCI is set by the time setup finishes. ret is only logged,
								// and whatever ci the service returns is stored.
								mRtkCI = ci;
								Log.d(TAG, "createCI get ret:" + ret);
							}
						});
				// The death link is tied to this service instance, with cookie 0, and it triggers
				// the re-initialisation described above.
				RtkTvServiceInstance.linkToDeath(new IHwBinder.DeathRecipient() {
					@Override
					public void serviceDied(long cookie) {
						Log.e(TAG, "RtkTvService died, " + "cookie=" + cookie
								+ "; re-initHidlObject");
						initHidlObject();
					}
				}, 0);
			} else {
				Log.e(TAG, "RtkTvService get failed");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	private void setupHidlService() {
		initHidlObject();
	}

	/**
	 * Events are delivered on the constructing thread's looper when it has one, otherwise on the
	 * main looper. setupHidlService runs last so the handler already exists before RtkCIListener
	 * can post anything.
	 */
	public CI() {

		Looper looper;
		if((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this,looper);
		}
		else if((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this,looper);
		}
		else {
			mEventHandler = null;
		}

		setupHidlService();
	}

	/**
	 * Disconnects and clears the proxy. If Disconnect throws, mRtkCI stays set, so later calls
	 * still reach the service. A second call does nothing. Events already queued are then dropped
	 * by handleMessage's null check.
	 */
	public void release() {
		if (mRtkCI != null) {
			try {
				mRtkCI.Disconnect();
				mRtkCI = null;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called by RtkCIListener from a binder thread. Handler.sendMessage hands the message to the
	 * looper thread, and processCIEvent later decides who owns obj. With no handler the event is
	 * silently dropped.
	 */
	public void postEvent(int mesType, int param1, int param2, Object obj) {
		if (mEventHandler != null) {
			Log.d(TAG, "postEvent send Message(" + mesType + ", " + param1 + ", " + param2 + ", " + obj + ") to EventHandler");
			Message msg = mEventHandler.obtainMessage(mesType, param1, param2, obj);
			mEventHandler.sendMessage(msg);
		}
	}

	/**
	 * Only one listener of each kind is kept: setting a new one replaces the old, and setting null
	 * turns that group of events off.
	 */
	private OnCIEventListener mCIEventListener;

	public void setOnCIEventListener(OnCIEventListener listener) {
		mCIEventListener = listener;
	}

	private OnDTVCIListener mOnDTVCIListener;

	public void setOnDTVCIListener(OnDTVCIListener listener) {
		mOnDTVCIListener = listener;
	}

	/**
	 * -1 is returned both when there is no proxy and when the remote call fails, so callers cannot
	 * tell these cases apart from a service value of -1.
	 */
	public int getNumCIModules() {
		int num = -1;
		if (mRtkCI != null) {
			try {
				num = mRtkCI.GetNumCIModules();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return num;
	}

	/**
	 * The single-element array lets the synchronous HIDL callback hand its value out. The result
	 * stays "" unless success is true, ret is positive and every character is ASCII.
	 */
	public String getCIModuleName(int slotNo) {
		final String[] moduleName = new String[1];
		moduleName[0] = "";
		if (mRtkCI != null) {
			try {
				mRtkCI.GetCIModuleName(slotNo,
					new IRtkCI.GetCIModuleNameCallback() {
					@Override
					public void onValues(boolean success, String value,
							int ret) {
						if (success && ret > 0 && asciiMatchesAllOf(value)) {
							moduleName[0] = value;
						}
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return moduleName[0];
	}

	public boolean enterCIMenu(int slot) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.EnterCIMenu(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * choices is forwarded unchanged. -1 means no proxy or a remote failure.
	 */
	public int getCIItemNumbers(int slot, int choices) {
		int num = -1;
		if (mRtkCI != null) {
			try {
				num = mRtkCI.GetCIItemNumbers(slot, choices);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return num;
	}

	/**
	 * Uses the same filtering as getCIModuleName: the text is returned only when success is true,
	 * ret is above 0 and the text is pure ASCII, otherwise "" is returned.
	 */
	public String getCIItemTexts(int slot, int choices, int item) {
		final String[] itemTexts = new String[1];
		itemTexts[0] = "";
		if (mRtkCI != null) {
			try {
				mRtkCI.GetCIItemTexts(slot, choices, item,
					new IRtkCI.GetCIItemTextsCallback() {
					@Override
					public void onValues(boolean success, String value,
							int ret) {
						if (success && ret > 0 && asciiMatchesAllOf(value)) {
							itemTexts[0] = value;
						}
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return itemTexts[0];
	}

	/**
	 * Returns "" on any rejected or failed reply, so an empty enquiry text cannot be told apart
	 * from an error.
	 */
	public String getCIEnquiryScreenText(int slot) {
		final String[] screenTexts = new String[1];
		screenTexts[0] = "";
		if (mRtkCI != null) {
			try {
				mRtkCI.GetCIEnquiryScreenText(slot,
					new IRtkCI.GetCIEnquiryScreenTextCallback() {
					@Override
					public void onValues(boolean success, String value,
							int ret) {
						if (success && ret > 0 && asciiMatchesAllOf(value)) {
							screenTexts[0] = value;
						}
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return screenTexts[0];
	}

	/**
	 * Defaults to -1 when there is no proxy or on a remote failure.
	 */
	public int getCIEnqScreenResponseLength(int slot) {
		int length = -1;
		if (mRtkCI != null) {
			try {
				length = mRtkCI.GetCIEnqScreenResponseLength(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return length;
	}

	public boolean getCIMMIEnqScreenHideResponse(int slot) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.GetCIMMIEnqScreenHideResponse(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Defaults to -1, the same sentinel used by the other int getters.
	 */
	public int getCIScreenCloseDelay(int slot) {
		int delay = -1;
		if (mRtkCI != null) {
			try {
				delay = mRtkCI.GetCIScreenCloseDelay(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return delay;
	}

	public boolean closeCIScreen(int slot) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.CloseCIScreen(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * ans and resp are passed through to the service untouched. A false return covers both a
	 * service refusal and a missing proxy.
	 */
	public boolean setCIEnquiryScreenResponse(int slot, boolean ans, String resp) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.SetCIEnquiryScreenResponse(slot, ans, resp);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean setCISkipCloseScreenEvent(int slot) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.SetCISkipCloseScreenEvent(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns -1 without a proxy or after a RemoteException, otherwise the service's status value
	 * as is.
	 */
	public int getCICamCardStatus(int slot) {
		int status = -1;
		if (mRtkCI != null) {
			try {
				status = mRtkCI.GetCICamCardStatus(slot);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	public boolean setCIMenuScreenResponse(int slot,int index) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.SetCIMenuScreenResponse(slot,index);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean isCIHandleParentalControl() {
		if (mRtkCI != null) {
			try {
				return mRtkCI.IsCIHandleParentalControl();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean isCIOPModeEnable() {
		if (mRtkCI != null) {
			try {
				return mRtkCI.IsCIOPModeEnable();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Unlike the other int getters, this returns straight from the try block, with -1 reached only
	 * on failure or when there is no proxy.
	 */
	public int getCIOPCount() {
		if (mRtkCI != null) {
			try {
				return mRtkCI.GetCIOPCount();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	public boolean  checkCIOPValid(int op_id) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.CheckCIOPValid(op_id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean  cIOPControl(int op_id, boolean block) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.CIOPControl(op_id,block);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean  deleteCIOP(int op_id) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.DeleteCIOP(op_id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean  setCICAMOperatorRefreshRequest(boolean serial_id) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.SetCICAMOperatorRefreshRequest(serial_id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * op_index is forwarded unchanged, and the name passes the same success, ret and ASCII checks
	 * as the other string getters.
	 */
	public String  getCIOPName(int op_index) {
		final String[] ciOPName = new String[1];
		ciOPName[0] = "";
		if (mRtkCI != null) {
			try {
				mRtkCI.GetCIOPName(op_index,
					new IRtkCI.GetCIOPNameCallback() {
					@Override
					public void onValues(boolean success, String value,
							int ret) {
						if (success && ret > 0 && asciiMatchesAllOf(value)) {
							ciOPName[0] = value;
						}
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return ciOPName[0];
	}

	/**
	 * Uses the same callback-and-array pattern as getCIOPName, without an index.
	 */
	public String  getCICurrentOPName() {
		final String[] curCIOPName = new String[1];
		curCIOPName[0] = "";
		if (mRtkCI != null) {
			try {
				mRtkCI.GetCICurrentOPName(
					new IRtkCI.GetCICurrentOPNameCallback() {
					@Override
					public void onValues(boolean success, String value,
							int ret) {
						if (success && ret > 0 && asciiMatchesAllOf(value)) {
							curCIOPName[0] = value;
						}
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return curCIOPName[0];
	}

	/**
	 * u16Pin is passed as an int with no range check here, so any bounds are enforced only by the
	 * service.
	 */
	public boolean  setCICAMPinCode(boolean bAuto,  int u16Pin) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.SetCICAMPinCode(bAuto, u16Pin);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}


	public boolean  removeOperatorProfileInfo() {
		if (mRtkCI != null) {
			try {
				return mRtkCI.RemoveOperatorProfileInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}


	/**
	 * Both arguments go to the service unchanged, and false also stands for no proxy or a remote
	 * failure.
	 */
	public boolean  setDTVSystemRating(boolean bEnable, int nRating ) {
		if (mRtkCI != null) {
			try {
				return mRtkCI.SetDTVSystemRating(bEnable, nRating);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private static final native void native_init();

	private final native void native_setup(Object tv_this);

	private native void native_release();

	public native int GetNumCIModules();

	public native String GetCIModuleName(int slot);

	public native boolean EnterCIMenu(int slot);

	public native int GetCIItemNumbers(int slot, int type);

	public native String GetCIItemTexts(int slot, int type, int index);

	public native String GetCIEnquiryScreenText(int slot);

	public native int GetCIEnqScreenResponseLength(int slot);

	public native boolean GetCIMMIEnqScreenHideResponse(int slot);

	public native int GetCIScreenCloseDelay(int slot);

	public native boolean CloseCIScreen(int slot);

	public native boolean SetCIEnquiryScreenResponse(int slot, boolean cancel,
			String response);

	public native boolean SetCISkipCloseScreenEvent(int slot);

	public native int GetCICamCardStatus(int slot);

	public native boolean SetCIMenuScreenResponse(int slot, int select);

	public native boolean IsCIHandleParentalControl();

	public native boolean IsCIOPModeEnable();

	public native int GetCIOPCount();

	public native boolean CheckCIOPValid(int index);

	public native boolean CIOPControl(int index, boolean lock);

	public native boolean DeleteCIOP(int this_op);

	public native boolean SetCICAMOperatorRefreshRequest(boolean force);

	public native String GetCIOPName(int type);

	public native String GetCICurrentOPName();

	public native boolean SetCICAMPinCode(boolean request, int pin_status);

	public native boolean RemoveOperatorProfileInfo();

	public native boolean SetDTVSystemRating(boolean otp, int pin_code);

	@SuppressWarnings("rawtypes")
	private static void postEventFromNative(Object ci_ref, int what, int arg1,
			int arg2, Object obj) {
		// ci_ref is expected to be a WeakReference to a CI. If the object has already been
		// collected, the event is logged and dropped.
		CI ci = (CI) ((WeakReference) ci_ref).get();
		if (null == ci) {
			Log.e(TAG, "postEventFromNative ci_ref is null!");
			return;
		}

		/* Send an event */
		if (ci.mEventHandler != null) {
			Log.d(TAG, "postEventFromNative send Message(" + what + ", " + arg1
					+ ", " + arg2 + ", " + obj + ") to EventHandler");
			// Posts the message the same way postEvent does, so it goes through the same
			// handleMessage path.
			Message m = ci.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			ci.mEventHandler.sendMessage(m);
		}
	}

	/**
	 * Service-side callback object. notify runs on a HIDL binder thread, so it does no listener
	 * work itself and only hands data to the handler.
	 */
	private class RtkCIListener extends IRtkCIClient.Stub {

		@Override
		public void notify(int msgType, int param1, int param2,
						   HidlMemory hidlmemory) {
			Log.d(TAG, "it's RtkCIListener notify(" + msgType + ", " +
					param1 + ", " + param2 + ", " + hidlmemory);
			// Only CI messages are copied and posted. Any other msgType skips straight to closing
			// the shared memory.
			if (msgType == TV_MESSAGE_CI) {
				// Runs on a binder thread. ToolUtils copies the shared memory into this
				// parcel, so the memory can be closed below while the parcel travels on to the
				// handler thread, which then owns it.
				Parcel p = Parcel.obtain();
				if (p == null) {
					Log.e(TAG, "RtkCIListener obtain Parcel return null");
					return;
				}

				// The copy into the Parcel has to finish before the memory is closed below. On
				// failure the Parcel is recycled here, because nothing else will ever receive it.
				boolean ret = ToolUtils.nativeGetParcelFromMem(p, msgType, param1, param2,
						ToolUtils.getBuffer(hidlmemory));
				if (ret) {
					postEvent(msgType, param1, param2, p);
				} else {
					p.recycle();
				}
			}
			// The memory is closed and its handle released for every notification, whether or not
			// an event was posted.
			try{
				hidlmemory.close();
				hidlmemory.releaseHandle();
			} catch (IOException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaced each time initHidlObject runs, so it always refers to the listener registered with
	 * the current service instance.
	 */
	private RtkCIListener mRtkCIListener = null;
	static {
		// Runs once when the class is initialised, before the first CI constructor executes.
		LoadHelper.getInstance();
	}
}
