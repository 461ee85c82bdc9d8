/*
 * Wraps a vendor TV source service reached over binder and relays the service's asynchronous
 * events to in-process listeners. Construction happens during class initialization: it looks the
 * service up through ServiceManager, registers a client stub with createSource and stores the
 * returned source interface. Each service wrapper checks that interface, makes one synchronous
 * call, and returns a default or does nothing when the interface is absent or the call throws.
 * Events arrive on a binder thread in RtkSourceListenerForAidl, are decoded from shared memory by
 * parseAshmemToParcel, and are queued through postEvent to EventHandler on the main looper.
 * EventHandler routes each message by type and subtype to the notify methods, which walk four
 * synchronized listener lists and give each listener its own Parcel copy, and then it recycles the
 * message Parcel.
 */
package com.tordalia.tv;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceSpecificException;

import com.tordalia.tv.ToolUtils.DebugLogUtils;
import com.tordalia.tv.callback.ALLMCallback;
import com.tordalia.tv.callback.AtvAndPassthroughCallback;
import com.tordalia.tv.callback.ScanSourceCallback;
import com.tordalia.tv.callback.SystemCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import vendor.realtek.common.Ashmem;
import vendor.rtk.tv.AIDL_AUDIO_ES_INFO;
import vendor.rtk.tv.AIDL_AUTO_PIC_MODE_INFO;
import vendor.rtk.tv.AIDL_AtvChannelInfo;
import vendor.rtk.tv.AIDL_DtvChannelInfo;
import vendor.rtk.tv.AIDL_QS_DEV_INFO;
import vendor.rtk.tv.AIDL_SRC_DEFAULT_LST;
import vendor.rtk.tv.AIDL_SRC_LST;
import vendor.rtk.tv.AIDL_SRC_PORT_NUM_LST;
import vendor.rtk.tv.AIDL_TIMING_INFO;
import vendor.rtk.tv.AIDL_TV_SOURCE;
import vendor.rtk.tv.AIDL_TV_SRC_LST;
import vendor.rtk.tv.AIDL_TvChannelInfo;
import vendor.rtk.tv.IAidlRtkSource;
import vendor.rtk.tv.IAidlRtkSourceClient;
import vendor.rtk.tv.IAidlRtkTvService;

/**
 * Process-wide singleton. It wraps IAidlRtkSource and fans service events out to registered
 * listeners on the main looper.
 */
public class Source {
    private static final String TAG = "Source";
    /**
     * Passed as the first argument of every DebugLogUtils call in this class.
     */
    private static final boolean DEBUG_SOURCE = true;
    /**
     * Static initializers run in textual order, so this instance, and the service lookup its
     * constructor performs, is created before the static block further down that calls
     * LoadHelper.getInstance().
     */
    private static final Source sSource = new Source();
    /**
     * Binder name handed to ServiceManager.getService in initAidlObject.
     */
    private static final String SERVICE_NAME = "vendor.rtk.tv.IAidlRtkTvService/default";
    /**
     * Assigned only in initAidlObject. It stays null when the lookup or createSource fails, and
     * postEvent and every wrapper test it before use.
     */
    private IAidlRtkSource mRtkSource = null;
    /**
     * Set once in the constructor. postEvent sends every decoded event through it, so the looper
     * it was built with decides which thread runs the listeners.
     */
    public EventHandler mEventHandler;
    /**
     * Always returns the instance built during class initialization. The first access to the
     * class, such as this call, is what triggers the service lookup.
     */
    public static Source getInstance() {
        return sSource;
    }
    public static final int SOURCE_FUNC_VRR = 0;
    public static final int SOURCE_FUNC_QMS = 1;
    public static final int SOURCE_FUNC_ALLM = 2;
    /**
     * Values of the service's msgType. Any other value is logged as unknown in handleMessage.
     */
    private static final int TV_MESSAGE_TIMING_INFO = 0;
    /**
     * Signal events ignore the subtype and go straight to onTvSignal.
     */
    private static final int TV_MESSAGE_SIGNAL = 3;
    /**
     * processAUDIOEvent routes subtypes 0, 1, 3 and 4. Subtype 2 and any other value reach no
     * listener.
     */
    private static final int TV_MESSAGE_AUDIO = 9;
    /**
     * parseAshmemToParcel returns no Parcel for this type, so system events carry only their
     * subtype.
     */
    private static final int TV_MESSAGE_SYSTEM = 14;
    /**
     * The only type whose shared-memory payload is decoded field by field instead of being
     * unmarshalled whole.
     */
    private static final int TV_MESSAGE_SCAN_SOURCE = 15;

    //for timing_info_event
    private static final int TIMING_INFO_EVENT = 0;
    /**
     * Subtypes of TV_MESSAGE_TIMING_INFO.
     */
    private static final int HDMI_ALLM_EVENT = 1;
    /**
     * Delivered through onTvTimingInfo, with a per-listener copy of the Parcel.
     */
    private static final int UNSUPPORT_TIMING_IN_MUTIVIEW = 4;
    /**
     * The payload's first value is read as a boolean and passed to onImaxEnhanceMode.
     */
    private static final int IMAX_ENHANCE_MODE_EVENT = 5;
    /**
     * Routed to onFilmMakerMode with a per-listener copy of the Parcel.
     */
    private static final int FILM_MAKER_MODE_EVENT = 6;
    //for audio_event
    public static final int AUDIO_MESSAGE_ES_INFO_UPDATED = 0;
    /**
     * Subtypes of TV_MESSAGE_AUDIO.
     */
    public static final int AUDIO_MESSAGE_AVR_INFO_UPDATED = 1;
    /**
     * Routed to onTvAudioAvrChanged.
     */
    public static final int AUDIO_MESSAGE_AVR_CHANGED = 3;
    /**
     * Routed to onTvAudioOutputDeviceChanged.
     */
    public static final int AUDIO_MESSAGE_OUTPUT_DEVICE_CHANGED = 4;

    //For system event
    public static final int SYSTEM_MESSAGE_BOOT_STATUS_PREPARE_TO_SUSPEND = 4;
    /**
     * Subtypes of TV_MESSAGE_SYSTEM. Other subtypes are ignored.
     */
    public static final int SYSTEM_MESSAGE_BOOT_STATUS_STOP_TO_SUSPEND = 5;

    //for scan source event
    public static final int SCAN_SOURCE_MESSAGE_GOT_AVAILABLE_SOURCE = 0;
    /**
     * Subtypes of TV_MESSAGE_SCAN_SOURCE. They choose both the payload layout in
     * parseAshmemToParcel and the callback.
     */
    public static final int SCAN_SOURCE_MESSAGE_DETECT_STATUS = 1;
    /**
     * Carries no payload. The callback still fires only when the service sends shared memory with
     * a descriptor, because notify drops events that lack either.
     */
    public static final int SCAN_SOURCE_MESSAGE_GET_VALID_TIMING = 2;


    /**
     * The handler is bound to the main looper, so all listener callbacks run on the main thread.
     * The service lookup runs during construction, which happens during class initialization.
     */
    public Source() {
        // getMainLooper is static and does not depend on the calling thread, so the handler is
        // tied to the main thread even when the class is first touched from a background thread.
        Looper looper = Looper.getMainLooper();
        // events are dispatched on the main looper
        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            throw new NullPointerException("EventHandler Create Fail");
        }

