/*
 * Wraps a native TV service: most public methods are native calls covering sources, tuning,
 * scanning, audio, CI, satellites, recording and timeshift, and a few Java helpers pack a Parcel
 * or supply default arguments before calling them. The constructor builds an EventHandler on the
 * caller's Looper, or else the main Looper, and gives native_setup a WeakReference to this object.
 * Native code calls the static postEventFromNative with that reference, and the event is posted as
 * a Message to the handler. On the handler's thread, handleMessage switches on msg.what, then on
 * arg1 or arg2, and calls the listeners, the DTVCallback and the CloseCaptionCallback registered
 * through the setters; each kind holds one at a time. A Parcel payload is either decoded and
 * recycled here or handed to a listener that takes it, and events are dropped while mNativeContext
 * is zero.
 */
package com.tordalia.tv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemProperties;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tordalia.tv.bean.DtvEamInfo;
import com.tordalia.tv.bean.DtvEwsData;
import com.tordalia.tv.bean.DtvLCNChListInfo;
import com.tordalia.tv.bean.DtvLCNConflictChInfo;
import com.tordalia.tv.bean.FrequencyList;
import com.tordalia.tv.bean.Satellite;
import com.tordalia.tv.bean.SatelliteOthers;
import com.tordalia.tv.bean.StreamTime;
import com.tordalia.tv.bean.TransPonder;
import com.tordalia.tv.callback.CloseCaptionCallback;
import com.tordalia.tv.callback.DTVCallback;
import com.tordalia.tv.closedcaption.util.Country;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.function.Consumer;

/**
 * Each instance keeps its own native context and its own listeners; isCCShow is the one mutable
 * static field and is shared by every instance in the process.
 */
public class Tv
{
    /**
     * Log tag for every Log call in this class, the event handler's included.
     */
    private static final String TAG="Tv";
    /**
     * These are compile-time constants: DEBUG_CI is true, so each CI event is traced at debug
     * level, while the traces guarded by DEBUG_DTV and DEBUG_MHEG5 stay off.
     */
    private static final boolean DEBUG=false;
    private static final boolean DEBUG_DTV=false;
    private static final boolean DEBUG_CI=true;
    private static final boolean DEBUG_MHEG5=false;


	/**
	 *  <it> tv surface types and key targets </it>
	 */
    public static final int SURFACE_TELTEX=0;
    /**
     * Surface codes 0 to 2, given to setDisplay as tvSurface and passed unchanged to
     * _setDisplaySurface.
     */
    public static final int SURFACE_MHEG5=1;
    public static final int SURFACE_GINGA=2;
    /**
     * Key target codes 0 to 3 have their own numbering, separate from the surface codes:
     * KEY_TO_MHEG5 is 1 like SURFACE_MHEG5, but KEY_TO_TELTEX is 2 while SURFACE_TELTEX is 0, so a
     * code from one set cannot stand in for the other.
     */
    public static final int KEY_TO_CI=0;
    public static final int KEY_TO_MHEG5=1;
    public static final int KEY_TO_TELTEX=2;
    public static final int KEY_TO_GINGA=3;


    /**
     * Public caption source codes with the same values 0 to 3 as the private CC_MESSAGE_DATA_SRC_*
     * codes, which ProcessCCDataEvent and ProcessCCTimingEvent match against msg.arg1.
     */
    public static final int CC_DATA_SRC_NONE=0;
    public static final int CC_DATA_SRC_VBI=1;
    public static final int CC_DATA_SRC_MVD=2;
    public static final int CC_DATA_SRC_PES=3;

	/**
	 * Matched against msg.arg2 of a TV_MESSAGE_CAPTION event by ProcessCCEvent: 0 goes to the data
	 * handler, 1 goes to the timing handler, and any other value is only logged.
	 */
	public static final int CC_INFO_DATA=0;
	public static final int CC_INFO_TIMING=1;

	    /**
	     * Passed to OnDTVCIListener.onDTVCIOPModeAction once CI_MESSAGE_ENTER_OP_DONE (giving 1)
	     * or CI_MESSAGE_LEAVE_OP_DONE (giving 2) has been delivered to the CI event listener.
	     */
	    public static final int CI_OP_MODE_ENTER=1;
    public static final int CI_OP_MODE_LEAVE=2;


    // whether closed captions should be shown
    private static boolean isCCShow = false;

    /**
     * Event messages handled in notification callback.
     */
    private static final int TV_MESSAGE_TIMING_INFO=0;
    /**
     * Top-level event kinds, matched against msg.what in handleMessage. TV_MESSAGE_VFE has no case
     * there and falls to the default branch, which logs an error. TV_MESSAGE_DTV_SECTION has a
     * case, but it returns without reading msg.obj.
     */
    private static final int TV_MESSAGE_DTV=1;
    private static final int TV_MESSAGE_CI=2;
    private static final int TV_MESSAGE_SIGNAL=3;
    private static final int TV_MESSAGE_VFE=4;
    private static final int TV_MESSAGE_MHEG5=5;
    private static final int TV_MESSAGE_CAPTION=6;
    private static final int TV_MESSAGE_SCAN=7;
    private static final int TV_MESSAGE_DTV_SECTION=8;


    /**
     * Sub-codes carried in msg.arg1 when msg.what is TV_MESSAGE_DTV, dispatched by
     * ProcessDTVEvent. A value with no case, such as 23 or anything from 32 to 44, reaches the
     * default branch, which logs it and passes msg.obj to ToolUtils.recycleParcel.
     */
    private static final int DTV_MESSAGE_SIGNAL_CHANGE=0;
    private static final int DTV_MESSAGE_MANUAL_SCAN_DONE=1;
    private static final int DTV_MESSAGE_SCAN_FREQ_DONE=2;
    private static final int DTV_MESSAGE_AUTO_SCAN_DONE=3;
    private static final int DTV_MESSAGE_VDEC_PORT_CHANGED=4;
    private static final int DTV_MESSAGE_EPG_UPDATED=5;
    private static final int DTV_MESSAGE_VDEC_PIC_INFO_INPUT=6;
    private static final int DTV_MESSAGE_CH_INFO_UPDATED=7;

    private static final int DTV_MESSAGE_TIMESHIFT_ERROR=8;
    private static final int DTV_MESSAGE_RECORD_ERROR=9;
    private static final int DTV_MESSAGE_STREAMTIME_UPDATED=10;
    private static final int DTV_MESSAGE_TS_CHANGE_PLAY_FIRST_CHANNEL=11;
    private static final int DTV_MESSAGE_CURRENT_CH_INFO_UPDATED=12;
    private static final int DTV_MESSAGE_RESTART_CUR_CH=13;
    private static final int DTV_MESSAGE_PLAY_REPLACEMENT_CH=14;
    private static final int DTV_MESSAGE_PLAY_REPLACED_CH=15;

    private static final int DTV_MESSAGE_STREAMRATING_UPDATED=16;
    private static final int DTV_MESSAGE_CI_OP_MODE_CHANGED=17;
    private static final int DTV_MESSAGE_GOT_NEW_DRRT=18;
    private static final int DTV_MESSAGE_NETWORK_CHANGED=19;
    private static final int DTV_MESSAGE_UPDATE_SCAN_DONE=20;
    private static final int DTV_MESSAGE_PLAY_CHANNEL_COMPLETED=21;

    private static final int DTV_MESSAGE_UPDATE_MOVED_SERVICE_CH    = 22; // moved channel list update


    private static final int DTV_MESSAGE_NETWORK_SERVICE_CHANGED            = 24;
    private static final int DTV_MESSAGE_NETWORK_MAJOR_CHANGED          = 25;
    private static final int DTV_MESSAGE_CI_TUNE_CHANNEL_DONE                       = 26;
    /**
     * Shares one case and one Parcel layout with DTV_MESSAGE_SCAN_FREQ_DONE, so both codes end in
     * onDTVScanFreqDone.
     */
    private static final int DTV_MESSAGE_SCAN_UPDATE_PROGRESS       = 27;
    private static final int DTV_MESSAGE_SCAN_FREQ_BEGIN            = 28;
    private static final int DTV_MESSAGE_REPLAY_VIDEO                       = 29;
    private static final int DTV_MESSAGE_GOT_NEW_EAM = 30;

    private static final int DTV_MESSAGE_NEW_EWS_UPDATED = 31;
    private static final int DTV_MESSAGE_GOT_CAPTION_SERVICE = 45;

    /**
     * Sub-codes in msg.arg1 for TV_MESSAGE_CAPTION events. For each source, they decide whether
     * the data or timing handler reads msg.obj and how it does so.
     */
    private static final int CC_MESSAGE_DATA_SRC_NONE=0;
    private static final int CC_MESSAGE_DATA_SRC_VBI=1;
    private static final int CC_MESSAGE_DATA_SRC_MVD=2;
    private static final int CC_MESSAGE_DATA_SRC_PES=3;
    /**
     * Caption type 4, which TvServiceHelper requests as the EWBS source.
     */
    private static final int CC_MESSAGE_DATA_SRC_EWBS=4;


    /**
     * Sub-codes in msg.arg1 for TV_MESSAGE_CI, dispatched by ProcessCIEvent. Codes 0 to 9 and 23
     * to 25 reach OnCIEventListener, codes 10 to 13 and 16 to 22 reach OnDTVCIListener, and codes
     * 14 and 15 reach both.
     */
    public static final int CI_MESSAGE_NONE                         = 0;
    public static final int CI_MESSAGE_REMOVED                      = 1;
    public static final int CI_MESSAGE_INSERTED                     = 2;
    public static final int CI_MESSAGE_READY                        = 3;
    public static final int CI_MESSAGE_SCREEN_LIST                  = 4;
    public static final int CI_MESSAGE_SCREEN_ENQUIRY               = 5;
    public static final int CI_MESSAGE_SCREEN_CLOSE                 = 6;
    public static final int CI_MESSAGE_CIS_BYPASS_MATCH             = 7;
    public static final int CI_MESSAGE_OP_REFRESH_REQUEST           = 8;
    public static final int CI_MESSAGE_READ_CAM_FAIL                = 9;
    public static final int CI_MESSAGE_BLANK_VIDEO                  = 10;
    public static final int CI_MESSAGE_SHOW_VIDEO                   = 11;
    public static final int CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL       = 12;
    public static final int CI_MESSAGE_PLAY_FIRST_CHANNEL           = 13;
    public static final int CI_MESSAGE_ENTER_OP_DONE                = 14;
    public static final int CI_MESSAGE_LEAVE_OP_DONE                = 15;
    public static final int CI_MESSAGE_SET_VIDEO_BY_PID             = 16;
    public static final int CI_MESSAGE_SET_AUDIO_BY_PID             = 17;
    public static final int CI_MESSAGE_SET_SUBTITLE_BY_PID			= 18;
    public static final int CI_MESSAGE_SET_TELETEXT_BY_PID			= 19;
    public static final int CI_MESSAGE_SET_TUNER                	= 20;
    public static final int CI_MESSAGE_OP_INFO_UPDATE                	= 21;
    public static final int CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX       = 22;

    public static final int CI_MESSAGE_CAM_UPGRADE_START				= 23;
    public static final int CI_MESSAGE_CAM_UPGRADE_RESULT				= 24;
    public static final int CI_MESSAGE_CAM_POWER_DOWN					= 25;
    /**
     * define mheg 5 engine message
     */
    public static final int DTV_MESSAGE_MHEG5_CHANGE_CHANNEL    = 0;
    public static final int DTV_MESSAGE_MHEG5_SET_VIDEO_STREAM  = 1;
    public static final int DTV_MESSAGE_MHEG5_SET_AUDIO_STREAM  = 2;
    public static final int DTV_MESSAGE_MHEG5_SET_VIDEO_CONTROL = 3;
    public static final int DTV_MESSAGE_MHEG5_SET_AUDIO_CONTROL = 4;
    public static final int DTV_MESSAGE_MHEG5_START_ICS         = 5;
    public static final int DTV_MESSAGE_MHEG5_PAUSE_ICS         = 6;
    public static final int DTV_MESSAGE_MHEG5_RESUME_ICS        = 7;
    public static final int DTV_MESSAGE_MHEG5_STOP_ICS          = 8;
    public static final int DTV_MESSAGE_MHEG5_PIC_INFO          = 9;
    public static final int DTV_MESSAGE_MHEG5_VDEC_PORT_CHANGED = 10;
    public static final int DTV_MESSAGE_MHEG5_SET_WINBLANK      = 11;
    public static final int DTV_MESSAGE_MHEG5_ADJUST_AUDIO_VOLUME = 12;
    public static final int DTV_MESSAGE_MHEG5_SET_ICS_COMPONENT     = 13;
    public static final int DTV_MESSAGE_MHEG5_BUILD_ICS             = 14;
    public static final int DTV_MESSAGE_MHEG5_DESTORY_ICS           = 15;
    public static final int DTV_MESSAGE_MHEG5_SHOW_PROMPT           = 16;
    public static final int DTV_MESSAGE_MHEG5_UPDATE_SUBTITLE_AUDIO_LIST    = 17;
    public static final int DTV_MESSAGE_MHEG5_RESTORE_DTV_SUBTITLE_AUDIO_LIST   = 18;

    
    /**
     * Default constructor.
     * <p>
     * When done with the Tv object, you must call {@link #release}.
     *
     * @see #release()
     */
    public Tv() {

        // The handler is bound to the constructing thread's Looper when that thread has one,
        // otherwise to the main Looper, and every listener runs on the bound thread. Only when
        // neither Looper exists is mEventHandler null, and then postEventFromNative posts nothing.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        /* Native setup takes a weak reference to this object. */
        native_setup(new WeakReference<Tv>(this));
    }

