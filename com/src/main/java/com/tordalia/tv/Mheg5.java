/*
 * Receives MHEG-5 event notifications from the vendor TV HIDL service and hands them to one
 * registered listener on a looper thread. The constructor picks a looper for EventHandler, then
 * gets the service, creates the Mheg5 interface with RtkMheg5Listener as its client, and registers
 * a death recipient that repeats this setup unless release was called. Each notify converts the
 * shared memory into a Parcel and passes it through postEvent to EventHandler, which unpacks it
 * according to arg1 and calls the listener. Along every path a parcel is either recycled or handed
 * to the listener, which then owns it.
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

import vendor.realtek.tv.V1_0.IRtkMheg5;
import vendor.realtek.tv.V1_0.IRtkMheg5Client;
import vendor.realtek.tv.V1_0.IRtkTvService;

/**
 * This class is responsible for receiving the events of mheg from the
 * rtk_tv service, then transporting the events to the registered listener.
 */
public class Mheg5 {

    private static final String TAG = "MHEG5";
    
    /**
     * Gates the debug logs and some of the error logs in this class.
     */
    private static final boolean DEBUG = true;

    /**
     * handler that dispatches the service messages.
     */
    private EventHandler mEventHandler;

    /**
     * rtk_tv hidl interface.
     */
    private IRtkMheg5 mRtkMHEG5 = null;               // hidl interface instance.

    /**
     * Read by the death callback, which can run on a different thread than release, so it is
     * volatile so that release's write is visible there.
     */
    private volatile boolean mReleased = false;        // set once release has been called.
    
    /*
     * TV_MESSAGE_MHEG5 is message type for mheg.
     * other values are the message value which sent to mheg.
     */
    private static final int TV_MESSAGE_MHEG5 = 5;

    /**
     * Mheg MESSAGE definition.
     */
    /** mheg: dtv be asked to change channel. */
    public static final int DTV_MESSAGE_MHEG5_CHANGE_CHANNEL = 0x00000000;
    /** mheg: being asked to change stream. */
    public static final int DTV_MESSAGE_MHEG5_SET_VIDEO_STREAM = 0x00000001;
    /** mheg: be asked to change stream. */
    public static final int DTV_MESSAGE_MHEG5_SET_AUDIO_STREAM = 0x00000002;
    /** mheg: set audio/video flow control. */
    public static final int DTV_MESSAGE_MHEG5_SET_VIDEO_CONTROL = 0x00000003;
    /** mheg: set audio/video flow control. */
    public static final int DTV_MESSAGE_MHEG5_SET_AUDIO_CONTROL = 0x00000004;
    /** mheg: start ICS. */
    public static final int DTV_MESSAGE_MHEG5_START_ICS = 0x00000005;
    /** mheg: pause ICS. */
    public static final int DTV_MESSAGE_MHEG5_PAUSE_ICS = 0x00000006;
    /** mheg: resume ICS. */
    public static final int DTV_MESSAGE_MHEG5_RESUME_ICS = 0x00000007;
    /** mheg: stop ICS. */
    public static final int DTV_MESSAGE_MHEG5_STOP_ICS = 0x00000008;
    /** mheg: pic info. */
    public static final int DTV_MESSAGE_MHEG5_PIC_INFO = 0x00000009;
    /** mheg: video decoder port change. */
    public static final int DTV_MESSAGE_MHEG5_VDEC_PORT_CHANGED = 0x0000000a;
    /** mheg: set winblank. */
    public static final int DTV_MESSAGE_MHEG5_SET_WINBLANK = 0x0000000b;
    /** mheg: adjust audio volume. */
    public static final int DTV_MESSAGE_MHEG5_ADJUST_AUDIO_VOLUME = 0x0000000c;
    /** mheg: set ICS component. */
    public static final int DTV_MESSAGE_MHEG5_SET_ICS_COMPONENT = 0x0000000d;
    /** mheg: build ICS. */
    public static final int DTV_MESSAGE_MHEG5_BUILD_ICS = 0x0000000e;
    /** mheg: destroy ICS. */
    public static final int DTV_MESSAGE_MHEG5_DESTORY_ICS = 0x0000000f;
    /** mheg: show prompt. */
    public static final int DTV_MESSAGE_MHEG5_SHOW_PROMPT = 0x00000010;
    /** mheg: update audio & subtitle list. */
    public static final int DTV_MESSAGE_MHEG5_UPDATE_SUBTITLE_AUDIO_LIST = 0x00000011;
    /** mheg: restore dtv audio & subtitle list. */
    public static final int DTV_MESSAGE_MHEG5_RESTORE_DTV_SUBTITLE_AUDIO_LIST = 0x00000012;

