/*
 * Gives an HbbTV component one access point to TV state: Settings.Global switches and identifiers,
 * project settings from RtkProjectConfigs, DTV language and subtitle choices from a Tv object,
 * parental ratings from TvInputManager, and the current channel's ids from TvContract. One lazily
 * created instance is shared. setHbbtvManagerUtils must supply the Context and Tv before methods
 * that read mContext, mTv or mTvInputManager give real answers, and most of those return 0, false
 * or null until then. A second Tv instance, mTvCallbackOnly, only carries callbacks: one tracks
 * whether a DTV resume is still in progress, and another forwards demod lock changes to a
 * listener.
 */
package com.tordalia.tv.hbbtv.hbbtvmanagerutils;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContentRating;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.os.Parcel;
import android.provider.Settings;
import android.util.Log;

import com.tordalia.system.RtkProjectConfigs;
import com.tordalia.tv.TVMediaType;
import com.tordalia.tv.Tv;
import com.tordalia.tv.TvSource;
import com.tordalia.tv.callback.DTVCallback;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HbbtvManagerUtils {
    private static final String TAG = "HbbtvManagerUtils";
    /**
     * Preference file and key names are read with MODE_MULTI_PROCESS, and the last-channel key is
     * completed with the current input id.
     */
    static private final String PREF_HBBTV_PATH_GLOBAL_SHARED_CURRENT_INPUT = "global_shared_current_input";
    static private final String PREF_HBBTV_KEY_CURRENT_INPUT = "current_input";
    static private final String PREF_HBBTV_PATH_GLOBAL_SHARED_LAST_CHANNEL = "global_shared_lastChannel";
    static private final String PREF_HBBTV_KEY_LAST_WATCHED_CHANNEL_ID_FOR_INPUT = "last_watched_channel_id_for_input_";
    private static HbbtvManagerUtils mHbbtvManagerUtils = null;
    private Context mContext;
    private Tv mTv;
    private TvInputManager mTvInputManager;
    private HbbtvManagerUtils() {
        // Instance field initializers run before this body, so mTvCallbackOnly and mDTVCallback
        // already exist here even though they are declared further down, and the resume handler is
        // attached from construction.
        mTvCallbackOnly.setDTVCallback(mDTVCallback);
    }
    /**
     * Synchronized so concurrent first calls create one instance; that instance has no Context or
     * Tv until setHbbtvManagerUtils runs.
     */
    public synchronized static HbbtvManagerUtils getInstance() {
        if (mHbbtvManagerUtils == null) {
            mHbbtvManagerUtils = new HbbtvManagerUtils();
        }
        return mHbbtvManagerUtils;
    }

    /**
     * Must run before the Tv- and Context-based methods; obj is cast to Tv, so an object of any
     * other type throws ClassCastException, and a later call replaces all three references.
     */
    public void setHbbtvManagerUtils(Context context, Object obj) {
        mContext = context;
       mTv = (Tv)obj;
       mTvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
    }
    /**
     * Unlike the DTV getters below, this reads mTv without a null check, so setHbbtvManagerUtils
     * must have run first.
     */
    public String getIso3166Country() {
        return mTv.getIso3166Country();
    }
    public boolean getHbbtvEnableConfig() {
        return RtkProjectConfigs.getInstance().isSupportHbbtv();
    }

    /**
     * An unset setting reads as 1, so the function counts as on until some other value is written.
     */
    public boolean getHbbtvFunctionSwitch(Context context) {
      return (Settings.Global.getInt(context.getContentResolver(),
             "hbbtv_function_switch", 1) == 1);
     }

    public int getHbbtvSubDelayOffset() {
      return RtkProjectConfigs.getInstance().getHBBTVSubDelayOffset();
    }
    public int getHbbtvDoNotTrack(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
              "hbbtv_do_not_track",0);
    }
    public String getHbbtvDeviceUniqueValue(Context context) {
        return Settings.Global.getString(context.getContentResolver(),
            "hbbtv_device_unique_value");
    }
    public int getHbbtvThirdPartyCookie(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
            "hbbtv_hbbtv_thirdparty_cookie",0);
    }
    /**
     * Defaults to 1 when unset, whereas the do-not-track and third-party-cookie values default to
     * 0.
     */
    public int getHbbtvPreApprovedAppSwitch(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
            "hbbtv_pre_approved_app_switch",1);
    }
    /**
     * HbbtvUtils.loadPreApprovedApps later splits this string on "!", so several apps are stored
     * joined by that character, e.g. "a!b" loads back as [a, b].
     */
    public boolean setHbbtvPreApprovedApps(Context context, String strPreapproveApps) {
        return Settings.Global.putString(context.getContentResolver(),
               "hbbtv_hbbtv_pre_approved_apps", strPreapproveApps);
    }
    public String getHbbtvFvpFolderPath() {
        return RtkProjectConfigs.getInstance().getHBBTVFvpFolderPath();
    }
    /**
     * The four language getters return 0 when mTv is unset; passed to getLangCode639Part1, that 0
     * matches no PreferredLanguage constant and yields "en".
     */
    public long getDtvPrimaryAudioLanguage() {
        if (mTv != null) {
            return mTv.GetDtvPrimaryAudioLanguage();
        }
        return 0;
    }
    public long getDtvSecondaryAudioLanguage() {
        if (mTv != null) {
            return mTv.GetDtvSecondaryAudioLanguage();
        }
        return 0;
    }
    public long getDtvPrimarySubtitleLanguage() {
        if (mTv != null) {
            return mTv.GetDtvPrimarySubtitleLanguage();
        }
        return 0;
    }
    public long getDtvSecondarySubtitleLanguage() {
        if (mTv != null) {
            return mTv.GetDtvSecondarySubtitleLanguage();
        }
        return 0;
    }
    public boolean getDtvAudioDescriptionOnOff() {
        if (mTv != null) {
            return mTv.GetDtvAudioDescriptionOnOff();
        }
        return false;
    }
    public boolean getDtvSubtitleOnOff() {
        if (mTv != null) {
            return mTv.GetDtvSubtitleOnOff();
        }
        return false;
    }
    public String getLangCode639Part1(long code) {
        return PreferredLanguage.getPreferredLanguage(code).getLangCode639Part1();
    }
    /**
     * The flag is raised before mTv.setDtvResume, so a picture-info callback arriving during the
     * call leaves it false rather than being followed by a late true; it stays true until
     * MyDTVCallback fires or the handler is registered or unregistered again.
     */
    public void setDtvResume() {
        if (mTv != null) {
            mResumeDTVRunning = true;
            Log.d(TAG, "setDtvResume");
            mTv.setDtvResume();
        }
    }
    public void setDtvUntune() {
        if (mTv != null) {
            mTv.setDtvUntune();
        }
    }
    public boolean isParentalControlEnabled() {
        boolean parentalLockEnable = false;
        if (mTvInputManager != null) {
            parentalLockEnable = mTvInputManager.isParentalControlsEnabled();
        }
        return parentalLockEnable;
    }
    /**
     * Ratings that do not start with DVB_ are skipped, the first digit run of each DVB_ rating is
     * parsed, and 0 means no DVB rating was seen. Example: blocked DVB_12, DVB_8, DVB_15 gives 12,
     * then 8 because 12 >= 8, and 15 is not taken, so 8 is returned.
     */
    public int getParentalControlRating() {
        int mRating = 0;
        int resetRating = 0;
        if (mTvInputManager == null) {
            return 0;
        }
        List<TvContentRating> ratings = mTvInputManager.getBlockedRatings();
        Log.d(TAG, "total Rating size:" + ratings.size());
        Matcher m  = null;
        Pattern pattern = Pattern.compile("\\d+");
        // Lowest DVB age rating among the blocked ratings
        for (TvContentRating rating : ratings) {
            String mainRating = rating.getMainRating();
            Log.d(TAG, "mainRating = "+mainRating);
            if (mainRating != null && mainRating.startsWith("DVB_")) {
                try {
                    // One Matcher is created on first use and reset for each later rating instead
                    // of being rebuilt every pass.
                    if (m  == null) {
                        m  = pattern.matcher(mainRating);
                    } else {
                        m.reset(mainRating);
                    }
                    if (m.find()){
                        resetRating = Integer.parseInt(m.group());
                    }
                    if (mRating >= resetRating || mRating == 0) {
                        mRating = resetRating;
                    }
                } catch (Exception e) {
                    Log.d(TAG, "exception:" + e);
                }
            }
        }
        return mRating;
    }
    /**
     * True as soon as any one rating is blocked; a null array, an empty array or a missing
     * TvInputManager gives false.
     */
    public boolean isRatingBlocked(TvContentRating[] contentRatings) {
        boolean hbbtvBlock = false;
        if (contentRatings == null || mTvInputManager == null) {
            return hbbtvBlock;
        }
        for (TvContentRating r : contentRatings) {
            if (mTvInputManager.isRatingBlocked(r)) {
                hbbtvBlock = true;
                break;
            }
        }
        return hbbtvBlock;
    }
    public Map<String, String> getHbbtvInfoData(String[] key){
        return HbbtvUtils.getHbbtvInfoData(key);
    }
    public String generateDeviceUniqueValue(Context context) {
        return HbbtvUtils.generateDeviceUniqueValue(context);
    }

    public List<String> loadPreApprovedApps(Context context) {
        return HbbtvUtils.loadPreApprovedApps(context);
    }
    public byte[] getTvFile(String hbbtvFvpInfoPath) {
        return RtkProjectConfigs.getInstance().getTvFile(hbbtvFvpInfoPath);
    }
    /**
     * Static, so it works without an instance; MODE_MULTI_PROCESS rereads a file another process
     * may write, and an unset value reads as the empty string.
     */
    public static String getCurrentInputId(Context context) {
        return context.getSharedPreferences(PREF_HBBTV_PATH_GLOBAL_SHARED_CURRENT_INPUT,
                Context.MODE_MULTI_PROCESS).getString(PREF_HBBTV_KEY_CURRENT_INPUT, "");
    }
    private Tv mTvCallbackOnly = new Tv();
    private MyDTVCallback mDTVCallback = new MyDTVCallback();
    private boolean  mResumeDTVRunning = false;

    /**
     * Any picture-info event on mTvCallbackOnly is taken as the end of a resume started by
     * setDtvResume.
     */
    private class MyDTVCallback extends DTVCallback {
         public void onDTVPicInfoWithParcel(Tv tv, Parcel parcel) {
          mResumeDTVRunning = false;
          Log.d(TAG,"tv = "+tv+", mTvCallbackOnly = "+mTvCallbackOnly+", mTv = " +mTv);
        } 
    }
    public boolean isResumeDTVRunning() {
        Log.d(TAG, "isResumeDTVRunning = "+mResumeDTVRunning);
        return mResumeDTVRunning;
    }
    /**
     * Clears the resume flag and reattaches the handler that the constructor first set.
     */
    public void registerDTVCallback() {
        mResumeDTVRunning = false;
        mTvCallbackOnly.setDTVCallback(mDTVCallback);
    }
    public void unregisterDTVCallback() {
        mTvCallbackOnly.setDTVCallback(null);
        mResumeDTVRunning = false;
    }

    public interface IHbbTvUtilCallback {
        void onDemodLock(boolean isLock);
    }

    /**
     * The callback hears demod lock from the DTV signal events of mTvCallbackOnly: signal
     * available is lock.
     */
    public void registerHbbTvUtilCallback(final IHbbTvUtilCallback callback) {
        mTvCallbackOnly.setOnDTVChannelListener(new Tv.OnDTVChannelListener() {
            @Override
            public void onDTVSignalChange(Tv tv, int signalAvailable, int dtvChannelType, int channelSourceType) {
                // Any nonzero signalAvailable counts as locked, so only 0 reports unlocked.
                callback.onDemodLock(signalAvailable != 0);
            }

            @Override
            public void onDTVPicInfoWithParcel(Tv tv, Parcel info) {
                // The parcel is recycled here because this listener reads nothing from it.
                info.recycle();
            }

            @Override
            public void onDTVTimeShiftError(Tv tv, int error) {
            }

            @Override
            public void onDTVPlayChannelCompleted(Tv tv, int result, int uId) {
            }
        });
    }

    /**
     * Tv's setDtvUntune and setDtvResume move DTV to the background and back themselves, so the
     * host is not asked to disconnect or connect its TV source.
     */
    public boolean getNeedToCrtlConn() {
        return false;
    }

    /**
     * Whether teletext data is valid on the source active in the main path.
     */
    public boolean isTeletextAvailable() {
        if (mTv == null) {
            return false;
        }
        // Only the main path's source is checked; with no activated source the answer is false
        // without asking Tv about teletext.
        TvSource source = mTv.GetActivatedTvSource(TVMediaType.TV_SOURCE_PATH_MAIN);
        return source != null && mTv.IsTTXDataValid(source);
    }

    /**
     * The ids of the channel last watched on the current input, which is the one playing while
     * the DTV input is on, from its TvContract row; null when it is unknown.
     */
    public HbbtvTunerChannel getDtvCurChInfo() {
        if (mContext == null) {
            return null;
        }
        // The key is the prefix plus the current input id, e.g. input id X reads
        // last_watched_channel_id_for_input_X; with no input stored the id is empty and the key is
        // the bare prefix.
        String channelId = mContext.getSharedPreferences(PREF_HBBTV_PATH_GLOBAL_SHARED_LAST_CHANNEL,
                Context.MODE_MULTI_PROCESS).getString(
                PREF_HBBTV_KEY_LAST_WATCHED_CHANNEL_ID_FOR_INPUT + getCurrentInputId(mContext), null);
        if (channelId == null) {
            return null;
        }
        // This column order fixes the getInt indices below: 0 is the service id, 1 the transport
        // stream id, 2 the original network id.
        String[] projection = {TvContract.Channels.COLUMN_SERVICE_ID,
                TvContract.Channels.COLUMN_TRANSPORT_STREAM_ID,
                TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID};
        // try-with-resources closes the cursor on every path; a stored id that is not a number is
        // caught as NumberFormatException and yields null, as does a null cursor or an empty
        // result.
        try (Cursor c = mContext.getContentResolver().query(
                TvContract.buildChannelUri(Long.parseLong(channelId)), projection, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return new HbbtvTunerChannel(c.getInt(0), c.getInt(1), c.getInt(2));
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "getDtvCurChInfo: " + e);
        }
        return null;
    }
}