    /**
     * Receives the WeakReference that native code later hands back as tv_ref to
     * postEventFromNative; because the reference is weak, this Tv can still be collected while
     * native code holds it.
     */
    private final native void native_setup(Object tv_this);

    /**
     * Sets the {@link SurfaceHolder} used for the given tv surface type.
     * <p>Pass a null holder to detach the surface.</p>
     *
     * @param sh the SurfaceHolder to use for display
     * @param tvSurface surface type
     */
    public void setDisplay(SurfaceHolder sh, int tvSurface) {
        // Keeps the holder, then passes its current Surface to native code for the given
        // tvSurface; a null holder becomes a null Surface for that same surface type.
        mSurfaceHolder = sh;
        Surface surf;
        if (sh != null) {
            surf = sh.getSurface();
        } else {
            surf = null;
        }
        _setDisplaySurface(surf,tvSurface);
    }
    private native void _setDisplaySurface(Surface sur,int tvSurface);

    /**
     * Reads the static flag, so the answer is the same from every Tv instance, whichever one last
     * called setIsCCShow.
     */
    public boolean getIsCCShow() {
        return isCCShow;
    }
    public void setIsCCShow(boolean isShow) {
        // Logged at debug level on every call. Because the field is static, the new value is seen
        // through every instance.
        Log.d(TAG, "setIsCCShow: " + isShow);
        isCCShow = isShow;
    }

    
    public native boolean ResumeFromRam();
    public native boolean SuspendToRam();
    public native boolean DisableSTR(boolean bDisable);
    /**
     * Native entry point wrapped by TunePassthrough, TuneAtvChannel and TuneDtvChannel. Each of
     * them fills the Parcel, rewinds it to position 0 so the data is read from its start, and
     * recycles it after this call returns.
     */
    public native boolean Tune(int sourceIndex,int sourcePort,Parcel channel);

    public boolean TunePassthrough(String sourceType,int sourceIndex,int sourcePort) {
        boolean result;
        // The Parcel holds only sourceType. setDataPosition(0) rewinds it after the write, and the
        // finally block recycles it even when Tune throws.
        Parcel channel=Parcel.obtain();
        try {
            channel.writeString(sourceType);
            channel.setDataPosition(0);
            result=Tune(sourceIndex,sourcePort,channel);
        } finally {
            channel.recycle();
        }
        return result;
    }

    public boolean TuneAtvChannel(String sourceType,int sourceIndex, int frequency, int vSys, int aSys) {
        boolean result;
        Parcel channel=Parcel.obtain();
        try {
            // Layout: sourceIndex, frequency, vSys and aSys as ints, then sourceType as a string.
            // Tune is called with the fixed source index 1 and port 0, so the sourceIndex argument
            // reaches native code only inside the Parcel.
            channel.writeInt(sourceIndex);
            channel.writeInt(frequency);
            channel.writeInt(vSys);
            channel.writeInt(aSys);
            channel.writeString(sourceType);
            channel.setDataPosition(0);
            result=Tune(1,0,channel);
        } finally {
            channel.recycle();
        }
        return result;
    }

    public boolean TuneDtvChannel(
        String sourceType, int DTV_DtvChannelType, int DTV_ChannelSourceType,
        int DTV_MajorNum, int DTV_MinorNum, int DTV_IsUserChangeCH,
        int DTV_IsAppMode, int DTV_IsHoldScreenMode, int DTV_IsVideoHasDecoded) {

        boolean result;
        Parcel channel=Parcel.obtain();
        try {
            // Eight ints in parameter order, then sourceType. Parcel reads must follow write
            // order, so adding or moving a field means the reader has to change in step. Tune
            // receives source index 2 and port 0.
            channel.writeInt(DTV_DtvChannelType);
            channel.writeInt(DTV_ChannelSourceType);
            channel.writeInt(DTV_MajorNum);
            channel.writeInt(DTV_MinorNum);
            channel.writeInt(DTV_IsUserChangeCH);
            channel.writeInt(DTV_IsAppMode);
            channel.writeInt(DTV_IsHoldScreenMode);
            channel.writeInt(DTV_IsVideoHasDecoded);
            channel.writeString(sourceType);
            channel.setDataPosition(0);
            result=Tune(2,0,channel);
        } finally {
            channel.recycle();
        }
        return result;
    }

    public native boolean IsTTXDataValid(TvSource source);
    public native boolean getSnowScreen(int inputSrc,int mainSub);
    public native boolean setSnowScreen(int inputSrc,int mainSub,boolean isEnable);



	public native boolean openSource(int channel_in,int mainSub,int winID,boolean playbackTS);
	public native boolean closeSource(int channel_in,int mainSub,int winID,boolean bNoSignal);
    
    
    /**
     *  <it>Set VSC Window blank color.</it>
     *
     *@param color  0x102030
     */
    public native boolean SetVscWinBlankColor(int color);
    public native int GetVscWinBlankColor();

    public native boolean  SetVscWinId(int scWinId,int source, int path);
    public native boolean  SetVscWinFreeze(int scSiWinId, int bFreeze);


    /**
     *  <it>Mute AVE Input pin corresponding source's audio.</it>
     */
    public native boolean DisconnectTvAudio(int sourceId,int path);
    public native boolean ConnectTvAudio(int sourceId,int path);
    public native int GetTvConnectedAudioSrc();
    public native int GetTvConnectedAudioPort();

    public native boolean ActivateSource(int sourceId,int subPrimary,int mode);
    public native boolean DeactivateSource(int sourceId,int subPrimary,int mode);
    public native void setMainSourceAndPort(int sourceId,int subPrimary);


    /**
     *  <it> set audio disconnect state. </it>
     */
    public native void SetNeedDisconnectTvAudio(boolean playState);



    public native void SetFlag(int flagType,boolean flagOn);

    /*Disconnect/Connect AVE Input pin corresponding self's audio.*/
    public native void SetSelfTvSource(int sourceId,int path);

    public native Parcel GetTimingInfo(int sourceId,int port);

    public native Parcel GetSrcCapability(int source, int index);


    public native boolean SetTvAudioVolume(int volume);
    public native boolean SetTvHeadPhoneVolume(int volume);
    public native boolean SetTvAudioMute(boolean bMute);
    public native boolean SetTvHeadPhoneMute(boolean mute);

    public native boolean SetTvAudioDecoderVolume(int value);
    public native boolean SetBluetoothVolume(int value);
    public native boolean SetBluetoothAudioMute(boolean bMute);

    public native boolean SetAudioVolume(int volume);

    /** get atv mts audio list type.
     * @return MTSAudioListType
     */
    public native int GetAtvMTSAudioListType();


    /** set atv mts list index.
     * @param idx list index
     * @return True/False, fail/ok
     */
    public native boolean SetAtvMTSAudioListIndex(int idx);

    /** get atv mts list index.
     * @return list index
     */

    public native int GetAtvMTSAudioListIndex();



    /**
     *  <it>Set country information</it>
     *
     * @param country country id
     */
    public native boolean SetCountry(int country);
    public native int GetCountry();

    /**
     * ISO 3166-1 alpha-3 code of the country GetCountry names; "" when it has none.
     */
    public String getIso3166Country() {
        // Country.getCountryCode maps the native country id to a region code, and a null result
        // gives "". Locale.getISO3Country turns a two-letter region such as "FR" into "FRA" and
        // throws MissingResourceException when the region has no three-letter form; that case is
        // also returned as "".
        String code = Country.getCountryCode(GetCountry());
        try {
            return code == null ? "" : new Locale("", code).getISO3Country();
        } catch (MissingResourceException e) {
            return "";
        }
    }

    public native boolean SetOsdLanguage(int language);

    public native boolean SetDtvDefaultLanguage(long primaryAudioLanguage,
        long secondaryAudioLanguage,
        long primarySubtitleLanguage,
        long secondarySubtitleLanguage,
        long primaryTeletextLanguage);

    public native boolean SetDtvPrimaryAudioLanguage(long language);
    public native boolean SetDtvSecondaryAudioLanguage(long language);
    public native boolean SetDtvPrimarySubtitleLanguage(long lanuage);
    public native boolean SetDtvSecondarySubtitleLanguage(long language);
    public native boolean SetDtvTeletextLanguage(long language);

    public native long GetDtvPrimaryAudioLanguage();
    public native long GetDtvSecondaryAudioLanguage();
    public native long GetDtvPrimarySubtitleLanguage();
    public native long GetDtvSecondarySubtitleLanguage();
    public native long GetDtvTeletextLanguage();

    public native boolean SetDtvAudioDescriptionOnOff(boolean enable);
    public native boolean GetDtvAudioDescriptionOnOff();
    public native boolean SetDtvAudioDescriptionMixRange(int soundMin, int soundMax);
    /**
     * Shorthand for the two-argument form with audioID fixed at 0.
     */
    public boolean SetDtvAudioDescriptionMixLevel(int soundValue) {
        return SetDtvAudioDescriptionMixLevel(0, soundValue);
    }
    public native boolean SetDtvAudioDescriptionMixLevel(int audioID, int soundValue);
    public native int GetDtvAudioDescriptionMixLevel();

    public native boolean SetDtvAudioType(int audiotype);
    public native int GetDtvAudioType();

    public native boolean SetDtvSubtitleHardOfHearing(boolean bHOH);
    public native boolean GetDtvSubtitleHardOfHearing();

    public native boolean SetDtvSubtitleOnOff(boolean enable);
    public native boolean GetDtvSubtitleOnOff();

    public native boolean SetDtvTeletextCharSet(int enable);
    public native int GetDtvTeletextCharSet();

    public native boolean StartDtvManualScan(
        int DtvType, int frequency, int bandWidth,int Symbol , int lang_type,
        int modulation, char polarity, int tvSys);

    public boolean StartDtvManualScan(
        int DtvType, int frequency, int bandWidth,int Symbol , int lang_type,
        int modulation, char polarity){
        // Supplies tvSys 0 for callers that have no TV system to pass.
        return StartDtvManualScan(DtvType, frequency, bandWidth, Symbol, lang_type,
        modulation, polarity, 0);
    }
    /**
     * Only a boolean comes back here. ProcessDTVEvent routes the scan codes (SCAN_FREQ_BEGIN,
     * SCAN_FREQ_DONE, SCAN_UPDATE_PROGRESS, MANUAL_SCAN_DONE, AUTO_SCAN_DONE and UPDATE_SCAN_DONE)
     * to the single OnDTVScanningListener, and some of them also to mDTVCallback.
     */
    public native boolean StartDtvAutoScan(int dtvtype,ArrayList<TunerChannel.FreqTable> freqTableList, int lang);
    public native boolean StartDtvUpdateScan(
        int dtvtype,ArrayList<TunerChannel.FreqTable> freqTableList, int country, boolean callBySelf);
    
    public native boolean StartDtvNetworkScan(int tpID,int freqKHz,int symbolRate,int qamSize,
        int signalType, char polarity, int bandWidth,boolean networkSearch,boolean defaultMode,int cityCode,ArrayList<TunerChannel.FreqTable> freqTableList);

    public native boolean StartDtvBlindScan(int start_freq, int end_freq);

    public native boolean SetDtvInput(int sourceId);
    public native boolean CancelDtvChannelScan();
    public native boolean IsDtvScanning();


    /**
     *  <it> control DVT channels. </it>
     */
    public native boolean GetDtvChIndexList(int beginIndex,int count, ArrayList ret);
    public native int GetCurChAudioIndex(int chIndex);
    public native ArrayList<TunerTrack> GetCurChAudioList(int chIndex);
    public native ArrayList<TunerTrack> GetCurDtvChSubtitleList(int chIndex);
    public native TunerChannel GetDtvChInfo(int index);
    public native int GetCurAudioChNum();
    public native ArrayList<TunerChannel> GetDtvChInfoList(int nType);
    public native boolean playDtvChannel(int chIndex, boolean bNonBlock);
    public native boolean playChannelBySysChNum(int type, int majorNum, int minorNum, boolean isBg, boolean bQuietTune, boolean bIsFromFav, boolean bPlayByAPP);
    /**
     *  <it> Call before playing a DTV channel. </it>
     *
     * @return boolean
     */
    public native boolean BeforePlayChannel();
    public native boolean PlayPrevDtvChannel();
    public native boolean PlayNextDtvChannel();

    /**
     *  <it> select video pid, audio pid, pcr pid. </it>
     */
    public native boolean  PlayDtvVideo(int videoPid,int videoCodec );
    public native boolean  SelectDtvAudio(int audioPid,int audioCodec);
    public native boolean  SelectDtvSubtitle(int subtitlePid,int sutCodec);
    public native boolean  DisableDtvSubtitle(int nPidType);
    /**
     *  <it> Get EPG list, programlist. </it>
     */
    public native ArrayList<DTVProgram> GetEpgList(TunerChannel info, long timeStamp, long duration,int dayOffset);
    public native ArrayList<DTVProgram> GetDtvProgramEvent(int type, TunerChannel tunerCh);

    /**
     *  <it> Launch EPG mode. </it>
     */
    public native boolean EnterEPG();
    public native boolean ExitEPG(int locaterSrc, int tvSys, int dual_mode);

    /**
     *  <it> operator/network info. </it>
     */

    public native boolean SetDtvOperator(int dtvtype,int operator_id );
    public native boolean SetDtvNetworkID(int networkID );



    /**
     *  <it> Play current channel, start demux and AV. </it>
     */
    public native boolean PlayDtvCurrentChannel();

    /**
     *  <it>Play DTV channel according ONID. </it>
     */
    public native boolean PlayDtvChByONID(int chListType, int ONID,int TSID);

    /**
     *  <it>Play DTV channel according ONID, with search options. </it>
     */
    public native boolean PlayDtvChByONIDEx(int listType, int originalNetworkID,
        int transportStreamID, boolean isSearchOtherTP, boolean isSearchMajor);