    /**
     * When this is null, events are still decoded but no callback is made; parcels that would have
     * gone to the listener are recycled instead.
     */
    private OnDTVMHEG5Listener mDTVMHEG5Listener;
    
    /**
     * Called once from the constructor and again from the death recipient after each service
     * death, so every run creates a new client stub and a new death recipient.
     */
    private void initHidlObject()  {
        try {
            IRtkTvService service = IRtkTvService.getService(true);

            if (service != null) {
                // listen msg from service
                mRtkMheg5Listener = new RtkMheg5Listener();

                service.createMheg5(mRtkMheg5Listener,
                        new IRtkTvService.createMheg5Callback(){
                            @Override
                            public void onValues(int ret, IRtkMheg5 instance) {
                                // The instance is stored whatever ret is. If it is null,
                                // EventHandler drops every event and both select methods return
                                // false.
                                mRtkMHEG5 = instance;
                                Log.d(TAG, "createMheg5 get ret:" + ret);
                            }
                        });

                // The cookie 0 is only logged when the service dies.
                service.linkToDeath(new IHwBinder.DeathRecipient() {
                    @Override
                    public void serviceDied(long cookie) {
                        if (DEBUG )
                            Log.e(TAG, "RtkTvService died"+", cookie="+cookie+"; re-initHidlObject");
                        // Once release has run, a service death does not reconnect, so a released
                        // object stays disconnected.
                        if (!mReleased) {
                            initHidlObject();
                        }
                    }
                }, 0);

            } else {
                if (DEBUG )
                   Log.e(TAG, "RtkTvService get failed");
            }
        } catch(RemoteException e) {
            e.printStackTrace();
            // A RemoteException during setup ends the whole process with status -1 rather than
            // leaving this object unconnected.
            System.exit(-1);
        }
    }
    
    private void setupHidlService() {
        initHidlObject();
    }


    /**
     * Construct on the thread whose looper should receive listener callbacks.
     */
    public Mheg5() {
        /*
         * Events are handled on the current thread's looper,
         * or on the main looper if the current thread has none.
         */
        Looper looper;
        // The handler is created before setupHidlService, because postEvent drops any notification
        // that arrives while mEventHandler is null.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            // With no looper at all, postEvent silently drops every event.
            mEventHandler = null;
        }

