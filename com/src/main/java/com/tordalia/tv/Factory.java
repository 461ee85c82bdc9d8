/*
 * Wraps the factory-mode HIDL interface of the TV service. The constructor looks up IRtkTvService,
 * asks it to create an IRtkFactory, and stores the result; every public call then forwards to that
 * factory. Calls that return several values use HIDL callbacks that run before the call returns,
 * so results are gathered in one-element arrays and read right after. Service notifications reach
 * RtkFactoryListener, which turns parameter updates into a Parcel and posts them to EventHandler.
 * OnParameterUpdateListener therefore runs on the looper thread chosen at construction. After
 * release clears the factory, queued events are dropped.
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
import java.util.ArrayList;
import java.util.Arrays;

import vendor.realtek.tv.V1_0.HIDL_PID_CHG_CONFIG;
import vendor.realtek.tv.V1_0.IRtkFactory;
import vendor.realtek.tv.V1_0.IRtkFactoryClient;
import vendor.realtek.tv.V1_0.IRtkTvService;

/**
 * Client over the IRtkFactory HIDL interface obtained from IRtkTvService. When no factory is
 * connected, or when a call fails with a RemoteException, the call returns its default (false,
 * -1, "" or an empty array).
 */
public class Factory {
    private static final String TAG = "Factory";

    static {
        // Touching LoadHelper runs its static initializer, which loads the native libraries before
        // any Factory is built; later calls only return the same instance.
        LoadHelper.getInstance();
    }

    /**
     * Message codes used in two places: RtkFactoryListener.notify compares the service's message
     * against them, and EventHandler switches on msg.what. Other codes are only logged.
     */
    private static final int FACTORY_NOP              = 0;
    private static final int FACTORY_PARAMETER_UPDATE = 1;

    /**
     * Null when neither the constructing thread nor the process has a looper; postEvent then drops
     * every event.
     */
    private EventHandler mEventHandler;
    /**
     * Set from the createFactory callback and cleared by release. It is null while no factory is
     * connected, which each public call checks first.
     */
    private IRtkFactory mRtkFactory;

    /**
     * Single listener slot: setting a new one replaces the old, and null stops delivery of
     * parameter updates.
     */
    private OnParameterUpdateListener  mOnParameterUpdateListener;

    public Factory() {
        Looper looper;

        // The handler binds to the constructing thread's looper when it has one, else to the main
        // looper, so onParamterUpdate runs on that thread rather than on the HIDL thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        // Connection is set up synchronously, so mRtkFactory is already assigned, or still null,
        // when the constructor returns.
        setupHidlService();
    }

    private void initHidlObject() {
        try {
            // getService(true) is the retrying form of the HIDL lookup and waits for the service
            // to be registered.
            IRtkTvService rtkTvService = IRtkTvService.getService(true);
            if (rtkTvService != null) {

                // Kept in a field so this object holds a reference to the stub that is handed to
                // the service.
                mRtkFactoryListener = new RtkFactoryListener();
                // HIDL delivers onValues before createFactory returns, so mRtkFactory is set
                // (possibly to null) by the next statement; result is only logged.
                rtkTvService.createFactory(mRtkFactoryListener, new IRtkTvService.createFactoryCallback() {
                    @Override
                    public void onValues(int result, IRtkFactory factory) {
                        mRtkFactory = factory;

                        Log.d(TAG, "createFactory get ret:" + result);
                    }
                });

                // On service death the whole lookup and createFactory sequence runs again. It
                // replaces mRtkFactory and links a new death recipient to the new service object.
                rtkTvService.linkToDeath(new IHwBinder.DeathRecipient() {
                    public void serviceDied(long cookie) {
                        Log.e(TAG, "RtkTvService died, cookie=" + cookie + "; re-initHidlObject");

                        initHidlObject();
                    }
                }, 0);

            } else {
                Log.e(TAG, "RtkTvService get failed");
            }
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            // A RemoteException during lookup or creation ends the whole process with status -1,
            // so the constructor does not return in that case.
            System.exit(-1);
        }
    }

    private void setupHidlService() {
        initHidlObject();
    }