    public native boolean SetDtvToBackground(int background, boolean isBypassTwin);

    /**
     * Gives the broadcast back to live TV: DTV to the foreground, its current channel played again.
     */
    public void setDtvResume() {
        // Sends DTV to the foreground with 0 and only then replays the current channel;
        // isBypassTwin stays false, and both boolean results are discarded.
        SetDtvToBackground(0, false);
        PlayDtvCurrentChannel();
    }

    /**
     * Takes the broadcast away from live TV by sending DTV to the background.
     */
    public void setDtvUntune() {
        // Uses 1 where setDtvResume uses 0. Unlike setDtvResume, no channel call follows.
        SetDtvToBackground(1, false);
    }
    public native boolean SelectDtvVideoByONID(int pid, int codec, int ONID, int streamID);
    public native boolean SelectDtvAudioByONID(int pid, int codec, int ONID, int streamID);





    public native boolean SetMheg5VideoControlMode(int videoMode);
    public native boolean SetMheg5AudioControlMode(int AudioMode);

    public native int GetActivatedSource(int main);
    public native TvSource GetActivatedTvSource(int main);

    public native boolean SetDtvSpecificPID(int DtvType, int audioPID);
    public native int GetDtvCurChSubtitleIndex(int subtitleType);

    public native int GetDtvCurChTeletextIndex();
    public native boolean SelectTeletext(int pid);

    public native boolean TuneDtvSpecificChannel(
        int onId, int tsId, int srvId, int srvType, int numOfSrv, int num,
        int networkId, int channelSourceType, int originalNetworkId, int channelNum,
        int bPlayByAPP);
    public native boolean TuneDtvSpecificChannelEx(
        int type, int onId, int tsId, int srvId, int srvType, int numOfSrv, int num, int networkId,
        int channelSourceType, int originalNetworkId, int channelNum, 
        boolean bPlayByAPP, boolean isSearchOtherTP);


    public native boolean EnterPincodeResult(boolean isPinTrue);
    public native boolean UpdateDtvNetworkService(int networkType,boolean foreground);
    public native boolean UpdateDtvFrequencyList(int dtvtype,boolean foreground);

    public native int GetLcnOnOff(int dtvtype);


    public native boolean EnableChOrderByLCN(int dtvtype, boolean onOff);
    public native ArrayList<DtvLCNConflictChInfo> GetLcnConflictChannel(int dtvtype);
    public native boolean FixLcnConflict(int dtvtype, int lcn_id, int lcn_flag);
    public native boolean SetLcnUnique(int dtvtype, boolean onOff);
	public native ArrayList<DtvLCNChListInfo> GetLCNV2ChannelList(int DtvType);
	public native boolean SetLCNV2ChannelListIndex(int DtvType, int newIndex, int selectedIndex);

	public native ATVChannelInfo ATVManualScan(int i32Oper);
    public native TunerChannel AtvManualScan(int direction);
    public native boolean PlayATVChannel(int nFrequencyKHz, int VideoSys, int AudioSys);
    public native ArrayList<RatingDimension> GetRatingTable(int countryId);

    public native boolean  SetPostalCode(int postalCode);
    public native int GetPostalCode();

    //Pvr & timeshift
    public native boolean StartRecord(int inputSource, String recordPath, boolean bIsTS, int duration);
    public native boolean StopRecord(int inputSource);
    public native boolean IsRecording(int inputSource);
    public native boolean ConfigAtvSource(int sourceId, int frequency, int videoSys, int audioSys);
    public native int GetRecordStatus(int inputSource);
    public native int[] GetRecordStatusWithDuration(int inputSource);

    public native int StartTimeShiftWithParam(
        int subCmd, String recordType, int inputSource, boolean bPlayback,
        boolean bIsTS, int alrecSeconds);
    
    public native boolean StopTimeshift();
    public native boolean IsTimeshift();
    public boolean PauseTimeshift(int inputSource){
        // Shorthand that passes bAudioMute as true.
        return PauseTimeshift(inputSource, true);
    }
    public native boolean PauseTimeshift(int inputSource, boolean bAudioMute);
    public native boolean ResumeTimeshift(int inputSource);
    public native boolean SeekTimeshift(int ms);
    public native boolean SetTimeshiftSpeed(int speed);
    public native int GetTimeshiftSpeed();
    public native int GetTimeshiftPresentationTime();


    public native boolean SetPvrCryptoInfo(int algo, int key_length, String key);
    public native boolean DeleteRecordedFile(String recordFileName);
    public native int QueryRecordedFile(String directoryPath);

    /** EDID
     *
     * @param memtype
    *      0: eSTANDARD_EDID
    *      1: eCUSTOMER_EDID
    *      2: eVGA_EDID
    */
    public native boolean SetHDMIEdid(int memtype);


    /*---------------------------------CC---------------------------------*/
    public native boolean RequestCCResPermission(int source,boolean acquire);
    public native boolean EnableCC(int channel_id,boolean enable,int count);



    // key input

    public native boolean onKeyDown(int keyCode, int keyModifier);
    public native boolean onKeyUp(int keyCode, int keyModifier);
    public native boolean onKeyLongPress(int keyCode);
    public native boolean onKeyMultiple(int keyCode, int repeatCount);



    // CI



    public native int GetNumCIModules();
    public native String GetCIModuleName(int Slot);

    public native boolean EnterCIMenu(int Slot);
    public native int GetCIItemNumbers(int Slot, int mmi_req_subtype);
    public native String GetCIItemTexts(int Slot, int mmi_req_subtype, int MMIIndex);
    public native String GetCIEnquiryScreenText (int Slot);
    public native int GetCIEnqScreenResponseLength (int Slot);
    public native boolean GetCIMMIEnqScreenHideResponse (int Slot);

    public native int GetCIScreenCloseDelay (int Slot);
    public native boolean CloseCIScreen (int Slot);
    public native boolean SetCIEnquiryScreenResponse (int Slot, boolean bCancel, String pText);
    public native boolean SetCISkipCloseScreenEvent (int Slot);
    public native int GetCICamCardStatus (int Slot);
    public native boolean SetCIMenuScreenResponse (int Slot, int option);
    public native boolean IsCIHandleParentalControl();

    public native boolean IsCIOPModeEnable ();
    public native int GetCIOPCount();
    public native  boolean CheckCIOPValid(int opIndex);
    public native boolean CIOPControl (int opIndex, boolean bDisconnect);
    public native boolean DeleteCIOP (int opIndex);
    public native boolean SetCICAMOperatorRefreshRequest (boolean bSvctMcapId);
    public native String GetCIOPName (int opIndex);
    public native String GetCICurrentOPName();
    public native boolean SetCICAMPinCode (boolean bCancel, int nPin);
    public native boolean RemoveOperatorProfileInfo();

    public native boolean SetDTVSystemRating(boolean bYouthRatingEnable, int YouthRating);

    public native int GetSignalQuality();
    public native int GetSignalStrength();

    public native String GetCurrentNetworkName();
    public native String GetCurrentProvider();

    public native float GetSignalBer();
    public native int GetSignalSymbolRate();
    public native int GetSignalQam();

    public native boolean PlayReplacementChannel(boolean bEnable);
    public native boolean GetServiceReplacementOption();
    public native boolean SetServiceReplacementOption(boolean bEnable);


    public native int GetTRDCountryNum();
    public native ArrayList<String> GetTRDCountryList(int nCountryOffset);
    public native int  GetTRDPrimaryRegionNum(int nCountryOffset);
    public native ArrayList<String> GetTRDPrimaryRegionList(int nCountryOffset, int nPrimaryOffset);
    public native int  GetTRDSecondaryRegionNum(int nCountryOffset, int nPrimaryOffset);
    public native ArrayList<String> GetTRDSecondaryRegionList(int nCountryOffset, int nPrimaryOffset, int nSecondaryOffset);
    public native int GetTRDAdditionalRegionNum(int nCountryOffset, int nPrimaryOffset, int nSecondaryOffset);
    public native ArrayList<String> GetTRDAdditionalRegionList(
        int nCountryOffset, int nPrimaryOffset, int nSecondaryOffset, int nAddtionalOffset);

    public native void SetTRD(int nCountryOffset, int nPrimaryRegionOffset, int nSecondaryRegionOffset, int nAdditionalRegionOffset);

    public native int  GetCurAtvColorSystem();
    public native boolean SetCurAtvColorSystem(int nColorSystemIndex);

    public native int  GetCurAtvTvSystem();
    public native boolean SetCurAtvTvSystem(int nAtvTvSystemIndex);
    public native boolean SetDtvScanFtaOnly(int channelType,boolean OnOff);
    /**
     * Shorthand that passes isBg as false, so the switch is not made in the background.
     */
    public ArrayList<TunerChannel> SwitchDTVChannel(int channelType,int channelIndex)
    {return SwitchDTVChannel(channelType,channelIndex,false);}

    public native ArrayList<TunerChannel> SwitchDTVChannel(int channelType,int channelIndex,boolean isBg);
    /**
     * Skipping is channel option 0, set through SetChannelOption with channelIndex fixed at 0;
     * only channelType and the skip flag come from the caller.
     */
    public boolean SkipDTVChannel(int channelType,boolean skip)
    {return SetChannelOption(0,channelType,0,skip);}
    public native ArrayList<TunerChannel> ResetDtvChannelOrder(int channelType);

    public native ArrayList<TunerChannel> GetChannelByOption(
        int channelType, int option, int mode, int locaterSrc, boolean isOptionOn);


    public native boolean SetChannelOption(int option,int channelType,int channelIndex,boolean isOptionOn);

    public native boolean NotifyChannelLocked(boolean isLock);

 
    public native StreamTime GetStreamTime();
    

    /************** start : for DiSEqC 1.0 and 1.1 **************/
    /**
     * setting satellite antenna lnb type.
     * @param tunerIndex
     * @param lnbType
     */
    public native boolean SetSatelliteAntennaLNBType(int tunerIndex, int lnbType);

    public native int GetSatelliteAntennaLNBType(int tunerIndex);

    /**
     * setting satellite antenna high local frequency in MHz unit.
     * @param tunerIndex
     * @param highLocalFrequency in MHz unit
     */
    public native boolean SetSatelliteAntennaLNBHighFreq(int tunerIndex, int highLocalFrequency);

    public native int GetSatelliteAntennaLNBHighFreq(int tunerIndex);
    
    /**
     * setting satellite antenna low local frequency in MHz unit.
     * @param tunerIndex
     * @param lowLocalFrequency in MHz unit
     */
    public native boolean SetSatelliteAntennaLNBLowFreq(int tunerIndex, int lowLocalFrequency);

    public native int GetSatelliteAntennaLNBLowFreq(int tunerIndex);

    /**
     * setting satellite antenna power.
     * @param tunerIndex
     * @param satLNBPower (0: LNB_POWER_OFF, 1: LNB_POWER_ON)
     * @return
     */
    public native boolean SetSatelliteAntennaLNBPower(int tunerIndex, int satLNBPower);

    public native int GetSatelliteAntennaLNBPower(int tunerIndex);

    /**
     * setting satellite antenna 22KHZ tone.
     * @param tunerIndex
     * @param state: 0: SAT_22KHZ_OFF, 1: SAT_22KHZ_ON
     * @return
     */
    public native boolean SetSatelliteAntennaLNB22KHZTone(int tunerIndex, int state);

    public native int GetSatelliteAntennaLNB22KHZTone(int tunerIndex);

    /**
     * setting satellite antenna DiSEqC mini port.
     * @param tunerIndex
     * @param port (0: SAT_MINI_PORT_NONE, 1: SAT_MINI_PORT_A, 2: SAT_MINI_PORT_B)
     * @return
     */
    public native boolean SetSatelliteAntennaLNBDiSEqCminiPort(int tunerIndex, int port);

    public native int GetSatelliteAntennaLNBDiSEqCminiPort(int tunerIndex);

    /**
     * setting satellite antenna DiSEqC 1.0 port.
     * @param tunerIndex
     * @param port (0: SAT_DISEQC10_PORT_1, 1: SAT_DISEQC10_PORT_2, 2: SAT_DISEQC10_PORT_3, 3: SAT_DISEQC10_PORT_4)
     * @return
     */
    public native boolean SetSatelliteAntennaLNBDiSEqC10Port(int tunerIndex, int port);

    public native int GetSatelliteAntennaLNBDiSEqC10Port(int tunerIndex);

    /**
     * setting satellite antenna DiSEqC 1.1 port.
     * @param tunerIndex
     * @param port (0: SAT_DISEQC11_PORT_1, 1: SAT_DISEQC11_PORT_2, 2: SAT_DISEQC11_PORT_3, 3: SAT_DISEQC11_PORT_4)
     * @return
     */
    public native boolean SetSatelliteAntennaLNBDiSEqC11Port(int tunerIndex, int port);

    public native int GetSatelliteAntennaLNBDiSEqC11Port(int tunerIndex);

    

    /************** start : for UNICABLE solution **************/
    /**
     * setting satellite uni cable state.
     * @param tunerIndex
     * @param state (0: UNICABLE_OFF, 1: UNICABLE_UB, 2: UNICABLE_CB)
     * @return
     */
    public native boolean SetSatelliteUniCableState(int tunerIndex, int state);

    /**
     * getting satellite uni cable state.
     * @param tunerIndex
     * @return state (0: UNICABLE_OFF, 1: UNICABLE_UB, 2: UNICABLE_CB)
     */
    public native int GetSatelliteUniCableState(int tunerIndex);

    /**
     * setting satellite uni cable position.
     * @param tunerIndex
     * @param position
     * @return
     */
    public native boolean SetSatelliteUniCablePosition(int tunerIndex, int position);

    /**
     * getting satellite uni cable position.
     * @param tunerIndex
     * @return position
     */
    public native int GetSatelliteUniCablePosition(int tunerIndex);