        if (mEventHandler == null) {
            throw new NullPointerException("EventHandler Create Fail");
        }
        // Runs after the handler exists, so once mRtkSource is set every posted event finds a
        // handler to queue on.
        initAidlObject();
    }

    /**
     * android.os.ServiceManager is a hidden platform class, so it is reached by reflection.
     * Reflection or binder failures end the process. A missing binder or a null createSource
     * result only logs, which leaves mRtkSource null. Every wrapper below then returns its default
     * without calling the service.
     */
    private void initAidlObject() {
        DebugLogUtils.e(DEBUG_SOURCE, TAG, "initAidlObject");
        try {
            Class sm = Class.forName("android.os.ServiceManager");
            Method getService = sm.getMethod("getService", String.class);
            // getService is static, so null is passed as the receiver. A null result means nothing
            // is registered under the name, and it is handled below instead of being thrown.
            IBinder rtkBinder = (IBinder) getService.invoke(null, SERVICE_NAME);
            if (rtkBinder != null) {
                DebugLogUtils.e(DEBUG_SOURCE, TAG, "get IAidlRtkTvService ok");
                // asInterface wraps the raw binder in a client proxy for the vendor interface.
                IAidlRtkTvService aidService = IAidlRtkTvService.Stub.asInterface(rtkBinder);
                if (aidService != null) {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "get Aidl RtkTvService success");
                    // Registers the listener that receives all asynchronous events. If this
                    // returns null, no events arrive and postEvent drops everything.
                    mRtkSource = aidService.createSource(new RtkSourceListenerForAidl());
                    if (mRtkSource != null) {
                        DebugLogUtils.d(DEBUG_SOURCE, TAG, "get aidl mRtkSource success");
                    } else {
                        DebugLogUtils.e(DEBUG_SOURCE, TAG, "get aidl mRtkSource failed");
                    }
                } else {
                    DebugLogUtils.e(DEBUG_SOURCE, TAG, "AidlRtkTvService get failed");
                }
            } else {
                DebugLogUtils.e(DEBUG_SOURCE, TAG, "initAidlObject, binder is null");
            }
        } catch (InvocationTargetException | ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | RemoteException ex) {
            // The stack trace goes to standard error before the process exits with status -1.
            ex.printStackTrace();
            System.exit(-1);
        }
    }

    public void release() {
    }

    /**
     * Each of the four lists is guarded by its own monitor. Register, unregister and the notify
     * methods all synchronize on the list itself, so a registration from another thread waits
     * until a dispatch on the main thread has finished.
     */
    private List<AtvAndPassthroughCallback> mAtvAndPassthroughCallbacks = new ArrayList<>();
    private List<ALLMCallback> mALLMCallbacks = new ArrayList<>();
    private List<ScanSourceCallback> mScanSourceCallbacks = new ArrayList<>();
    private List<SystemCallback> mSystemCallbacks = new ArrayList<>();

    static {
        // Runs during class initialization, after sSource has been constructed.
        LoadHelper.getInstance();
    }
    /**
     * Registering the same listener twice, by equals, has no effect. The same rule holds for the
     * other register methods.
     */
    public void registerAtvAndPassthroughCallback(AtvAndPassthroughCallback atvAndPassthroughCallback) {
        synchronized (mAtvAndPassthroughCallbacks) {
            if (!mAtvAndPassthroughCallbacks.contains(atvAndPassthroughCallback)) {
                // ArrayList keeps insertion order, so listeners are called in the order they
                // registered.
                mAtvAndPassthroughCallbacks.add(atvAndPassthroughCallback);
            }
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void unregisterAtvAndPassthroughCallback(AtvAndPassthroughCallback atvAndPassthroughCallback) {
        synchronized (mAtvAndPassthroughCallbacks) {
            // remove(Object) uses equals and drops only the first match. Because register refuses
            // duplicates, that is the only match.
            mAtvAndPassthroughCallbacks.remove(atvAndPassthroughCallback);
        }
    }

    public void registerALLMCallback(ALLMCallback allmCallback) {
        // Same duplicate check as registerAtvAndPassthroughCallback.
        synchronized (mALLMCallbacks) {
            if (!mALLMCallbacks.contains(allmCallback)) {
                mALLMCallbacks.add(allmCallback);
            }
        }
    }

    public void unregisterALLMCallback(ALLMCallback allmCallback) {
        synchronized (mALLMCallbacks) {
            mALLMCallbacks.remove(allmCallback);
        }
    }

    public void registerScanSourceCallback(ScanSourceCallback scanSourceCallback) {
        // Same duplicate check as registerAtvAndPassthroughCallback.
        synchronized (mScanSourceCallbacks) {
            if (!mScanSourceCallbacks.contains(scanSourceCallback)) {
                mScanSourceCallbacks.add(scanSourceCallback);
            }
        }
    }

    public void unregisterScanSourceCallback(ScanSourceCallback scanSourceCallback) {
        synchronized (mScanSourceCallbacks) {
            mScanSourceCallbacks.remove(scanSourceCallback);
        }
    }

    public void registerSystemCallback(SystemCallback systemCallback) {
        // Same duplicate check as registerAtvAndPassthroughCallback.
        synchronized (mSystemCallbacks) {
            if (!mSystemCallbacks.contains(systemCallback)) {
                mSystemCallbacks.add(systemCallback);
            }
        }
    }

    public void unregisterSystemCallback(SystemCallback systemCallback) {
        synchronized (mSystemCallbacks) {
            mSystemCallbacks.remove(systemCallback);
        }
    }

    /**
     * Listeners are called while holding the list lock. A listener that registers or unregisters
     * on this same list from inside the callback runs on the same thread, so the lock is
     * re-entered and the list changes during iteration, which makes the loop throw
     * ConcurrentModificationException. A null Parcel means nothing is delivered.
     */
    public void notifyTimingInfoEvent(Tv tv, Parcel args) {
        // handleMessage passes null for tv, so listeners reached through events get a null Tv.
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    // A fresh copy for each listener, rewound to position 0 by copyParcel.
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onTvTimingInfo(tv, parcel);
                    } finally {
                        // Recycled in finally, so a listener that throws still releases its copy.
                        // The exception then leaves the loop, and later listeners are skipped for
                        // this event.
                        parcel.recycle();
                    }
                }
            }
        }
    }

    public void notifySignalEvent(Tv tv, Parcel args) {
        // Called for every TV_MESSAGE_SIGNAL whatever the subtype. A null Parcel delivers nothing.
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onTvSignal(tv, parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    /**
     * Both progress callbacks receive the same copy, which is recycled only after both have
     * returned.
     */
    public void notifyAtvScanEvent(Tv tv, Parcel args) {
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onAtvTableScanProgress(tv, parcel);
                        // The first callback may have moved the read position. Rewinding lets
                        // onAtvSeqScanProgress read the payload from its start instead of from
                        // wherever onAtvTableScanProgress stopped.
                        parcel.setDataPosition(0);
                        callback.onAtvSeqScanProgress(tv, parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    public void notifyTvAudioInfoUpdated(Tv tv, Parcel args) {
        // Reached for AUDIO_MESSAGE_ES_INFO_UPDATED, with tv null from processAUDIOEvent.
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onTvAudioInfoUpdated(tv, parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    public void notifyTvAudioAvrInfoUpdated(Tv tv, Parcel args) {
        // Reached for AUDIO_MESSAGE_AVR_INFO_UPDATED. Same copy-per-listener pattern as the other
        // audio notifiers.
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onTvAudioAvrInfoUpdated(tv, parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    public void notifyTvAudioAvrChanged(Tv tv, Parcel args) {
        // Reached for AUDIO_MESSAGE_AVR_CHANGED.
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onTvAudioAvrChanged(tv, parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    public void notifyTvAudioOutputDeviceChanged(Tv tv, Parcel args) {
        // Reached for AUDIO_MESSAGE_OUTPUT_DEVICE_CHANGED.
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onTvAudioOutputDeviceChanged(tv, parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    /**
     * No payload is passed on. The callback takes no arguments.
     */
    public void notifyTvAudioSifUnmute(Tv tv, Parcel args) {
        synchronized (mAtvAndPassthroughCallbacks) {
            // Runs even when args is null, because nothing is read from it.
            for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                callback.onTvAudioSifUnmute();
            }
        }
    }

    /**
     * Private. Only processScanSourceEvent calls it, after checking that the Parcel is not null.
     */
    private void notifyGetAvailableSource (Parcel args) {
        synchronized (mScanSourceCallbacks) {
            // Copy layout, as repacked by parseAshmemToParcel: int src, then int port.
            for (final ScanSourceCallback scanSourceCallback : mScanSourceCallbacks) {
                Parcel parcel = copyParcel(args);
                    try {
                        scanSourceCallback.onGetAvailableSource(parcel);
                    } finally {
                        parcel.recycle();
                    }
            }
        }
    }

    /**
     * Copy layout from parseAshmemToParcel: int src, int port, boolean connected.
     */
    private void notifyDetectStatus (Parcel args) {
        synchronized (mScanSourceCallbacks) {
            for (final ScanSourceCallback scanSourceCallback : mScanSourceCallbacks) {
                Parcel parcel = copyParcel(args);
                    try {
                        scanSourceCallback.onDetectStatus(parcel);
                    } finally {
                        parcel.recycle();
                    }
            }
        }
    }

    /**
     * No Parcel is involved, so this runs even when the message carried none.
     */
    private void notifyGetValidTiming () {
        synchronized (mScanSourceCallbacks) {
            for (final ScanSourceCallback scanSourceCallback : mScanSourceCallbacks) {
                scanSourceCallback.onGetValidTiming();
            }
        }
    }

    /**
     * ALLM is announced to both listener kinds: passthrough listeners first, then ALLM listeners.
     * Each list is locked separately, so a listener in the second list runs after the first lock
     * is released.
     */
    private void notifyHdmiAllm () {
        synchronized (mAtvAndPassthroughCallbacks) {
            for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                // onHdmiAllm takes no arguments, so only the fact of the event reaches listeners.
                callback.onHdmiAllm();
            }
        }

        synchronized (mALLMCallbacks) {
            for (final ALLMCallback allmCallback : mALLMCallbacks) {
                allmCallback.onHdmiAllm();
            }
        }
    }

    /**
     * Receives the flag that processTimingInfoEvent has already read, so no Parcel copy is made.
     */
    private void notifyImaxEnhanceModeEvent (boolean enable) {
        synchronized (mAtvAndPassthroughCallbacks) {
            for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                callback.onImaxEnhanceMode(enable);
            }
        }
    }

    /**
     * A null Parcel delivers nothing. This differs from the ALLM path, which needs no payload at
     * all.
     */
    private void notifyFilmMakerMode(Parcel args) {
        synchronized (mAtvAndPassthroughCallbacks) {
            if (args != null) {
                for (final AtvAndPassthroughCallback callback : mAtvAndPassthroughCallbacks) {
                    Parcel parcel = copyParcel(args);
                    try {
                        callback.onFilmMakerMode(parcel);
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        }
    }

    /**
     * Each listener gets its own copy rewound to position 0, so one listener's reads never move
     * the cursor seen by the next. The copy is recycled as soon as the callback returns, so
     * listeners must not keep the Parcel or read it later.
     */
    private Parcel copyParcel(Parcel args) {
        // Parcel.obtain takes a Parcel from the platform pool, which is why each copy is recycled
        // by its caller.
        Parcel parcel = Parcel.obtain();
        // Copies dataSize bytes from offset 0, so the copy is complete even when args has been
        // partly read and its position is not 0.
        parcel.appendFrom(args, 0, args.dataSize());
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Despite the name, this appends through registerAtvAndPassthroughCallback and does not
     * replace a listener set earlier.
     */
    public void setAtvAndPassthroughCallback(AtvAndPassthroughCallback atvAndPassthroughCallback) {
        registerAtvAndPassthroughCallback(atvAndPassthroughCallback);
    }

    /**
     * Appends through registerALLMCallback. An earlier listener is kept.
     */
    public void setALLMCallback(ALLMCallback allmCallback) {
        registerALLMCallback(allmCallback);
    }

    /**
     * Appends through registerScanSourceCallback. An earlier listener is kept.
     */
    public void setScanSourceCallback(ScanSourceCallback scanSourceCallback) {
        registerScanSourceCallback(scanSourceCallback);
    }

    /**
     * Appends through registerSystemCallback. An earlier listener is kept.
     */
    public void setSystemCallback(SystemCallback systemCallback) {
        registerSystemCallback(systemCallback);
    }

    /**
     * Events are queued to the main looper rather than delivered on the caller's thread. Nothing
     * is posted while mRtkSource is null.
     */
    public void postEvent(int msg, int arg1, int arg2, Object obj) {
        // Runs on the binder thread that delivered the event.
        DebugLogUtils.d(DEBUG_SOURCE, TAG, "postEvent got msg:" + msg + ", arg1:" + arg1 + ", arg2:" + arg2);
        // createSource registers the client before its result is stored, so an event that arrives
        // before mRtkSource is assigned takes the else branch and is dropped.
        if (mRtkSource != null) {
            if (mEventHandler != null) {
                // what carries msgType, arg1 the subType, arg2 the service's extra argument, and
                // obj the decoded Parcel or null.
                Message m = mEventHandler.obtainMessage(msg, arg1, arg2, obj);
                // sendMessage only queues. handleMessage runs on the main looper, possibly after
                // notify has already returned and closed the descriptor.
                mEventHandler.sendMessage(m);
            }
        } else {
            DebugLogUtils.e(DEBUG_SOURCE, TAG, "mRtkSource is null, just return");
        }
    }

    private byte[] parseAshmemToByteArray(Ashmem aidlAshmem) {
        // A Java byte array is indexed by int, so anything above Integer.MAX_VALUE cannot be
        // copied. An empty or absent region also yields null, and the message is then posted with
        // no Parcel.
        if (aidlAshmem != null && (aidlAshmem.size > 0) && (aidlAshmem.size <= Integer.MAX_VALUE)) {
            // ToolUtils.getByteByAshmem copies the bytes out of shared memory.
            return ToolUtils.getByteByAshmem(aidlAshmem);
        } else {
            return null;
        }
    }
    /**
     * Turns the shared-memory payload into a Parcel rewound to position 0, or returns null.
     * Scan-source payloads are a raw stream: a size int, src, port and, for DETECT_STATUS, a
     * connected flag. They are repacked as src, port[, connected] with the size dropped. Any other
     * message type must already hold marshalled Parcel bytes, which are unmarshalled as they are.
     */
    private Parcel parseAshmemToParcel(int msgType, int subType, Ashmem aidlAshmem) {
        // Null here covers an absent, empty or oversized region. The method then returns null
        // without decoding.
        byte[] aidlByte = parseAshmemToByteArray(aidlAshmem);
        if (aidlByte != null) {
            Parcel aidlParcel = Parcel.obtain();
            ByteArrayInputStream bais = new ByteArrayInputStream(aidlByte);
            RtkDataInputStream ri = new RtkDataInputStream(bais);
            int src = 0;
            switch (msgType) {
                // System events give listeners no payload. handleMessage reads only their subtype.
                case TV_MESSAGE_SYSTEM: {
                    return null;
                }
                case TV_MESSAGE_SCAN_SOURCE:
                    switch (subType) {
                        case Source.SCAN_SOURCE_MESSAGE_GOT_AVAILABLE_SOURCE: {
                            try {
                                // The leading size field is read so the next fields line up. It is
                                // only logged.
                                int eventDataSize = ri.readInt();
                                src = ri.readInt();
                                int port = ri.readInt();
                                // Writes happen only after every read succeeded, so a short
                                // payload leaves the Parcel empty rather than half filled.
                                // Example: if the stream ends while port is read, nothing is
                                // written, the catch logs, and an empty Parcel is still returned,
                                // so listeners read 0 for src and port.
                                aidlParcel.writeInt(src);
                                aidlParcel.writeInt(port);
                                DebugLogUtils.d(DEBUG_SOURCE,
                                        TAG, "GOT_AVAILABLE_SOURCE, eventDataSize: "
                                        + eventDataSize + ", src: " + src + ", port:" + port);
                            } catch (IOException e) {
                                DebugLogUtils.e(DEBUG_SOURCE, TAG, "Error processing GOT_AVAILABLE_SOURCE.");
                            }
                            break;
                        }
                        case Source.SCAN_SOURCE_MESSAGE_DETECT_STATUS: {
                            try {
                                int eventDataSize = ri.readInt();
                                src = ri.readInt();
                                int port = ri.readInt();
                                boolean conn = ri.readBoolean();
                                // Same all-or-nothing rule. A payload that ends before the
                                // connected flag gives an empty Parcel, whose readBoolean later
                                // yields false.
                                aidlParcel.writeInt(src);
                                aidlParcel.writeInt(port);
                                aidlParcel.writeBoolean(conn);
                                DebugLogUtils.d(DEBUG_SOURCE,
                                        TAG, "DETECT_STATUS, eventDataSize: "
                                                + eventDataSize + ", src: " + src + ", port:" + port + ", connected: " + conn);
                            } catch (IOException e) {
                                DebugLogUtils.e(DEBUG_SOURCE, TAG, "Error processing DETECT_STATUS.");
                            }
                            break;
                        }
                        case Source.SCAN_SOURCE_MESSAGE_GET_VALID_TIMING: {
                            DebugLogUtils.e(DEBUG_SOURCE, TAG, "GET_VALID_TIMING return null");
                            return null;
                        }
                        default:
                            return null;
                    }
                    // Rewind so a listener's first read starts at src.
                    aidlParcel.setDataPosition(0);
                    return aidlParcel;
                default:
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "Attention please, Other type Message!");
                    // Assumes the sender marshalled a Parcel. Arbitrary bytes here give a Parcel
                    // whose reads return garbage or defaults.
                    aidlParcel.unmarshall(aidlByte, 0, aidlByte.length);
                    aidlParcel.setDataPosition(0);
                    return aidlParcel;
            }
        }
        // Reached only when parseAshmemToByteArray returned null.
        return null;
    }
    /**
     * Binder stub the service calls back into. It is created once in initAidlObject, and as an
     * inner class it reaches postEvent and parseAshmemToParcel on the enclosing Source.
     */
    private class RtkSourceListenerForAidl extends IAidlRtkSourceClient.Stub {

        /**
         * Called on a binder thread. The payload is copied into a Parcel here, and listeners are
         * only called later on the main looper through postEvent. Events without shared memory or
         * a descriptor are dropped entirely, including subtypes that carry no payload.
         */
        public void notify(int msgType, int subType, int arg, Ashmem aidlAshmem) {
            // On these early returns nothing is decoded or posted, and the descriptor is not
            // closed here.
            if (aidlAshmem == null) {
                return;
            } else if (aidlAshmem.fd == null) {
                return;
            }

            // Decoding happens here on the binder thread, before the descriptor is closed below.
            // Only the Parcel, not the shared memory, crosses to the main looper.
            Parcel aidlParcel = parseAshmemToParcel(msgType, subType, aidlAshmem);
            postEvent(msgType, subType, arg, aidlParcel);
            // The descriptor is closed only after parseAshmemToParcel has read the payload. A
            // close failure is logged and the event still stands.
            try {
                aidlAshmem.fd.close();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }

        /**
         * Reported to the service for stable AIDL version checks. Both values must match the
         * interface definition the stub was generated from.
         */
        public String getInterfaceHash() {
            return "23a80ae433dbfa3214bab44673d7f8a963deaedb";
        }
        public int getInterfaceVersion() {
            return 1;
        }
    }

    /**
     * Inner class. It calls the enclosing Source's notify methods directly, which take the list
     * monitors during dispatch.
     */
    private class EventHandler extends Handler {
        /**
         * Set from the constructor argument. The only shown construction passes this.
         */
        private Source mSource;
        EventHandler(Source source, Looper looper) {
            // Binds message delivery to the given looper, which is the main looper here.
            super(looper);
            mSource = source;
        }

        /**
         * Anything other than a Parcel in obj is treated as no payload.
         */
        private Parcel getMessageParcel(Message msg) {
            // instanceof is false for null, so a message posted with no Parcel yields null here.
            if ((msg != null) && (msg.obj instanceof Parcel)) {
                return (Parcel)msg.obj;
            }
            return null;
        }

        private void processTimingInfoEvent(int subType, Parcel parcel) {
            switch (subType) {
                // The Parcel may be null. notifyTimingInfoEvent then delivers nothing.
                case TIMING_INFO_EVENT: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "TIMING_INFO_EVENT");
                    notifyTimingInfoEvent(null, parcel);
                    break;
                }
                // Carries no payload. Only the subtype signals the event.
                case HDMI_ALLM_EVENT: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "HDMI_ALLM_EVENT");
                    notifyHdmiAllm();
                    break;
                }
                // Delivered through the same onTvTimingInfo callback as TIMING_INFO_EVENT, so
                // listeners cannot tell the two apart by the callback alone.
                case UNSUPPORT_TIMING_IN_MUTIVIEW: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "UNSUPPORT_TIMING_IN_MUTIVIEW");
                    notifyTimingInfoEvent(null, parcel);
                    break;
                }
                // A null Parcel means no callback.
                case FILM_MAKER_MODE_EVENT: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "FILM_MAKER_MODE_EVENT");
                    notifyFilmMakerMode(parcel);
                    break;
                }
                case IMAX_ENHANCE_MODE_EVENT: {
                    // The payload's first value is the IMAX enhance flag. This reads the message's
                    // own Parcel directly instead of a copy, because only a boolean is passed on.
                    if (parcel != null) {
                        // Reads from the message's own Parcel, which handleMessage recycles
                        // afterwards. An empty Parcel reads as false.
                        boolean mode = parcel.readBoolean();
                        DebugLogUtils.d(DEBUG_SOURCE, TAG, "IMAX_ENHANCE_MODE_EVENT " + mode);
                        notifyImaxEnhanceModeEvent(mode);
                    }
                    break;
                }
                // Other timing subtypes, such as 2 and 3, are dropped. handleMessage still
                // recycles the Parcel.
                default:
                    break;
            }
        }

        private void processAUDIOEvent(int subType, Parcel parcel) {
            switch (subType) {
                // All four audio paths pass null for tv and copy the Parcel for each listener.
                case AUDIO_MESSAGE_ES_INFO_UPDATED: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "processAUDIOEvent AUDIO_MESSAGE_ES_INFO_UPDATED");
                    notifyTvAudioInfoUpdated(null, parcel);
                    break;
                }
                case AUDIO_MESSAGE_AVR_INFO_UPDATED: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "processAUDIOEvent AUDIO_MESSAGE_AVR_INFO_UPDATED");
                    notifyTvAudioAvrInfoUpdated(null, parcel);
                    break;
                }
                case AUDIO_MESSAGE_AVR_CHANGED: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "processAUDIOEvent AUDIO_MESSAGE_AVR_CHANGED");
                    notifyTvAudioAvrChanged(null, parcel);
                    break;
                }
                case AUDIO_MESSAGE_OUTPUT_DEVICE_CHANGED: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "processAUDIOEvent AUDIO_MESSAGE_OUTPUT_DEVICE_CHANGED");
                    notifyTvAudioOutputDeviceChanged(null, parcel);
                    break;
                }
                // Subtype 2 and any unknown subtype land here and reach no listener.
                default:
                    break;
            }
        }

        /**
         * The system subtype alone selects the callback. Listeners always receive null.
         */
        private void processSystemEvent(int subType) {
            DebugLogUtils.d(DEBUG_SOURCE, TAG, "processSystemEvent msgType = " + subType);
            switch (subType) {
                case SYSTEM_MESSAGE_BOOT_STATUS_PREPARE_TO_SUSPEND:
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "processSystemEvent SYSTEM_MESSAGE_BOOT_STATUS_PREPARE_TO_SUSPEND");
                    // Holds the list lock for the whole dispatch, as the notify methods do.
                    synchronized (mSystemCallbacks) {
                        if (!mSystemCallbacks.isEmpty()) {
                            for (final SystemCallback callback : mSystemCallbacks) {
                                callback.onTvSystemPrepareToSuspend(null);
                            }
                        }
                    }
                    break;
                case SYSTEM_MESSAGE_BOOT_STATUS_STOP_TO_SUSPEND:
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "processSystemEvent SYSTEM_MESSAGE_BOOT_STATUS_STOP_TO_SUSPEND");
                    synchronized (mSystemCallbacks) {
                        if (!mSystemCallbacks.isEmpty()) {
                            for (final SystemCallback callback : mSystemCallbacks) {
                                callback.onTvSystemStopToSuspend(null);
                            }
                        }
                    }
                    break;
                // Subtypes other than 4 and 5 are ignored.
                default:
                    break;
            }
        }

        /**
         * With no scan listeners registered the event is only logged. The Parcel is still recycled
         * by handleMessage.
         */
        private void processScanSourceEvent(int subType, Parcel parcel) {
            DebugLogUtils.d(DEBUG_SOURCE, TAG, "processScanSourceEvent msgType = " + subType);
            // With no scan listener registered, the whole dispatch is skipped.
            if ((mScanSourceCallbacks != null) && (!mScanSourceCallbacks.isEmpty())) {
                switch (subType) {
                    case SCAN_SOURCE_MESSAGE_GOT_AVAILABLE_SOURCE: {
                        DebugLogUtils.d(DEBUG_SOURCE, TAG, "processScanSourceEvent SCAN_SOURCE_MESSAGE_GOT_AVAILABLE_SOURCE");
                        // A decode failure in parseAshmemToParcel still yields a non-null,
                        // possibly empty Parcel, so listeners can be called with a Parcel that
                        // holds no fields.
                        if (parcel != null) {
                            notifyGetAvailableSource(parcel);
                        }
                        break;
                    }
                    case SCAN_SOURCE_MESSAGE_DETECT_STATUS: {
                        DebugLogUtils.d(DEBUG_SOURCE, TAG, "processScanSourceEvent SCAN_SOURCE_MESSAGE_DETECT_STATUS");
                        if (parcel != null) {
                            notifyDetectStatus(parcel);
                        }
                        break;
                    }
                    // Has no payload. parseAshmemToParcel returns null for this subtype.
                    case SCAN_SOURCE_MESSAGE_GET_VALID_TIMING: {
                        DebugLogUtils.d(DEBUG_SOURCE, TAG, "processScanSourceEvent SCAN_SOURCE_MESSAGE_GET_VALID_TIMING");
                        notifyGetValidTiming();
                        break;
                    }
                    default:
                        break;
                }
            } else {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "parcel is null or ScanSourceCallback is empty, return");
            }
        }

        /**
         * Runs on the main looper. msg.what is the service's msgType, arg1 its subType and obj the
         * Parcel from parseAshmemToParcel, or null. This handler owns that Parcel and recycles it
         * after dispatch. Listeners only ever see copies, so recycling here is safe once every
         * notify method has returned.
         */
        public void handleMessage(Message msg) {
            if (mSource == null) {
                throw new NullPointerException("Tv is NULL in handleMessage");
            }
            // Taken once, so the same Parcel is both dispatched and recycled below.
            Parcel parcel = getMessageParcel(msg);
            switch(msg.what) {
                case TV_MESSAGE_TIMING_INFO: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "TV_MESSAGE_TIMING_INFO");
                    // arg1 carries the service's subType for every message type.
                    processTimingInfoEvent(msg.arg1, parcel);
                    break;
                }
                case TV_MESSAGE_SIGNAL: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "TV_MESSAGE_SIGNAL");
                    // The subtype is not consulted for signal events.
                    notifySignalEvent(null, parcel);
                    break;
                }
                case TV_MESSAGE_AUDIO: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "handleMessage TV_MESSAGE_AUDIO");
                    processAUDIOEvent(msg.arg1, parcel);
                    break;
                }
                case TV_MESSAGE_SYSTEM: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "handleMessage TV_MESSAGE_SYSTEM");
                    // Only the subtype is passed. parseAshmemToParcel never produces a Parcel for
                    // system events.
                    processSystemEvent(msg.arg1);
                    break;
                }
                case TV_MESSAGE_SCAN_SOURCE: {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "handleMessage TV_MESSAGE_SCAN_SOURCE");
                    processScanSourceEvent(msg.arg1, parcel);
                    break;
                }
                default: {
                    // Unknown types still have their Parcel recycled below.
                    DebugLogUtils.e(DEBUG_SOURCE, TAG, "Unknown message type " + msg.what);
                    break;
                }
            }
            //clean parcel
            if (parcel != null) {
                parcel.recycle();
            }
        }
    }

    /**
     * Type 1 reads five ATV ints and type 2 reads nine DTV ints from info, in exactly this order,
     * then every type reads the channel URI string, the layout RtkTvPlayInfo's AppCommonTuner
     * writes after its sources and ports; the writer must use the same order. Any other type
     * sends no channel detail, only the URI with the source and port.
     */
    private boolean tune(int type, int port, Parcel info) {
        AIDL_TV_SOURCE chgSrc;
        // Without a service nothing is read from info and false is returned.
        if (mRtkSource != null) {
            // Only one of atvChannel and dtvChannel is filled, chosen by type. The other keeps its
            // default.
            AIDL_TvChannelInfo aidlInfo = new AIDL_TvChannelInfo();
            if (type == 1) {
                aidlInfo.atvChannel = new AIDL_AtvChannelInfo();
                aidlInfo.atvChannel.inputType = info.readInt();
                aidlInfo.atvChannel.freq = info.readInt();
                aidlInfo.atvChannel.videoStd = info.readInt();
                aidlInfo.atvChannel.audioStd = info.readInt();
                aidlInfo.atvChannel.mtsType = info.readInt();
            } else if (type == 2) {
                aidlInfo.dtvChannel = new AIDL_DtvChannelInfo();
                aidlInfo.dtvChannel.feType = info.readInt();
                aidlInfo.dtvChannel.serviceType = info.readInt();
                aidlInfo.dtvChannel.uid = info.readInt();
                aidlInfo.dtvChannel.majorNum = info.readInt();
                aidlInfo.dtvChannel.minorNum = info.readInt();
                aidlInfo.dtvChannel.isBg = info.readInt();
                aidlInfo.dtvChannel.bQuietTune = info.readInt();
                aidlInfo.dtvChannel.bKeepAppRun = info.readInt();
                aidlInfo.dtvChannel.bPlayByAPP = info.readInt();
            }
            // Read after the channel fields, so the URI must be the last value written into info.
            aidlInfo.channelUri = info.readString();

            chgSrc = new AIDL_TV_SOURCE();
            // type is also sent as the source id, so 1 and 2 both select the channel layout and
            // name the source.
            chgSrc.src = type;
            chgSrc.iPort = port;

            // Passed as the first source to Tune. Only chgSrc carries the caller's type and port.
            AIDL_TV_SOURCE dumpSrc = new AIDL_TV_SOURCE();
            dumpSrc.src = 0;
            dumpSrc.iPort = -1;
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to tune, src = " + type);
                // The service's reply is returned as is. A RemoteException falls through to false.
                return mRtkSource.Tune(dumpSrc, chgSrc, aidlInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            DebugLogUtils.d(DEBUG_SOURCE, TAG, "RtkTv is null, return false");
        }
        return false;
    }

    /**
     * The temporary Parcel is recycled in finally, whether tune returns or throws.
     */
    public boolean tunePassthrough(String uri, int type, int port) {
        // Written and read on one thread. The Parcel never leaves this method.
        boolean status;
        Parcel info = Parcel.obtain();
        try {
            // Only the URI is written, which is exactly what tune reads for any type other than 1
            // and 2.
            info.writeString(uri);
            // Rewind so tune's first read starts at the string.
            info.setDataPosition(0);
            status = tune(type, port, info);
        } finally {
            info.recycle();
        }
        return status;
    }

    /**
     * No result is returned. A binder failure is only logged.
     */
    public void setMainSourceAndPort(AIDL_TV_SOURCE mainSource) {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setMainSourceAndPort(" + mainSource + ")");
                mRtkSource.setMainSourceAndPort(mainSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False when there is no service, when the service refuses, or when the call throws
     * RemoteException. Callers cannot tell these apart.
     */
    public boolean openSource(int src, int port, int reason, boolean checkLocked) {
        boolean isOpenSuc = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = port;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to OpenSource(" + aidlTvSource + ", " + checkLocked + ")");
                // checkLocked is forwarded unchanged. Only src and port are packed into
                // AIDL_TV_SOURCE.
                isOpenSuc = mRtkSource.OpenSource(aidlTvSource, checkLocked);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isOpenSuc;
    }

    /**
     * Mirrors openSource: false covers no service, refusal and RemoteException alike.
     */
    public boolean closeSource(int src, int port, int reason, boolean checkLocked) {
        boolean isCloseSuc = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = port;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to CloseSource(" + aidlTvSource + ", " + checkLocked + ")");
                isCloseSuc = mRtkSource.CloseSource(aidlTvSource, checkLocked);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isCloseSuc;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean startSearchAvailableSource() {
        boolean isStartSearchAvailableSourceSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to startSearchAvailableSource()");
                isStartSearchAvailableSourceSuc = mRtkSource.StartSearchAvailableSource();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isStartSearchAvailableSourceSuc;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean stopSearchAvailableSource() {
        boolean isStopSearchAvailableSourceSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to stopSearchAvailableSource()");
                isStopSearchAvailableSourceSuc = mRtkSource.StopSearchAvailableSource();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isStopSearchAvailableSourceSuc;
    }

    /**
     * 0 without a service or after a failure, the same value a source with no ports would give.
     */
    public int getSourcePortCnt(int src) {
        int iCount = 0;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getSourcePortCnt(" + src +")");
                iCount = mRtkSource.GetSourcePortCnt(src);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return iCount;
    }

    /**
     * False means either not opened or that the service could not be asked.
     */
    public boolean checkSourceOpened(int src, int iPort) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to checkSourceOpened(" + src + ", " + iPort + ")");
                ret = mRtkSource.CheckSourceOpened(src, iPort);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Takes a ready-made AIDL_TV_SOURCE, unlike checkSourceActivated, which sends only the source
     * id.
     */
    public boolean checkTvSourceActivated(AIDL_TV_SOURCE src) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to CheckTvSourceActivated(" + src + ")");
                ret = mRtkSource.CheckTvSourceActivated(src);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean checkSourceActivated(int src) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to CheckSourceActivated(" + src + ")");
                ret = mRtkSource.CheckSourceActivated(src);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns a one-element array on success. It returns an empty array, never null, when the
     * service is absent or returns nothing.
     */
    public AIDL_TV_SRC_LST[] getActivatedSrcList() {
        // Sized for the single reply, and returned only once that slot is filled.
        AIDL_TV_SRC_LST[] srcLst = new AIDL_TV_SRC_LST[1];
        AIDL_TV_SRC_LST info = null;
        boolean isGetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getActivatedSrcList()");
                info = mRtkSource.GetActivatedSrcList();
                if (info != null) {
                    isGetSuc = true;
                    srcLst[0] = info;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (isGetSuc) {
                return srcLst;
            }
        }
        // Every failure path returns a new zero-length array, so callers can test length instead
        // of null.
        return new AIDL_TV_SRC_LST[0];
    }

    /**
     * One element on success, otherwise an empty array, as in getActivatedSrcList.
     */
    public AIDL_SRC_LST[] getResConflictSrcList(int src) {
        // Same shape as getActivatedSrcList, for the conflict list of one source.
        AIDL_SRC_LST[] srcLst = new AIDL_SRC_LST[1];
        AIDL_SRC_LST conflictSrc = null;
        boolean isGetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetResConflictSrcList(" + src + ")");
                conflictSrc = mRtkSource.GetResConflictSrcList(src);
                if (conflictSrc != null) {
                    isGetSuc = true;
                    srcLst[0] = conflictSrc;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (isGetSuc) {
                return srcLst;
            }
        }
        return new AIDL_SRC_LST[0];
    }

    /**
     * One element on success, otherwise an empty array.
     */
    public AIDL_SRC_LST[] getAvailableSrcList() {
        // Same one-slot pattern as getActivatedSrcList.
        AIDL_SRC_LST[] srcLst = new AIDL_SRC_LST[1];
        AIDL_SRC_LST info = null;
        boolean isGetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getAvailableSrcList()");
                info = mRtkSource.GetAvailableSrcList();
                if (info != null) {
                    isGetSuc = true;
                    srcLst[0] = info;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (isGetSuc) {
                return srcLst;
            }
        }
        return new AIDL_SRC_LST[0];
    }

    /**
     * 0 without a service or after a failure, which callers cannot tell from a real type 0.
     */
    public int getDpSrcType(int src, int iPort) {
        int srcType = 0;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetDPSrcType()");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                srcType = mRtkSource.GetDPSrcType(aidlTvSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return srcType;
    }

    /**
     * One element on success, otherwise an empty array.
     */
    public AIDL_SRC_PORT_NUM_LST[] getSrcPortNumList() {
        // Same one-slot pattern as getActivatedSrcList.
        AIDL_SRC_PORT_NUM_LST[] srcLst = new AIDL_SRC_PORT_NUM_LST[1];
        AIDL_SRC_PORT_NUM_LST info = null;
        boolean isGetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getAvailableSrcList()");
                info = mRtkSource.GetSrcPortNumList();
                if (info != null) {
                    isGetSuc = true;
                    srcLst[0] = info;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (isGetSuc) {
                return srcLst;
            }
        }
        return new AIDL_SRC_PORT_NUM_LST[0];
    }

    /**
     * Uses info.iSize as the entry count and skips null entries. Returns an empty list for a size
     * of 0, but null when the service is absent, returns nothing or reports a failure.
     */
    public List<TvSource> getDefaultAvaliableSrcList() {
        // Returned only when the service answered. Otherwise null is returned and this list is
        // dropped.
        List<TvSource> srcList = new ArrayList<>();
        AIDL_SRC_DEFAULT_LST info = null;
        boolean isGetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getDefaultAvaliableSrcList");
                info = mRtkSource.GetDefaultAvaliableSrcList();
                if (info != null) {
                    isGetSuc = true;
                    // Example: iSize 3 with list entries a, null, c gives a two-element list built
                    // from a and c.
                    int iSize = info.iSize;
                    for (int i = 0; i < iSize; i++) {
                        if (info.list[i] != null) {
                            srcList.add(new TvSource(info.list[i].src, info.list[i].iPort));
                        }
                    }
                }
            } catch (RemoteException e) {
                // A RemoteException leaves isGetSuc false, so the method returns null.
                e.printStackTrace();
            } catch (ServiceSpecificException e) {
                // ServiceSpecificException is unchecked and carries a service error code. Here it
                // becomes a null result, not an empty list.
                DebugLogUtils.e(DEBUG_SOURCE, TAG, "tvservice GetDefaultAvaliableSrcList failed, error: " + e);
                return null;
            }
            if (isGetSuc) {
                return srcList;
            }
        }
        return null;
    }

    /**
     * Layout: eight ints in the order src, iPort, iWidth, iHeight, standard, scanType, iFrameRate,
     * HDRType, rewound to 0. The caller owns and recycles it. Returns null when there is no
     * service or no info.
     */
    @Deprecated
    public Parcel getTimingInfo(int src, int iPort) {
        Parcel p2 = null;
        AIDL_TV_SOURCE aidlTvSource;
        AIDL_TIMING_INFO info;
        if (mRtkSource != null) {
            try {
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetTimingInfo(" + aidlTvSource + ")");
                info = mRtkSource.GetTimingInfo(aidlTvSource);
                if (info != null) {
                    // Obtained only once info is non-null, so the failure paths hand back null
                    // rather than a Parcel.
                    p2 = Parcel.obtain();
                    p2.writeInt(info.src);
                    p2.writeInt(info.iPort);
                    p2.writeInt(info.iWidth);
                    p2.writeInt(info.iHeight);
                    p2.writeInt(info.standard);
                    p2.writeInt(info.scanType);
                    p2.writeInt(info.iFrameRate);
                    p2.writeInt(info.HDRType);
                    // Rewound before return so the caller reads src first.
                    p2.setDataPosition(0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return p2;
    }

    /**
     * Same eight-int layout and ownership as getTimingInfo, filled from GetSrcCapability.
     */
    public Parcel getSrcCapability(int src, int iPort) {
        Parcel p2 = null;
        AIDL_TV_SOURCE aidlTvSource;
        AIDL_TIMING_INFO info;
        if (mRtkSource != null) {
            try {
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetTimingInfo(" + aidlTvSource + ")");
                // Same packing as getTimingInfo, filled from a different service query.
                info = mRtkSource.GetSrcCapability(aidlTvSource);
                if (info != null) {
                    p2 = Parcel.obtain();
                    p2.writeInt(info.src);
                    p2.writeInt(info.iPort);
                    p2.writeInt(info.iWidth);
                    p2.writeInt(info.iHeight);
                    p2.writeInt(info.standard);
                    p2.writeInt(info.scanType);
                    p2.writeInt(info.iFrameRate);
                    p2.writeInt(info.HDRType);
                    p2.setDataPosition(0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return p2;
    }

    /**
     * iPort travels twice: inside the AIDL_TV_SOURCE and as the second argument.
     */
    public boolean connectTvAudio(int src, int iPort) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                AIDL_TV_SOURCE aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to ConnectTvAudio(" + aidlTvSource + ", " + iPort + ")");
                ret = mRtkSource.ConnectTvAudio(aidlTvSource, iPort);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    /**
     * Same argument shape as connectTvAudio, with iPort sent twice.
     */
    public boolean disconnectTvAudio(int src, int iPort) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                AIDL_TV_SOURCE aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to disconnectTvAudio(" + aidlTvSource + ", " + iPort + ")");
                ret = mRtkSource.DisconnectTvAudio(aidlTvSource, iPort);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Null both when the service is absent and when it reports no connected source.
     */
    public AIDL_TV_SOURCE getTvAudioConnectedSrc() {
        AIDL_TV_SOURCE aidlTvSource = null;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetTvAudioConnectedSrc()");
                aidlTvSource = mRtkSource.GetTvAudioConnectedSrc();
                if (aidlTvSource == null) {
                    return null;
                }
            } catch (RemoteException e) {
                // A RemoteException also gives null, because aidlTvSource is assigned only by a
                // completed call.
                e.printStackTrace();
            }
        }
        return aidlTvSource;
    }

    /**
     * 0 without a service or after a RemoteException.
     */
    public int getFactoryVolumePreScale(int index) {
        int ret = 0;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetFactoryVolumePreScale(" + index + ")");
                ret = mRtkSource.GetFactoryVolumePreScale(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException. index and val are forwarded unchanged.
     */
    public boolean setFactoryVolumePreScale(int index, int val) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetFactoryVolumePreScale(" + index + ", " + val + ")");
                ret = mRtkSource.SetFactoryVolumePreScale(index, val);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 0 without a service or after a RemoteException.
     */
    public int getFactoryVolumeTableValue(int index) {
        int ret = 0;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetFactoryVolumeTableValue(" + index + ")");
                ret = mRtkSource.GetFactoryVolumeTableValue(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setFactoryVolumeTableValue(int index, int val) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetFactoryVolumeTableValue(" + index + ", " + val + ")");
                ret = mRtkSource.SetFactoryVolumeTableValue(index, val);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setDecoderDelayTime(int decoderId, int delayTime) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setDecoderDelayTime(" + decoderId + ", " + delayTime  + ")");
                ret = mRtkSource.SetDecoderDelayTime(decoderId, delayTime);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 0 without a service or after a RemoteException.
     */
    public int getDecoderDelayTime(int decoderId) {
        int ms = 0;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetDecoderDelayTime(" + decoderId + ")");
                ms = mRtkSource.GetDecoderDelayTime(decoderId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ms;
    }

    @Deprecated
    public boolean setTvHeadPhoneMute(boolean mute) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetTvHeadPhoneMute(" + mute + ")");
                ret = mRtkSource.SetTvHeadPhoneMute(mute);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setTvHeadPhoneVolume(int volume) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setTvHeadPhoneVolume(" + volume + ")");
                ret = mRtkSource.SetTvHeadPhoneVolume(volume);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * offset is forwarded unchanged. False without a service or on failure.
     */
    public boolean setTvAudioVolumeByDbOffset(int offset) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetTvAudioVolumeByDbOffset(" + offset + ")");
                ret = mRtkSource.SetTvAudioVolumeByDbOffset(offset);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setTvAudioDecoderVolume(int val) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetTvAudioDecoderVolume(" + val + ")");
                ret = mRtkSource.SetTvAudioDecoderVolume(val);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;

    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setAudioVolume(int volume) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetAudioVolume(" + volume + ")");
                ret = mRtkSource.SetAudioVolume(volume);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Both arguments are forwarded unchanged.
     */
    public boolean setAudioMute(boolean bWithTvPlayer, int flag) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetAudioMute(" + bWithTvPlayer + ", " + flag + ")");
                ret = mRtkSource.SetAudioMute(bWithTvPlayer, flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Also false when the state could not be read, so unmuted and unavailable look the same.
     */
    public boolean getAudioMute(int flag) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetAudioMute(" + flag + ")");
                ret = mRtkSource.GetAudioMute(flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;

    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setCurAudioVolOutDevice(int device) {
        boolean ret = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetCurAudioVolOutDevice(" + device + ")");
                ret = mRtkSource.SetCurAudioVolOutDevice(device);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False covers both not dual mono and no answer.
     */
    public boolean isAudioDualMono(int src, int iPort) {
        boolean ret = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to isAudioDualMono(" + src + ", " + iPort + ")");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                ret = mRtkSource.IsAudioDualMono(aidlTvSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    /**
     * mode is forwarded unchanged alongside the packed source.
     */
    public boolean setAudioDualMonoMode(int src, int iPort, int mode) {
        boolean ret = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setAudioDualMonoMode(" + src + ", " + iPort + ", " + mode + ")");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                ret = mRtkSource.SetAudioDualMonoMode(aidlTvSource, mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns -1 when no service is available.
     */
    public int getAudioDualMonoMode(int src, int iPort) {
        // A RemoteException also yields -1, because mode keeps its starting value.
        int mode = -1;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetAudioDualMonoMode(" + src + ", " + iPort + ")");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                mode = mRtkSource.GetAudioDualMonoMode(aidlTvSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setAC4DialogEnhancementGain(int src, int iPort, int gain) {
        boolean ret = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setAC4DialogEnhancementGain(" + src + ", " + iPort + ", " + gain + ")");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                // Only the low 8 bits reach the service. For example, 200 becomes -56 and 300
                // becomes 44.
                ret = mRtkSource.Set_AC4_DialogEnhancementGain(aidlTvSource, (byte)gain);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setBluetoothAOutId(int id) {
        boolean isSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetBluetoothAOutID(" + id + ")");
                isSuc = mRtkSource.SetBluetoothAOutID(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    /**
     * Returns -1 when no service is available.
     */
    public int getBluetoothAOutId() {
        // A RemoteException also yields -1, because aOutId keeps its starting value.
        int aOutId = -1;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetBluetoothAOutID()");
                aOutId = mRtkSource.GetBluetoothAOutID();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return aOutId;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setBluetoothVolume(int volume) {
        boolean isSetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetBluetoothVolume(" + volume + ")");
                isSetSuc = mRtkSource.SetBluetoothVolume(volume);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSetSuc;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setBluetoothAudioMute(boolean mute) {
        boolean isSetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetBluetoothAudioMute(" + mute + ")");
                isSetSuc = mRtkSource.SetBluetoothAudioMute(mute);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSetSuc;
    }

    /**
     * The four timing arguments are forwarded unchanged and in order. Only src and port are packed
     * into AIDL_TV_SOURCE.
     */
    public boolean sendAvSyncRequest(int src, int port, int bDelayAudio, int adjustValue,
                                     int audioLatencyToVideo, int audioPts) {
        boolean type = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SendAvSyncRequest(" + src + ", " + port + ", " + bDelayAudio +
                        ", " + adjustValue + ", " + audioLatencyToVideo + ", " + audioPts + ")");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = port;
                type = mRtkSource.SendAvSyncRequest(aidlTvSource, bDelayAudio, adjustValue, audioLatencyToVideo, audioPts);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean resetAvSyncRequest() {
        boolean type = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to ResetAvSyncRequest()");
                type = mRtkSource.ResetAvSyncRequest();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setAvrStatus(int avrType) {
        boolean isSetSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetAvrStatus(" + avrType + ")");
                isSetSuc = mRtkSource.SetAvrStatus(avrType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSetSuc;
    }

    /**
     * Returns nothing. A binder failure is only logged.
     */
    public void getAvrStatus() {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetAvrStatus()");
                mRtkSource.GetAvrStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the service reports success.
     */
    public boolean startAvrDetector() {
        boolean isStored = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to StartAVRDetector()");
                isStored = mRtkSource.StartAVRDetector();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isStored;
    }

    /**
     * True only when the service reports success.
     */
    public boolean stopAvrDetector() {
        boolean isStored = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to StopAVRDetector()");
                isStored = mRtkSource.StopAVRDetector();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isStored;
    }

    /**
     * Returns nothing. Without a service the call is skipped.
     */
    public void initEarc() {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to InitEARC()");
                mRtkSource.InitEARC();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns nothing. Without a service the call is skipped.
     */
    public void setEarcEnable(boolean bEnable) {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetEARCEnable() bEnable: " + bEnable);
                mRtkSource.SetEARCEnable(bEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False covers both disabled and unavailable.
     */
    public boolean getEarcEnable() {
        boolean isEnable = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetEARCEnable()");
                isEnable = mRtkSource.GetEARCEnable();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isEnable;
    }

    /**
     * Null both when the service is absent and when it reports no info.
     */
    public AIDL_AUDIO_ES_INFO getAudioInfo() {
        // A RemoteException also gives null, because audioInfo is assigned only by a completed
        // call.
        AIDL_AUDIO_ES_INFO audioInfo = null;
        boolean isSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetAudioInfo()");
                audioInfo = mRtkSource.GetAudioInfo();
                if (audioInfo == null) {
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return audioInfo;
    }

    /**
     * 0 without a service or after a RemoteException.
     */
    public int getAudioVolume(int deviceId) {
        int volume = 0;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetAudioVolume(" + deviceId + ")");
                volume = mRtkSource.GetAudioVolume(deviceId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return volume;
    }

    /**
     * Latencies as returned by GetAvSyncInfo, audio first.
     */
    public static class AvSyncInfo {
        /**
         * Copied from index 0 of the service's array.
         */
        public int mAudioLatency;
        /**
         * Copied from index 1 of the service's array.
         */
        public int mVideoLatency;
    }
    /**
     * The service's array must hold at least two values: index 0 is audio latency and index 1
     * video latency. Otherwise, or without a service, the result is null.
     */
    public AvSyncInfo getAvSyncInfo() {
        int[] avSyncInfo = null;
        // Built first and replaced with null when the reply is unusable.
        AvSyncInfo info = new AvSyncInfo();
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetAvSyncInfo()");
                avSyncInfo = mRtkSource.GetAvSyncInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Example: a reply of {40, 20} gives audio 40 and video 20, while {40} or null gives a
        // null result. Elements past index 1 are ignored.
        if ((avSyncInfo != null) && (avSyncInfo.length > 1)) {
            info.mAudioLatency = avSyncInfo[0];
            info.mVideoLatency = avSyncInfo[1];
        } else {
            info = null;
        }
        return info;
    }

    /**
     * bOnOff and reserved are forwarded unchanged.
     */
    public boolean setAvSyncManully(boolean bOnOff, int reserved) {
        boolean type = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetAvSyncManully(" + bOnOff + ", " + reserved + ")");
                type = mRtkSource.SetAvSyncManully(bOnOff, reserved);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean setLastSrc(int src, int iPort) {
        AIDL_TV_SOURCE aidlTvSource;
        boolean isSuc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetLastSrc(" + src + ", " + iPort + ")");
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                isSuc = mRtkSource.SetLastSrc(aidlTvSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    /**
     * True only when the reported source is non-zero. A null reply or a missing service gives
     * false.
     */
    public boolean getQuickShowState() {
        AIDL_TV_SOURCE aidlInfo;
        boolean isQuickShowSrc = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetQuickShowState()");
                // Same service query as getQuickShowStates, reduced to a yes or no answer.
                aidlInfo = mRtkSource.GetQuickShowState();
                if (aidlInfo != null) {
                    if (0 != aidlInfo.src) {
                        isQuickShowSrc = true;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isQuickShowSrc;
    }

    /**
     * Null unless the reported source is non-zero.
     */
    public TvSource getQuickShowStates() {
        // Example: a reply with src 0 gives null, while src 3 with iPort 1 gives a TvSource built
        // from 3 and 1.
        AIDL_TV_SOURCE aidlInfo;
        TvSource src = null;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getQuickShowStates()");
                aidlInfo = mRtkSource.GetQuickShowState();
                if (aidlInfo != null) {
                    if (0 != aidlInfo.src) {
                        src = new TvSource(aidlInfo.src, aidlInfo.iPort);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return src;
    }

    /**
     * Returns 0 both when the volume is 0 and when the device is not in quick show mode.
     */
    public int getQuickShowVolume() {
        int volume = 0;
        AIDL_QS_DEV_INFO devInfo;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetQuickShowVolume()");
                devInfo = mRtkSource.GetQuickShowVolume();
                if (devInfo != null) {
                    volume = devInfo.volume;
                } else {
                    DebugLogUtils.d(DEBUG_SOURCE, TAG, "call GetQuickShowVolume() not at quick show mode");
                    return 0;
                }
            } catch (RemoteException e) {
                // A RemoteException also leaves 0.
                e.printStackTrace();
            }
        }
        return volume;
    }

    /**
     * The mute state comes back in the volume field, where 1 means muted and any other value
     * unmuted.
     */
    public boolean getQuickShowMute() {
        AIDL_QS_DEV_INFO devInfo;
        boolean isMute = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetQuickShowMute()");
                devInfo = mRtkSource.GetQuickShowMute();
                if (devInfo != null) {
                    isMute = (1 == devInfo.volume)? true : false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isMute;
    }

    /**
     * Without a service this builds the result from a freshly constructed AIDL_TV_SOURCE, so
     * callers get its default field values rather than null.
     */
    public TvSource getMainSourceAndPort() {
        AIDL_TV_SOURCE source = new AIDL_TV_SOURCE();
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getMainSourceAndPort()");
                source = mRtkSource.getMainSourceAndPort();
            } catch (RemoteException e) {
                // After a RemoteException the freshly constructed source is kept, so the result
                // still has its default fields.
                e.printStackTrace();
            }
        }
        return new TvSource(source.src, source.iPort);
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean releaseQuickShowResources() {
        boolean isRelease = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to releaseQuickShowResources()");
                isRelease = mRtkSource.ReleaseQuickShowResources();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isRelease;
    }

    /**
     * 0 without a service or after a RemoteException.
     */
    public int getProjectType() {
        int type = 0;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to GetProjectType");
                type = mRtkSource.GetProjectType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Unlike the other wrappers, a binder failure here is only logged and the process keeps
     * running.
     */
    public void SetEarcDevActive(boolean active) {
        // Nothing is sent without a service.
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java aidl mRtkSource to SetEarcDevActive(" + active + ")");
                mRtkSource.SetEarcDevActive(active);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout: int src, boolean IMAX enhance, boolean film maker. The data position is left at the
     * end, so callers must rewind to 0 before reading. The caller owns the Parcel and must recycle
     * it. Returns null when the service is absent or reports nothing.
     */
    public Parcel getAutoPicModeInfo(int src , int iPort) {
        Parcel p2 = null;
        AIDL_TV_SOURCE aidlTvSource;
        AIDL_AUTO_PIC_MODE_INFO info;
        if (mRtkSource != null) {
            try {
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java aidl mRtkSource to getAutoPicModeInfo(" + aidlTvSource + ")");
                info = mRtkSource.getAutoPicModeInfo(aidlTvSource);
                if (info != null) {
                    p2 = Parcel.obtain();
                    p2.writeInt(info.src);
                    p2.writeBoolean(info.isImaxEnhanceMode);
                    p2.writeBoolean(info.isFilmMakerMode);
                } else {
                    return null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return p2;
    }

    /**
     * False without a service or after a RemoteException.
     */
    public boolean getCurTimingIsAutoPcMode(int src) {
        boolean isGaming = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getCurTimingIsAutoPcMode()");
                isGaming = mRtkSource.getCurTimingIsAutoPcMode(src);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isGaming;
    }

    /**
     * app and active are forwarded unchanged. Nothing is returned.
     */
    public void setAppActivate(String app, boolean active) {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setAppActivate");
                mRtkSource.setAppActivate(app, active);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False both when the feature is unsupported and when the service could not be asked.
     */
    public boolean supportedSrcFunc(int feature) {
        boolean isSupported = false;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to supportedSrcFunc " + feature);
                isSupported = mRtkSource.supportedSrcFunc(feature);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSupported;
    }

    /**
     * Packs src and iPort into an AIDL_TV_SOURCE. Nothing is returned.
     */
    public void setPQSource(int src , int iPort) {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setPQSource(" + src + ", " + iPort + ")");
                AIDL_TV_SOURCE aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                mRtkSource.SetPQSource(aidlTvSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same packing as setPQSource, sent to SetAQSource.
     */
    public void setAQSource(int src , int iPort) {
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to SetAQSource(" + src + ", " + iPort + ")");
                AIDL_TV_SOURCE aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                mRtkSource.SetAQSource(aidlTvSource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // set feature enabled setting by src and iport
    public boolean setSrcFunc(int src, int iPort, int feature, boolean isEnable) {
        // False unless the service confirms the change.
        boolean isSet = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to setSrcFunc(" + src + ", " + iPort + ") "
                        + "func:" + feature + " set:" + isEnable);
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                isSet = mRtkSource.setSrcFunc(aidlTvSource, feature, isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isSet;
    }

    // get the support or not of feature by src and iport
    public boolean getSrcFunc(int src, int iPort, int feature) {
        // False also when there is no service or the call throws.
        boolean isEnable = false;
        AIDL_TV_SOURCE aidlTvSource;
        if (mRtkSource != null) {
            try {
                DebugLogUtils.d(DEBUG_SOURCE, TAG, "call java hidl mRtkSource to getSrcFunc(" + src + ", " + iPort + ") func:" + feature);
                aidlTvSource = new AIDL_TV_SOURCE();
                aidlTvSource.src = src;
                aidlTvSource.iPort = iPort;
                isEnable = mRtkSource.getSrcFunc(aidlTvSource, feature);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isEnable;
    }
}
