/*
 * Drives HDMI-CEC and ARC settings for a TV from menu calls: the getters and setters read or write
 * Settings.Global keys, and the speaker and ARC setters also call the HDMI control service, the TV
 * client and hkAudioManager.mAQ to move sound between the TV speaker and an audio system. A shared
 * instance comes from getInstance. Hk_menu_cec_initobject must run on it before any method that
 * uses the context, system services, TV client or SystemControl it sets. Enabling the audio system
 * first probes for a CEC audio-system device; when none is found, getDevHandler retries the probe
 * on delayed messages. Static flags hasARCDevice, getAmplifierDevCount and mSetMute carry state
 * between these calls and the delayed work.
 */
package com.tordalia.tv;

import android.content.Context;
import android.content.Intent;
import android.hardware.hdmi.HdmiControlManager;
import android.hardware.hdmi.HdmiDeviceInfo;
import android.hardware.hdmi.HdmiTvClient;
import android.hardware.hdmi.IHdmiControlCallback;
import android.hardware.hdmi.IHdmiControlService;
import android.media.AudioManager;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Handler;
import android.os.Message;
import android.os.ServiceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HkCECTvManager{
	private static final String TAG = "HkCECTVManager";
    private static final boolean DEBUG = true;
    /**
     * Created lazily by getInstance through the no-argument constructor, so its context and
     * services stay null until Hk_menu_cec_initobject runs.
     */
    private static HkCECTvManager sInstance;
	/**
	 * Created on first use by GetTv; it is public and not final, so callers can also read or
	 * replace it.
	 */
	public  Tv mTv;
    private static final int GET_AMPLIFIER_DEVICE = 1;    
    /**
     * Static count of delayed probes made by getDevHandler; Hk_menu_speaker_perference_set resets
     * it to 0 before each request.
     */
    private static int getAmplifierDevCount = 0;    
    private Context mContext;
    private HdmiControlManager mHdmiManager;
	private AudioManager mAudioManager;
    private TvInputManager mTvInputManager;
	private SystemControl mSystemControl;
    /**
     * Assigned only in the no-argument constructor; the speaker and ARC paths call methods on its
     * mAQ field.
     */
    private HkAudioTvManager hkAudioManager;
    private static IHdmiControlService mHdmiControlService = null;
    private static HdmiChangeAudioSystemModeCallBack mHdmiChangeAudioSystemModeCallBack;
    private HdmiTvClient mHdmiTvClient;
    /**
     * These four are filled by getTvInputInfo: input id to its info, HDMI device id to input id,
     * input id to input state, and the CEC devices found on HDMI inputs.
     */
    private final Map<String, TvInputInfo> mInputMap = new HashMap<>();
    private final Map<Integer, String> mInputIdMap = new HashMap<>();
    private final Map<String, Integer> mInputStateMap = new HashMap<>();
    private final List<HdmiDeviceInfo> mDeviceList = new ArrayList<>();
	/**
	 * Static and read by the delayed runnable in setAudioSpeakers when it runs. A switch to the
	 * audio system within that second cancels the runnable.
	 */
	private static boolean mSetMute = false;
	/**
	 * Created anew on each switch to the TV speaker, on the calling thread's looper, so that a
	 * later switch to the audio system can remove the pending runnable.
	 */
	private Handler mTvSwitchHandler;
	private Runnable mTvSwitchRunnable;
	private static boolean isCECEnable = false;
	private static boolean isARCEnable = false;
	/**
	 * Static result of the last audio-system probe, shared by the menu setters, getDevHandler and
	 * getARCDeviceStatus.
	 */
	private static boolean hasARCDevice = false;
    private static final boolean mStatusON = true;
    private static final boolean mStatusOFF = false;
    private static final int mTvSpeaker = 0;  // 0: TV speaker ; 1: audio system
    private static final int mSystemSpeaker = 1;
	/**
	 * The constructor getInstance uses; it leaves mContext and the services null, so
	 * Hk_menu_cec_initobject must set them before use.
	 */
	private HkCECTvManager() {
        Log.d(TAG," begain enter!");
        hkAudioManager = HkAudioTvManager.getInstance();
    }
      
    /**
     * Sets the application context, the HDMI and audio managers and the TV client; it does not set
     * mTvInputManager, mSystemControl or hkAudioManager.
     */
    private HkCECTvManager(android.content.Context context){
		mContext = context.getApplicationContext();
		mHdmiManager = (HdmiControlManager)context.getSystemService(android.content.Context.HDMI_CONTROL_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        if (mHdmiManager != null) {
            synchronized (mHdmiManager) {
                if (mHdmiTvClient == null) {
			        mHdmiTvClient = mHdmiManager.getTvClient();
                }
            }
        }
    }

    /**
     * Returns the same instance after the first call. The instance owns getDevHandler, a Handler
     * built without a Looper argument, so the first call has to come from a thread that has a
     * Looper.
     */
    public static HkCECTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new HkCECTvManager();
        }
        return sInstance;
    }

    /**
     * Creates mTv on first use and reuses it afterwards.
     */
    private Tv GetTv() {
		if (mTv == null) {
			mTv = new Tv();
		}
		return mTv;
    }

    /**
     * Sends an intent with action Settings.Global.ValueChanged carrying one int extra under the
     * given name; needs mContext from Hk_menu_cec_initobject.
     */
    private void sendCecMenuBoardcast(String name, int value){
        Intent intent = new Intent();
		intent.setAction("Settings.Global.ValueChanged");
		intent.putExtra(name, value);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Maps true to the audio system (1) and false to the TV speaker (0) for setAudioSpeakers.
	 */
	private void setHdmiAudioSystemEnable(boolean enable){
		if (enable){
			setAudioSpeakers(mSystemSpeaker);        //System Amplifer
		} else {
			setAudioSpeakers(mTvSpeaker);            //Tv Speaker
		}
	}

    /**
     * Probe retry loop. Example with no device: the first message raises the count to 1 and
     * reposts after 1500 ms; the second raises it to 2, shows a toast and broadcasts the
     * TV-speaker value 0. A successful probe switches to the audio system and ends the loop.
     */
    private Handler getDevHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			    case GET_AMPLIFIER_DEVICE:
				    hasARCDevice = isARCDeviceInput();
				    if (hasARCDevice) {
					    setHdmiAudioSystemEnable(true);
				    }
				    getAmplifierDevCount++;
				    if (hasARCDevice == false && getAmplifierDevCount < 2) {
					    getDevHandler.sendEmptyMessageDelayed(GET_AMPLIFIER_DEVICE, 1500);
				    } else if (hasARCDevice == false && getAmplifierDevCount == 2) {
					    Log.d(TAG, "No ARC Device");
					    Toast.makeText(mContext, "Device Not Found", 0).show();
					    sendCecMenuBoardcast("Settings.Global.HDMI_SYSTEM_AUDIO_ENABLED",mTvSpeaker);
				    }
                    break;
                default:
                    break;
			}
		}
	};

	/**
	 * Any exception here, including a missing HDMI control service, is only logged. Only the
	 * disable path also clears the audio return channel.
	 */
	private void setArcSwitch(boolean mSwitch) {
		if (mSwitch == false) {
			Log.i(TAG,"--------->Disable ARC");
			try {
				Log.i(TAG,"--------->try do Disable ARC");
				if (mHdmiManager != null) {
					Log.i(TAG,"--------->mHdmiManager != null");
		            synchronized (mHdmiManager) {
	                    if (mHdmiTvClient == null) {
		                    mHdmiTvClient = mHdmiManager.getTvClient();
                        }
	                }
	                // Looks up the HDMI control service by name and turns ARC mode off; the audio
	                // return channel in mAQ is cleared only if that call returns without throwing.
	                IHdmiControlService.Stub.asInterface(ServiceManager.getService(Context.HDMI_CONTROL_SERVICE)).setArcMode(false);
					Log.i(TAG,"--------->try do Disable ARC END !!!!");
                    hkAudioManager.mAQ.setAudioReturnChannel(false);
                } else {
                    Log.i(TAG,"--------->mHdmiManager == null");
                }
			} catch(Exception e) {
				Log.e(TAG, "Error Switching audio system /speaker", e);
			}
		} else {
			Log.i(TAG,"--------->Enable ARC");
            try {
				if (mHdmiManager != null) {
		            synchronized (mHdmiManager) {
	                    if (mHdmiTvClient == null) {
	                        mHdmiTvClient = mHdmiManager.getTvClient();
                        }
                    }
                    // Enabling sets ARC mode only; the audio return channel is turned on later by
                    // setAudioSpeakers when the audio system is chosen.
                    IHdmiControlService.Stub.asInterface(ServiceManager.getService(Context.HDMI_CONTROL_SERVICE)).setArcMode(true);
                }
			} catch(Exception e) {
				Log.e(TAG, "Error Switching audio system /speaker", e);
			}
		}
    }
    
    /**
     * Reads hdmi_system_audio_enabled, 0 when unset; setAudioSpeakers writes 1 for the audio
     * system and 0 for the TV speaker.
     */
    private int getAudioSpeakers(){
        int speakers = android.provider.Settings.Global.getInt(mContext.getContentResolver(), "hdmi_system_audio_enabled", 0);
        Log.d(TAG,"getAudioSpeakers speakers = "+speakers);
		return speakers;
    }

    /**
     * Only 1 (mSystemSpeaker) routes sound to the audio system; any other value selects the TV
     * speaker. Nothing happens when hkAudioManager is null. The service and client steps run only
     * when mHdmiManager is set, and an exception is logged with the remaining steps skipped.
     */
    private void setAudioSpeakers(int speakers) {
        Log.d(TAG,"setAudioSpeakers speakers = "+speakers);
		mHdmiChangeAudioSystemModeCallBack = new HdmiChangeAudioSystemModeCallBack();
        // Looks up the HDMI control service again on each switch and keeps it in the static field.
        mHdmiControlService = IHdmiControlService.Stub.asInterface(ServiceManager.getService(Context.HDMI_CONTROL_SERVICE));
        if(speakers == mSystemSpeaker) {
            if (hkAudioManager != null) {
                Log.i(TAG, "Switching to Audio System!");
                // Removes a pending TV-switch runnable, so its delayed ARC clear and
                // SetTvAudioMute(false) cannot undo this switch when they arrive within the
                // second.
                if (mTvSwitchHandler != null && mTvSwitchRunnable != null) {
                    mTvSwitchHandler.removeCallbacks(mTvSwitchRunnable);
                }
                if (hkAudioManager.mAQ.getAudioReturnChannel() == false) {
					hkAudioManager.mAQ.setAudioReturnChannel(true);
                }
                try {
					if (mHdmiManager != null) {
	                    synchronized (mHdmiManager) {
                            if (mHdmiTvClient == null) {
                                mHdmiTvClient = mHdmiManager.getTvClient();
		                    }
                        }
                        mHdmiControlService.setArcMode(true);
						// Order: ARC mode on, SetTvAudioMute(true), system audio mode on,
						// audio-system unmute, then the setting; a throw part way leaves
						// hdmi_system_audio_enabled unchanged.
						mSetMute = true;
			            GetTv().SetTvAudioMute(mSetMute);
	                    mHdmiTvClient.setSystemAudioMode(true, null);
	                    mHdmiTvClient.setSystemAudioMute(false);
		                android.provider.Settings.Global.putInt(mContext.getContentResolver(), "hdmi_system_audio_enabled", 1);
					}
                } catch(Exception e) {
                    Log.e(TAG, "Error Switching audio system /speaker", e);
                }
            }
        } else {
            if (hkAudioManager != null) {
                Log.i(TAG, "Switching to TV Spekaer!");
                try {
					if (mHdmiManager != null) {
	                    synchronized (mHdmiManager) {
                            if (mHdmiTvClient == null) {
			                    mHdmiTvClient = mHdmiManager.getTvClient();
                            }
                        }
                        // ARC mode and system audio mode go off at once, while clearing the audio
                        // return channel and SetTvAudioMute wait one second on the runnable below.
                        mHdmiControlService.setArcMode(false);
                        mHdmiTvClient.setSystemAudioMode(false, null);
                        mSetMute = false;
						mTvSwitchHandler = new Handler();
						mTvSwitchRunnable = new Runnable() {
							public void run() {
								Log.d(TAG, "switck to TV --- ");
			                    hkAudioManager.mAQ.setAudioReturnChannel(false);
								GetTv().SetTvAudioMute(mSetMute);
							}
						};
						// The runnable runs on this thread's looper; the setting and broadcast
						// below happen right away, before it fires.
						mTvSwitchHandler.postDelayed(mTvSwitchRunnable, 1000);
		                android.provider.Settings.Global.putInt(mContext.getContentResolver(), "hdmi_system_audio_enabled", 0);
						sendCecMenuBoardcast("Settings.Global.HDMI_SYSTEM_AUDIO_ENABLED",mTvSpeaker);
                    }
                } catch(Exception e) {
                    Log.e(TAG, "Error Switching audio system /speaker", e);
                }
            }
        }
	}

    /**
     * Stores the application context, fetches the HDMI, audio and TV input managers and the TV
     * client, probes for an audio-system device and creates SystemControl; mCon must not be null.
     */
    public void Hk_menu_cec_initobject(Context mCon) {
        mContext = mCon.getApplicationContext();
        mHdmiManager = (HdmiControlManager) mCon.getSystemService(android.content.Context.HDMI_CONTROL_SERVICE);
        mAudioManager = (AudioManager) mCon.getSystemService(android.content.Context.AUDIO_SERVICE);
        mTvInputManager = (TvInputManager) mCon.getSystemService(android.content.Context.TV_INPUT_SERVICE);
        if (mHdmiManager != null) {
            synchronized (mHdmiManager) {
	            if (mHdmiTvClient == null) {
	                mHdmiTvClient = mHdmiManager.getTvClient();
                }
            }
        }
        // The probe reads mTvInputManager, so it has to follow the service lookups above.
        hasARCDevice = isARCDeviceInput();
		mSystemControl = new SystemControl();
		Log.d(TAG,"getAudio -- > "+hkAudioManager.mAQ.getAudioReturnChannel());
    }

    /**
     * Rebuilds the input maps, then answers from the HDMI TV client's device list, not from the
     * maps just built.
     */
    public boolean isARCDeviceInput() {
        boolean isARCDevice = false;
        getTvInputInfo();
        isARCDevice = getARCDeviceInput();
        return isARCDevice;
    }

    /**
     * Requires mTvInputManager. mInputMap and mDeviceList are cleared first, while mInputStateMap
     * and mInputIdMap are only overwritten, so entries for inputs no longer listed remain.
     */
    public void getTvInputInfo(){
        mInputMap.clear();
        mDeviceList.clear();
        for (TvInputInfo input : mTvInputManager.getTvInputList()) {
            String inputId = input.getId();
            mInputMap.put(inputId, input);
            int state = mTvInputManager.getInputState(inputId);
            mInputStateMap.put(inputId, state);
    		final int types = TvInputInfo.TYPE_HDMI;
            Log.d(TAG, "Input detected " + input);
            Log.d(TAG, "inputId =  " + inputId);
            Log.d(TAG, "state =  " + state);
            // Only HDMI inputs whose device info is present and is a CEC device go into
            // mDeviceList and mInputIdMap.
            if (input.getType() == types) {
                Log.d(TAG, "type = 1007");
                HdmiDeviceInfo hdmiInfo = input.getHdmiDeviceInfo();
                if (hdmiInfo != null) {
                    Log.d(TAG, "isHdmi = true");
                }
                if (hdmiInfo != null && hdmiInfo.isCecDevice()) {
                    mInputIdMap.put(hdmiInfo.getId(), inputId);
                    mDeviceList.add(hdmiInfo);
                    Log.d(TAG, "iscec = true");
                }
            }
        }
    }

    /**
     * Fetches the TV client again on each call and returns its device list, or null when the HDMI
     * manager or client is missing.
     */
    public List<HdmiDeviceInfo> getTvInputInfos() {
        List<HdmiDeviceInfo> deviceInfoList = null;
        if (mHdmiManager != null) {
            synchronized (mHdmiManager) {
		        mHdmiTvClient = mHdmiManager.getTvClient();
                if (mHdmiTvClient != null){
		            deviceInfoList = mHdmiTvClient.getDeviceList();
                }
            }
        }
        return deviceInfoList;
    }

    /**
     * True once any listed device has the audio-system type; false when the manager, client or
     * list is null or no such device is listed.
     */
    public boolean getARCDeviceInput() {
        boolean isARC = false;
        List<HdmiDeviceInfo> deviceInfoList = null;
        if (mHdmiManager != null) {
            synchronized (mHdmiManager) {
		        mHdmiTvClient = mHdmiManager.getTvClient();
                if (mHdmiTvClient != null){
                    deviceInfoList = mHdmiTvClient.getDeviceList();
                    if (deviceInfoList != null) {
                        for (HdmiDeviceInfo deviceInfo : deviceInfoList) {
                            Log.d(TAG, "HDMI CEC:" + deviceInfo );
                            if (deviceInfo.getDeviceType() == HdmiDeviceInfo.DEVICE_AUDIO_SYSTEM/*5*/) {
                                isARC = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isARC;
    }

    /**
     * Only a stored 1 reads as true; an unset key, 0 or, for example, 2 all read as false.
     */
    public boolean readCecOption(String stringName) {
	    boolean mStatus = false;
	    mStatus = android.provider.Settings.Global.getInt(mContext.getContentResolver(), stringName, 0) == 1;
	    return mStatus;
    }

    /**
     * Stores true as 1 and false as 0, the values readCecOption expects.
     */
    public void writeCecOption(String stringName, boolean mStatus) {
        int mValue;
        if (mStatus == true) {
             mValue = 1;
        } else {
             mValue = 0;
        }
	    android.provider.Settings.Global.putInt(mContext.getContentResolver(), stringName, mValue);
    }
    
    /**
     * Returns 1 when AudioManager reports HDMI system audio support, else 0; needs mAudioManager
     * from Hk_menu_cec_initobject.
     */
    public int Hk_menu_cec_AudioStatus_get( ) {
		int mStatus = 0;
		if (mAudioManager.isHdmiSystemAudioSupported()) {
            mStatus = 1;
        } else {
            mStatus = 0;
        }
		return mStatus;
    }

    /**
     * Passes mEnable to the TV client with a null callback; the client comes from initialisation.
     */
    public void Hk_menu_cec_SystemAudioMode_set(boolean mEnable, Object Object) {
		mHdmiTvClient.setSystemAudioMode(mEnable, null);
    }

    /**
     * Writes hdmi_control_enabled; when hdmi_lock is 1 the auto device-off and auto wake-up keys
     * take the same value first. Example: with 0 and hdmi_arc_enable 1, Hk_menu_arc_enable_set(0)
     * also clears both ARC keys, turns ARC mode off and switches to the TV speaker.
     */
    public void Hk_menu_cec_enable_set(int mSelectStatus,Context mCon) {
        if (android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_lock", 0) == 1){
			android.provider.Settings.Global.putInt(mCon.getContentResolver(), "hdmi_control_auto_device_off_enabled", mSelectStatus);
			android.provider.Settings.Global.putInt(mCon.getContentResolver(), "hdmi_control_auto_wakeup_enabled", mSelectStatus);
		}
		android.provider.Settings.Global.putInt(mCon.getContentResolver(), "hdmi_control_enabled", mSelectStatus);
		if ( mSelectStatus == 0 && Hk_menu_arc_enable_get(mCon) == 1 ) {
            Hk_menu_arc_enable_set(0,mCon);
        }
    }

    public int  Hk_menu_cec_enable_get(Context mCon) {
		return android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_control_enabled", 0);
    }

    public void Hk_menu_device_auto_power_set(int mSelectStatus,Context mCon) {
        android.provider.Settings.Global.putInt(mCon.getContentResolver(), "hdmi_control_auto_device_off_enabled", mSelectStatus);
    }

    public int  Hk_menu_device_auto_power_get(Context mCon) {
		return android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_control_auto_device_off_enabled", 0);
    }

    /**
     * Passes the value to SystemControl before writing hdmi_control_auto_wakeup_enabled; needs
     * mSystemControl from Hk_menu_cec_initobject.
     */
    public void Hk_menu_tv_auto_power_set(int mSelectStatus,Context mCon){
        mSystemControl.ConfigTvStandbyStateMachine(1,mSelectStatus,"null");
		android.provider.Settings.Global.putInt(mCon.getContentResolver(), "hdmi_control_auto_wakeup_enabled", mSelectStatus);
    }

    public int  Hk_menu_tv_auto_power_get(Context mCon) {
		return android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_control_auto_wakeup_enabled", 0);
    }

    /**
     * Only 1 selects the audio system, and only then is the device probed again. Example: with 1
     * and no device found, the count resets to 0 and getDevHandler probes after 1000 ms; with 0,
     * or a device found, setAudioSpeakers runs at once. The toast uses mContext, not mCon.
     */
    public void Hk_menu_speaker_perference_set(int mSelectStatus,Context mCon) {
        boolean mStatus = ( mSelectStatus == 1 ? true:false);
		if ( mStatus) {
			hasARCDevice = isARCDeviceInput();
		}
		Toast.makeText(mContext, "Please wait ...", 0).show();
		getAmplifierDevCount = 0;
		if (hasARCDevice == false && mStatus) {
			getDevHandler.sendEmptyMessageDelayed(GET_AMPLIFIER_DEVICE, 1000);
		} else {
			setHdmiAudioSystemEnable(mStatus);
		}
    }

    public int  Hk_menu_speaker_perference_get(Context mCon) {
		return android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_system_audio_enabled", 0);
    }

    public boolean  Hk_menu_hdmi_lock_get(Context mCon) {
	    boolean mStatus = false;
	    mStatus = android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_lock", 0) == 1;
	    return mStatus;
    }

    /**
     * Writes hdmi_arc_enable and hdmi_system_audio_control_enabled, switches ARC mode, then
     * applies the same value as speaker preference, so 1 also moves sound to the audio system once
     * one is found.
     */
    public void Hk_menu_arc_enable_set(int mSelectStatus,Context mCon) {
        boolean mStatus = ( mSelectStatus == 1 ? true:false);
        writeCecOption("hdmi_arc_enable", mStatus);
		writeCecOption("hdmi_system_audio_control_enabled", mStatus);
		setArcSwitch(mStatus);
		Hk_menu_speaker_perference_set(mSelectStatus, mCon);
    }

    public int  Hk_menu_arc_enable_get(Context mCon) {
		return android.provider.Settings.Global.getInt(mCon.getContentResolver(), "hdmi_arc_enable", 0);
    }

    /**
     * Returns the flag from the last probe without probing again.
     */
    public boolean getARCDeviceStatus(Context mCon) {
        return hasARCDevice;
    }

    /**
     * Logs the result code given to onComplete: 0 as success, and 1, 2 and 7 as failure; other
     * codes log nothing.
     */
    class HdmiChangeAudioSystemModeCallBack extends IHdmiControlCallback.Stub {
        public void onComplete(int result) {
            switch (result){
                case 0:
                    Log.i(TAG, "RESULT_SUCCESS ");
                    break;
                case 1:
                    Log.i(TAG, "RESULT_FAILED ");
                    break;
                case 2:
                    Log.i(TAG, "RESULT_FAILED ");
                    break;
                case 7:
                    Log.i(TAG, "RESULT_FAILED ");
                    break;
            }
        }
    }
}
