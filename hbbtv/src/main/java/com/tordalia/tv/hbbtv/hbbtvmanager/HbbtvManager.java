/*
 * Bridges broadcast playback on the current TV input with an HbbTV browser view from the SDK.
 * HbbTV is enabled only once the browser has initialized and the current input is the DTV input.
 * Enabling pushes device, privacy and parental settings into browser preferences, and keys reach
 * the view only through the running application's keyset. An inner HbbTvClient keeps mAppsInfos,
 * keyed by HbbTvAppIdentifier, in step with AIT and application events, and decides from that map
 * whether broadcast video must be released or rebound. A State machine shared by those callbacks,
 * the BroadcastResourceClient and the onVideo* methods tracks whether the tuner is bound, being
 * unbound or waiting for a resource. AIT load requests are held one at a time and answered after
 * parental-rating checks or a companion-screen dialog.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.tv.TvContentRating;
import android.media.tv.TvInputManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.tordalia.tv.hbbtv.HbbtvManagerBase;
import com.tordalia.tv.hbbtv.hbbtvmanagerutils.HbbtvManagerUtils;
import com.tordalia.tv.hbbtv.hbbtvmanagerutils.HbbtvTunerChannel;
import com.vewd.core.sdk.AitAppLoadRequestCallback;
import com.vewd.core.sdk.BroadcastResource;
import com.vewd.core.sdk.BroadcastResourceClient;
import com.vewd.core.sdk.BroadcastResourceReleaseRequest;
import com.vewd.core.sdk.Browser;
import com.vewd.core.sdk.BrowserClient;
import com.vewd.core.sdk.HbbTvClient;
import com.vewd.core.sdk.HbbTvRequestAccessToDistinctiveIdentifierCallback;
import com.vewd.core.sdk.InputConnectionProxyFactory;
import com.vewd.core.sdk.InputMethodManagerProxy;
import com.vewd.core.sdk.ParentalControlQuery;
import com.vewd.core.sdk.ViewBase;
import com.vewd.core.sdk.ViewClient;
import com.vewd.core.shared.ApplicationLaunchError;
import com.vewd.core.shared.ClientCertRequest;
import com.vewd.core.shared.HbbTvApplication;
import com.vewd.core.shared.HbbTvKeyset;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HbbtvManager extends HbbtvManagerBase {

  private static final String TAG = "HbbtvManager";

  /**
   * Separator placed between URLs when addPreApprovedApps stores the pre-approved companion-screen
   * list as one string.
   */
  private static final String HBBTV_CS_APP_SPLIT = "!";

  /**
   * Keys asked of getHbbtvInfoData: updateUserAgentInfo copies the first five into
   * ooif.configuration prefs, and updateDeviceIDPref uses the manufacturer number.
   */
  static final String HBBTV_FVP_INFO_KEY_VENDOR_NAME = "vendorName";
  static final String HBBTV_FVP_INFO_KEY_MODEL_NAME = "modelName";
  static final String HBBTV_FVP_INFO_KEY_SW_VERSION = "softwareVersion";
  static final String HBBTV_FVP_INFO_KEY_HW_VERSION = "hardwareVersion";
  static final String HBBTV_FVP_INFO_KEY_FAMILY_NAME = "familyName";
  static final String HBBTV_FVP_INFO_KEY_MANUFACTURER_NUMBER = "manufacturerNumber";

  /**
   * Matched as a substring of the input ID by isDtv, so HbbTV is enabled only while an input whose
   * ID contains it is current.
   */
  private static final String SERVICE_NAME_DTV = "DTVTvInputService";

  private TvInputManager mTvInputManager;

  /**
   * Values of mTvSourceConnectionStatus; its starting value -1 matches neither, so the first
   * setTvSourceConnection call always reaches the listener.
   */
  private static final int TV_SOURCE_CONNTION_BROADCAST_OFF = 0;
  private static final int TV_SOURCE_CONNTION_BROADCAST_ON = 1;
  /**
   * Upper bound on stored pre-approved companion-screen URLs; addPreApprovedApps drops the oldest
   * entry once an insert pushes the list past it.
   */
  private static final int HBBTV_MAX_CS_APP_NUMBER = 10;
  private int mTvSourceConnectionStatus = -1;
  /**
   * Read once in the constructor; when false, setTvSourceConnection only logs and never calls the
   * listener.
   */
  private boolean mbNeedToCrtlConn = false;

  /**
   * URLs loaded from storage; a companion-screen request whose URL is listed here is allowed
   * without a dialog while mPreApproveSwitch is on.
   */
  private List<String> mPreapprovedApps = null;
  /**
   * True when the stored switch value is nonzero; it also decides whether the companion-screen
   * dialog offers a permanent Allow button.
   */
  private boolean mPreApproveSwitch;

  /**
   * Set near the end of a successful enableHbbtv and cleared by disableHbbtv; network events,
   * teletext handling and most view preference updates check it first.
   */
  private boolean mIsHbbTvEnabled = false;

  private Context mContext;

  private HbbtvManagerUtils mHbbtvManagerUtils;

  // The player state.
  private State mCurrentState;

  // The current input ID.
  private String mLastInputID = "";

  // Media player wrapper for resource negotiation.
  private BroadcastResource mBroadcastResource;

  // Not null if a resource reclaim is pending.
  // This indicates that unbindFromChannel() must eventually be called.
  private BroadcastResourceReleaseRequest mResourceReleaseRequest;

  // The HbbTV view.
  private RtkHbbtvView mHbbTvView;

  /**
   * Last visibility reported by the running app, kept even while the view cannot be shown, so
   * onContentAllowed and notifyChannelLocked can show it later.
   */
  private boolean mVisible = false;
  /**
   * Result of the last onContentBlocked or onContentAllowed; isContentAllowed consults it only
   * while TV parental controls are enabled.
   */
  private boolean mContentAllow = false;

  // Known HbbTV applications and their state.
  private final Map<HbbTvAppIdentifier, HbbTvAppInfo> mAppsInfos;

  // The currently running app, if any.
  // This app ID is used for keyset calculation.
  private HbbTvAppIdentifier mRunningApplication;

  // The list of HbbTV Parental Ratings labels received in AIT.
  private TvContentRating[] mHbbTvAppParentalRatings;

  // AIT app load request us being processed.
  // null if no AIT load request is being processed.
  private AitAppLoadRequest mPendingAitAppLoadRequest;

  /**
   * URL shown in the companion-screen dialog; the click listener acts only if the pending request
   * still carries this URL, and clears the field afterwards.
   */
  private String mPendingCompanionScreenAppUrl;

  // The HbbTV Teletext app, if any
  private HbbTvAppIdentifier mHbbTvTeletextApp;

  // Set to true iff a channel change is pending.
  // The channel will be changed once the resource is granted.
  private boolean mChannelPending = false;

  /**
   * Armed by onTune while HbbTV is switched on; the next onDemodLock uses it to end a started app
   * if the demodulator did not lock, then resets it.
   */
  private boolean mCheckLockAfterTune = false;

  // Contains the last KeyEvent dispatched to the HbbtvOverlay view
  private KeyEvent mLasthandledKeyEvent = null;

  /**
   * Optional receiver for init, start, stop and keyset events; every notify method checks it for
   * null before calling.
   */
  private HbbtvManagerBase.OnFvpListener mFvpListener;
  /**
   * Held as Object and cast to View where used, both by the IME proxy delegate and by the focus
   * refresh in onApplicationStarted.
   */
  private Object mOverlayRootView;
  private InputConnectionProxyFactory mInputConnectionProxyFactory;
  private InputMethodManagerProxy mInputMethodManagerProxy;

  // The states this input service can be in.
  private enum State {
    NOT_INITIALIZED,
    RESOURCE_NEEDED_PENDING,
    NO_RESOURCES,
    NO_RESOURCES_PENDING_BIND,
    NOT_BOUND,
    BOUND,
    UNBINDING,
    UNBINDING_PENDING_BIND,
    UNBINDING_PENDING_RESOURCE_REVOKE,
    NO_CONTEXT,
    RELEASED,
  }

  // Remaining checks while waiting for the DTV resume to finish.
  private int mResumeWaitCount = 0;
  /**
   * Teletext modes cycled by the teletext key in dispatchKeyEvent: from NotRunning to the HbbTV
   * teletext app or standard teletext, then back. The mode is reset to NotRunning whenever the AIT
   * is parsed or invalidated.
   */
  private enum TeletextStatus {
    NotRunning,
    DigitalRunning,
    StandardRunning
  }

  private TeletextStatus mTeletextStatus = TeletextStatus.NotRunning;

  private HbbtvManagerBase.OnListener mListener;
  /**
   * Set by unbindFromChannel after it untunes broadcast. Application stop, browser process loss
   * and disableHbbtv resume DTV only while it is true and then clear it; bindToCurrentChannel
   * clears it after resuming.
   */
  private boolean mIsStreaming = false;


  /**
   * Reference to class MS CS implementation
   */
  private HbbTvInputServiceMsCs mMsCs;

  /**
   * Reference to class Network change Observer
   **/
  private HbbTvInputServiceNetwork mNetwork;

  /**
   * Receives AIT and application lifecycle events from the view. Each callback that names an app
   * builds an HbbTvAppIdentifier and updates mAppsInfos, adding a placeholder entry for an app not
   * seen before, so later keyset and broadcast checks can find it.
   */
  private final HbbTvClient mHbbTvClient = new HbbTvClient() {
    // Latest AIT from onAitUpdated; onAitParsingCompleted iterates it, so an array must have been
    // stored before parsing completes.
    private HbbTvApplication[] mApplications;

    @Override
    public void onAitUpdated(HbbTvApplication[] applications) {
      mApplications = applications;
      Log.d(TAG, "onAitUpdated");
    }

    @Override
    public void onAitParsingCompleted() {
      Log.d(TAG, "onAitParsingCompleted");
      // The teletext app is found again in each new AIT: the first entry with usage type 1 wins
      // and is stored without its URL, so it is later matched by its IDs. If no entry matches, the
      // field is cleared.
      mTeletextStatus = TeletextStatus.NotRunning;
      for (HbbTvApplication app : getApplications()) {
        // usage type 1: teletext application
        if (app.getUsageType() == 1) {
          mHbbTvTeletextApp = new HbbTvAppIdentifier(app.getId(), app.getOrgId(), null);
          Log.d(TAG, "onAitParsingCompleted mHbbTvTeletextApp = " + mHbbTvTeletextApp);
          return;
        }
      }
      mHbbTvTeletextApp = null;
    }

    @Override
    public void onAitInvalidated() {
      Log.d(TAG, "onAitInvalidated");
      // Everything derived from the old AIT is dropped, including any pending load request. The
      // state becomes NO_AIT, which onApplicationStopped keeps instead of reporting STOPPED.
      mAppsInfos.clear();
      mHbbTvAppParentalRatings = null;
      mPendingAitAppLoadRequest = null;
      mHbbTvTeletextApp = null;
      mTeletextStatus = TeletextStatus.NotRunning;
      mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.NO_AIT;
    }

    @Override
    public void onMheg5ApplicationStatusChanged(int appId, int orgId, int status, boolean visible) {
      Log.d(TAG, "onMheg5ApplicationStatusChanged " + visible);
      mMheg5ApplicationPresent = visible;
      notifyMheg5StateChanged(mMheg5ApplicationPresent);
    }

    @Override
    public void onApplicationVisibilityChanged(
            int appId, int orgId, String origin, boolean isBroadcastRelated, boolean visible) {
      Log.d(TAG, "onApplicationVisibilityChanged " + visible
              + " isContentAllowed " + isContentAllowed());
      // The view is shown or hidden only while content is allowed and the channel is unlocked, but
      // mVisible is stored in every case for later use.
      mVisible = visible;
      if (isContentAllowed() && !mChannelLocked) {
        mHbbTvView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }

      // An unknown app gets an entry with keyset 0 and no other keys, so dispatchKeyEvent routes
      // none of its keys until a keyset event updates the entry.
      final HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, origin);
      HbbTvAppInfo appInfo = mAppsInfos.get(id);
      if (appInfo != null) {
        appInfo.mIsVisible = visible;
      } else {
        Log.d(TAG, "onApplicationVisibilityChanged " + visible
                + " isContentAllowed = " + isContentAllowed()
                + " appId= " + appId + " orgId= " + orgId
                + " appUrl=" + origin);
        mAppsInfos.put(id, new HbbTvAppInfo(0, new int[0], isBroadcastRelated, false, visible));
      }
    }

    @Override
    public void onApplicationStatusChanged(
            int appId, int orgId, String appUrl, boolean isBroadcastRelated) {
      final HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, appUrl);
      HbbTvAppInfo appInfo = mAppsInfos.get(id);
      if (appInfo != null) {
        // An app turning from broadcast-related to broadcast-independent gives up the broadcast
        // tuner; every other change only updates the flag.
        if (appInfo.mIsBroadcastRelated && !isBroadcastRelated) {
          unbindFromChannelIfBound();
        }
        appInfo.mIsBroadcastRelated = isBroadcastRelated;
      } else {
        Log.e(TAG, "ApplicationStatusChanged event is raised for unknown application"
                + " (appId=" + appId + ", orgId=" + orgId + ", appUrl=" + appUrl);
      }
    }

    @Override
    public void onApplicationKeysetChanged(int appId, int orgId, String appUrl,
                                           boolean isBroadcastRelated, int keyset, int[] otherKeys) {
      Log.d(TAG, "onApplicationKeysetChanged keyset " + keyset);

      final HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, appUrl);
      HbbTvAppInfo appInfo = mAppsInfos.get(id);
      if (appInfo != null) {
        appInfo.mIsBroadcastRelated = isBroadcastRelated;
        appInfo.mKeyset = keyset;
        appInfo.mOtherKeys = otherKeys;
      } else {
        Log.d(TAG, "onApplicationKeysetChanged " +
                " appId= " + appId + " orgId= " + orgId + " appUrl=" + appUrl);
        mAppsInfos.put(id, new HbbTvAppInfo(keyset, otherKeys, isBroadcastRelated, false, false));
      }

      // Only the running app's keyset drives key routing, so listeners hear about changes to that
      // app alone.
      if (id.equals(mRunningApplication)) {
        notifyApplicationKeysetChanged(getRunningAppKeyset());
      }
    }

    @Override
    public void onApplicationActiveStateChanged(int appId, int orgId, String appUrl,
                                                boolean isBroadcastRelated, boolean isActive) {
      // checkIsInitialized only logs in an unexpected state, so the map update below still runs.
      checkIsInitialized();
      Log.d(TAG, "onApplicationActiveStateChanged " +
              " appId= " + appId + " orgId= " + orgId + " appUrl=" + appUrl);
      final HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, appUrl);
      HbbTvAppInfo appInfo = mAppsInfos.get(id);
      if (appInfo != null) {
        if (appInfo.mIsBroadcastRelated && !isBroadcastRelated) {
          unbindFromChannelIfBound();
        }
        appInfo.mIsBroadcastRelated = isBroadcastRelated;
        appInfo.mIsActive = isActive;
      } else {
        Log.d(TAG, "onApplicationActiveStateChanged " +
                " appId= " + appId + " orgId= " + orgId + " appUrl=" + appUrl);
        mAppsInfos.put(id, new HbbTvAppInfo(0, new int[0], isBroadcastRelated, isActive, false));
      }
    }

    @Override
    public void onApplicationRequestAccessToDistinctiveIdentifier(
            int appId, int orgId, String origin, HbbTvRequestAccessToDistinctiveIdentifierCallback callback) {
      Log.d(TAG, "onApplicationRequestAccessToDistinctiveIdentifier: appId=" + appId
              + ", orgId=" + orgId
              + ", origin=" + origin
              + ", callback=" + callback);
      // Access to the distinctive identifier is always denied.
      callback.deny();
    }

    @Override
    public void onAitAppLoadRequest(int appId, int orgId, String appUrl,
                                    boolean isBroadcastRelated, int appOrigin, boolean autostart, TvContentRating[] parentalRatings,
                                    String prefetchedData, AitAppLoadRequestCallback callback) {
      Log.d(TAG, "onAitAppLoadRequest: url=" + appUrl
              + ", origin=" + appOrigin
              + ", autostart=" + autostart
              + ", br=" + isBroadcastRelated);
      mHbbTvAppParentalRatings = parentalRatings;
      notifyParentalRatingsChanged();
      if (mPendingAitAppLoadRequest != null) {
        Log.i(TAG, "Pending AIT application request will be skipped due to a new request");
      }
      // The new request replaces any pending one, and the allow and deny helpers compare against
      // this field, so they act only on the newest request. While HbbTV is disabled or no ratings
      // were sent, evaluation returns at once and the request stays pending.
      mPendingAitAppLoadRequest = new AitAppLoadRequest(callback, appOrigin, appUrl);
      evaluateHbbTvParentalRatings();
    }

    @Override
    public void onAitApplicationNotStarted(@ApplicationLaunchError int reason, int appId, int orgId,
                                           String appUrl, boolean isBroadcastRelated) {
      Log.d(TAG, "onAitApplicationNotStarted: appId=" + appId + "orgId =" + orgId
              + "appUrl =" + appUrl + "isBroadcastRelated=" + isBroadcastRelated);
      internalOnHbbTvApplicationNotStarted(reason, new HbbTvAppIdentifier(appId, orgId, appUrl));
    }

    @Override
    public void onApplicationNotStarted(@ApplicationLaunchError int reason, int appId, int orgId,
                                        String appUrl, boolean isBroadcastRelated) {
      checkIsInitialized();
      Log.d(TAG, "onApplicationNotStarted: appId=" + appId);
      internalOnHbbTvApplicationNotStarted(reason, new HbbTvAppIdentifier(appId, orgId, appUrl));
    }

    @Override
    public void onApplicationStarted(int appId, int orgId, String appUrl, boolean isBroadcastRelated,
                                     boolean isCached, boolean appRequestedStart, boolean isActive) {
      Log.d(TAG, "onApplicationStarted appId " + appId + ", isBroadcastRelated "
              + isBroadcastRelated);

      // Marked visible on start; the view itself is shown only if content is allowed and the
      // channel is unlocked.
      mVisible = true;
      if (isContentAllowed() && !mChannelLocked) {
        mHbbTvView.setVisibility(View.VISIBLE);
      }

      // A broadcast-independent app takes the tuner away from broadcast as it starts.
      if (!isBroadcastRelated) {
        unbindFromChannelIfBound();
      }
      // Becomes the lookup key for getRunningAppKeyset and getRunningAppOtherKeys, so key routing
      // follows this app from here on.
      mRunningApplication = new HbbTvAppIdentifier(appId, orgId, appUrl);
      HbbTvAppInfo appInfo = mAppsInfos.get(mRunningApplication);
      if (appInfo != null) {
        appInfo.mIsBroadcastRelated = isBroadcastRelated;
        appInfo.mIsActive = isActive;
      } else {
        Log.d(TAG, "onApplicationStarted " +
                " appId= " + appId + " orgId= " + orgId + " appUrl=" + appUrl);
        mAppsInfos.put(mRunningApplication,
                new HbbTvAppInfo(0, new int[0], isBroadcastRelated, isActive, false));
      }

      notifyApplicationKeysetChanged(getRunningAppKeyset());
      mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.STARTED;
      notifyHbbTvStateChanged(mHbbTvState);

      // When the overlay root holds no focusable child, its focusable flag is set and cleared
      // again at once, leaving it non-focusable.
      if (null != mOverlayRootView) {
        View view = (View) mOverlayRootView;
        if (!view.hasFocusable()) {
          view.setFocusable(true);
          view.setFocusable(false);
        }
      }

      notifyHbbTvApplicationStarted();
    }

    @Override
    public void onApplicationStopped(int appId, int orgId, String appUrl,
                                     boolean isBroadcastRelated, boolean wasRunning) {
      Log.d(TAG, "onApplicationStopped isBroadcastRelated appId " + appId + ", orgId " +
              orgId + ", appUrl " + appUrl + ", isBroadcastRelated" + isBroadcastRelated);
      // With mRunningApplication null the keyset notifications below report 0, and the app's entry
      // is removed from the map.
      mHbbTvAppParentalRatings = null;
      mRunningApplication = null;
      HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, appUrl);
      mAppsInfos.remove(id);

      // When a broadcast-independent app stops, broadcast is restored: NOT_BOUND binds at once,
      // NO_RESOURCES waits for the grant as NO_RESOURCES_PENDING_BIND, and states already bound or
      // in transition are left alone.
      if (!isBroadcastRelated) {
        switch (mCurrentState) {
          case RESOURCE_NEEDED_PENDING:
          case UNBINDING:
          case UNBINDING_PENDING_BIND:
          case UNBINDING_PENDING_RESOURCE_REVOKE:
          case BOUND:
          case NO_RESOURCES_PENDING_BIND:
            break;
          case NO_RESOURCES:
            mCurrentState = State.NO_RESOURCES_PENDING_BIND;
            break;
          case NOT_BOUND:
            bindToCurrentChannel();
            break;
          default:
            throwIllegalStateException();
            break;
        }
      }

      // NO_AIT set by onAitInvalidated is kept, so a stop caused by invalidation is not reported
      // as STOPPED.
      if (mHbbTvState != HbbTvTifExtensionConstants.HbbTvState.NO_AIT) {
        mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.STOPPED;
        notifyHbbTvStateChanged(mHbbTvState);
      }
      notifyApplicationKeysetChanged(getRunningAppKeyset());
      notifyHbbTvApplicationStopped();

      // If broadcast was untuned for this app, DTV is resumed and the source connection is
      // switched back to broadcast.
      if (mIsStreaming) {
        mHbbtvManagerUtils.setDtvResume();
        setTvSourceConnection(true);
        mIsStreaming = false;
      }
    }

    @Override
    public void onVideoBroadcastActivated(
            int onId, int appId, int orgId, String appUrl, boolean isBroadcastRelated) {
      Log.d(TAG, "onVideoBroadcastActivated videoBroadcastId " + onId + ", appId " + appId
              + ", orgId " + orgId + ", appUrl " + appUrl + ", isBroadcastRelated "
              + isBroadcastRelated + ", mCurrentState =" + mCurrentState);
      HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, appUrl);
      HbbTvAppInfo appInfo = mAppsInfos.get(id);
      if (appInfo == null) {
        Log.d(TAG, "onVideoBroadcastActivated " +
                " appId= " + appId + " orgId= " + orgId + " appUrl=" + appUrl);
        appInfo = new HbbTvAppInfo(0, new int[0], isBroadcastRelated, false, false);
        mAppsInfos.put(id, appInfo);
      }
      // The ID joins the app's set; isBRAppControllingBroadcast treats a non-empty set on a
      // broadcast-related app as control of the broadcast.
      appInfo.mVideoBroadcastIds.add(onId);

      // An active video broadcast object means broadcast video is in use, so NOT_BOUND becomes
      // BOUND; every other state is untouched.
      switch (mCurrentState) {
        case NOT_BOUND:
          mCurrentState = State.BOUND;
          break;
        default:
          break;
      }
    }

    @Override
    public void onVideoBroadcastDeactivated(int onId, int appId, int orgId, String appUrl) {
      Log.d(TAG, "onVideoBroadcastDeactivated videoBroadcastId " + onId + ", appId " + appId
              + ", orgId " + orgId + ", appUrl " + appUrl + ", mCurrentState =" + mCurrentState);
      HbbTvAppIdentifier id = new HbbTvAppIdentifier(appId, orgId, appUrl);
      HbbTvAppInfo appInfo = mAppsInfos.get(id);

      if (appInfo != null) {
        // Set.remove takes an Object, so the int is boxed and removed by value.
        appInfo.mVideoBroadcastIds.remove(onId);
      }

      // With the tuner unbound, losing a video broadcast object rebinds the current channel. The
      // default branch covers NOT_INITIALIZED, NO_CONTEXT and RELEASED, which only log.
      switch (mCurrentState) {
        case RESOURCE_NEEDED_PENDING:
        case UNBINDING:
        case UNBINDING_PENDING_BIND:
        case UNBINDING_PENDING_RESOURCE_REVOKE:
        case BOUND:
        case NO_RESOURCES_PENDING_BIND:
        case NO_RESOURCES:
          break;
        case NOT_BOUND:
          bindToCurrentChannel();
          break;
        default:
          throwIllegalStateException();
          break;
      }
    }

    private void internalOnHbbTvApplicationNotStarted(
            @ApplicationLaunchError int reason, final HbbTvAppIdentifier appId) {
      Log.d(TAG, "HbbTv application not started; error: " + reason + "; state: " + mCurrentState);

      // FAILED_TO_START_OVERLAY_INACTIVE is never overwritten here, so once set it survives later
      // start failures.
      if (mHbbTvState != HbbTvTifExtensionConstants.HbbTvState.FAILED_TO_START_OVERLAY_INACTIVE) {
        // error 2: no AIT
        if (reason == 2) {
          mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.NO_AIT;
        } else {
          mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.FAILED_TO_START;
        }
        notifyHbbTvStateChanged(mHbbTvState);
      }
    }

    private HbbTvApplication[] getApplications() {
      return mApplications;
    }
  };



  /**
   * Key for mAppsInfos. Apps whose app ID and org ID are both 0 are URL apps and also compare by
   * URL; all others compare by IDs alone. For example, (5, 7, "a") equals (5, 7, null), while (0,
   * 0, "a") differs from (0, 0, "b"). hashCode follows the same split, so equal keys hash alike.
   */
  private class HbbTvAppIdentifier {
    private final int mAppId;
    private final int mOrgId;
    private final String mAppUrl;

    public HbbTvAppIdentifier(int appId, int orgId, String appUrl) {
      mAppId = appId;
      mOrgId = orgId;
      mAppUrl = appUrl;
    }

    public int getAppId() {
      return mAppId;
    }

    public int getOrgId() {
      return mOrgId;
    }

    public String getAppUrl() {
      return mAppUrl;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof HbbTvAppIdentifier)) {
        return false;
      }
      HbbTvAppIdentifier that = (HbbTvAppIdentifier) o;
      // isUrlApp is checked on this side only, but both IDs already match at that point, so both
      // sides give the same answer.
      return (that.mAppId == mAppId) && (that.mOrgId == mOrgId) &&
              (isUrlApp() ? TextUtils.equals(mAppUrl, that.mAppUrl) : true);
    }

    @Override
    public int hashCode() {
      return isUrlApp() ? Objects.hash(mAppId, mOrgId, mAppUrl) : Objects.hash(mAppId, mOrgId);
    }

    private boolean isUrlApp() {
      return mAppId == 0 && mOrgId == 0;
    }

  }

  /**
   * Per-app state kept in mAppsInfos: keyset and extra keys for key routing, the broadcast
   * relation and active video broadcast IDs for tuner decisions, and the active and visible flags.
   * The broadcast ID set starts empty for each new entry.
   */
  private class HbbTvAppInfo {

    public int mKeyset;
    public int[] mOtherKeys;
    public boolean mIsBroadcastRelated;
    public Set<Integer> mVideoBroadcastIds;
    public boolean mIsActive;
    public boolean mIsVisible;

    public HbbTvAppInfo(int keyset, int[] otherKeys, boolean isBroadcastRelated, boolean isActive,
                        boolean isVisible) {
      mKeyset = keyset;
      mOtherKeys = otherKeys;
      mIsBroadcastRelated = isBroadcastRelated;
      mVideoBroadcastIds = new HashSet<>();
      mIsActive = isActive;
      mIsVisible = isVisible;
    }
  }

  /**
   * One AIT load request awaiting an answer. equals compares the callback by identity, so two
   * requests with the same URL and origin but different callbacks differ; the allow and deny
   * helpers rely on this to ignore a request that a newer one replaced.
   */
  public class AitAppLoadRequest {
    private final AitAppLoadRequestCallback mCallback;
    private final int mAppOrigin;
    private final String mAppUrl;

    public AitAppLoadRequest(AitAppLoadRequestCallback callback, int appOrigin, String appUrl) {
      mCallback = callback;
      mAppOrigin = appOrigin;
      mAppUrl = appUrl;
    }

    public AitAppLoadRequestCallback getCallback() {
      return mCallback;
    }

    public int getAppOrigin() {
      return mAppOrigin;
    }

    public String getAppUrl() {
      return mAppUrl;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AitAppLoadRequest)) {
        return false;
      }
      AitAppLoadRequest that = (AitAppLoadRequest) o;
      return (that.mCallback == mCallback) && (that.mAppOrigin == mAppOrigin) &&
              TextUtils.equals(mAppUrl, that.mAppUrl);
    }

    @Override
    public int hashCode() {
      return Objects.hash(mCallback, mAppOrigin, mAppUrl);
    }
  }

  /**
   * Set from MHEG-5 status events and passed on to notifyMheg5StateChanged.
   */
  boolean mMheg5ApplicationPresent;
  /**
   * HbbTV engine state: STARTED makes isApplicationStarted true, while NO_AIT and
   * FAILED_TO_START_OVERLAY_INACTIVE change how later stop and failure events are reported.
   */
  private HbbTvTifExtensionConstants.HbbTvState mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.UNKNOWN;

  /**
   * Wires the shared utils singleton to this context and player, creates the broadcast resource
   * and the view with their clients, and sets up network and IME observers. Last, it starts the
   * asynchronous browser initialization, whose callback runs initialize and so enables HbbTV. The
   * state starts at NOT_INITIALIZED.
   */
  public HbbtvManager(Context context, HbbtvManagerBase.OnListener l, Object player, Object overlayRootView) {
    mContext = context;
    mHbbtvManagerUtils = HbbtvManagerUtils.getInstance();
    mHbbtvManagerUtils.setHbbtvManagerUtils(mContext, player);
    mHbbtvManagerUtils.registerHbbTvUtilCallback(new MyIHbbTvUtilCallback());

    mTvInputManager = (TvInputManager) mContext.getSystemService(Context.TV_INPUT_SERVICE);
    mListener = l;

    mOverlayRootView = overlayRootView;

    mbNeedToCrtlConn = mHbbtvManagerUtils.getNeedToCrtlConn();
    mBroadcastResource = new BroadcastResource();
    mBroadcastResource.setBroadcastResourceClient(mBroadcastResourceClient);

    mHbbTvView = new RtkHbbtvView(mContext);
    mHbbTvView.setFocusable(false);
    mHbbTvView.setFocusableInTouchMode(false);
    mHbbTvView.setViewClient(mViewClient);
    mHbbTvView.setChromeClient(new SimpleChromeClient());
    mHbbTvView.setHbbTvClient(mHbbTvClient);

    mCurrentState = State.NOT_INITIALIZED;

    mAppsInfos = new HashMap<>();

    // Loads the stored pre-approved URLs, so the list is in place before any companion-screen
    // request arrives.
    updatePreApproveApps();

    final ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    mMsCs = new HbbTvInputServiceMsCs(context, mHbbTvView);

    mNetwork = new HbbTvInputServiceNetwork(connectivityManager, new HbbTvInputServiceNetwork.Callback() {
      @Override
      public void onNetworkStateChanged() {
        // Network events are ignored while HbbTV is disabled; enableHbbtv pushes the current
        // network state itself.
        if (!mIsHbbTvEnabled) {
          return;
        }
        Log.d(TAG, "onNetworkStateChanged " + mNetwork.isNetworkAvailable());
        // 1: connected, 0: not connected
        int status = mNetwork.isNetworkAvailable() ? 1 : 0;
        mHbbTvView.setBroadbandStatus(status);
      }

      @Override
      public void onNetworkInfoChanged(String newNetworkInfo) {
        if (!mIsHbbTvEnabled) {
          return;
        }

        // Capabilities are refreshed only when the new network info differs from the local address
        // that the MS CS part currently holds.
        String oldNetworkInfo = mMsCs.getLocalAddress();
        Log.d(TAG, "onNetworkInfoChanged " + oldNetworkInfo);
        if (!TextUtils.equals(newNetworkInfo, oldNetworkInfo)) {
          mMsCs.updateMsCsCapabilities();
        }
      }
    });

    mInputMethodManagerProxy = new InputMethodManagerProxy(new InputMethodManagerProxy.InputManagerProxyDelegate() {

      @Override
      public View getView() {
        return (View) mOverlayRootView;
      }

      @Override
      public boolean shouldSuppressOnScreenKeyboard(View arg0) {
        // The on-screen keyboard is never suppressed, whatever the view.
        return false;
      }
    });

    // Runs last, since its callback calls initialize, which uses the fields set above.
    initBrowser();
  }
  @Override
  public boolean checkIfEmpty() {
    return false;
  }

  /**
   * Registers a browser client before initializing. If the browser process dies while broadcast is
   * untuned, DTV is resumed and the source connection returned to broadcast before the toast. A
   * failed initialization only shows a toast, so HbbTV stays disabled.
   */
  public void initBrowser() {
    Browser.getInstance().setBrowserClient(new BrowserClient() {
      @Override
      public void onBrowserProcessGone() {
        if (mIsStreaming) {
          mHbbtvManagerUtils.setDtvResume();
          setTvSourceConnection(true);
          mIsStreaming = false;
        }

        Toast.makeText(mContext, "Browser process terminated unexpectedly.",
                Toast.LENGTH_SHORT).show();
      }
    });
    Browser.getInstance().initialize(mContext.getApplicationContext(),
            new Browser.InitializationCallback() {
              @Override
              public void onInitialized() {
                onBrowserInitialized();
              }

              @Override
              public void onError(Exception e) {
                Toast.makeText(mContext, "Unable to initialize Browser:\n" + e,
                        Toast.LENGTH_LONG).show();
              }
            });
  }

  /**
   * Parental queries from page content are decided by the same isContentBlocked rule as AIT
   * ratings; client certificate requests get the bundle built by getClientCertificateBundle.
   */
  private final ViewClient mViewClient = new ViewClient() {
    @Override
    public void onParentalControlQuery(ViewBase view, ParentalControlQuery query) {
      checkIsInitialized();
      TvContentRating[] ratings = query.getRatings();
      Log.d(TAG, "onParentalControlQuery");
      if (isContentBlocked(ratings, false)) {
        query.deny();
        Log.d(TAG, "onParentalControlQuery query.deny");
      } else {
        query.allow();
        Log.d(TAG, "onParentalControlQuery query.allow");
      }
    }

    @Override
    public void onReceivedClientCertRequest(ViewBase view, ClientCertRequest request) {
      Log.d(TAG, "onReceivedClientCertRequest ");
      ClientCertificateUtils.handleClientCertRequest(
              mContext, request, getClientCertificateBundle());
    }
  };

  /**
   * Builds the bundle with the path and password of the client certificates.
   */
  public Bundle getClientCertificateBundle() {
    Bundle bundle = new Bundle();
    // Certificates are looked up in a client_certs folder under the FVP folder path.
    String path = mHbbtvManagerUtils.getHbbtvFvpFolderPath() + "/client_certs";
    String defaultPassword = "CLIENT_CERT_PASSWORD";
    bundle.putString("client-cert-password", defaultPassword);
    bundle.putString("client-cert-path", path);
    return bundle;
  }

  /**
   * Reacts to demodulator lock reports from the utils.
   */
  public class MyIHbbTvUtilCallback implements HbbtvManagerUtils.IHbbTvUtilCallback {

    @Override
    public void onDemodLock(boolean isLock) {
      Log.d(TAG, "IHbbTvUtilCallback onDemodLock = " + isLock
          + " ,mCheckLockAfterTune = " + mCheckLockAfterTune
          + " ,isApplicationStarted = " + isApplicationStarted());

      // Loss of lock is checked only on the first report after onTune; the flag is reset at the
      // end whatever the outcome.
      if (mCheckLockAfterTune && !isLock) {
        if (isApplicationStarted()) {
          terminateApp();
        }
      }

      // channel invalid don't launch app and unkown state terminate app
      if (isApplicationStarted() && isChannelInValid()) {
        Log.d(TAG, "ChannelInValid terminateApp");
        terminateApp();
      }

      mCheckLockAfterTune = false;
    }
  }

  /**
   * A null input ID counts as not DTV.
   */
  private static boolean isDtv(String inputId) {
    return inputId != null && inputId.contains(SERVICE_NAME_DTV);
  }

  @Override
  public void enableHbbtv() {
    // Returns without changes when already enabled, when the HbbTV switch is off, before the
    // browser has initialized, or when the current input is not DTV.
    if (mIsHbbTvEnabled
            || !mHbbtvManagerUtils.getHbbtvFunctionSwitch(mContext)) {
      return;
    }

    if (!Browser.getInstance().isInitialized()) {
      return;
    }

    String inputId = HbbtvManagerUtils.getCurrentInputId(mContext);
    if (!isDtv(inputId)) {
      Log.d(TAG, "enableHbbtv skip, current inputid = " + inputId);
      return;
    }

    // Fixed render size passed to the view's init.
    int renderWidth = 1280;
    int renderHeight = 720;
    Log.d(TAG, "enableHbbtv");
    // The broadcast resource is initialized and marked needed before the view starts, so resource
    // callbacks can arrive from this point on.
    mBroadcastResource.init();
    mBroadcastResource.setResourceNeeded();

    mHbbTvView.init(renderWidth, renderHeight);
    Log.d(TAG, "mHbbTvView.init");

    mHbbTvView.requestFocus();
    Log.d(TAG, "last inputid =" + mLastInputID + " current inputid= " + inputId);
    // The AIT is invalidated only when an earlier input was recorded and differs from the current
    // one; the first enable has an empty last ID and keeps the AIT.
    if (!TextUtils.equals(mLastInputID, "")) {
      if (!TextUtils.equals(inputId, mLastInputID)) {
        mHbbTvView.invalidateAit();
      }
    }
    mLastInputID = new String(inputId);

    // Must be set before the updates below: updateMediaComponents, updateDoNotTrackPref and
    // updateThirdParyCookie return without effect while it is false.
    mIsHbbTvEnabled = true;

    Log.d(TAG, "mHbbTvView.setPref(manage_media_resources)");
    // Update preferences
    updateMediaComponents();
    updateDoNotTrackPref();
    updateDeviceIDPref();
    updateThirdParyCookie();
    updatePreApproveSwitch();
    updateUserAgentInfo();
    // Pushes the current broadband status and network info now, because network callbacks were
    // ignored while disabled.
    mNetwork.networkStateChanged(mNetwork.isNetworkAvailable());
    mNetwork.updateNetworkInfo();
    mHbbTvView.setPref("subtitle_offset_ms.override",
            Integer.toString(mHbbtvManagerUtils.getHbbtvSubDelayOffset()));

    // Initialize IME service
    mHbbTvView.setInputMethodManagerProxy(mInputMethodManagerProxy.getRemoteHandle());
    // The factory exists only once the view is initialized; until it is stored,
    // createInputConnection returns null.
    mInputConnectionProxyFactory = mHbbTvView.getInputConnectionProxyFactory();
    mListener.setInputConnectionProxyFactory();

    // Starts hidden; app start and visibility events show it later.
    mHbbTvView.setVisibility(View.INVISIBLE);

    // Force MSCS updating
    mMsCs.updateMsCsCapabilities();

    // Call listener
    if (mFvpListener != null) {
      mFvpListener.onHbbTvInitialized();
    }

    // Paired with unregisterDTVCallback in disableHbbtv.
    mHbbtvManagerUtils.registerDTVCallback();
  }

  @Override
  public void disableHbbtv() {
    Log.d(TAG, "disableHbbtv");
    if (!mIsHbbTvEnabled) {
      return;
    }
    // Broadcast that was untuned for an app is resumed before the view is disposed.
    if (mIsStreaming) {
      mHbbtvManagerUtils.setDtvResume();
      mIsStreaming = false;
    }
    // Disposes the view and resource, clears all per-AIT state and resets the state machine to
    // NOT_INITIALIZED; the engine state becomes UNKNOWN and is reported.
    mHbbTvView.dispose();
    mBroadcastResource.dispose();
    mIsHbbTvEnabled = false;
    mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.UNKNOWN;

    notifyHbbTvStateChanged(mHbbTvState);
    mCurrentState = State.NOT_INITIALIZED;

    mAppsInfos.clear();
    mHbbTvAppParentalRatings = null;
    mPendingAitAppLoadRequest = null;

    mHbbTvTeletextApp = null;
    mVisible = false;
    mContentAllow = false;
    mHbbtvManagerUtils.unregisterDTVCallback();
  }

  @Override
  public void changeSource() {
    Log.d(TAG, "changeSource");
    disableHbbtv();
  }

  /**
   * Global browser prefs for country, language and parental rating are written first, so the view
   * starts with them.
   */
  private void initialize() {
    Log.d(TAG, "initialize mCurrentState " + mCurrentState);
    updateOiifConfiguration();
    updateParentalControl();
    enableHbbtv();
  }

  /**
   * Accepts the eight active states; NOT_INITIALIZED, NO_CONTEXT and RELEASED only produce a log
   * line, and callers carry on.
   */
  private void checkIsInitialized() {
    switch (mCurrentState) {
      case RESOURCE_NEEDED_PENDING:
      case UNBINDING:
      case UNBINDING_PENDING_BIND:
      case UNBINDING_PENDING_RESOURCE_REVOKE:
      case BOUND:
      case NO_RESOURCES_PENDING_BIND:
      case NO_RESOURCES:
      case NOT_BOUND:
        return;
      case NOT_INITIALIZED:
      case NO_CONTEXT:
      case RELEASED:
      default:
        throwIllegalStateException();
        return;
    }
  }

  public void onBrowserInitialized() {
    Log.d(TAG, "onBrowserInitialized start\n");
    initialize();
    Log.d(TAG, "onBrowserInitialized end\n");
  }


  @Override
  public void onContentBlocked() {
    Log.d(TAG, "onContentBlocked");
    // Hides the view at once; a later onContentAllowed restores it only if the app asked to be
    // visible and the channel is unlocked.
    mContentAllow = false;
    if (mHbbTvView != null) {
      mHbbTvView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onContentAllowed() {
    Log.d(TAG, "onContentAllowed");
    mContentAllow = true;
    if (mHbbTvView != null && mVisible && !mChannelLocked) {
      mHbbTvView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStart() {
    Log.d(TAG, "onStart");
    // enableHbbtv applies its own checks, so this may still leave HbbTV disabled.
    if (!mIsHbbTvEnabled) {
      enableHbbtv();
    }
  }

  @Override
  public void onStop() {
    Log.d(TAG, "onStop()" + mCurrentState);
    // Active states disable HbbTV; UNBINDING_PENDING_RESOURCE_REVOKE and NO_CONTEXT fall to
    // default and only log. The state ends as RELEASED in every case, overriding the
    // NOT_INITIALIZED set by disableHbbtv.
    switch (mCurrentState) {
      case RESOURCE_NEEDED_PENDING:
      case UNBINDING:
      case UNBINDING_PENDING_BIND:
      case BOUND:
      case NO_RESOURCES_PENDING_BIND:
      case NO_RESOURCES:
      case NOT_BOUND:
        disableHbbtv();
        break;
      case RELEASED:
      case NOT_INITIALIZED:
        break;
      default:
        throwIllegalStateException();
    }
    mCurrentState = State.RELEASED;
  }

  @Override
  public void dispose() {
    // Only the network observer is released here; the view and resource are released by
    // disableHbbtv.
    mNetwork.dispose();
  }



  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Keys are routed in three stages: Escape on release ends a running app, the teletext key
    // cycles teletext modes, and any other key reaches the view only if the running app's keyset
    // includes it. A false return lets the caller handle the key.
    boolean consumed = false;

    Log.d(TAG, "dispatchKeyEvent dispatchKeyEvent " + event);

    // when in a hbb app, the Escape key always terminates the app and
    // launches the autostart app if needed.
    if (event.getAction() == KeyEvent.ACTION_UP &&
            event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE &&
            mRunningApplication != null) {
      Log.d(TAG, "call terminateApplicationAndLaunchAutostart");
      mHbbTvView.terminateApplicationAndLaunchAutostart();
      return true;
    }

    // From NotRunning the HbbTV teletext app is preferred and the key is consumed; falling back to
    // standard teletext ends the HbbTV app and returns false so the caller can show it. Leaving
    // standard teletext relaunches autostart but still returns false.
    if (mIsHbbTvEnabled && event.getAction() == KeyEvent.ACTION_UP &&
            event.getKeyCode() == KeyEvent.KEYCODE_TV_TELETEXT) {
      // Toggle teletext
      Log.d(TAG, "get TELETEXT, mTeletextStatus = " + mTeletextStatus
              + " ,isTeletextAvailable = " + mHbbtvManagerUtils.isTeletextAvailable()
              + " ,mHbbTvTeletextApp = " + mHbbTvTeletextApp);
      switch (mTeletextStatus) {
        case NotRunning:
          if (mHbbTvTeletextApp != null) {
            mTeletextStatus = TeletextStatus.DigitalRunning;
            // The teletext app is loaded by its AIT IDs, since its URL was never stored.
            mHbbTvView.loadAitApplication(mHbbTvTeletextApp.getAppId(), mHbbTvTeletextApp.getOrgId());
            return true;
          } else if (mHbbtvManagerUtils.isTeletextAvailable()) {
            mTeletextStatus = TeletextStatus.StandardRunning;
            mHbbTvView.terminateApplication();
            return false;
          }

          return false;
        case DigitalRunning:
          if (mHbbtvManagerUtils.isTeletextAvailable()) {
            mTeletextStatus = TeletextStatus.StandardRunning;
            mHbbTvView.terminateApplication();
            return false;
          } else {
            mTeletextStatus = TeletextStatus.NotRunning;
            mHbbTvView.terminateApplicationAndLaunchAutostart();
            return true;
          }
        case StandardRunning:
          mTeletextStatus = TeletextStatus.NotRunning;
          mHbbTvView.terminateApplicationAndLaunchAutostart();
          return false;
        default:
          Log.e(TAG, "something error mHbbTvTeletextApp = "
                  + mHbbTvTeletextApp + ", mTeletextStatus = " + mTeletextStatus);
          break;
      }
    }


    if (mHbbTvClient == null || mHbbTvView == null) {
      // in case dispatchKeyEvent is called before Hbbtv is initialized, return false now
      return consumed;
    }
    // With no running app, keyset 0 and an empty extra-key array are passed.
    if (HbbTvKeyset.isKeyInKeyset(event.getKeyCode(),
            getRunningAppKeyset(), getRunningAppOtherKeys())) {
      consumed = mHbbTvView.dispatchKeyEvent(event);
      Log.d(TAG, "mHbbTvView.dispatchKeyEvent return " + consumed);
      if (consumed) {
        // Remembered so the matching release can be swallowed even if the keyset changes in
        // between.
        mLasthandledKeyEvent = event;
      }
    } else {
      consumed = false;
      if (mLasthandledKeyEvent != null) {
        // For example, the app consumes the press of a key, and then its keyset drops that key;
        // the following release is outside the keyset but is still reported as consumed, so the
        // caller never sees a lone release.
        if (mLasthandledKeyEvent.getKeyCode() == event.getKeyCode() &&
                mLasthandledKeyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                event.getAction() == KeyEvent.ACTION_UP) {
          consumed = true;
        }
      }

      Log.d(TAG, "blocked by Hbbtv keyset " + consumed);
    }
    return consumed;
  }

  @Override
  public boolean activateHbbtvOverlay() {
    if (mIsHbbTvEnabled) {
      Log.d(TAG, "activateHbbtvOverlay");
      // The view and its scripts resume before it is shown; deactivation pauses in the reverse
      // order and hides it. Both return true even when HbbTV is disabled.
      mHbbTvView.resume();
      mHbbTvView.resumeJavascript();
      mHbbTvView.setVisibility(View.VISIBLE);
    }
    return true;
  }

  @Override
  public boolean deactivateHbbtvOverlay() {
    if (mIsHbbTvEnabled) {
      Log.d(TAG, "deactivateHbbtvOverlay");
      mHbbTvView.pauseJavascript();
      mHbbTvView.pause();
      mHbbTvView.setVisibility(View.INVISIBLE);
    }
    return true;
  }

  @Override
  public boolean resetHbbtvOverlay() {
    if (mIsHbbTvEnabled) {
      mHbbTvView.terminateApplicationAndLaunchAutostart();
    }
    return true;
  }

  @Override
  public void updateMediaComponents() {
    Log.d(TAG, "updateMediaComponents");
    if (mHbbTvClient == null || mHbbTvView == null || !mIsHbbTvEnabled) {
      // nothing to update until HbbTV is initialized
      return;
    }
    // Each list holds exactly two entries, primary then secondary, each converted by the utils
    // from the stored language value to an ISO 639-1 code, so indexes 0 and 1 below exist.
    List<String> audioLanguagesList = new ArrayList<>();
    long primaryAudioLang = mHbbtvManagerUtils.getDtvPrimaryAudioLanguage();
    audioLanguagesList.add(mHbbtvManagerUtils.getLangCode639Part1(primaryAudioLang));
    long secondaryAudioLang = mHbbtvManagerUtils.getDtvSecondaryAudioLanguage();
    audioLanguagesList.add(mHbbtvManagerUtils.getLangCode639Part1(secondaryAudioLang));
    Log.d(TAG, "audioLanguagesList " + audioLanguagesList);
    String[] audioLanguages = audioLanguagesList.toArray(new String[0]);
    Log.d(TAG, "audioLanguages " + audioLanguages[0] + " " + audioLanguages[1]);

    List<String> subtitleLanguagesList = new ArrayList<>();
    long primaryTextLang = mHbbtvManagerUtils.getDtvPrimarySubtitleLanguage();
    subtitleLanguagesList.add(mHbbtvManagerUtils.getLangCode639Part1(primaryTextLang));
    long secondaryTextLang = mHbbtvManagerUtils.getDtvSecondarySubtitleLanguage();
    subtitleLanguagesList.add(mHbbtvManagerUtils.getLangCode639Part1(secondaryTextLang));
    Log.d(TAG, "subtitleLanguagesList " + subtitleLanguagesList);
    String[] subtitlesLanguages = subtitleLanguagesList.toArray(new String[0]);
    Log.d(TAG, "subtitlesLanguages " + subtitlesLanguages[0] + " " + subtitlesLanguages[1]);
    // Audio description and subtitle on/off come straight from the DTV settings.
    boolean enableAudioDescription = mHbbtvManagerUtils.getDtvAudioDescriptionOnOff();
    boolean enableSubtitles = mHbbtvManagerUtils.getDtvSubtitleOnOff();
    Log.d(TAG, "enableAudioDescription = " + enableAudioDescription);
    Log.d(TAG, "enableSubtitles = " + enableSubtitles);
    mHbbTvView.setMediaComponentsPreferences(true, audioLanguages, enableAudioDescription,
            enableSubtitles, subtitlesLanguages, true);
  }

  @Override
  public TvContentRating[] getParentalRatings() {
    // Null when no AIT load request carried ratings, or after the app stopped or the AIT was
    // invalidated.
    return mHbbTvAppParentalRatings;
  }

  public RtkHbbtvView getHbbTvView() {
    return mHbbTvView;
  }


  /**
   * Returns an empty array when disabled or when the minimum age is 0, and otherwise one dvb-si
   * entry. For example, enabled, age 12 and region "AT" give
   * [{"scheme":"dvb-si","name":"12","region":"AT"}].
   */
  public JSONArray createParentalControlJson(boolean isEnable, int minimunAge, String countryCode)
          throws JSONException {
    JSONArray json = new JSONArray();

    JSONObject ratings = new JSONObject();
    if (isEnable && 0 != minimunAge) {
      ratings.put("scheme", "dvb-si");
      ratings.put("name", Integer.toString(minimunAge));
      ratings.put("region", countryCode);
      json.put(ratings);
    }
    Log.d(TAG, "createParentalControlJson json: " + json);
    return json;
  }

  @Override
  public void updateOiifConfiguration() {
    // The country code is written as the utils return it, while updateParentalControl converts it
    // to two letters for the rating region.
    String iso3166CountryCode = mHbbtvManagerUtils.getIso3166Country();
    Log.d(TAG, "updateOiifConfiguration ooif.configuration.country_id " + iso3166CountryCode);
    GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
            "ooif.configuration.country_id", iso3166CountryCode);

    // Set language
    Log.d(TAG, "Locale.getDefault().getISO3Language() = " + Locale.getDefault().getISO3Language());
    // getISO3Language gives a three-letter code, such as "eng" for an English default locale.
    GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
            "ooif.configuration.preferred_ui_language", Locale.getDefault().getISO3Language());
  }

  // for HbbTvPrameters, such as country_id, parental control
  @Override
  public void updateParentalControl() {
    try {
      // Builds the rating JSON from the parental switch, minimum age and a two-letter region, then
      // writes it as a global browser pref.
      boolean isParentalContrlOnOff = mHbbtvManagerUtils.isParentalControlEnabled();
      int minimunAge = mHbbtvManagerUtils.getParentalControlRating();
      String iso3166CountryCode = mHbbtvManagerUtils.getIso3166Country();
      String tsbISO3166CountryID;

      // These codes are mapped before the table lookup; for example, "AUT" becomes "AT".
      if ("ALA".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "AX";
      } else if ("AUT".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "AT";
      } else if ("CHN".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "CN";
      } else if ("EST".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "EE";
      } else if ("IRL".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "IE";
      } else if ("MLT".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "MT";
      } else if ("POL".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "PL";
      } else if ("PRT".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "PT";
      } else if ("SVK".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "SK";
      } else if ("SVN".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "SI";
      } else if ("SWE".equals(iso3166CountryCode)) {
        tsbISO3166CountryID = "SE";
      } else {
        // Any other alpha-3 code is looked up in the ISO country table, e.g. "DNK" gives "DK"; a
        // code not in it is cut to its first two letters. Any exception, including one from the
        // substring, is logged and the preference is left unchanged.
        tsbISO3166CountryID = iso3166CountryCode.substring(0, 2);
        for (String alpha2 : Locale.getISOCountries()) {
          if (new Locale("", alpha2).getISO3Country().equals(iso3166CountryCode)) {
            tsbISO3166CountryID = alpha2;
            break;
          }
        }
      }

      JSONArray parentalControlJson = createParentalControlJson(
              isParentalContrlOnOff, minimunAge, tsbISO3166CountryID);
      String config = parentalControlJson.toString();
      Log.d(TAG, "setPref ooif.configuration.parental_rating to " + config);
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.parental_rating", config);

    } catch (java.lang.Exception e) {
      Log.e(TAG, "Unable to createParentalControlJson ", e);
    }

  }

  @Override
  public void updateDoNotTrackPref() {
    if (!mIsHbbTvEnabled) {
      Log.d(TAG, "updateDoNotTrackPref mIsHbbTvEnabled = false");
      return;
    }
    // A value of 1 turns the setting on and any other value turns it off; the base and override
    // prefs always get the same value.
    int doNotTrack = mHbbtvManagerUtils.getHbbtvDoNotTrack(mContext.getApplicationContext());
    Log.d(TAG, "updateDoNotTrackPref " + doNotTrack);
    mHbbTvView.setPref("do_not_track", doNotTrack == 1 ? "true" : "false");
    mHbbTvView.setPref("do_not_track.override", doNotTrack == 1 ? "true" : "false");
  }

  @Override
  public void updateDeviceIDPref() {
    // Not gated on mIsHbbTvEnabled, since it writes global prefs rather than view prefs.
    final String[] interestedKeys = {HBBTV_FVP_INFO_KEY_MANUFACTURER_NUMBER};
    String uniqueValue = mHbbtvManagerUtils.getHbbtvDeviceUniqueValue(mContext.getApplicationContext());
    Map<String, String> maps = mHbbtvManagerUtils.getHbbtvInfoData(interestedKeys);

    // The manufacturer number pref is left as it was when the info data lacks that key.
    if (maps.get(HBBTV_FVP_INFO_KEY_MANUFACTURER_NUMBER) != null) {
      Log.d(TAG, "manufacturerNumber is set");
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(), "manufacturer_secret_number",
              maps.get(HBBTV_FVP_INFO_KEY_MANUFACTURER_NUMBER));
    }
    // A null or empty stored value is replaced by one generated by the utils.
    if (uniqueValue == null || uniqueValue.isEmpty()) {
      uniqueValue = mHbbtvManagerUtils.generateDeviceUniqueValue(mContext.getApplicationContext());
    }

    Log.d(TAG, "updatePrivacySettings deviceUniqueValue is set");
    GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(), "device_unique_number", uniqueValue);
  }

  @Override
  public void updateThirdParyCookie() {
    if (!mIsHbbTvEnabled) {
      Log.d(TAG, "updateDoNotTrackPref mIsHbbTvEnabled = false");
      return;
    }
    // A value of 1 allows third-party cookies; any other value blocks them.
    int allowCookie = mHbbtvManagerUtils.getHbbtvThirdPartyCookie(mContext.getApplicationContext());
    Log.d(TAG, "updateThirdParyCookie " + allowCookie);

    mHbbTvView.setPref("allow_third_party_cookies", allowCookie == 1 ? "true" : "false");
  }

  @Override
  public void updatePreApproveSwitch() {
    int preApproveSwitch = mHbbtvManagerUtils.getHbbtvPreApprovedAppSwitch(mContext.getApplicationContext());
    Log.d(TAG, "updatePreApproveSwitch " + preApproveSwitch);
    mPreApproveSwitch = preApproveSwitch == 0 ? false : true;
  }

  @Override
  public void updatePreApproveApps() {
    mPreapprovedApps = mHbbtvManagerUtils.loadPreApprovedApps(mContext.getApplicationContext());
    Log.d(TAG, "mPreapprovedApps = " + mPreapprovedApps.toString());
  }

  public void updateUserAgentInfo() {
    String[] interestedKeys = {HBBTV_FVP_INFO_KEY_VENDOR_NAME, HBBTV_FVP_INFO_KEY_MODEL_NAME,
      HBBTV_FVP_INFO_KEY_SW_VERSION, HBBTV_FVP_INFO_KEY_HW_VERSION,
      HBBTV_FVP_INFO_KEY_FAMILY_NAME};

    // Each field is optional: a missing key leaves its pref untouched, and a null map skips them
    // all.
    Map<String, String> data = mHbbtvManagerUtils.getHbbtvInfoData(interestedKeys);
    if (data == null) {
      Log.d(TAG, "updateUserAgentInfo get null");
      return;
    }

    if (data.get(HBBTV_FVP_INFO_KEY_VENDOR_NAME) != null) {
      Log.d(TAG, "mVendorName " + data.get(HBBTV_FVP_INFO_KEY_VENDOR_NAME));
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.vendor_name",
              data.get(HBBTV_FVP_INFO_KEY_VENDOR_NAME));
    }

    if (data.get(HBBTV_FVP_INFO_KEY_MODEL_NAME) != null) {
      Log.d(TAG, "mModelName " + data.get(HBBTV_FVP_INFO_KEY_MODEL_NAME));
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.model_name",
              data.get(HBBTV_FVP_INFO_KEY_MODEL_NAME));
    }

    if (data.get(HBBTV_FVP_INFO_KEY_SW_VERSION) != null) {
      Log.d(TAG, "mSoftwareVersion " + data.get(HBBTV_FVP_INFO_KEY_SW_VERSION));
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.software_version",
              data.get(HBBTV_FVP_INFO_KEY_SW_VERSION));
    }

    if (data.get(HBBTV_FVP_INFO_KEY_HW_VERSION) != null) {
      Log.d(TAG, "mHardwareVersion " + data.get(HBBTV_FVP_INFO_KEY_HW_VERSION));
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.hardware_version",
              data.get(HBBTV_FVP_INFO_KEY_HW_VERSION));
    }

    if (data.get(HBBTV_FVP_INFO_KEY_FAMILY_NAME) != null) {
      Log.d(TAG, "mFamilyName " + data.get(HBBTV_FVP_INFO_KEY_FAMILY_NAME));
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.family_name",
              data.get(HBBTV_FVP_INFO_KEY_FAMILY_NAME));
    }

  }

  /**
   * HashMap.get accepts a null key, so with no running app this returns 0.
   */
  private int getRunningAppKeyset() {
    final HbbTvAppInfo appInfo = mAppsInfos.get(mRunningApplication);
    return (appInfo == null) ? 0 : appInfo.mKeyset;
  }

  /**
   * With no running app this returns an empty array.
   */
  private int[] getRunningAppOtherKeys() {
    final HbbTvAppInfo appInfo = mAppsInfos.get(mRunningApplication);
    return (appInfo == null) ? new int[0] : appInfo.mOtherKeys;
  }

  /**
   * True when any broadcast-related app has at least one active video broadcast object; the first
   * loop only logs the keys.
   */
  private boolean isBRAppControllingBroadcast() {
    for (Map.Entry<HbbTvAppIdentifier, HbbTvAppInfo> entry : mAppsInfos.entrySet()) {
      Log.d(TAG, "isBRAppControllingBroadcast appid = " + entry.getKey().getAppId()
              + " getOrgId =" + entry.getKey().getOrgId()
              + " getAppUrl =" + entry.getKey().getAppUrl());
    }


    for (HbbTvAppInfo appInfo : mAppsInfos.values()) {
      Log.d(TAG, "isBRAppControllingBroadcast isEmpty = " + appInfo.mVideoBroadcastIds.isEmpty()
              + " mIsBroadcastRelated= " + appInfo.mIsBroadcastRelated);
      if (!appInfo.mVideoBroadcastIds.isEmpty() && appInfo.mIsBroadcastRelated) {
        return true;
      }
    }

    return false;
  }

  /**
   * True when any entry in mAppsInfos is broadcast-independent, whether or not it is the running
   * app.
   */
  private boolean isBIAppRunning() {
    for (HbbTvAppInfo appInfo : mAppsInfos.values()) {
      Log.d(TAG, "isBIAppRunning mIsBroadcastRelated= " + appInfo.mIsBroadcastRelated);
      if (!appInfo.mIsBroadcastRelated) {
        return true;
      }
    }
    return false;
  }

  /**
   * Skips when HbbTV is disabled or no ratings were received. Otherwise a blocked rating denies
   * the pending load or ends the current app, and a passing rating answers the pending load or
   * relaunches autostart.
   */
  private void evaluateHbbTvParentalRatings() {
    if (!mIsHbbTvEnabled) {
      return;
    }

    if (mHbbTvAppParentalRatings == null) {
      return;
    }

    if (isContentBlocked(mHbbTvAppParentalRatings, false)) {
      denyPendingAitAppLoadRequestOrTerminateHbbTvApp();
    } else {
      allowPendingAitAppLoadRequestOrLaunchAutostartHbbTvApp();
    }
  }

  private void denyPendingAitAppLoadRequestOrTerminateHbbTvApp() {
    if (mPendingAitAppLoadRequest != null) {
      // deny reason 2: parental rating
      denyAitAppLoadRequestIfNeeded(mPendingAitAppLoadRequest, 2);
    } else {
      mHbbTvView.terminateApplication();
    }
  }

  private void allowPendingAitAppLoadRequestOrLaunchAutostartHbbTvApp() {
    if (mPendingAitAppLoadRequest != null) {
      // origin 1: companion screen request
      if (mPendingAitAppLoadRequest.getAppOrigin() == 1) {
        checkCompanionScreenLoadRequest(mPendingAitAppLoadRequest);
      } else {
        allowAitAppLoadRequestIfNeeded(mPendingAitAppLoadRequest);
      }
    } else {
      // With no request pending, passing ratings restart the autostart app.
      mHbbTvView.terminateApplicationAndLaunchAutostart();
    }
  }

  private void allowAitAppLoadRequestIfNeeded(AitAppLoadRequest request) {
    // A request that is no longer pending is ignored, and answering clears the field, so each
    // request is answered at most once here.
    if (!request.equals(mPendingAitAppLoadRequest)) {
      Log.d(TAG, "Previous AIT load request has been skipped due to a new request");
      return;
    }

    Log.d(TAG, "AIT app load request has been allowed; url: " + request.getAppUrl());
    request.getCallback().allow();
    mPendingAitAppLoadRequest = null;
  }

  private void denyAitAppLoadRequestIfNeeded(AitAppLoadRequest request, int error) {
    if (!request.equals(mPendingAitAppLoadRequest)) {
      Log.d(TAG, "Previous AIT load request has been skipped due to a new request");
      return;
    }

    Log.d(TAG, "AIT app load request has been denied; url: " + request.getAppUrl());
    request.getCallback().deny(error);
    mPendingAitAppLoadRequest = null;
  }

  private void checkCompanionScreenLoadRequest(final AitAppLoadRequest request) {

    final String appUrl = request.getAppUrl();

    // Pre-approved URLs are allowed at once and moved to the front of the stored list.
    if (mPreApproveSwitch && mPreapprovedApps.contains(appUrl)) {
      addPreApprovedApps(appUrl);
      allowAitAppLoadRequestIfNeeded(request);
    } else {
      mPendingCompanionScreenAppUrl = appUrl;
      final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // The answer applies only if the pending request still has the dialog's URL; a newer
          // request with another URL turns the click into a log line.
          if (mPendingAitAppLoadRequest != null
                  && mPendingAitAppLoadRequest.getAppUrl().equals(mPendingCompanionScreenAppUrl)) {
            switch (which) {
              // Allow saves the URL as pre-approved, Allow once does not, and Deny or any other
              // button denies the request.
              case AlertDialog.BUTTON_POSITIVE:
                Log.d(TAG, "companion screen app allow");
                addPreApprovedApps(mPendingCompanionScreenAppUrl);
                allowAitAppLoadRequestIfNeeded(mPendingAitAppLoadRequest);
                break;
              case AlertDialog.BUTTON_NEGATIVE:
                Log.d(TAG, "companion screen app allow once");
                allowAitAppLoadRequestIfNeeded(mPendingAitAppLoadRequest);
                break;
              case AlertDialog.BUTTON_NEUTRAL:
              default:
                Log.d(TAG, "companion screen app deny");
                denyAitAppLoadRequestIfNeeded(mPendingAitAppLoadRequest, 3);
                break;
            }
          } else {
            Log.d(TAG, "Ignoring response to Companion Screen app load request for '"
                    + mPendingCompanionScreenAppUrl + "' (was overriden before by '"
                    + (mPendingAitAppLoadRequest != null
                    ? mPendingAitAppLoadRequest.getAppUrl() : null) + "')");
          }
          mPendingCompanionScreenAppUrl = null;
        }
      };
      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
      // Without the pre-approve switch only Allow once and Deny are offered, so the dialog adds
      // nothing to the stored list.
      if (mPreApproveSwitch) {
        builder.setPositiveButton("Allow", listener);
      }
      builder.setTitle("Remote APP Launch?")
              .setMessage(appUrl)
              .setNeutralButton("Deny", listener)
              .setNegativeButton("Allow once", listener)
              .show();
    }
  }

  /**
   * Blocked only when parental control is on and the utils report the rating as blocked; the
   * notify flag is only logged.
   */
  private boolean isContentBlocked(TvContentRating[] rating, boolean notify) {
    boolean blocked = false;
    boolean isBlockEnable = mHbbtvManagerUtils.isParentalControlEnabled();
    Log.d(TAG, "isContentBlocked " + isBlockEnable + "notifyTvApp :" + notify);
    if (isBlockEnable && mHbbtvManagerUtils.isRatingBlocked(rating)) {
      blocked = true;
    }
    return blocked;
  }

  /**
   * Called when HbbTV engine changes its state.
   */
  public void notifyHbbTvStateChanged(HbbTvTifExtensionConstants.HbbTvState state) {
    Log.d(TAG, "notifyHbbTvStateChanged " + state);
  }

  /**
   * Called when MHEG5 engine changes its state.
   */
  public void notifyMheg5StateChanged(boolean isRunning) {
    Log.d(TAG, "notifyMheg5StateChanged");
  }

  public void notifyHbbTvApplicationStarted() {
    Log.d(TAG, "notifyHbbTvApplicationStarted " + mCurrentState);
    // Also sets STARTED, so isApplicationStarted holds whoever calls this.
    mHbbTvState = HbbTvTifExtensionConstants.HbbTvState.STARTED;
    if (mFvpListener != null) {
      mFvpListener.onHbbTvApplicationStarted();
    }
  }

  public void notifyHbbTvApplicationStopped() {
    Log.d(TAG, "notifyHbbTvApplicationStopped " + mCurrentState);

    if (mFvpListener != null) {
      mFvpListener.onHbbTvApplicationStopped();
      // Reports the keyset after the stop, which is 0 once mRunningApplication has been cleared.
      mFvpListener.onApplicationKeysetChanged(getRunningAppKeyset());
    }
  }

  public void notifyApplicationKeysetChanged(int keyset) {
    Log.d(TAG, "notifyApplicationKeysetChanged " + mCurrentState);
    // Notify listener about changes.
    if (mFvpListener != null) {
      mFvpListener.onApplicationKeysetChanged(keyset);
    }
  }

  public void notifyParentalRatingsChanged() {
  }

  // Called in case an operation was not performed because it was called in a wrong state.
  private void throwIllegalStateException() {
    // Only logs; callers go on after it, so the state is left as it was.
    Log.d(TAG, "throwIllegalStateException " + mCurrentState);
  }

  // Implements the debug dump utility method;
  public String dumpState() {
    return toString() + ", state=" + mCurrentState.toString() + ", hbbtv=" + mIsHbbTvEnabled;
  }


  /**
   * Keeps a most-recent-first list capped at HBBTV_MAX_CS_APP_NUMBER. With ten stored URLs and a
   * new one, the new URL goes first, the list reaches eleven and the oldest is dropped; a URL
   * already present is only moved to the front. The list is saved joined by the separator and read
   * back, so mPreapprovedApps reflects what the utils stored.
   */
  private void addPreApprovedApps(String url) {
    ArrayDeque<String> preApprovedApps = new ArrayDeque<>(mPreapprovedApps);

    preApprovedApps.remove(url);
    preApprovedApps.addFirst(url);

    if (preApprovedApps.size() > HBBTV_MAX_CS_APP_NUMBER) {
      preApprovedApps.removeLast();
    }

    mHbbtvManagerUtils.setHbbtvPreApprovedApps(mContext.getApplicationContext(),
            String.join(HBBTV_CS_APP_SPLIT, new ArrayList<>(preApprovedApps)));

    Log.d(TAG, "addPreApprovedApps " + String.join(HBBTV_CS_APP_SPLIT, new ArrayList<>(preApprovedApps)));
    mPreapprovedApps = mHbbtvManagerUtils.loadPreApprovedApps(mContext.getApplicationContext());
  }


  private boolean isResourceReleasePending() {
    Log.d(TAG, "isResourceReleasePending return " + (mResourceReleaseRequest != null));
    return mResourceReleaseRequest != null;
  }

  /**
   * Confirms the stored release request and forgets it; callers reach it only after
   * isResourceReleasePending or from a state in which a request was just stored.
   */
  private void confirmResourceReleaseRequest() {
    Log.d(TAG, "confirmResourceReleaseRequest");
    mResourceReleaseRequest.confirm();
    mResourceReleaseRequest = null;
  }

  @Override
  public void onTune() {
    Log.d(TAG, "onTune");
    // Sets BOUND, though disableHbbtv below resets it to NOT_INITIALIZED when the HbbTV switch is
    // off. If content was unblocked for the previous channel, the normal parental rating pref is
    // written again.
    mCurrentState = State.BOUND;
    if (mContentUnblocked) {
      Log.d(TAG, "restoreParentalControl");
      updateParentalControl();
      mContentUnblocked = false;
    }

    if (!mHbbtvManagerUtils.getHbbtvFunctionSwitch(mContext)) {
      disableHbbtv();
    } else {
      // The next demodulator lock report is checked against this tune.
      mCheckLockAfterTune = true;
    }
  }

  public void onVideoAvailable() {
    // Only NOT_BOUND changes, becoming BOUND; the other active states keep their value.
    switch (mCurrentState) {
      case RESOURCE_NEEDED_PENDING:
      case UNBINDING:
      case UNBINDING_PENDING_BIND:
      case UNBINDING_PENDING_RESOURCE_REVOKE:
      case BOUND:
      case NO_RESOURCES_PENDING_BIND:
      case NO_RESOURCES:
        break;
      case NOT_BOUND:
        mCurrentState = State.BOUND;
        break;
      case NOT_INITIALIZED:
      case NO_CONTEXT:
      case RELEASED:
      default:
        throwIllegalStateException();
        break;
    }
  }

  public void onVideoConnecting(int currentStreamFormat) {
    // Unlike onVideoAvailable, NO_RESOURCES_PENDING_BIND and UNBINDING_PENDING_RESOURCE_REVOKE
    // count as unexpected here and are only logged.
    checkIsInitialized();
    switch (mCurrentState) {
      case RESOURCE_NEEDED_PENDING:
      case UNBINDING:
      case UNBINDING_PENDING_BIND:
      case BOUND:
      case NO_RESOURCES:
        break;
      case NOT_BOUND:
        mCurrentState = State.BOUND;
        break;
      case NO_RESOURCES_PENDING_BIND:
      case UNBINDING_PENDING_RESOURCE_REVOKE:
      case NOT_INITIALIZED:
      case NO_CONTEXT:
      case RELEASED:
      default:
        throwIllegalStateException();
        break;
    }
  }

  public void onVideoStopped() {
    Log.d(TAG, "onVideoStopped mCurrentState " + mCurrentState);
    // Completes an unbind. From UNBINDING, a pending release is confirmed and the state waits for
    // the resource as NO_RESOURCES_PENDING_BIND; without one it becomes NOT_BOUND. From
    // UNBINDING_PENDING_BIND, a pending release is confirmed and the resource requested again;
    // otherwise the pending channel is tuned.
    switch (mCurrentState) {
      case RESOURCE_NEEDED_PENDING:
      case NO_RESOURCES_PENDING_BIND:
      case NO_RESOURCES:
      case NOT_BOUND:
        break;
      case UNBINDING:
        if (isResourceReleasePending()) {
          mCurrentState = State.NO_RESOURCES_PENDING_BIND;
          confirmResourceReleaseRequest();
        } else {
          mCurrentState = State.NOT_BOUND;
        }
        break;
      case UNBINDING_PENDING_BIND:
        if (!isResourceReleasePending()) {
          tuneToPendingChannel();
        } else {
          mCurrentState = State.NO_RESOURCES_PENDING_BIND;
          confirmResourceReleaseRequest();
          forceRequestResource();
        }
        break;
      case UNBINDING_PENDING_RESOURCE_REVOKE:
        // Disposes the resource and sets NO_RESOURCES.
        releaseBroadcastResource();
        break;
      case BOUND:
        mCurrentState = State.NOT_BOUND;
        break;
      case NOT_INITIALIZED:
      case NO_CONTEXT:
      case RELEASED:
      default:
        throwIllegalStateException();
    }
  }

  public void onUnbindFromChannel() {
    // Called by unbindFromChannel before it untunes, so the onVideoStopped call that follows sees
    // UNBINDING.
    mCurrentState = State.UNBINDING;
    Log.d(TAG, "onUnbindFromChannel UNBINDING");
  }

  public void onBindToCurrentChannel() {
    mCurrentState = State.BOUND;
    Log.d(TAG, "onBindToCurrentChannel BOUND");
  }

  /**
   * Requests the broadcast resource, creating it first if it was released.
   */
  private void forceRequestResource() {
    Log.d(TAG, "Force request resource;; state: " + mCurrentState);
    mCurrentState = State.RESOURCE_NEEDED_PENDING;
    // Recreated here after releaseBroadcastResource set it to null.
    if (null == mBroadcastResource) {
      mBroadcastResource = new BroadcastResource();
      mBroadcastResource.setBroadcastResourceClient(mBroadcastResourceClient);
      mBroadcastResource.init();
      mBroadcastResource.setResourceNeeded();
    }

    // The request is sent only while an app controls broadcast or a broadcast-independent app is
    // known. Otherwise the state stays RESOURCE_NEEDED_PENDING, in which isTunable reports false.
    if (isBRAppControllingBroadcast() || isBIAppRunning()) {
      mBroadcastResource.forceRequestBroadcastResource();
    }
  }


  // Tuner client implementation
  private final BroadcastResourceClient mBroadcastResourceClient = new BroadcastResourceClient() {
    @Override
    public void onResourceGranted() {
      Log.d(TAG, "onResourceGranted mCurrentState " + mCurrentState.toString());
      // From RESOURCE_NEEDED_PENDING, binding passes through NOT_BOUND to BOUND before any pending
      // channel is tuned. From NO_RESOURCES_PENDING_BIND, broadcast is restored only when no app
      // holds it: a pending channel is tuned, or else the channel is rebound and the source
      // switched back to broadcast. NO_RESOURCES simply becomes NOT_BOUND.
      switch (mCurrentState) {
        case NOT_BOUND:
        case UNBINDING:
        case UNBINDING_PENDING_BIND:
        case UNBINDING_PENDING_RESOURCE_REVOKE:
        case BOUND:
        case RELEASED:
          break;
        case RESOURCE_NEEDED_PENDING:
          mCurrentState = State.NOT_BOUND;
          bindToCurrentChannel();
          tuneToPendingChannel();
          break;
        case NO_RESOURCES_PENDING_BIND:
          mCurrentState = State.NOT_BOUND;
          if (!isBRAppControllingBroadcast() && !isBIAppRunning()) {
            if (mChannelPending) {
              tuneToPendingChannel();
            } else {
              bindToCurrentChannel();
              setTvSourceConnection(true);
            }
          }
          break;
        case NO_RESOURCES:
          mCurrentState = State.NOT_BOUND;
          break;
        default:
          throwIllegalStateException();
          break;
      }
    }

    @Override
    public void onResourceReleaseRequested(BroadcastResourceReleaseRequest request) {
      Log.d(TAG, "onResourceReleaseRequested mCurrentState " + mCurrentState.toString());
      // Stored first, so the unbind path below reaches onVideoStopped with the release pending and
      // confirms it there. From BOUND, unbindFromChannel sets UNBINDING, untunes, and then
      // onVideoStopped confirms the request and sets NO_RESOURCES_PENDING_BIND.
      mResourceReleaseRequest = request;
      switch (mCurrentState) {
        case BOUND:
          // While DTV resume is still running, unbinding is deferred. The runnable checks every
          // 100 ms, and a count of 12 allows at most 12 checks, so it unbinds after about 1.2 s at
          // the latest, or sooner once resume ends.
          if (mHbbtvManagerUtils.isResumeDTVRunning()) {
            // A Handler made this way binds to the calling thread's looper, so the delayed checks
            // run on that thread.
            final Handler handler = new Handler();
            final Runnable waitForResumeRunnable = new Runnable() {

              @Override
              public void run() {
                if (mHbbtvManagerUtils.isResumeDTVRunning() && (--mResumeWaitCount) > 0) {
                  Log.d(TAG, "onResourceReleaseRequested unbindFromChannel wait, "
                          + " count down:" + mResumeWaitCount);
                  handler.postDelayed(this, 100);
                } else {
                  unbindFromChannel();
                  setTvSourceConnection(false);
                  Log.d(TAG, "onResourceReleaseRequested unbindFromChannel delay Done");
                }
              }
            };
            mResumeWaitCount = 12;
            handler.postDelayed(waitForResumeRunnable, 100);
          } else {
            unbindFromChannel();
            setTvSourceConnection(false);
          }
          break;
        case NOT_BOUND:
          // With nothing bound the release is confirmed at once.
          confirmResourceReleaseRequest();
          mCurrentState = State.NO_RESOURCES;
          break;
        case UNBINDING:
        case UNBINDING_PENDING_BIND:
        case UNBINDING_PENDING_RESOURCE_REVOKE:
          break;
        case NO_RESOURCES_PENDING_BIND:
        case NO_RESOURCES:
          // Already without resources, so the request is confirmed with no state change.
          confirmResourceReleaseRequest();
          break;
        default:
          throwIllegalStateException();
          break;
      }
    }
  };

  /**
   * Releases the broadcast resource.
   */
  private void releaseBroadcastResource() {
    // Clears the release request without confirming it; the state becomes NO_RESOURCES only if a
    // resource existed.
    mResourceReleaseRequest = null;
    if (null != mBroadcastResource) {
      Log.d(TAG, "Disposing broadcast resource");
      mBroadcastResource.dispose();
      mBroadcastResource = null;
      mCurrentState = State.NO_RESOURCES;
    }
  }

  /**
   * If a channel change is pending, this method will call the tuneToPendingChannel()
   * callback and clear the "is channel pending" flag.
   */
  private void tuneToPendingChannel() {
    if (mChannelPending) {
      if (mListener != null) {
        mListener.onTuneToPendingChannel();
      }
      mChannelPending = false;
    }
  }

  @Override
  public void setPendingChannelAndRequestResource() {
    // The flag is read when the resource is granted, which then tunes through the listener's
    // onTuneToPendingChannel.
    mChannelPending = true;
    forceRequestResource();
  }

  private void unbindFromChannelIfBound() {
    Log.d(TAG, "unbindFromChannelIfBound mCurrentState = " + mCurrentState);
    // BOUND unbinds now; states waiting to bind drop the pending bind instead, and all others are
    // left alone.
    switch (mCurrentState) {
      case UNBINDING_PENDING_BIND:
        mCurrentState = State.UNBINDING;
        break;
      case BOUND:
        unbindFromChannel();
        break;
      case NO_RESOURCES_PENDING_BIND:
        mCurrentState = State.NO_RESOURCES;
        break;
      default:
        break;
    }
  }


  @Override
  public boolean isTunable() {
    boolean result = true;

    Log.d(TAG, "isTunable mCurrentState " + mCurrentState);
    // False while an unbind or a resource request is in progress or the resource has been taken;
    // every other state, including those not listed, counts as tunable.
    switch (mCurrentState) {
      case NOT_BOUND:
      case NOT_INITIALIZED:
      case RELEASED:
        result = true;
        break;
      case UNBINDING_PENDING_BIND:
      case UNBINDING:
      case NO_RESOURCES:
      case RESOURCE_NEEDED_PENDING:
        result = false;
        break;
      case BOUND:
      default:
        result = true;
        break;
    }

    Log.d(TAG, "isTunable return " + result);
    return result;
  }


  @Override
  public void onChannelChanged() {
    // Same input check as in enableHbbtv: the AIT is dropped only when moving between two
    // different recorded inputs.
    if (mIsHbbTvEnabled) {
      String inputId = HbbtvManagerUtils.getCurrentInputId(mContext);
      Log.d(TAG, "onChannelChanged last inputid =" + mLastInputID +
              " current inputid= " + inputId);

      if (!TextUtils.equals(mLastInputID, "")) {
        if (!TextUtils.equals(inputId, mLastInputID)) {
          mHbbTvView.invalidateAit();
        }
      }
      mLastInputID = new String(inputId);
    }
  }


  @Override
  public boolean isApplicationStarted() {
    return mHbbTvState == HbbTvTifExtensionConstants.HbbTvState.STARTED;
  }

  private boolean bindToCurrentChannel() {
    // Resumes DTV and marks the state BOUND; always returns true.
    Log.d(TAG, "bindToCurrentChannel ");
    mHbbtvManagerUtils.setDtvResume();
    mIsStreaming = false;
    onBindToCurrentChannel();
    return true;
  }

  public boolean unbindFromChannel() {
    Log.d(TAG, "unbindFromChannel ");
    // The state must be UNBINDING before onVideoStopped runs, so that call completes the unbind
    // instead of treating it as a plain stop from BOUND.
    onUnbindFromChannel();
    mHbbtvManagerUtils.setDtvUntune();
    mIsStreaming = true;
    onVideoStopped();
    return true;
  }

  @Override
  public void addInViewGroup(ViewGroup currentParentView) {
    Log.d(TAG, "addInViewGroup, currentParentView = " + currentParentView);
    // indexOfChild is negative when the view is not a child, so repeated calls add it only once,
    // filling the parent.
    int idx = currentParentView.indexOfChild(mHbbTvView);
    if (idx < 0) {
      currentParentView.addView(mHbbTvView, ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  @Override
  public void setVisibility(int visibility) {
    if (mHbbTvView != null) {
      mHbbTvView.setVisibility(visibility);
    }
  }

  /**
   * Creates an input connection through the proxy factory of the HbbTV view.
   * Returns null while HbbTV is not enabled yet.
   */
  @Override
  public InputConnection createInputConnection(Context context, EditorInfo editorInfo) {
    if (mInputConnectionProxyFactory != null) {
      return mInputConnectionProxyFactory.onCreateInputConnection(context, editorInfo);
    }
    return null;
  }

  /**
   * Sets the FVP callback.
   * Multiple calls replace the old listener.
   */
  @Override
  public void setFvpListener(HbbtvManagerBase.OnFvpListener l) {
    Log.d(TAG, "setFvpListener " + l);
    mFvpListener = l;
  }

  /**
   * Restates the four callbacks that the notify methods and enableHbbtv send to mFvpListener.
   */
  public interface OnFvpListener extends HbbtvManagerBase.OnFvpListener {
    /**Called after HbbTV is initialized. */
    void onHbbTvInitialized();

    /**Called when the HbbTV application is started. */
    void onHbbTvApplicationStarted();

    /**Called when the HbbTV application is stopped. */
    void onHbbTvApplicationStopped();

    /**Called when this application keyset is updated. */
    void onApplicationKeysetChanged(int keyset);
  }

  /**
   * Set by unblockContent; the next onTune rewrites the parental rating pref and clears it.
   */
  private boolean mContentUnblocked = false;

  @Override
  public void unblockContent() {
    mContentUnblocked = true;

    try {
      // Disabled with age 0 yields an empty rating list, which is written in place of the user's
      // limit.
      JSONArray parentalControlJson = createParentalControlJson(false, 0, null);
      String config = parentalControlJson.toString();
      Log.d(TAG, "unblockContent setPref ooif.configuration.parental_rating to " + config);
      GlobalBrowserParamsHelper.setPref(mContext.getApplicationContext(),
              "ooif.configuration.parental_rating", config);
    } catch (java.lang.Exception e) {
      Log.e(TAG, "Unable to createParentalControlJson ", e);
    }
  }

  @Override
  public void loadUrlApplication(String appUrl, boolean launchAutoStartApp) {
    Log.w(TAG, "loadUrlApplication" +
            ", mIsHbbTvEnabled=" + mIsHbbTvEnabled +
            ",mHbbTvView=" + mHbbTvView +
            ",appUrl=" + appUrl);
    // A disabled HbbTV or a null URL only logs.
    if (mIsHbbTvEnabled && mHbbTvView != null && appUrl != null) {
      mHbbTvView.loadUrlApplication(appUrl, launchAutoStartApp);
    } else {
      Log.w(TAG, "loadUrlApplication, mHbbTvView is null ");
    }
  }

  @Override
  public void invalidateAit() {
    if (mHbbTvView != null) {
      mHbbTvView.invalidateAit();
    }
  }

  /**
   * Set by notifyChannelLocked; while true, app visibility and content-allowed events keep the
   * view hidden.
   */
  private boolean mChannelLocked = false;

  @Override
  public void notifyChannelLocked(boolean locked) {
    // Locking hides the view. Unlocking shows it, but only while an app is started, made visible
    // and its content is allowed.
    mChannelLocked = locked;
    int visibleStatus =
            mChannelLocked == true ? View.INVISIBLE :
                    (mVisible && isContentAllowed() ? View.VISIBLE : View.INVISIBLE);

    // The view is touched only while an app is started, so locking with no app running changes
    // nothing but the flag.
    if (mHbbTvView != null && isApplicationStarted()) {
      mHbbTvView.setVisibility(visibleStatus);
      Log.d(TAG, "notifyChannelLocked setVisibility = " + visibleStatus);
    }

    Log.d(TAG, "notifyChannelLocked mChannelLocked = " + mChannelLocked);
  }

  /**
   * Fixed name returned by thirdPartyName.
   */
  public static String thirdParty() {
    return "THIRD_PARTY_V";
  }

  @Override
  public String thirdPartyName() {
    return thirdParty();
  }

  @Override
  public String getHbbtvFvpFolderPath() {
    // Read from the utils singleton, the same instance held in mHbbtvManagerUtils.
    return HbbtvManagerUtils.getInstance().getHbbtvFvpFolderPath();
  }

  @Override
  public void setHbbtvSuspended(boolean isSuspended) {
    // Resuming sets BOUND before enableHbbtv and shows the view even if enableHbbtv returned
    // early.
    if (isSuspended) {
      disableHbbtv();
    } else {
      mCurrentState = State.BOUND;
      enableHbbtv();
      mHbbTvView.setVisibility(View.VISIBLE);
    }
  }

  private boolean isContentAllowed() {
    // With TV parental controls off, content always counts as allowed; otherwise the last content
    // event decides.
    if (mTvInputManager.isParentalControlsEnabled()) {
      return mContentAllow;
    } else {
      return true;
    }
  }

  public void terminateApp() {
    // Ends the running app by invalidating the AIT; with no running app nothing happens.
    if (mRunningApplication != null && mHbbTvView != null) {
      Log.d(TAG, "call terminateApp");
      mHbbTvView.invalidateAit();
    }
  }

  /**
   * Forwards to the listener only on a change, so two calls with true produce one listener call.
   * The first call always forwards because the status starts at -1.
   */
  private void setTvSourceConnection(boolean isByBroadCast) {
    if (mbNeedToCrtlConn) {
      int lastTvSourceConnectionStatus = mTvSourceConnectionStatus;
      if (isByBroadCast) {
        if (mTvSourceConnectionStatus != TV_SOURCE_CONNTION_BROADCAST_ON) {
          mListener.setTvSourceConnection(true);
          mTvSourceConnectionStatus = TV_SOURCE_CONNTION_BROADCAST_ON;
        }
      } else {
        if (mTvSourceConnectionStatus != TV_SOURCE_CONNTION_BROADCAST_OFF) {
          mListener.setTvSourceConnection(false);
          mTvSourceConnectionStatus = TV_SOURCE_CONNTION_BROADCAST_OFF;
        }
      }
      Log.w(TAG, "setTvSourceConnection = "
              + lastTvSourceConnectionStatus + " --> " +  mTvSourceConnectionStatus);
    } else {
      Log.w(TAG, "mbNeedToCrtlConn  = " + mbNeedToCrtlConn);
    }
  }

  /**
   * A channel is invalid when any of its transport stream, original network or service IDs is 0;
   * missing channel info counts as valid.
   */
  private boolean isChannelInValid() {
    HbbtvTunerChannel tunerChannel = mHbbtvManagerUtils.getDtvCurChInfo();
    if (tunerChannel != null) {
      Log.d(TAG, "channel invalid sId = " + tunerChannel.getServiceId()
              + ", tsId = " + tunerChannel.getTransportStreamId()
              + ", onId = " + tunerChannel.getOriginalNetworkId());
      return 0 == tunerChannel.getTransportStreamId() || 0 == tunerChannel.getOriginalNetworkId() ||
              0 == tunerChannel.getServiceId();
    }

    return false;
  }
}