    /**
     * setting satellite uni cable index.
     * @param tunerIndex
     * @param uniCableIndex (from 1 to 8 for EN50494, from 1 to 64 for EN50607)
     * @return
     */
    public native boolean SetSatelliteUniCableIndex(int tunerIndex, int uniCableIndex);

    /**
     * getting satellite uni cable index.
     * @param tunerIndex
     * @return uniCableIndex (from 1 to 8 for EN50494, from 1 to 64 for EN50607)
     */
    public native int GetSatelliteUniCableIndex(int tunerIndex);

    /**
     * setting satellite uni cable userBand frequency.
     * @param tunerIndex
     * @param frequency userBand frequency (from 1 to 2147 MHz)
     * @return
     */
    public native boolean SetSatelliteUniCableFrequency(int tunerIndex, int frequency);

    /**
     * getting satellite uni cable userBand frequency.
     * @param tunerIndex
     * @return userBand frequency (from 1 to 2147 MHz)
     */
    public native int GetSatelliteUniCableFrequency(int tunerIndex);

    /**
     * setting satellite uni cable pin
     * @param tunerIndex
     * @param pin
     *        bit 0 : Pin Cmd 1:Line A, 0: Line DiSEqC
     *        bit 1 : Pin Band 1:High Band, 0:Low Band
     *        bit 2 : Pin Vol 1:High Volt, 0:Low Volt
     * @return
     */
    public native boolean SetSatelliteUniCablePin(int tunerIndex, int pin);

    /**
     * getting satellite uni cable pin
     * @param tunerIndex
     * @return pin
     */
    public native int GetSatelliteUniCablePin(int tunerIndex);

    public native int GetSatelliteCount();
    public native String GetSatelliteNameByIndex(int tunerIndex);
    public native int GetTransponderModulation(int tunerIndex, int index);
    public native int GetSatellitePolarity(int tunerIndex);
    public native int GetSatelliteModulation(int tunerIndex);

    public native boolean SetSatelliteNameByIndex(int tunerIndex,String satName);
    public native double GetSatelliteLongitudeByIndex(int tunerIndex);
    public native boolean SetSatelliteLongitudeByIndex(int tunerIndex,double longitude);
    public native int GetSatelliteLongitudeTypeByIndex(int tunerIndex);
    public native boolean SetSatelliteLongitudeTypeByIndex(int tunerIndex,int longitudeType);
    public native int GetSatelliteBandByIndex(int tunerIndex);
    public native boolean SetSatelliteBandByIndex(int tunerIndex,int band);
    public native boolean EditSatelliteAllSettingByIndex(int tunerIndex, String satName,double longitude,int longitudeType,int band);
    public native boolean SetSatelliteDiseqcCmd(int tunerIndex, int diseqc_ID, int cmd_order);
    public native int AddSatellite(String satName,double longitude,int longitudeType,int band);
    public native boolean DeleteSatellite(int tunerIndex);
    public native int AddTransponder(int tunerIndex, int freq, int bandwidth,int polarity);
    public native boolean DeleteTransponder(int tunerIndex, int transponderIndex);
    public native boolean EditTransponder(int tunerIndex,int transponderIndex,int freq,int bandwidth,int polarity);
    public native int GetTransponderCountByIndex(int tunerIndex);
        /**
         * These three take the transponder index first and the satellite index second, the reverse
         * of GetTransPonder(satIndex, transPonderIndex), so swapping the arguments still compiles.
         */
        public native int GetTransponderFreq(int index, int satIndex);
        public native int GetTransponderSymbolRate(int index, int satIndex);
        public native int GetTransponderPolarity(int index, int satIndex);

    public native Satellite GetSatellite(int satIndex);
    public native SatelliteOthers GetSatelliteOthers(int satIndex);
    public native TransPonder GetTransPonder(int satIndex, int transPonderIndex);
    public native ArrayList<Satellite> GetSatelliteList();
    public native ArrayList<TransPonder> GetTransPonderList(int tunerIndex);

    /*ATV, scan*/
    public native boolean StartATVSeqScan(int direction,int sourceIndex);
    public native boolean StopATVSeqScan();

    public native boolean SetDTVChannelType(int _channelindex, int _ChannelType);
    /** import tv channel files
    * @return the result of the import
    */
    public native boolean ImportTVChFiles();

    /** export tv channel files
    * @return the result of the export
    */
    public native boolean ExportTVChFiles();

    public native boolean  StartATVTableScan(int freqTable, ArrayList<TunerChannel.FreqTable> freqTableList, int colorSystem);
    public native boolean  StopATVTableScan();
    public native boolean IsATVScanning();
    public native boolean SetAtvInput(int sourcdId);

    public native FrequencyList GetDtvFrequencyList();
    public native DtvEamInfo GetDtvEamInfo();

    /**
    * import tv channel data.
    * @param ChannelIndex channel index
    * @param file_path the path of source file.
    * @return true if import ok
    */
    public native  boolean HkImportTvChData(int ChannelIndex,String file_path);

    /**
     * export tv channel data
     */
    public native boolean HkExportTvChData();

     /**
     * check hdmi have or not signal
     * @return 0:no hdmi,1:hdmi have signal;2:hdmi have no signal;3:other
     */
    public native int hk_checkEdidHDMI(int i32Oper,int mData1,int mData2);

     /**
     * close atv/dtv
     */
    public native boolean HkCloseAtvSource();

    public native boolean GetHDMIConnectionState(int port);

	public native boolean vgaAutoAdjust();
	
    public native int getVgaVerticalPosition();

    public native boolean setVgaVerticalPosition(int position);

    public native int getVgaHorizonPosition();

    public native boolean setVgaHorizonPosition(int position);

    public native int getVgaClock();

    public native boolean setVgaClock(int clock);

    public native int getVgaPhase();

    public native boolean setVgaPhase(int phase);	


    /**
     * Takes precedence over OnTvTimingInfoListener2. When this listener is set, the handler
     * decodes four ints, recycles the Parcel and calls only this one, even if the second listener
     * is also set.
     */
    public interface OnTvTimingInfoListener
    {
        public void onTvTimingInfo(Tv tv,int timingType, int irisEven, int queryReason, int imageFormat);
    }
    
    /**
     * Used only when no OnTvTimingInfoListener is set. It receives the undecoded Parcel, and the
     * handler does not recycle it afterwards.
     */
    public interface OnTvTimingInfoListener2
    {
        public void onTvTimingInfo(Tv tv,Parcel timingParcel);
    }




    /**
     * Replaces any earlier listener. Passing null ends the decoding path and lets
     * OnTvTimingInfoListener2, if set, receive timing Parcels.
     */
    public void setOnTvTiminginfoListener(OnTvTimingInfoListener l) {
        mTvTimingInfoListener = l;
    }

    public void setOnTvTiminginfoListener2(OnTvTimingInfoListener2 l) {
        mTvTimingInfoListener2 = l;
    }


    private OnTvTimingInfoListener mTvTimingInfoListener = null;
    private OnTvTimingInfoListener2 mTvTimingInfoListener2 = null;

    /**
     * interface definition for a signal event listener.
     */
    public interface OnTvSignalEventListener
    {
        /**
         * Receives the TV_MESSAGE_SIGNAL Parcel as native code posted it. When no listener is set,
         * the handler recycles it instead.
         */
        public void onTvSignal(Tv tv,Parcel parcel);
    }

    /**
     * register a callback to be invoked when a datail signal event
     * occur in the conext of a tv.
     *
     * @param l the class that listen for tv signal event
     */
    public void setOnTvSignalEventListener(OnTvSignalEventListener l) {
        // Holds a single listener: a later call replaces it, and null makes the handler recycle
        // signal Parcels.
        mTvSignalEventListener = l;
    }
    private OnTvSignalEventListener mTvSignalEventListener = null;


    /**
     * interface definition for a cc data listener.
     */
    public interface OnCloseCaptionDataListener{
        /**
         * The Parcel is the one native code posted. When a CloseCaptionCallback is set, it has
         * already read the Parcel through toCallback, and the read position has been put back.
         */
        public void onCloseCaptionDataUpdate(Tv tv,Parcel parcel);
    }

	public interface OnCloseCaptionTimingListener{
		/**
		 * pts is the single long read from a timing Parcel, which the handler recycles after this
		 * returns.
		 */
		public void onCloseCaptionTimingUpdate(Tv tv, long pts);
	}

    public void setOnCloseCaptionDataListener(OnCloseCaptionDataListener l, int source){
        // The listener is stored before the resource request and stays stored even if
        // RequestCCResPermission returns false; that failure is only logged. A non-null listener
        // acquires the CC resource for source, and only a later call with null for the same source
        // releases it.
        m_CloseCaptionDataListener = l;

        if(l != null) {
            if( !RequestCCResPermission(source, /*acquire*/true)) {
                Log.e(TAG, "RequestCCResPermission acquire fail!");
            }
        }
        else { 
            if(!RequestCCResPermission(source, /*release*/false)){
                Log.e(TAG, "RequestCCResPermission release fail? why?");
            }
        }
    }

	/**
	 * Unlike the data listener, this requests no CC resource: source takes no part, and the call
	 * just stores l and logs.
	 */
	public void setOnCloseCaptionTimingListener(OnCloseCaptionTimingListener l, int source) {
		m_CloseCaptionTimingListener = l;

		if(l != null){
			Log.d(TAG,"start listen to cc timing info");
		}
		else {
			Log.d(TAG,"stop listen to cc timing info");
		}
	}

	/**
	 * Receives DTV_MESSAGE_GOT_CAPTION_SERVICE Parcels through ProcessDTVEvent, not through the
	 * caption handlers. It takes ownership of the Parcel, which the handler recycles only when no
	 * listener is set.
	 */
	public interface OnCaptionServiceListener{
		public void onCaptionServiceUpdate(Tv tv,Parcel parcel);
	}

	public void setOnCaptionServiceListener(OnCaptionServiceListener l){
		m_CaptionServiceListener = l;
	}

    private OnCloseCaptionDataListener m_CloseCaptionDataListener = null;
	private OnCloseCaptionTimingListener m_CloseCaptionTimingListener = null;
	private OnCaptionServiceListener m_CaptionServiceListener = null;

    /**
     * One DTVCallback per Tv, beside the listeners: the event handler hands it the DTV events its
     * hooks take as decoded here. null clears it.
     */
    public void setDTVCallback(DTVCallback callback) {
        mDTVCallback = callback;
    }

    /**
     * One CloseCaptionCallback per Tv for every caption type, since each caption event names its
     * source; captionType is not needed for delivery. The CC resource is not requested here.
     */
    public void setCloseCaptionCallback(CloseCaptionCallback callback, int captionType) {
        mCloseCaptionCallback = callback;
    }

    /**
     * Runs beside the matching listener for each DTV event it has a hook for. When both get the
     * same Parcel, the callback goes first through toCallback, so the listener still reads from
     * the start.
     */
    private DTVCallback mDTVCallback;
    /**
     * Receives caption data, caption timing, EWBS data and caption service events. Every Parcel
     * reaches it through toCallback, so it neither owns nor recycles any of them.
     */
    private CloseCaptionCallback mCloseCaptionCallback;
	/**
     * interface definition for a drrt table listener
     */

    public interface OnDrrtTableListener
    {
        /**
         * Called for DTV_MESSAGE_GOT_NEW_DRRT with no payload read; mDTVCallback.onDTVGotNewDrrt
         * is called right after.
         */
        public void onDTVGotNewDrrt(Tv tv);
    }
    private OnDrrtTableListener mOnDrrtTableListener;
    public void setOnDrrtTableListener(OnDrrtTableListener listener){
        mOnDrrtTableListener = listener;
    }

    //Network Change Listener
    public interface OnNetworkChangedListener{
        /**
         * Called for DTV_MESSAGE_NETWORK_CHANGED with no data; this event is not passed to
         * mDTVCallback.
         */
        public void onDTVNetworkChanged(Tv tv);
    }

    private OnNetworkChangedListener mOnNetworkChangedListener;
    public void setOnNetworkChangedListener(OnNetworkChangedListener listener){
        mOnNetworkChangedListener = listener;
    }


    public interface OnEwsDataChangedListener {
        /**
         * data is a new DtvEwsData decoded by the handler. The same object then goes to
         * mDTVCallback, so changes made to it here are seen there.
         */
        public void onDTVEwsDataUpdate(Tv tv, DtvEwsData data);

    }
    public void setOnEwsDataChangedListener(OnEwsDataChangedListener listener){
        mOnEwsDataChangedListener = listener;
    }
    private OnEwsDataChangedListener mOnEwsDataChangedListener;


    //EAM alert
    public interface OnEAMEventListener
    {
        /**
         * Called for DTV_MESSAGE_GOT_NEW_EAM; the handler reads no data for it.
         */
        public void OnAlertTextChange(Tv tv);
    }

    private OnEAMEventListener mEAMEventListener;
    public void setOnEAMEventListener(OnEAMEventListener listener)
    {
        mEAMEventListener = listener;
    }
    /**
     * interface definition for a scanning listener.
     */
    public interface OnDTVScanningListener
    {
        /**
         * freq is the single int of a DTV_MESSAGE_SCAN_FREQ_BEGIN Parcel;
         * mDTVCallback.onDTVScanFreqBegin receives the same value after this call.
         */
        public void onDTVScanFreqBegin(Tv tv,int freq);
        public void onDTVManualScanDone(Tv tv);
        /**
         * The Parcel holds percent, frequency, chCount and totalCount in that order, and the
         * handler passes them as (percent, chCount, frequency, totalCount). For ints (40, 474000,
         * 12, 30), curCH is 12, targectCH is 474000 and progress is 30.
         */
        public void onDTVScanFreqDone(Tv tv, int percent, int curCH, int targectCH, int progress);
        public void onDTVAutoScanDone(Tv tv);
        public void onDTVUpdateScanDone(Tv tv);
    }
    /**
     * set a scan listener to tv.
     *
     * @param l the class that listen for Scan DTV channel
     */
    public void setOnDTVScanningListener(OnDTVScanningListener l) {
        mOnScanningListener = l;
    }
    private OnDTVScanningListener mOnScanningListener;