        setupHidlService();
    }


    /**
     * do delete this interface instance.
     */
    public void release() {
        // Set before disconnecting so that a death callback racing with release does not
        // reconnect.
        mReleased = true;
        if (mRtkMHEG5 != null) {
            try {
                // If Disconnect throws, mRtkMHEG5 stays non-null and events keep being dispatched.
                mRtkMHEG5.Disconnect();
                mRtkMHEG5 = null;
            } catch(RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from RtkMheg5Listener on the service's calling thread and moves the event onto the
     * handler's looper. msg becomes what and ext1 becomes arg1, the MHEG event code. The parcel in
     * obj is discarded unrecycled if no handler exists.
     */
    public void postEvent(int msg, int ext1, int ext2, Object obj) {
        if (mEventHandler != null) {
            if(DEBUG)Log.d(TAG,"postEvent send Message("+msg+", "+ext1+", "+ext2+", "+obj+") to EventHandler");
            Message m = mEventHandler.obtainMessage(msg, ext1, ext2, obj);
            mEventHandler.sendMessage(m);
        }
    }

    /**
     * Runs on the looper chosen in the constructor, so listener callbacks arrive on that thread.
     */
    private class EventHandler extends Handler {
        private Mheg5 mMheg5;

        public EventHandler(Mheg5 mheg5, Looper looper) {
            super(looper);
            mMheg5 = mheg5;
        }

        @Override
        public void handleMessage(Message msg) {
            if(DEBUG)Log.d(TAG,"EventHandler got a msg:"+msg.what);
            // The interface is null after release or when creation returned none. Queued events
            // are then dropped, and their parcels recycled.
            if (mMheg5.mRtkMHEG5 == null) {
                Log.w(TAG, "Mheg5 went away with unhandled events");
                ToolUtils.recycleParcel(msg.obj);
                return;
            }

            // what carries the msgType given to notify. Only the MHEG type is handled; every other
            // value is logged and its parcel recycled.
            switch(msg.what) {
                case TV_MESSAGE_MHEG5: {
                    if(DEBUG)Log.d(TAG, "handleMessage TV_MESSAGE_MHEG5");
                    processMHEG5Event(msg);
                    return;
                }

                default: {
                    Log.e(TAG, "Unknown message type " + msg.what);
                    ToolUtils.recycleParcel(msg.obj);
                    return;
                }
            }
        }

        /**
         * arg1 selects the event and with it the parcel layout. For example, a change-channel
         * parcel holding ints 9018 then 4100 gives onid 9018 and tsid 4100.
         */
        private void processMHEG5Event(Message msg) {
            switch (msg.arg1) {
                case DTV_MESSAGE_MHEG5_CHANGE_CHANNEL: {
                    if(DEBUG)Log.d(TAG, "DTV_MESSAGE_MHEG5_CHANGE_CHANNEL");
                    // A null or non-Parcel payload ends handling without a callback.
                    if (msg.obj == null || !(msg.obj instanceof Parcel)) {
                        return;
                    }

                    Parcel p = (Parcel) msg.obj;
                    // The reads must follow the order in which the payload was written: onid
                    // first, then tsid. The parcel is recycled before the callback, so the
                    // listener receives plain values.
                    int onid = p.readInt();
                    int tsid = p.readInt();
                    p.recycle();
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5ChangeChannel(
                                          mMheg5, onid, tsid);
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_SET_VIDEO_STREAM:
                case DTV_MESSAGE_MHEG5_SET_AUDIO_STREAM: {
                    if (msg.obj == null || !(msg.obj instanceof Parcel)){
                        return;
                    }

                    // The parcel is passed unread, and the listener becomes responsible for
                    // recycling it; it is recycled here only when no listener is set.
                    Parcel p = (Parcel) msg.obj;
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5ChangeStream(
                                         mMheg5, p);
                    } else {
                        p.recycle();
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_SET_VIDEO_CONTROL:
                case DTV_MESSAGE_MHEG5_SET_AUDIO_CONTROL: {
                    if (msg.obj == null || !(msg.obj instanceof Parcel)){
                        return;
                    }

                    Parcel p = (Parcel) msg.obj;
                    // Read order is en then flag; video and audio control share this layout and
                    // the same callback.
                    int en = p.readInt();
                    int flag = p.readInt();
                    p.recycle();
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5SetAVControl(
                                          mMheg5, en, flag);
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_START_ICS: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_START_ICS");
                    // The ICS, winblank, volume and component events are only logged and their
                    // parcels recycled, with no listener callback.
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_PAUSE_ICS: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_PAUSE_ICS");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_RESUME_ICS: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_RESUME_ICS");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_STOP_ICS: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_STOP_ICS");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_PIC_INFO: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_PIC_INFO");
                    if (msg.obj == null || !(msg.obj instanceof Parcel)){
                        return;
                    }

                    // As with the stream events, a listener receives the parcel unread and must
                    // recycle it.
                    Parcel p = (Parcel) msg.obj;
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5PicInfo(
                                          mMheg5, p);
                    } else {
                        p.recycle();
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_VDEC_PORT_CHANGED: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_VDEC_PORT_CHANGED");
                    if (msg.obj == null || !(msg.obj instanceof Parcel)){
                        return;
                    }

                    Parcel p = (Parcel) msg.obj;
                    // Width is read before height; the parcel is recycled before the callback.
                    int width = p.readInt();
                    int height = p.readInt();
                    p.recycle();
                    if (mDTVMHEG5Listener!= null) {
                        mDTVMHEG5Listener.onDTVMHEG5PortChanged(
                                          mMheg5, width, height);
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_SET_WINBLANK: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_SET_WINBLANK");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_ADJUST_AUDIO_VOLUME: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_ADJUST_AUDIO_VOLUME");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_SET_ICS_COMPONENT: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_SET_ICS_COMPONENT");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_BUILD_ICS: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_BUILD_ICS");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_DESTORY_ICS: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_DESTORY_ICS");
                    ToolUtils.recycleParcel(msg.obj);
                    break;
                }

                case DTV_MESSAGE_MHEG5_SHOW_PROMPT: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_SHOW_PROMPT");
                    if (msg.obj == null || !(msg.obj instanceof Parcel)){
                        return;
                    }

                    Parcel p = (Parcel) msg.obj;
                    // The prompt text is the parcel's first and only value read.
                    String message = p.readString();
                    p.recycle();
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5ShowPrompt(
                                  mMheg5, message);
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_UPDATE_SUBTITLE_AUDIO_LIST: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_UPDATE_SUBTITLE_AUDIO_LIST");
                    // The payload is ignored. This event reports true to the listener, and the
                    // restore event below reports false through the same callback.
                    ToolUtils.recycleParcel(msg.obj);
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5AudioSubtitleUpdate(
                                          mMheg5, true);
                    }

                    break;
                }

                case DTV_MESSAGE_MHEG5_RESTORE_DTV_SUBTITLE_AUDIO_LIST: {
                    if(DEBUG)Log.d(TAG,"DTV_MESSAGE_MHEG5_RESTORE_DTV_SUBTITLE_AUDIO_LIST");
                    ToolUtils.recycleParcel(msg.obj);
                    if (mDTVMHEG5Listener != null) {
                        mDTVMHEG5Listener.onDTVMHEG5AudioSubtitleUpdate(
                                          mMheg5, false);
                    }

                    break;
                }

                // Unknown event codes are logged and their parcel recycled.
                default: {
                    // Codes above the restore event, or negative ones, end up here.
                    Log.e(TAG, "Unknown mheg5 ext message type "+msg.arg1);
                    ToolUtils.recycleParcel(msg.obj);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks, and ownership-passing events
     * then recycle their parcels.
     */
    public void setOnDTVMHEG5Listener(OnDTVMHEG5Listener l) {
        mDTVMHEG5Listener = l;
    }

    /**
     *  Interface definition for mheg callbacks.
     */
    public interface OnDTVMHEG5Listener {
        /**
         * Called to request to change a channel.
         * mMheg5 which was specified by client to listen.
         * onid Original network ID.
         * tsid Transport stream ID.
         */
        void onDTVMHEG5ChangeChannel(Mheg5 mMheg5, int onid, int tsid);
        /**
         * The parcel arrives unread, and the implementation must recycle it. Video and audio
         * stream events both come here.
         */
        void onDTVMHEG5ChangeStream(Mheg5 mMheg5, Parcel parcel);
        /**
         * Called for both the video and audio control events.
         */
        void onDTVMHEG5SetAVControl(Mheg5 mMheg5, int en, int flag);
        /**
         * The parcel arrives unread, and the implementation must recycle it.
         */
        void onDTVMHEG5PicInfo(Mheg5 mMheg5, Parcel parcel);
        /**
         * Receives the width and height read from the port-changed payload.
         */
        void onDTVMHEG5PortChanged(Mheg5 mMheg5, int width, int height);
        /**
         * key holds the prompt string read from the event payload.
         */
        void onDTVMHEG5ShowPrompt(Mheg5 mMheg5, String key);
        /**
         * enable is true for an update of the list and false for a restore to the DTV list.
         */
        void onDTVMHEG5AudioSubtitleUpdate(Mheg5 mMheg5, boolean enable);
    }

    /**
     * The first argument to the service is always 0. Returns false when not connected or on a
     * RemoteException.
     */
    public boolean selectDtvVideoByONID(int onid,
                                        int tsid,
                                        int sid,
                                        int vid) {
        if (null != mRtkMHEG5) {
            try {
                return mRtkMHEG5.SelectDtvVideoByONID(
                                  0, onid, tsid, sid, vid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Works like selectDtvVideoByONID but passes an audio id. It also sends 0 as the first
     * argument and returns false when not connected or on a RemoteException.
     */
    public boolean selectDtvAudioByONID(int onid,
                                        int tsid,
                                        int sid,
                                        int aid) {
        if (null != mRtkMHEG5) {
            try {
                return mRtkMHEG5.SelectDtvAudioByONID(
                                  0, onid, tsid, sid, aid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // hold the listener reference
    private RtkMheg5Listener mRtkMheg5Listener = null;

    /**
     * Client stub the service calls for each MHEG event; notify runs on the service's calling
     * thread, not on the looper.
     */
    private class RtkMheg5Listener extends IRtkMheg5Client.Stub {
        @Override
        public void notify (
            int msgType,
            int arg1, 
            int arg2,
            HidlMemory mem)  {
            // A fresh parcel per notification; when posting succeeds, ownership moves to the
            // queued message.
            Parcel parcel = Parcel.obtain();
            if (parcel == null) {
                Log.e(TAG, "RtkMheg5Listener obtain Parcel return null");
                return;
            }
            // When conversion fails, nothing is posted and the parcel is recycled here.
            boolean ret = ToolUtils.nativeGetParcelFromMem(parcel, msgType, arg1, arg2, ToolUtils.getBuffer(mem));
            if (ret) {
                postEvent(msgType, arg1, arg2, parcel);
            } else {
                parcel.recycle();
            }
            // The shared memory is closed and its handle released after conversion, whether
            // conversion succeeded or not.
            try {
                mem.close();
                mem.releaseHandle();
            } catch (IOException e) {
                // A failure to close is only logged; the event, if posted, is still delivered.
                e.printStackTrace();
            }
        }
    }
}