    /**
     * Disconnect is sent before the reference is cleared; if it throws, mRtkFactory stays set and
     * later calls still reach the same factory. The death recipient stays linked, so a later
     * service death still runs initHidlObject and assigns a new factory.
     */
    public void release() {
        if (mRtkFactory != null) {
            try {
                mRtkFactory.Disconnect();
                mRtkFactory = null;
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }

    /**
     * Runs on the looper chosen in the constructor and turns posted messages into listener calls.
     */
    private class EventHandler extends Handler {
        private Factory mFactory;

        public EventHandler(Factory factory, Looper looper) {
            super(looper);
            mFactory = factory;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "EventHandler got a msg:" + msg.what);
            // Events that arrive after release, or before a factory is assigned, are dropped here
            // whatever their code.
            if (mFactory.mRtkFactory == null) {
                Log.w(TAG, "Factory went away with unhandled events");
                return;
            }

            switch (msg.what) {
            case FACTORY_NOP:
                Log.d(TAG, "SYSTEM_NOP");
                break;
            case FACTORY_PARAMETER_UPDATE:
                Log.d(TAG, "SYSTEM_PARAMETER_UPDATE");
                if (mOnParameterUpdateListener != null) {
                    // A parameter update without a payload is reported as type 0, value 0.
                    if (msg.obj == null) {
                        mOnParameterUpdateListener.onParamterUpdate(mFactory, 0, 0);
                    } else {
                        // The Parcel must hold two ints, type then value, at its current position;
                        // an obj of any other class produces no callback.
                        if (msg.obj instanceof Parcel) {
                            Parcel tmpParcel = ((Parcel)msg.obj);
                            int type = tmpParcel.readInt();
                            int value = tmpParcel.readInt();
                            Log.d(TAG, "type:" + type + ", value:" + value);
                            // The Parcel is recycled before the listener runs, so the handler owns
                            // it once posted and the listener only receives the two ints.
                            tmpParcel.recycle();
                            mOnParameterUpdateListener.onParamterUpdate(mFactory, type, value);
                        }
                    }
                }
                break;
            default:
                Log.e(TAG, "Unknown message type " + msg.what);
                return;
            }
        }
    }

    /**
     * Queues the event for EventHandler on its looper. arg1 and arg2 travel in the Message, but
     * handleMessage reads only what and obj. With no handler the event is dropped.
     */
    public void postEvent(int what, int arg1, int arg2, Object obj) {
        Log.v(TAG, "postEvent got msg:" + what + ", arg1:" + arg1 + ", arg2:" + arg2);

        if (mEventHandler != null) {
            Log.v(TAG, "postEvent sendMessage to EventHandler");
            Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mEventHandler.sendMessage(m);
        }
    }

    public interface OnParameterUpdateListener {
        /**
         * Called on the handler thread, with the Factory that received the update.
         */
        void onParamterUpdate(Factory factory, int type, int value);
    }

    public void setOnParameterUpdateListener(OnParameterUpdateListener listener) {
        mOnParameterUpdateListener = listener;
    }

    // helper class to represent a PID_CHG_CONFIG
    public class PidChgConfig {
        /**
         * Each flag is copied one to one into HIDL_PID_CHG_CONFIG by applyPidChg(PidChgConfig),
         * and unset flags stay false. As a non-static inner class, outside code creates it as
         * factory.new PidChgConfig().
         */
        public boolean applyPanelSetting;
        public boolean applyIRSetting;
        public boolean applyBootAnimationSetting;
        public boolean applyBootlogoSetting;
        public boolean applyAmpSetting;
        public boolean applyTunerSelectSetting;
        public boolean applyPanelEyeDiagramSetting;
    };

    // Same fields as PidChgConfig; copied into one by applyPidChg(PidChgConfigClass)
    public class PidChgConfigClass {
        /**
         * Also a non-static inner class, so it is created as factory.new PidChgConfigClass().
         */
        public boolean applyPanelSetting;
        public boolean applyIRSetting;
        public boolean applyBootAnimationSetting;
        public boolean applyBootlogoSetting;
        public boolean applyAmpSetting;
        public boolean applyTunerSelectSetting;
        public boolean applyPanelEyeDiagramSetting;
    };
    /**
     * The overload is chosen by the argument's static type. This one copies all seven flags into a
     * PidChgConfig and delegates, so both paths reach the same HIDL call. A null argument throws
     * NullPointerException at the first copy, before any connection check.
     */
    public boolean applyPidChg(PidChgConfigClass pidChgConfigClass) {
        PidChgConfig config = new PidChgConfig();
        config.applyPanelSetting = pidChgConfigClass.applyPanelSetting;
        config.applyIRSetting = pidChgConfigClass.applyIRSetting;
        config.applyBootAnimationSetting = pidChgConfigClass.applyBootAnimationSetting;
        config.applyBootlogoSetting = pidChgConfigClass.applyBootlogoSetting;
        config.applyAmpSetting = pidChgConfigClass.applyAmpSetting;
        config.applyTunerSelectSetting = pidChgConfigClass.applyTunerSelectSetting;
        config.applyPanelEyeDiagramSetting = pidChgConfigClass.applyPanelEyeDiagramSetting;
        return applyPidChg(config);
    }

    public boolean writeUart(int uartPort, byte[] data, int size) {
        if (mRtkFactory != null) {
            try {
                // HIDL passes byte vectors as ArrayList<Byte>, so the array is boxed element by
                // element first. size is sent as given, separate from the list length.
                ArrayList<Byte> buffer = new ArrayList<Byte>(Arrays.asList(ToolUtils.toObjects(data)));
                return mRtkFactory.WriteUart(uartPort, buffer, size);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public byte[] readUart(int uartPort, int size) {
        if (mRtkFactory != null) {
            try {
                // Anonymous callbacks can capture only final locals, so one-element arrays carry
                // the results out; onValues runs before ReadUart returns.
                final ArrayList[] data = new ArrayList[1];
                final boolean[] err = new boolean[1];
                final int[] retSize = new int[1];

                err[0] = false;
                retSize[0] = 0;

                mRtkFactory.ReadUart(uartPort, size, new IRtkFactory.ReadUartCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onValues(boolean result, ArrayList<Byte> buffer, int readSize) {
                        // Only a successful read of at least one byte is kept, and err[0] is set
                        // to true exactly in that case.
                        if (result && (readSize > 0)) {
                            data[0] = buffer;
                            err[0] = true;
                            retSize[0] = readSize;
                        }
                    }
                });

                if (err[0]) {
                    // toArray fills an array of retSize when the list fits, and copyOf trims to
                    // retSize. For example, an 8-element list with readSize 5 yields the first 5
                    // bytes.
                    return ToolUtils.toPrimitives(Arrays.copyOf(((ArrayList<Byte>)data[0]).toArray(new Byte[retSize[0]]), retSize[0]));
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        // Returns an empty array, never null, when there is no factory, a failed or empty read, or
        // a remote error.
        return new byte[0];
    }

    public boolean uartGetStatus(int uartPort) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.UartGetStatus(uartPort);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean uartSwitchPort(int uartPort) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.UartSwitchPort(uartPort);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    /**
     * nonBolck is forwarded unchanged; blocking behaviour is decided by the service.
     */
    public boolean openUart(int uartPort, boolean nonBolck) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.OpenUart(uartPort, nonBolck);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean closeUart(int uartPort) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.CloseUart(uartPort);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Forwards directly. Like the other single-call methods here, it returns the service's boolean
     * as is.
     */
    public boolean deleteAllDB() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.DeleteAllDB();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean applyPanelSetting() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.ApplyPanelSetting();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean applyBootAnimationSetting() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.ApplyBootAnimationSetting();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean applyIRSetting() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.ApplyIRSetting();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean applyBootlogoSetting() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.ApplyBootlogoSetting();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean applyTunerSelectSetting() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.ApplyTunerSelectSetting();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean applyAmpSetting() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.ApplyAmpSetting();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    /**
     * powerMode is sent as given; getPowerOnMode reads back the value the service reports.
     */
    public boolean setPowerOnMode(int powerMode) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.SetPowerOnMode(powerMode);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public int getPowerOnMode() {
        if (mRtkFactory != null) {
            try {
                final int[] powerMode = new int[1];
                final boolean[] err = new boolean[1];

                // Starts at -1, so -1 is returned unless the callback reports success.
                powerMode[0] = -1;
                err[0] = false;
                mRtkFactory.GetPowerOnMode(new IRtkFactory.GetPowerOnModeCallback() {
                    @Override
                    public void onValues(boolean result, int type) {
                        if (result) {
                            err[0] = result;
                            powerMode[0] = type;
                        }
                    }
                });

                // -1 covers no factory, a false result and a remote error alike.
                if (err[0]) {
                    return powerMode[0];
                } else {
                    return -1;
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return -1;
    }

    public boolean setSSCSpreadSpectrum(int spectrumId, boolean enable, int freq, int ampl) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.SetSSCSpreadSpectrum(spectrumId, enable, freq, ampl);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same callback pattern as getPowerOnMode: returns the value reported for parType of
     * spectrumId, or -1.
     */
    public int getSSCSpreadSpectrumPar(int spectrumId, int parType) {
        if (mRtkFactory != null) {
            try {
                final int[] ssc = new int[1];
                final boolean[] err = new boolean[1];

                ssc[0] = -1;
                err[0] = false;
                mRtkFactory.GetSSCSpreadSpectrumPar(spectrumId, parType, new IRtkFactory.GetSSCSpreadSpectrumParCallback() {
                    @Override
                    public void onValues(boolean result, int type) {
                        if (result) {
                            ssc[0] = type;
                            err[0] = result;
                        }
                    }
                });

                if (err[0]) {
                    return ssc[0];
                } else {
                    return -1;
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Builds the HIDL struct field by field, so a flag added on either side must be copied here
     * too.
     */
    public boolean applyPidChg(PidChgConfig config) {
        if (mRtkFactory != null) {
            try {
                HIDL_PID_CHG_CONFIG hidlConfig = new HIDL_PID_CHG_CONFIG();
                hidlConfig.applyPanelSetting = config.applyPanelSetting;
                hidlConfig.applyIRSetting = config.applyIRSetting;
                hidlConfig.applyBootAnimationSetting = config.applyBootAnimationSetting;
                hidlConfig.applyBootlogoSetting = config.applyBootlogoSetting;
                hidlConfig.applyAmpSetting = config.applyAmpSetting;
                hidlConfig.applyTunerSelectSetting = config.applyTunerSelectSetting;
                hidlConfig.applyPanelEyeDiagramSetting = config.applyPanelEyeDiagramSetting;
                return mRtkFactory.ApplyPidChg(hidlConfig);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean setOEMKey(String key) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.SetOEMKey(key);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public String getOEMKey() {
        if (mRtkFactory != null) {
            try {
                final String[] key = new String[1];
                final boolean[] err = new boolean[1];

                err[0] = false;
                mRtkFactory.GetOEMKey(new IRtkFactory.GetOEMKeyCallback() {
                    @Override
                    public void onValues(boolean result, String value, int actualLen) {
                        // A key is returned only when the call succeeds and actualLen is positive.
                        // value is returned whole; actualLen is not used to cut it.
                        if (result && (actualLen > 0)) {
                            err[0] = true;
                            key[0] = value;
                        }
                    }
                });

                if (err[0]) {
                    return key[0];
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        // An empty string is returned for no factory, failure, zero length or a remote error.
        return "";
    }

    public boolean updateBootlogo(String filePath) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.UpdateBootlogo(filePath);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean burnHdcp1xKey(byte[] key, int encrypt) {
        if (mRtkFactory != null) {
            try {
                // Boxed the same way as writeUart; encrypt is forwarded unchanged.
                ArrayList<Byte> buffer = new ArrayList<Byte>(Arrays.asList(ToolUtils.toObjects(key)));
                return mRtkFactory.BurnHdcp1xKey(buffer, encrypt);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean burnHdcp2xKey(byte[] key, int encrypt) {
        if (mRtkFactory != null) {
            try {
                ArrayList<Byte> buffer = new ArrayList<Byte>(Arrays.asList(ToolUtils.toObjects(key)));
                return mRtkFactory.BurnHdcp2xKey(buffer, encrypt);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean setBackupFlag() {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.SetBackupFlag();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean encryptAndSaveCapabilityTableFile(byte[] input, int encrypt) {
        if (mRtkFactory != null) {
            try {
                ArrayList<Byte> buffer = new ArrayList<Byte>(Arrays.asList(ToolUtils.toObjects(input)));
                return mRtkFactory.EncryptAndSaveCapabilityTableFile(buffer, encrypt);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    /**
     * loadCkdKey, isCkdKeyBurned, writeCkdKey and eraseCkdKey each forward one argument. None of
     * them checks the others' results here.
     */
    public boolean loadCkdKey(int size) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.LoadCkdKey(size);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean isCkdKeyBurned(int index) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.IsCkdKeyBurned(index);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean writeCkdKey(int encrypt) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.WriteCkdKey(encrypt);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public boolean eraseCkdKey(int index) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.EraseCkdKey(index);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The time travels as a string and is read back as a string by getSystemRunningTime.
     */
    public boolean setSystemRunningTime(String timeString) {
        if (mRtkFactory != null) {
            try {
                return mRtkFactory.SetSystemRunningTime(timeString);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public String getSystemRunningTime() {
        if (mRtkFactory != null) {
            try {
                final String[] key = new String[1];
                final boolean[] err = new boolean[1];

                err[0] = false;
                mRtkFactory.GetSystemRunningTime(new IRtkFactory.GetSystemRunningTimeCallback() {
                    @Override
                    public void onValues(boolean result, String value, int actualLen) {
                        // Same rule as getOEMKey: the value is returned only on success with
                        // actualLen above zero, otherwise an empty string.
                        if (result && (actualLen > 0)) {
                            err[0] = true;
                            key[0] = value;
                        }
                    }
                });

                if (err[0]) {
                    return key[0];
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return "";
    }

    public boolean writeConfigFile(String path, byte[] input, int size) {
        if (mRtkFactory != null) {
            try {
                // input is boxed like writeUart; path and size are forwarded unchanged.
                ArrayList<Byte> buffer = new ArrayList<Byte>(Arrays.asList(ToolUtils.toObjects(input)));
                return mRtkFactory.WriteConfigFile(path, buffer, size);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return false;
    }

    public byte[] readConfigFile(String path) {
        if (mRtkFactory != null) {
            try {
                final ArrayList[] data = new ArrayList[1];
                final boolean[] err = new boolean[1];
                final int[] retSize = new int[1];

                err[0] = false;
                retSize[0] = 0;

                mRtkFactory.ReadConfigFile(path, new IRtkFactory.ReadConfigFileCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onValues(boolean result, ArrayList<Byte> buffer, int readSize) {
                        if (result && (readSize > 0)) {
                            data[0] = buffer;
                            err[0] = true;
                            retSize[0] = readSize;
                        }
                    }
                });

                if (err[0]) {
                    // Same trimming as readUart: for example, readSize 3 with a 10-element list
                    // returns the first 3 bytes.
                    return ToolUtils.toPrimitives(Arrays.copyOf(((ArrayList<Byte>)data[0]).toArray(new Byte[retSize[0]]), retSize[0]));
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
        return new byte[0];
    }

    /**
     * Created in initHidlObject and replaced with a new instance on each reconnect.
     */
    private RtkFactoryListener mRtkFactoryListener = null;
    /**
     * Called by the service on a HIDL binder thread, so it only repackages data and hands it to
     * the handler.
     */
    private class RtkFactoryListener extends IRtkFactoryClient.Stub {
        @Override
        public void notify(int message, int arg1, int arg2, HidlMemory memory) {
            Log.d(TAG, "it's " + "RtkFactoryListener notify("
                + message + ", " + arg1 + ", " + arg2 + ", " + memory + ")");

            if (message == FACTORY_PARAMETER_UPDATE) {
                // The memory is turned into a Parcel before it is closed below. The Parcel goes to
                // EventHandler, which reads and recycles it.
                Parcel tmpParcel = ToolUtils.getFactoryParcelFromMem(memory);
                postEvent(message, arg1, arg2, tmpParcel);
            } else if (message == FACTORY_NOP) {
                Log.d(TAG, "FACTORY_NOP, return");
            }

            try {
                // The memory is closed and its handle released after every message, including
                // FACTORY_NOP and unknown codes; an IOException is only printed.
                memory.close();
                memory.releaseHandle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