    /**
     * interface definition for a channel state listener.
     */
    public interface OnDTVChannelListener {
        /**
         * Called to notify the clients about the signal change in the
         * context of DTV channel.
         *
         * @param tv the Tv of the DTV signal change
         * @param signalAvailable signal availability
         * @param DtvChannelType Dtv channel type
         * @param ChannelSourceType Dtv channel source type
         */
        void onDTVSignalChange(Tv tv, int signalAvailable, int DtvChannelType, int ChannelSourceType);

        /**
         * Takes ownership of the Parcel. mDTVCallback, if set, has already read it through
         * toCallback, and the position is back where native code left it.
         */
        void onDTVPicInfoWithParcel(Tv tv, Parcel info);
        /**
         * error is the one int of DTV_MESSAGE_TIMESHIFT_ERROR. The Parcel is recycled before this
         * runs, and mDTVCallback receives the same value afterwards.
         */
        void onDTVTimeShiftError(Tv tv,int error);
        /**
         * result and uId are read in that order from the Parcel, which is recycled first;
         * mDTVCallback has no hook for this event.
         */
        void onDTVPlayChannelCompleted(Tv tv,int result,int uId);

    }
    
    /**
     * set a channel state listener to tv.
     *
     * @param l the class that listen for indicate DTV channel state
     */
    public void setOnDTVChannelListener(OnDTVChannelListener l) {
        mOnDTVChannelListener = l;
    }
    private OnDTVChannelListener mOnDTVChannelListener;


    /**
     * interface definition for DTV playback related events listener.
     */
    public interface OnDTVInfoListener {
        void onDTVEpgUpdate(Tv tv);
        void onDTVChannelInfoUpdate(Tv tv);
        void onDTVChannelListUpdate(Tv tv);
        /**
         * afc and timePassed are the two ints of DTV_MESSAGE_STREAMTIME_UPDATED, read in that
         * order; this event is not passed to mDTVCallback.
         */
        void onDTVStreamTimeUpdate(Tv tv, int afc, int timePassed);
        void onDTVPlayFirstChannel(Tv tv);
        void onDTVReStartCurrentChannel(Tv tv);
        /**
         * play is false for DTV_MESSAGE_PLAY_REPLACEMENT_CH and true for
         * DTV_MESSAGE_PLAY_REPLACED_CH; mDTVCallback receives the same flag.
         */
        void onDTVReplacementChannel(Tv tv, boolean play);
        /**
         * ValidBackSecond receives the one int of DTV_MESSAGE_REPLAY_VIDEO, which the handler
         * reads into a local named videoPid.
         */
        void onDTvRePlayVideo(Tv tv, int ValidBackSecond);
        /**
         * Takes ownership of the rating Parcel after mDTVCallback has read it through toCallback.
         * The handler recycles it only when no info listener is set.
         */
        void onDTVRatingChanged(Tv tv, Parcel parcel);
        /**
         * port and win are read in that order; mDTVCallback.onDTVVdecPortChanged receives the same
         * pair after this.
         */
        void onDTVVdecPortChanged(Tv tv, int port, int win);
        /**
         * Called for DTV_MESSAGE_CI_OP_MODE_CHANGED with no data. It is distinct from
         * OnDTVCIListener.onDTVCIOPModeAction, which follows the CI enter and leave events.
         */
        void onDTVCIOPModeChanged(Tv tv);
        
    }

    /**
     * set a dtv info listener to tv.
     *
     * @param l the class that listen for play DTV(epg/program/scan) related events
     */
    public void setOnDTVInfoListener(OnDTVInfoListener l) {
        mOnDTVInfoListener = l;
    }
    private OnDTVInfoListener mOnDTVInfoListener;

    

    /**
     * interface definition for a mheg5 Event listener.
     */
    public interface OnDTVMHEG5Listener {

		/**
		 * Index and SourceType receive the first and second ints of the Parcel, which the handler
		 * reads as chIndex and tuneMode.
		 */
		public void onDTVMHEG5ChangeChannel(Tv tv,int Index, int SourceType);
        /**
         * Video and audio stream events both arrive here with the Parcel itself; the event code is
         * not passed. Ownership passes to the listener.
         */
        public void onDTVMHEG5ChangeStream(Tv tv,Parcel parcel);
        /**
         * tivo and sendControl receive the two ints the handler reads as video and siControl. Both
         * SET_VIDEO_CONTROL and SET_AUDIO_CONTROL end here.
         */
        public void onDTVMHEG5SetAVControl(Tv tv,int tivo, int sendControl);
        public void onDTVMHEG5PicInfo(Tv tv,Parcel picInfo);
		/**
		 * StreamType and win are read in that order from the MHEG5 port-change Parcel, which is
		 * recycled first.
		 */
		public void onDTVMHEG5PortChanged(Tv tv, int StreamType, int win);
        /**
         * prompt_message is the single string of the Parcel, read before the Parcel is recycled.
         */
        public void onDTVMHEG5ShowPrompt(Tv tv,String prompt_message);
        /**
         * is_mheg is true for UPDATE_SUBTITLE_AUDIO_LIST and false for
         * RESTORE_DTV_SUBTITLE_AUDIO_LIST; neither event carries data.
         */
        public void onDTVMHEG5AudioSubtitleUpdate(Tv tv,boolean is_mheg);

    }

    
    /**
     * set MHEG5 listener to tv.
     *
     * @param l the class that listen for play MHEG5
     */
    public void setOnDTVMHEG5Listener(OnDTVMHEG5Listener l) {
        mDTVMHEG5Listener = l;
    }
    private OnDTVMHEG5Listener mDTVMHEG5Listener;
    
    

    

    /**
     * interface definition for a dtv record listener.
     */
    public interface OnDTVRecordListener  {
        /**
         * error is the one int of DTV_MESSAGE_RECORD_ERROR; mDTVCallback.onDTVRecordError receives
         * the same value after this.
         */
        void onDTVRecordError(Tv tv, int error);
    }
    /**
     * set a dtv record listener to tv.
     *
     * @param l the class that listen for record errors
     */
    public void setOnDTVRecordListener(OnDTVRecordListener l) {
        mDTVRecordListener = l;
    }
    private OnDTVRecordListener mDTVRecordListener;




    /**
     * interface definition for a dtv moved listener.
     */
    public interface OnSIServiceMovedListener {
        /**
         * Takes ownership of the moved-service Parcel after mDTVCallback has read it through
         * toCallback. Without this listener the handler recycles it.
         */
        void OnSIServiceMoved(Tv tv, Parcel parcel);
        /**
         * updateType and needToConfirm are read in that order, and the Parcel is recycled before
         * the call.
         */
        void OnSINetworkServiceMoved(Tv tv, int updateType,int needToConfirm);
        /**
         * actual receives the first int, which the handler reads into a local named updateType.
         */
        void OnSINetworkMajorMoved(Tv tv, int actual,int needToConfirm);
        /**
         * Called for DTV_MESSAGE_CI_TUNE_CHANNEL_DONE with no data; mDTVCallback.onCITuneChannel
         * follows.
         */
        void onCITuneChannel(Tv tv);
        
    }
    /**
     * set a moved listener to tv.
     *
     * @param l the class that listen for moved tv services
     */
    public void setOnSIServiceMovedListener(OnSIServiceMovedListener l) {
        mOnSIServiceMovedListener = l;
    }
    private OnSIServiceMovedListener mOnSIServiceMovedListener;



    /**
     * interface definition for ci listener.
     */
    public interface OnCIEventListener
    {
        public void onCICardEventNone(Tv tv);
        public void onCICardEventInserted(Tv tv);
        public void onCICardEventRemoved(Tv tv);
        public void onCICardEventReady(Tv tv);
        /**
         * slot is read from the Parcel and logged even when no listener is set; the Parcel is
         * recycled before the call.
         */
        public void onCIScreenEventList(Tv tv,int slot);
        public void onCIScreenEventEnquiry(Tv tv);
        public void onCIScreenEventClose(Tv tv);
    
        public void onCICISBypassMatch(Tv tv);
        public void onCIOPRefreshRequest(Tv tv);
        public void onCIReadCamFail(Tv tv);
        /**
         * status is the int result of the Parcel. OnDTVCIListener.onDTVCIOPModeAction with
         * CI_OP_MODE_ENTER is called next; onCILeaveOPDone pairs the same way with
         * CI_OP_MODE_LEAVE.
         */
        public void onCIEnterOPDone(Tv tv, int status);
        public void onCILeaveOPDone(Tv tv, int status);

		public void onCAMUpgradeStart(Tv tv);
		/**
		 * result is the Parcel's single int, logged before the Parcel is recycled.
		 */
		public void onCAMUpgradeResult(Tv tv, int result);
		/**
		 * seconds is the Parcel's single int, which the handler reads as ncount.
		 */
		public void onCAMPowerDown(Tv tv,int seconds);
    }
    
    /**
     * set a ci Event listener to tv.
     *
     * @param l the class that listen for play CI related events
     */
    public void setOnCIEventListener(OnCIEventListener l) {
        mCIEventListener = l;
    }
    private OnCIEventListener mCIEventListener;

    /**
     * interface definition for a ci listener.
     */
    public interface OnDTVCIListener {
        public void onCIBlanKVideo(Tv tv);
        public void onCIShowVideo(Tv tv);
        /**
         * Takes ownership of the Parcel; the handler recycles it only when no OnDTVCIListener is
         * set. onCIPlayHostCtrlChannelEx and onCISetTuner work the same way.
         */
        public void onCIPlayHostCtrlChannel(Tv tv, Parcel parcel);
        public void onCIPlayHostCtrlChannelEx(Tv tv, Parcel parcel);
        public void onPlayFirstChannel(Tv tv);
        /**
         * TYPE_MEDIA is 0 for a video PID, 1 for audio, 2 for subtitle and 3 for teletext; pid is
         * the Parcel's single int.
         */
        public void onCISetDTVMediaByPid(Tv tv,int TYPE_MEDIA, int pid);
        public void onCISetTuner(Tv tv, Parcel parcel);
        public void onDTVCIOPModeAction(Tv tv, int act);
        public void onCIOpInfoUpdate(Tv tv);
    }

    /**
     * set a ci listener to tv.
     *
     * @param l the class that listen for play CI related events
     */
    public void setOnDTVCIListener(OnDTVCIListener l) {
        mOnDTVCIListener = l;
    }
    private OnDTVCIListener mOnDTVCIListener;



     /**
     *  <it>ATV sequence/auto scan listener. </it>
     *
     * @param tv :self
     * @param parcel: parcel of native
     */
    public interface OnATVSeqScanListener
    {
        /**
         * Receives the Parcel through toCallback, and the table listener or the handler's recycle
         * uses the same Parcel next. Recycling it here would therefore hand the table listener a
         * recycled Parcel.
         */
        public void  OnATVSeqScanProgress(Tv tv,Parcel parcel);
    }
    private OnATVSeqScanListener mATVSeqScanListener;
    public void setOnATVSeqScanListener(OnATVSeqScanListener listener)
    {
        mATVSeqScanListener = listener;
    }


     /**
     *  <it>ATV Table scan listener. </it>
     *
     * @param tv :self
     * @param parcel: parcel of native
     */
    public interface OnATVTableScanListener
    {
        /**
         * Takes ownership of the scan Parcel; the handler recycles it only when this listener is
         * unset.
         */
        public void OnATVTableScanProgress(Tv tv,Parcel parcel);
    }
    private OnATVTableScanListener mATVTableScanListener;
    public void setOnATVTableScanListener(OnATVTableScanListener listener)
    {
        mATVTableScanListener = listener;
    }


    /**
     * Release resources associated with this Tv object.
     *
     * @see #Tv()
     */
    public void release() {
        // Frees the native state. finalize also calls native_release when this object is
        // collected.
        native_release();
    }

    private native void native_release();


    /**
     * Loads the native library and initializes it.
     */
    static {
        // Runs once, when the class loads and before any instance exists. Load.getInstance() runs
        // before native_init, the static counterpart of the per-instance native_setup.
        Load.getInstance();
        native_init();
    }


    protected void finalize() {
        // Logs, then calls native_release. It runs on the finalizer thread, not on the handler's
        // thread.
        Log.d(TAG,"finalize begin!");
        native_release();
    }


    private static final native void native_init();

    /**
     * Written by native code. handleMessage treats 0 as having no native context and drops the
     * event.
     */
    private long mNativeContext; // accessed by native methods
    private long mNativeSurfaceTexture;  // accessed by native methods
    /**
     * null only when the constructor found no Looper; postEventFromNative then posts nothing.
     */
    private EventHandler mEventHandler;

    private SurfaceHolder mSurfaceHolder;

    /**
     * A non-static inner class, so it reads the listener fields of the Tv that built it directly.
     * mTv is that same Tv, and every listener receives it as the tv argument.
     */
    private class EventHandler extends Handler {
        private Tv mTv;

        public EventHandler(Tv mp, Looper looper) {
            // handleMessage, and through it every listener and callback, runs on this looper's
            // thread.
            super(looper);
            mTv=mp;
        }

        /**
         * Lets a callback hook read a Parcel first, then puts the read position back, so the
         * listener, or the recycle when there is none, follows as before.
         */
        private void toCallback(Object obj, Consumer<Parcel> hook) {
            // A null or non-Parcel obj skips the hook. Example: native code leaves the position at
            // 0, a hook reads two ints and moves it to 8, and setDataPosition puts it back to 0,
            // so the listener reads the same two ints.
            if (obj instanceof Parcel) {
                Parcel p = (Parcel) obj;
                int pos = p.dataPosition();
                hook.accept(p);
                p.setDataPosition(pos);
            }
        }
        private void ProcessCIEvent(Message msg){
            
            // Cases with data read their ints and recycle the Parcel before any listener call, so
            // those listeners never see the Parcel. The host-control and tuner cases hand the
            // Parcel itself over instead.
            switch(msg.arg1){
                case CI_MESSAGE_NONE:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_NONE");
                        if (mCIEventListener != null) {
                            mCIEventListener.onCICardEventNone(mTv);
                        }
                    break;
                case CI_MESSAGE_REMOVED:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_REMOVED");
                        if (mCIEventListener != null) {
                            mCIEventListener.onCICardEventRemoved(mTv);
                        }
                    break;    
                case CI_MESSAGE_INSERTED:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_INSERTED");
                        if (mCIEventListener != null) {
                            mCIEventListener.onCICardEventInserted(mTv);
                        }
                    break; 

                case CI_MESSAGE_READY:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_READY");
                        if (mCIEventListener != null) {
                            mCIEventListener.onCICardEventReady(mTv);
                        }
                    break; 

                case CI_MESSAGE_SCREEN_LIST:{
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_SCREEN_LIST");
                // The slot is logged outside the DEBUG_CI guard, and the Parcel is recycled before
                // the listener call. When msg.obj is not a Parcel, no listener is called at all.
                if(msg.obj!=null&&msg.obj instanceof Parcel){
                    Parcel parcel = (Parcel) msg.obj;
                    int nslot=parcel.readInt();
                    Log.d(TAG, "slot = " + nslot);
                    parcel.recycle();
                    if (mCIEventListener != null) {
                            mCIEventListener.onCIScreenEventList(mTv,nslot);
                        }
                }
                    }
                    break;

                case CI_MESSAGE_SCREEN_ENQUIRY:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_SCREEN_ENQUIRY");
					if (mCIEventListener != null) {
						mCIEventListener.onCIScreenEventEnquiry(mTv);
					}
                    break;
                
                case CI_MESSAGE_SCREEN_CLOSE:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_SCREEN_CLOSE");
						if (mCIEventListener != null) {
							mCIEventListener.onCIScreenEventClose(mTv);
						}
                    break;
                    
                case CI_MESSAGE_CIS_BYPASS_MATCH:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_CIS_BYPASS_MATCH");
						if (mCIEventListener != null) {
							mCIEventListener.onCICISBypassMatch(mTv);
						}
                    break;
                    
                case CI_MESSAGE_OP_REFRESH_REQUEST:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_OP_REFRESH_REQUEST");
						if (mCIEventListener != null) {
							mCIEventListener.onCIOPRefreshRequest(mTv);
						}
                    break;
                    
                case CI_MESSAGE_READ_CAM_FAIL:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_READ_CAM_FAIL");
						if (mCIEventListener != null) {
							mCIEventListener.onCIReadCamFail(mTv);
						}
                    break;
                
                case CI_MESSAGE_BLANK_VIDEO:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_BLANK_VIDEO");
                    if(mOnDTVCIListener!=null)mOnDTVCIListener.onCIBlanKVideo(mTv);
                    break;
                    
                case CI_MESSAGE_SHOW_VIDEO:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_SHOW_VIDEO");
                    if(mOnDTVCIListener!=null)mOnDTVCIListener.onCIShowVideo(mTv);
                    break;
                
                case CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL\n");
                    // Ownership passes to the listener; the handler recycles the Parcel only when
                    // no OnDTVCIListener is set.
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        if(mOnDTVCIListener!=null)mOnDTVCIListener.onCIPlayHostCtrlChannel(mTv,parcel);
                        else parcel.recycle();
                    }
                    break;

                case CI_MESSAGE_PLAY_FIRST_CHANNEL:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_PLAY_FIRST_CHANNEL\n");
                    if(mOnDTVCIListener!=null)mOnDTVCIListener.onPlayFirstChannel(mTv);
                    break;

                case CI_MESSAGE_ENTER_OP_DONE:
                {
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_ENTER_OP_DONE\n");

                    // Both listeners are called: OnCIEventListener gets the status read from the
                    // Parcel, then OnDTVCIListener gets CI_OP_MODE_ENTER. Neither runs when
                    // msg.obj is not a Parcel.
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        int result=parcel.readInt();
                        parcel.recycle();
                        if (mCIEventListener != null) {
                            mCIEventListener.onCIEnterOPDone(mTv, result);
                        }
                        if(mOnDTVCIListener!=null)mOnDTVCIListener.onDTVCIOPModeAction(mTv, CI_OP_MODE_ENTER); 
                    }
                }
                    break;

                case CI_MESSAGE_LEAVE_OP_DONE:
                {
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_LEAVE_OP_DONE\n");
                    // Mirrors the enter case, except that it calls onCILeaveOPDone and passes
                    // CI_OP_MODE_LEAVE.
                    if(msg.obj!=null && msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        int result = parcel.readInt();
                        parcel.recycle();
						if (mCIEventListener != null) {
							mCIEventListener.onCILeaveOPDone(mTv, result);
						}
                        if(mOnDTVCIListener!=null)mOnDTVCIListener.onDTVCIOPModeAction(mTv, CI_OP_MODE_LEAVE);
                    }
                }
                break;
                
                // The four SET_*_BY_PID cases differ only in the media type they pass: 0 here,
                // then 1, 2 and 3 for audio, subtitle and teletext. This case and the three after
                // it write no debug trace.
                case CI_MESSAGE_SET_VIDEO_BY_PID:
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        int pid=parcel.readInt();
                        parcel.recycle();
                        if(mOnDTVCIListener!=null)
                            mOnDTVCIListener.onCISetDTVMediaByPid(mTv,0,pid);
                    }
                    break;
                    
                case CI_MESSAGE_SET_AUDIO_BY_PID:
                {
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        int pid=parcel.readInt();
                        parcel.recycle();
                        if(mOnDTVCIListener!=null) {
                            mOnDTVCIListener.onCISetDTVMediaByPid(mTv,1,pid);
                        }
                    }
                }
                break;

                case CI_MESSAGE_SET_SUBTITLE_BY_PID:
                {
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        int pid=parcel.readInt();
                        parcel.recycle();
                        if(mOnDTVCIListener!=null)
                            mOnDTVCIListener.onCISetDTVMediaByPid(mTv,2,pid);
                    }
                }
                break;

                case CI_MESSAGE_SET_TELETEXT_BY_PID:
                {
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        int pid=parcel.readInt();
                        parcel.recycle();
                        if(mOnDTVCIListener!=null)
                            mOnDTVCIListener.onCISetDTVMediaByPid(mTv,3,pid);
                    }
                }
                break;
                
                // The tuner Parcel goes whole to OnDTVCIListener, which takes ownership; otherwise
                // it is recycled here.
                case CI_MESSAGE_SET_TUNER: {
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        if(mOnDTVCIListener!=null) {
                            mOnDTVCIListener.onCISetTuner(mTv,parcel);
                        }
                        else{
                            parcel.recycle();
                        }
                    }
                }
                break;

                // This event reads nothing from msg.obj.
                case CI_MESSAGE_OP_INFO_UPDATE:
                    if(mOnDTVCIListener!=null)
                            mOnDTVCIListener.onCIOpInfoUpdate(mTv);
                    break;

                case CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_PLAY_HOST_CTRL_CHANNEL_EX\n");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcel=(Parcel)msg.obj;
                        if(mOnDTVCIListener!=null)mOnDTVCIListener.onCIPlayHostCtrlChannelEx(mTv,parcel);
                        else parcel.recycle();
                    }
                    break;
                    
                case CI_MESSAGE_CAM_UPGRADE_START:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_CAM_UPGRADE_START");
                    if (mCIEventListener != null) {
                        mCIEventListener.onCAMUpgradeStart(mTv);
                    }
                    break;

                case CI_MESSAGE_CAM_UPGRADE_RESULT:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_CAM_UPGRADE_RESULT");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcelResult = (Parcel) msg.obj;
                        int nresult = parcelResult.readInt();
                        Log.d(TAG, "result = " + nresult);
                        parcelResult.recycle();
                        if (mCIEventListener != null) {
                            mCIEventListener.onCAMUpgradeResult(mTv, nresult);
                        }
                    }
                    break;

                case CI_MESSAGE_CAM_POWER_DOWN:
                    if(DEBUG_CI) Log.d(TAG,"ProcessCIEvent CI_MESSAGE_CAM_POWER_DOWN");
                    // ncount is logged only under DEBUG_CI, and the listener receives it as
                    // seconds.
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel parcelCount = (Parcel) msg.obj;
                        int ncount = parcelCount.readInt();
                        if(DEBUG_CI)Log.d(TAG, "timeCount = " + ncount);
                        parcelCount.recycle();
                        if (mCIEventListener != null) {
                            mCIEventListener.onCAMPowerDown(mTv, ncount);
                        }
                    }
                    break;

                default:
                    // An unknown CI code is logged as an error, and msg.obj goes to
                    // ToolUtils.recycleParcel.
                    Log.e(TAG, "ProcessCIEvent Unknown ext message type " + msg.arg1);
                    ToolUtils.recycleParcel(msg.obj);
            }
        }
        private void ProcessDTVEvent(Message msg){
            // When an event has both a listener and a DTVCallback hook, decoded values go to the
            // listener first and then to the callback. Parcels passed whole go to the callback
            // first, through toCallback, because the listener takes the Parcel and may recycle it.
            switch(msg.arg1) {
                case DTV_MESSAGE_SIGNAL_CHANGE:
                {
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_SIGNAL_CHANGE");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // The three ints are read in the order signalAvailable, DtvChannelType,
                        // ChannelSourceType, and the Parcel is recycled before the listener call.
                        int signalAvailable=info.readInt();
                        int DtvChannelType=info.readInt();
                        int ChannelSourceType=info.readInt();
                        info.recycle();
                        if(mOnDTVChannelListener!=null)mOnDTVChannelListener.onDTVSignalChange(mTv,signalAvailable,DtvChannelType,ChannelSourceType);
                    }
                }
                    break;
                case DTV_MESSAGE_MANUAL_SCAN_DONE:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_MANUAL_SCAN_DONE");
                    if(mOnScanningListener!=null)mOnScanningListener.onDTVManualScanDone(mTv);
                    break;
                case DTV_MESSAGE_SCAN_FREQ_DONE:
                // The two codes share this case; the disabled trace names only SCAN_FREQ_DONE.
                // mDTVCallback receives neither code.
                case DTV_MESSAGE_SCAN_UPDATE_PROGRESS: {
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_SCAN_FREQ_DONE");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        int percent=info.readInt();
                        int frequency=info.readInt();
                        int chCount=info.readInt();
                        int totalCount=info.readInt();
                        info.recycle();
                        if(mOnScanningListener!=null)
                            mOnScanningListener.onDTVScanFreqDone(mTv,percent,chCount,frequency,totalCount);
                    }
                }
                    break;
                case DTV_MESSAGE_AUTO_SCAN_DONE:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_AUTO_SCAN_DONE");
                    if(mOnScanningListener!=null)mOnScanningListener.onDTVAutoScanDone(mTv);
                    break;
                case DTV_MESSAGE_UPDATE_SCAN_DONE:
                    if(mOnScanningListener!=null) mOnScanningListener.onDTVUpdateScanDone(mTv);
                    break;
                case DTV_MESSAGE_VDEC_PORT_CHANGED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_VDEC_PORT_CHANGED");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // port, then win; the info listener and then mDTVCallback receive the same
                        // pair.
                        int port=info.readInt();
                        int win=info.readInt();
                        info.recycle();
                        if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVVdecPortChanged(mTv,port,win);
                        if(mDTVCallback!=null)mDTVCallback.onDTVVdecPortChanged(mTv,port,win);
                    }
                    break;
                case DTV_MESSAGE_EPG_UPDATED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_EPG_UPDATED");
                    if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVEpgUpdate(mTv);
                    break;
                case DTV_MESSAGE_VDEC_PIC_INFO_INPUT:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_VDEC_PIC_INFO_INPUT");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // The callback reads first and its position is restored, then the listener
                        // takes the Parcel. With the order swapped, a listener that recycles it
                        // would leave the callback with a recycled Parcel.
                        if(mDTVCallback!=null)toCallback(info,p->mDTVCallback.onDTVPicInfoWithParcel(mTv,p));
                        if(mOnDTVChannelListener!=null)mOnDTVChannelListener.onDTVPicInfoWithParcel(mTv,info);
                        else info.recycle();
                    }
                    break;
                case DTV_MESSAGE_CH_INFO_UPDATED:
                    // DTV_MESSAGE_CH_INFO_UPDATED reaches onDTVChannelListUpdate, while
                    // DTV_MESSAGE_CURRENT_CH_INFO_UPDATED below reaches onDTVChannelInfoUpdate.
                    if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVChannelListUpdate(mTv);
                    if(mDTVCallback!=null)mDTVCallback.onDTVChannelListUpdate(mTv);
                    break;
                case DTV_MESSAGE_TIMESHIFT_ERROR:
                {
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_TIMESHIFT_ERROR");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // error is the Parcel's single int. The channel listener and then
                        // mDTVCallback receive it after the recycle.
                        int error=info.readInt();
                        info.recycle();
                        if(mOnDTVChannelListener!=null)mOnDTVChannelListener.onDTVTimeShiftError(mTv,error);
                        if(mDTVCallback!=null)mDTVCallback.onDTVTimeShiftError(mTv,error);
                    }
                }
                    break;
                    
                case DTV_MESSAGE_RECORD_ERROR:
                {
                  if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_RECORD_ERROR");
                 if(msg.obj!=null&&msg.obj instanceof Parcel) {
                    Parcel info=(Parcel)msg.obj;
                    int error=info.readInt();
                    info.recycle();
                    if(mDTVRecordListener!=null)mDTVRecordListener.onDTVRecordError(mTv,error);
                    if(mDTVCallback!=null)mDTVCallback.onDTVRecordError(mTv,error);
                 }
                }
                    break;
                    
                case DTV_MESSAGE_STREAMTIME_UPDATED:
                {
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // afc and timePassed are read in that order; only the info listener
                        // receives them.
                        int afc =info.readInt();
                        int timePassed = info.readInt();
                        info.recycle();
                        if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVStreamTimeUpdate(mTv,afc,timePassed);
                    }
                }
                    break;
                    
                case DTV_MESSAGE_TS_CHANGE_PLAY_FIRST_CHANNEL:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_TS_CHANGE_PLAY_FIRST_CHANNEL");
	                if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVPlayFirstChannel(mTv);
                    if(mDTVCallback!=null)mDTVCallback.onDTVPlayFirstChannel(mTv);
                    break;
                    
                case DTV_MESSAGE_CURRENT_CH_INFO_UPDATED:
                    // Only the info listener hears this, and no data is read.
                    if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVChannelInfoUpdate(mTv);
                    break;

                case DTV_MESSAGE_RESTART_CUR_CH:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_RESTART_CUR_CH");
                    if(mOnDTVInfoListener!=null) mOnDTVInfoListener.onDTVReStartCurrentChannel(mTv);
                    if(mDTVCallback!=null) mDTVCallback.onDTVReStartCurrentChannel(mTv);
                    break;
                    
                case DTV_MESSAGE_PLAY_REPLACEMENT_CH:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_PLAY_REPLACEMENT_CH");
                    // The replacement code gives false and the replaced code below gives true, to
                    // both the listener and the callback.
                    if(mOnDTVInfoListener!=null) mOnDTVInfoListener.onDTVReplacementChannel(mTv, false);
                    if(mDTVCallback!=null) mDTVCallback.onDTVReplacementChannel(mTv, false);
                    break;

                case DTV_MESSAGE_PLAY_REPLACED_CH:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_PLAY_REPLACED_CH");
                    if(mOnDTVInfoListener!=null) mOnDTVInfoListener.onDTVReplacementChannel(mTv, true);
                    if(mDTVCallback!=null) mDTVCallback.onDTVReplacementChannel(mTv, true);
                    break;

                case DTV_MESSAGE_STREAMRATING_UPDATED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_STREAMRATING_UPDATED");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
						// Same pattern as picture info: the callback reads through toCallback
						// first, and then the info listener takes the rating Parcel or it is
						// recycled.
						if(mDTVCallback!=null)toCallback(info,p->mDTVCallback.onDTVRatingChanged(mTv,p));
						if(mOnDTVInfoListener!=null)mOnDTVInfoListener.onDTVRatingChanged(mTv,info);
						else info.recycle();
                    }
                    break;
                
                case DTV_MESSAGE_GOT_NEW_DRRT:
                    if (mOnDrrtTableListener != null) mOnDrrtTableListener.onDTVGotNewDrrt(mTv);
                    if (mDTVCallback != null) mDTVCallback.onDTVGotNewDrrt(mTv);
                    break;

                case DTV_MESSAGE_CI_OP_MODE_CHANGED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_CI_OP_MODE_CHANGED");
                    
                    // No data is read, and mDTVCallback is not told of this event.
                    if(mOnDTVInfoListener!=null) mOnDTVInfoListener.onDTVCIOPModeChanged(mTv);
                    break;

                case DTV_MESSAGE_NETWORK_CHANGED:
                    if(mOnNetworkChangedListener!=null) mOnNetworkChangedListener.onDTVNetworkChanged(mTv);
                    break;

                case DTV_MESSAGE_PLAY_CHANNEL_COMPLETED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_PLAY_CHANNEL_COMPLETED");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // result, then uId, read before the recycle; only the channel listener
                        // receives them.
                        int result = info.readInt();
                        int uId = info.readInt();
                        info.recycle();
                        if(mOnDTVChannelListener!=null)
                            mOnDTVChannelListener.onDTVPlayChannelCompleted(mTv,result,uId);
                    }
                    break;

                case DTV_MESSAGE_UPDATE_MOVED_SERVICE_CH:
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // The callback reads first with its position restored; the moved-service
                        // listener then takes the Parcel, or it is recycled here.
                        if(mDTVCallback!=null)toCallback(info,p->mDTVCallback.onSIServiceMoved(mTv,p));
                        if(mOnSIServiceMovedListener!=null)
                            mOnSIServiceMovedListener.OnSIServiceMoved(mTv,info);
                        else info.recycle();
                    }
                    break;

                case DTV_MESSAGE_NETWORK_SERVICE_CHANGED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_NETWORK_SERVICE_CHANGED");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // updateType and needToConfirm are read in that order; this case and the
                        // major-change case below share this layout.
                        int updateType = info.readInt();
                        int needToConfirm = info.readInt();
                        info.recycle();
                        if(mOnSIServiceMovedListener!=null)
                            mOnSIServiceMovedListener.OnSINetworkServiceMoved(mTv,updateType,needToConfirm);
                    }
                    break;

                case DTV_MESSAGE_NETWORK_MAJOR_CHANGED:
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_NETWORK_MAJOR_CHANGED");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // The first int is passed as the listener's actual argument.
                        int updateType = info.readInt();
                        int needToConfirm = info.readInt();
                        info.recycle();
                        if(mOnSIServiceMovedListener!=null)
                            mOnSIServiceMovedListener.OnSINetworkMajorMoved(mTv,updateType,needToConfirm);
                    }
                    break;
                case DTV_MESSAGE_CI_TUNE_CHANNEL_DONE:
                    if(mOnSIServiceMovedListener!=null) mOnSIServiceMovedListener.onCITuneChannel(mTv);
                    if(mDTVCallback!=null) mDTVCallback.onCITuneChannel(mTv);
                    break;

                case DTV_MESSAGE_SCAN_FREQ_BEGIN:
                {
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_SCAN_FREQ_BEGIN");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // freq is the Parcel's single int. The scanning listener and then
                        // mDTVCallback receive it.
                        int freq=info.readInt();
                        info.recycle();
                        if(mOnScanningListener!=null)
                            mOnScanningListener.onDTVScanFreqBegin(mTv,freq);
                        if(mDTVCallback!=null)mDTVCallback.onDTVScanFreqBegin(mTv,freq);
                    }
                }
                    break;
                case DTV_MESSAGE_REPLAY_VIDEO: {
                    if(DEBUG_DTV) Log.d(TAG,"DTV_MESSAGE_REPLAY_VIDEO");
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel info=(Parcel)msg.obj;
                        // The single int goes to onDTvRePlayVideo as ValidBackSecond, for both the
                        // listener and the callback.
                        int videoPid=info.readInt();
                        info.recycle();
                        if(mOnDTVInfoListener!=null)
                            mOnDTVInfoListener.onDTvRePlayVideo(mTv,videoPid);
                        if(mDTVCallback!=null)mDTVCallback.onDTvRePlayVideo(mTv,videoPid);
                    }
                }
                    break;
                case DTV_MESSAGE_GOT_NEW_EAM:
                {
                        // Only the EAM listener is told, and msg.obj is not read here.
                        if (mEAMEventListener != null) mEAMEventListener.OnAlertTextChange(mTv);
                }
                    break;
                case DTV_MESSAGE_NEW_EWS_UPDATED:
                {
                    // The EWS Parcel is decoded only when a listener or a DTVCallback is set.
                    // Layout: four ints (status, disaster code id, authority, location type code),
                    // then six strings (location code, code, date, position, characteristic,
                    // message). Reordering these reads breaks every later field.
                    if((mOnEwsDataChangedListener !=null || mDTVCallback != null) && msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel ewsDataParcel=(Parcel)msg.obj;
                        DtvEwsData ewsData=new DtvEwsData();
                        ewsData.setEStatus(ewsDataParcel.readInt());
                        ewsData.setDisasterCodeId(ewsDataParcel.readInt());
                        ewsData.setDisasterAuthority(ewsDataParcel.readInt());
                        ewsData.setDisasterLocatinTypeCode(ewsDataParcel.readInt());
                        ewsData.setDisasterLocationCode(ewsDataParcel.readString());
                        ewsData.setDisasterCode(ewsDataParcel.readString());
                        ewsData.setDisasterDate(ewsDataParcel.readString());
                        ewsData.setDisasterPosition(ewsDataParcel.readString());
                        ewsData.setDisasterCharacteristic(ewsDataParcel.readString());
                        ewsData.setMessage(ewsDataParcel.readString());

                        // The decoded data is always logged at debug level through
                        // DtvEwsData.toString, whatever the debug flags.
                        Log.d(TAG, ewsData.toString());
                        if (mOnEwsDataChangedListener != null) mOnEwsDataChangedListener.onDTVEwsDataUpdate(mTv, ewsData);
                        if (mDTVCallback != null) mDTVCallback.onDTVEwsDataUpdate(mTv, ewsData);
                        // The Parcel is recycled only after both consumers have run, since they
                        // get the decoded DtvEwsData and not the Parcel.
                        ewsDataParcel.recycle();
                    } else {
                        // With no consumer, or when msg.obj is not a Parcel, msg.obj goes to
                        // ToolUtils.recycleParcel without being read.
                        ToolUtils.recycleParcel(msg.obj);
                    }
                }
                    break;
                case DTV_MESSAGE_GOT_CAPTION_SERVICE:
                {
                    if(msg.obj!=null&&msg.obj instanceof Parcel) {
                        Parcel captionServiceParcel = (Parcel) msg.obj;
                        // The caption callback reads through toCallback first; the caption service
                        // listener then takes the Parcel, or it is recycled here.
                        if (mCloseCaptionCallback != null)
                            toCallback(captionServiceParcel, p -> mCloseCaptionCallback.onCaptionServiceUpdate(mTv, p));
                        if (m_CaptionServiceListener != null)
                            m_CaptionServiceListener.onCaptionServiceUpdate(mTv, captionServiceParcel);
                        else captionServiceParcel.recycle();
                    }
                }
                    break;
                default:
                    Log.e(TAG, "Unknown dtv ext message type " + msg.arg1);
                    ToolUtils.recycleParcel(msg.obj);
            }
        }

        private void ProcessCCDataEvent(Message msg){
            // Reached only from ProcessCCEvent when arg2 is CC_INFO_DATA; arg1 names the source.
            // For VBI, MVD and PES, the CloseCaptionCallback reads first with its position
            // restored, then the data listener takes the Parcel, or it is recycled here.
            switch(msg.arg1){
                case CC_MESSAGE_DATA_SRC_NONE:{
                    // A NONE source is only logged; msg.obj is not touched.
                    Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_NONE");
                    break;
                }
                case CC_MESSAGE_DATA_SRC_VBI:{
                    // The trace depends on a system property read on every event, so it can be
                    // switched on while the code runs. Only the exact value "1" turns it on.
                    String debugCCVBIData = SystemProperties.get("rtk.closedcaption.debug");
                    if("1".equals(debugCCVBIData))Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_VBI");
                    Parcel parcel = (Parcel)msg.obj;
                    if(mCloseCaptionCallback != null)toCallback(parcel, p -> mCloseCaptionCallback.onCloseCaptionDataUpdate(mTv, p));
                    if(m_CloseCaptionDataListener != null){
                        m_CloseCaptionDataListener.onCloseCaptionDataUpdate(mTv,parcel);
                    }
                    else {
                        parcel.recycle();
                    }
                    break;
                }
                case CC_MESSAGE_DATA_SRC_MVD:{
                    String debugCCMVDData = SystemProperties.get("rtk.closedcaption.debug");
                    if("1".equals(debugCCMVDData)){
                       Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_MVD");
                    }
                    Parcel p = (Parcel) msg.obj;
                    if(mCloseCaptionCallback != null)toCallback(p, q -> mCloseCaptionCallback.onCloseCaptionDataUpdate(mTv, q));
                    if(m_CloseCaptionDataListener != null){
                        m_CloseCaptionDataListener.onCloseCaptionDataUpdate(mTv,p);
                    }
                    else {
                        p.recycle();
                    }
                    break;
                }
                case CC_MESSAGE_DATA_SRC_PES:{
                    String debugCCPESData = SystemProperties.get("rtk.closedcaption.debug");
                    if("1".equals(debugCCPESData))Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_PES");
                    Parcel parcelData = (Parcel) msg.obj;
                    // Of the three data sources, only PES checks for a null payload; a null ends
                    // the case before any consumer runs.
                    if(parcelData == null){
                        break;
                    }
                    if(mCloseCaptionCallback != null)toCallback(parcelData, p -> mCloseCaptionCallback.onCloseCaptionDataUpdate(mTv, p));
                    if(m_CloseCaptionDataListener != null){
                        m_CloseCaptionDataListener.onCloseCaptionDataUpdate(mTv,parcelData);
                    }
                    else {
                        parcelData.recycle();
                    }
                    break;
                }
                case CC_MESSAGE_DATA_SRC_EWBS:{
                    // EWBS data has no listener kind: only the callback gets it, then it is recycled.
                    if(mCloseCaptionCallback != null)toCallback(msg.obj, p -> mCloseCaptionCallback.onEwbsCloseCaptionDataUpdate(mTv, p));
                    // The instanceof check also covers a null msg.obj, which toCallback skips as
                    // well.
                    if(msg.obj instanceof Parcel)((Parcel) msg.obj).recycle();
                    break;
                }
                default:{
                    // An unknown source is logged at debug level, and msg.obj is left as it is.
                    Log.d(TAG, "ProcessCCDataEvent Unknown Src");
                    break;
                }
            }
        }

		private void ProcessCCTimingEvent(Message msg){
			// Each timing Parcel carries one long. The callback reads it through toCallback, which
			// restores the position, so the listener's readLong gets the same value: a pts of
			// 900000 at position 0 is read by both. The Parcel is then recycled here, since
			// neither consumer keeps it.
			switch(msg.arg1){
				case CC_MESSAGE_DATA_SRC_NONE:{
                    Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_NONE");
                    break;
                }
                case CC_MESSAGE_DATA_SRC_VBI:{
                    String debugCCVBIData = SystemProperties.get("rtk.closedcaption.debug");
                    if("1".equals(debugCCVBIData))Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_VBI");
                    Parcel parcel = (Parcel)msg.obj;
                    if(mCloseCaptionCallback != null)toCallback(parcel, p -> mCloseCaptionCallback.onCloseCaptionTimingUpdate(mTv, p.readLong()));
                    if(m_CloseCaptionTimingListener != null){
                        m_CloseCaptionTimingListener.onCloseCaptionTimingUpdate(mTv, parcel.readLong());
                    }
                    parcel.recycle();
                    break;
                }
                case CC_MESSAGE_DATA_SRC_MVD:{
                    String debugCCMVDData = SystemProperties.get("rtk.closedcaption.debug");
                    if("1".equals(debugCCMVDData)){
                       Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_MVD");
                    }
                    Parcel p = (Parcel) msg.obj;
                    if(mCloseCaptionCallback != null)toCallback(p, q -> mCloseCaptionCallback.onCloseCaptionTimingUpdate(mTv, q.readLong()));
                    if(m_CloseCaptionTimingListener != null){
                        m_CloseCaptionTimingListener.onCloseCaptionTimingUpdate(mTv, p.readLong());
                    }
                    p.recycle();
                    break;
                }
                case CC_MESSAGE_DATA_SRC_PES:{
                    String debugCCPESData = SystemProperties.get("rtk.closedcaption.debug");
                    if("1".equals(debugCCPESData))Log.d(TAG, "ProcessCCDataEvent CC_MESSAGE_DATA_SRC_PES");
                    Parcel parcelData = (Parcel) msg.obj;
                    // As in the data handler, only PES stops on a null payload before reading.
                    if(parcelData == null){
                        break;
                    }
                    if(mCloseCaptionCallback != null)toCallback(parcelData, p -> mCloseCaptionCallback.onCloseCaptionTimingUpdate(mTv, p.readLong()));
                    if(m_CloseCaptionTimingListener != null){
                        m_CloseCaptionTimingListener.onCloseCaptionTimingUpdate(mTv, parcelData.readLong());
                    }
                    parcelData.recycle();
                    break;
                }
                default:{
                    // There is no EWBS case here, so code 4 ends up in this log.
                    Log.d(TAG, "ProcessCCDataEvent Unknown Src");
                    break;
                }
            }
		}

        private void ProcessCCEvent(Message msg){
            // Caption events are sorted by arg2 first (data or timing), and the chosen handler
            // then reads arg1 for the source. An unknown arg2 is only logged, and msg.obj is left
            // as it is.
            switch(msg.arg2){
                case CC_INFO_DATA:{
                    ProcessCCDataEvent(msg);
                    break;
                }
                case CC_INFO_TIMING:{
                    ProcessCCTimingEvent(msg);
                    break;
                }
                default:{
                    Log.d(TAG, "ProcessCCEvent, not timing & data, unknown");
                    break;
                }
            }
        }

        /**
         * arg1 carries a DTV_MESSAGE_MHEG5_* code. The ICS, window blank and volume codes reach no
         * listener; they are logged only when DEBUG_MHEG5 is on, and their parcel is recycled.
         */
        private void ProcessMHEG5Event(Message msg)
        {

// Cases that decode ints or a string recycle the Parcel before calling the listener. The stream
// and picture-info cases hand the Parcel over and recycle it only when no listener is set.
switch (msg.arg1) {
case DTV_MESSAGE_MHEG5_CHANGE_CHANNEL:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_CHANGE_CHANNEL");
	if (msg.obj != null && msg.obj instanceof Parcel) {
		Parcel info = (Parcel) msg.obj;
		// chIndex, then tuneMode, read before the recycle.
		int chIndex = info.readInt();
		int tuneMode = info.readInt();
		info.recycle();
		if (mDTVMHEG5Listener != null)
			mDTVMHEG5Listener.onDTVMHEG5ChangeChannel(mTv, chIndex,
					tuneMode);

	}
	break;

case DTV_MESSAGE_MHEG5_SET_VIDEO_STREAM:
// Video and audio stream codes share this case; the disabled trace names only the video code.
case DTV_MESSAGE_MHEG5_SET_AUDIO_STREAM: {
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_SET_VIDEO_STREAM");
	if (msg.obj != null && msg.obj instanceof Parcel) {

		Parcel info = (Parcel) msg.obj;
		if (mDTVMHEG5Listener != null)
			mDTVMHEG5Listener.onDTVMHEG5ChangeStream(mTv, info);
		else
			info.recycle();
	}
}
	break;
case DTV_MESSAGE_MHEG5_SET_VIDEO_CONTROL:
// Video and audio control codes share this case and its two-int layout; the trace names only the
// video code.
case DTV_MESSAGE_MHEG5_SET_AUDIO_CONTROL:

	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_SET_VIDEO_CONTROL");
	if (msg.obj != null && msg.obj instanceof Parcel) {
		Parcel info = (Parcel) msg.obj;
		int video = info.readInt();
		int siControl = info.readInt();
		info.recycle();
		if (mDTVMHEG5Listener != null)
			mDTVMHEG5Listener.onDTVMHEG5SetAVControl(mTv, video,
					siControl);
	}

	break;

// The ICS start, pause, resume, stop, component, build and destroy codes all end the same way,
// with an optional trace followed by msg.obj going to ToolUtils.recycleParcel.
case DTV_MESSAGE_MHEG5_START_ICS:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_START_ICS");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_PAUSE_ICS:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_PAUSE_ICS");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_RESUME_ICS:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_RESUME_ICS");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_STOP_ICS:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_STOP_ICS");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_PIC_INFO:
	// No trace here; the picture-info Parcel goes whole to the MHEG5 listener or is recycled.
	if (msg.obj != null && msg.obj instanceof Parcel) {
		Parcel info = (Parcel) msg.obj;
		if (mDTVMHEG5Listener != null)
			mDTVMHEG5Listener.onDTVMHEG5PicInfo(mTv, info);
		else
			info.recycle();
	}
	break;

case DTV_MESSAGE_MHEG5_VDEC_PORT_CHANGED:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_VDEC_PORT_CHANGED");
	if (msg.obj != null && msg.obj instanceof Parcel) {
		Parcel info = (Parcel) msg.obj;
		// StreamType, then win, read before the recycle.
		int StreamType = info.readInt();
		int win = info.readInt();
		info.recycle();
		if (mDTVMHEG5Listener != null)
			mDTVMHEG5Listener.onDTVMHEG5PortChanged(mTv, StreamType,
					win);

	}
	break;

case DTV_MESSAGE_MHEG5_SET_WINBLANK:
	
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_SET_WINBLANK");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_ADJUST_AUDIO_VOLUME:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_ADJUST_AUDIO_VOLUME");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_SET_ICS_COMPONENT:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_SET_ICS_COMPONENT");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_BUILD_ICS:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_BUILD_ICS");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_DESTORY_ICS:
	if (DEBUG_MHEG5)
		Log.d(TAG, "DTV_MESSAGE_MHEG5_DESTORY_ICS");
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_SHOW_PROMPT:
	if (msg.obj != null && msg.obj instanceof Parcel) {
		Parcel info = (Parcel) msg.obj;
		// The prompt is the single string in the Parcel, read before the recycle.
		String prompt_message = info.readString();
		info.recycle();
		if (mDTVMHEG5Listener != null)
			mDTVMHEG5Listener.onDTVMHEG5ShowPrompt(mTv,
					prompt_message);

	}
	break;

case DTV_MESSAGE_MHEG5_UPDATE_SUBTITLE_AUDIO_LIST:
	// The list codes carry no data. The listener hears true for an update and false for a restore,
	// and msg.obj then goes to ToolUtils.recycleParcel.
	if (mDTVMHEG5Listener != null)
		mDTVMHEG5Listener.onDTVMHEG5AudioSubtitleUpdate(mTv, true);
	ToolUtils.recycleParcel(msg.obj);
	break;

case DTV_MESSAGE_MHEG5_RESTORE_DTV_SUBTITLE_AUDIO_LIST:
	if (mDTVMHEG5Listener != null)
		mDTVMHEG5Listener.onDTVMHEG5AudioSubtitleUpdate(mTv, false);
	ToolUtils.recycleParcel(msg.obj);
	break;

default:
	// An unknown MHEG5 code is logged as an error, and msg.obj goes to ToolUtils.recycleParcel.
	Log.e(TAG, "Unknown mheg5 ext message type " + msg.arg1);
	ToolUtils.recycleParcel(msg.obj);
}
}

        private void ProcessATVEvent(Message msg)
       {
            // Only arg1 0 has a case; any other code falls to the default branch, which does
            // nothing.
            switch(msg.arg1) {
                case 0: {
                    // This trace is logged for every scan progress event, with no debug flag.
                    Log.d(TAG, "ProcessATVEvent 0");
                    Parcel p=(Parcel)msg.obj;

                    // Both scan listeners get the same Parcel object; its data position is put
                    // back after the sequence listener reads it. The Parcel is
                    // recycled here only when no table listener is set.
                    if(mATVSeqScanListener!=null)toCallback(p,q->mATVSeqScanListener.OnATVSeqScanProgress(mTv,q));

                    if(mATVTableScanListener!=null)mATVTableScanListener.OnATVTableScanProgress(mTv,p);
                    else p.recycle();
                }
                break;

                default:
                    break;
            }
        }
        @Override
        public void handleMessage(Message msg) {
            // A zero mNativeContext means there is no native context. The event is then dropped
            // with a warning before any listener runs, and msg.obj goes to
            // ToolUtils.recycleParcel.
            if (mTv.mNativeContext == 0) {
                Log.w(TAG, "Tv went away with unhandled events");
                ToolUtils.recycleParcel(msg.obj);
                return;
            }
            switch(msg.what) {
            case TV_MESSAGE_TIMING_INFO:{
                // Listener 1 wins when both timing listeners are set. Four ints (timingType,
                // irisEven, queryReason, imageFormat) are read in that order, the Parcel is
                // recycled, and only then is the listener called. Listener 2 instead gets the
                // Parcel and keeps it.
                if (mTvTimingInfoListener != null){
                    Parcel p = (Parcel)msg.obj;
                    int timingType, irisEven, queryReason, imageFormat;
                    timingType = p.readInt();
                    irisEven = p.readInt();
                    queryReason = p.readInt();
                    imageFormat = p.readInt();
                    p.recycle();
                    mTvTimingInfoListener.onTvTimingInfo(mTv,timingType,irisEven,queryReason,imageFormat);
                }
                 else if (mTvTimingInfoListener2 != null) {
                    Parcel p = (Parcel)msg.obj;
                    mTvTimingInfoListener2.onTvTimingInfo(mTv,p);
                }
                 else if (msg.obj != null&&msg.obj instanceof Parcel){
                    Parcel p=(Parcel)msg.obj;
                    p.recycle();
                }

                return;
            }

            case TV_MESSAGE_DTV:
                ProcessDTVEvent(msg);
                return;
            case TV_MESSAGE_CI:
                ProcessCIEvent(msg);
                return;

            case TV_MESSAGE_SIGNAL: {
                // The signal listener takes the Parcel; without one it is recycled here.
                if(msg.obj!=null&&msg.obj instanceof Parcel) {
                    Parcel p=(Parcel)msg.obj;
                    if (mTvSignalEventListener != null) mTvSignalEventListener.onTvSignal(mTv,p);
                    else  p.recycle();
                }
                return;
            }


            case TV_MESSAGE_CAPTION:
                ProcessCCEvent(msg);
                return;
            case TV_MESSAGE_MHEG5:
                ProcessMHEG5Event(msg);
                return;
            case TV_MESSAGE_SCAN:
                ProcessATVEvent(msg);
                return;
            // Section events return at once: nothing is logged, and msg.obj is not read.
            case TV_MESSAGE_DTV_SECTION:
                return;
            default:
                // An unknown msg.what is logged as an error, and msg.obj goes to
                // ToolUtils.recycleParcel.
                Log.e(TAG, "Unknown message type " + msg.what);
                ToolUtils.recycleParcel(msg.obj);
                return;
            }

        }
    }




    /**
     * Called from native code when an interesting event happens.
     *
     */
    private static void postEventFromNative(Object tv_ref, int what,
                                            int arg1, int arg2, Object obj) {

        // tv_ref is the WeakReference given to native_setup. get() returns null once this Tv has
        // been collected, and then the event is logged and dropped.
        Tv tv = (Tv)((WeakReference)tv_ref).get();
        if (tv == null) {
            Log.e(TAG, "postEventFromNative tv_ref is null!");
            return;
        }
        

        // With no handler the event is dropped, and obj is left as it is.
        if (tv.mEventHandler != null) {
            // what, arg1 and arg2 become the TV_MESSAGE_* kind and the sub-codes that
            // handleMessage and its Process methods switch on, and obj is the payload they read as
            // a Parcel. sendMessage queues the Message, so the listeners run later on the
            // handler's thread.
            Message m = tv.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            tv.mEventHandler.sendMessage(m);
        }
    }

}
