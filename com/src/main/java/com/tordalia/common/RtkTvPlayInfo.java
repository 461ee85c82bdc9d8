/*
 * Carries one tune or play request across an Android Parcel, as an outer request type and port
 * plus exactly one nested info object chosen by that type. Callers build a request through the
 * static createTvPlayInfo shortcuts or the Builder; build() checks that the info object the type
 * needs is present and returns null when it is not. writeToParcel writes the type and port first
 * and then only the matching info object, and the private Parcel constructor reads the type back
 * to decide which nested class to read. Each nested class (StCISetTuner, StCISetTunerEx,
 * AppCommonTuner, AtvChannelInfo, DtvChannelInfo) has its own fixed field order, which its
 * writeToParcel and Parcel constructor must keep in step. AppCommonTuner and DtvChannelInfo
 * further split their payload by an inner source or play type, using the same value on both the
 * write and the read side.
 */
package com.tordalia.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Describes a tune/play request. Usually only these methods are needed:<br>
 * {@link RtkTvPlayInfo#createTvPlayInfo(int, int, DtvChannelInfo)} if tune to a DTV channel.<br>
 * {@link RtkTvPlayInfo#createTvPlayInfo(int, int, AtvChannelInfo)} if tune to an ATV channel.<p>
 * remarks:
 * <p> this class is immutable.<br>
 * fields of <cp>AppCommonTuner</cp> and <cp>DtvChannelInfo</cp> that are not set keep their default value.
 * If the info object required by the type is missing, the built <cp>RtkTvPlayInfo</cp> will be null.
 * <p>
 */
public class RtkTvPlayInfo implements Parcelable {
    /**
     * Shared log tag, also used by every nested class's CREATOR and by the Builder's messages.
     */
    private final static String TAG = "RtkTvPlayInfo";
    /**
     * Gates only the Log.d calls; the Log.e calls in the CREATORs run whatever this flag holds.
     */
    private final static boolean DEBUG = true;

    // play/tune type: Common, DTV/ATSC/ISDBT
    public static final int TYPE_TUNE_COMMON = 0;
    /**
     * Type 1 needs an StCISetTuner; build() returns null without one.
     */
    public static final int TYPE_TUNE_DTV_SPECIFIC_CHANNEL = 1;
    /**
     * Type 2 needs an StCISetTunerEx, the wider tuner record with roll-off, modulation system and
     * orbital position.
     */
    public static final int TYPE_TUNE_DTV_SPECIFIC_CHANNEL_EX = 2;
    /**
     * Type 3 is the only type carried by AtvChannelInfo.
     */
    public static final int TYPE_PLAY_ATV_CHANNEL = 3;
    /**
     * Types 4 through 12 all carry a DtvChannelInfo; the outer switch treats them as one group,
     * and DtvChannelInfo's own play type chooses which fields go into the parcel.
     */
    public static final int TYPE_PLAY_DTV_CHANNEL = 4;
    /**
     * Types 5, 6 and 7 need no fields beyond the play type, so their DtvChannelInfo payload is a
     * single int.
     */
    public static final int TYPE_PLAY_DTV_CURRENT_CHANNEL = 5;
    public static final int TYPE_PLAY_DTV_NEXT_CHANNEL = 6;
    public static final int TYPE_PLAY_DTV_PREV_CHANNEL = 7;
    /**
     * Type 8 is the only type accepted by the two boolean generateInfo overloads.
     */
    public static final int TYPE_PLAY_DTV_REPLACEMENT_CHANNEL = 8;
    /**
     * Type 9 carries a long video PID and nothing else.
     */
    public static final int TYPE_PLAY_DTV_VIDEO = 9;
    /**
     * Type 10 carries the onid, tsid and sid ints plus three flags.
     */
    public static final int TYPE_PLAY_DTV_CHANNEL_BY_ONID = 10;
    /**
     * Type 11 carries service type, major and minor numbers plus four flags.
     */
    public static final int TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM = 11;
    /**
     * Type 12 carries service type and uid plus four flags; it is the highest value any switch
     * here accepts, so 13 and above reach the default branches.
     */
    public static final int TYPE_PLAY_DTV_CHANNEL_BY_UID = 12;

    // WHEN USE RTKTVPLAYINFO, PAY ATTENTION THAT THE VALUES WHICH HAS BEEN DECLARED FINAL CANNOT BE
    // GOT/MODIFIED BECAUSE <CP>RtkTvPlayInfo</cp> IS IMMUTABLE

    private final int mType;
    /**
     * Copied into and out of the parcel as the second int but not interpreted anywhere in this
     * class.
     */
    private final int mPort;

    /**
     * At most one of these five is non-null: the Builder setters clear the others, and the Parcel
     * constructor sets only the one its type selects.
     */
    private final StCISetTuner mStCISetTunerInfo;
    private final StCISetTunerEx mStCISetTunerInfoEx;
    private final AppCommonTuner mAppCommonTunerInfo;
    private final AtvChannelInfo mAtvChannelInfo;
    private final DtvChannelInfo mDtvChannelInfo;

    /**
     * Description: five methods to create an RtkTvPlayInfo object
     */
    public static RtkTvPlayInfo createTvPlayInfo(int type, int port, StCISetTuner stCiSetTuner) {
        // Returns null when type does not call for an StCISetTuner; for example type 3 with a
        // tuner here fails build() because no AtvChannelInfo was set.
        return new Builder().setType(type).setPort(port).setStCISetTuner(stCiSetTuner).build();
    }

    /**
     * Needs type 2; any other type makes build() return null because the matching info object is
     * absent.
     */
    public static RtkTvPlayInfo createTvPlayInfo(int type, int port, StCISetTunerEx stCiSetTuner) {
        return new Builder().setType(type).setPort(port).setStCISetTunerEx(stCiSetTuner).build();
    }

    /**
     * Needs type 0; an AppCommonTuner with any other type makes build() return null.
     */
    public static RtkTvPlayInfo createTvPlayInfo(int type, int port, AppCommonTuner appCommonTuner) {
        return new Builder().setType(type).setPort(port).setAppCommonTuner(appCommonTuner).build();
    }

    /**
     * Needs type 3, otherwise build() returns null.
     */
    public static RtkTvPlayInfo createTvPlayInfo(int type, int port, AtvChannelInfo atvChannelinfo) {
        return new Builder().setType(type).setPort(port).setAtvChannelInfo(atvChannelinfo).build();
    }

    /**
     * Accepts any type from 4 to 12; build() checks only that the DtvChannelInfo is present, not
     * that its play type equals this type.
     */
    public static RtkTvPlayInfo createTvPlayInfo(int type, int port, DtvChannelInfo dtvChannelInfo) {
        return new Builder().setType(type).setPort(port).setDtvChannelInfo(dtvChannelInfo).build();
    }

    /**
     * Stores its arguments without checks; only build() calls it, and build() has already
     * confirmed that the info object for mType is non-null.
     */
    private RtkTvPlayInfo(int mType, int mPort, StCISetTuner mStCISetTunerInfo, StCISetTunerEx mStCISetTunerInfoEx, AppCommonTuner mAppCommonTunerInfo, AtvChannelInfo mAtvChannelInfo,
                          DtvChannelInfo mDtvChannelInfo) {
        this.mType = mType;
        this.mPort = mPort;
        this.mStCISetTunerInfo = mStCISetTunerInfo;
        this.mStCISetTunerInfoEx = mStCISetTunerInfoEx;
        this.mAppCommonTunerInfo = mAppCommonTunerInfo;
        this.mAtvChannelInfo = mAtvChannelInfo;
        this.mDtvChannelInfo = mDtvChannelInfo;
    }

    /**
     * None of the nested objects hold file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Each nested object is printed through its own toString, and the four unused slots show
        // as "null".
        return "RtkTvPlayInfo{"
                + "type=" + mType
                + ", port=" + mPort
                + ", stCISetTunerInfo=" + mStCISetTunerInfo
                + ", stCISetTunerInfoEx=" + mStCISetTunerInfoEx
                + ", appCommonTunerInfo=" + mAppCommonTunerInfo
                + ", atvChannelInfo=" + mAtvChannelInfo
                + ", dtvChannelInfo=" + mDtvChannelInfo
                + '}';
    }

    /**
     * Description: the first writeInt tells the real info object's type, which is used to read the parcel
     * back; the info object matching the type is checked for null before it is written
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The type goes first because the Parcel constructor reads it first to pick which nested
        // class to read next.
        dest.writeInt(mType);
        // Port comes second at every type, so the reader can take it before branching.
        dest.writeInt(mPort);
        // Each case here must match a case in the Parcel constructor and write the same nested
        // class that constructor reads.
        switch (mType) {
            case TYPE_TUNE_COMMON: {
                if (mAppCommonTunerInfo != null) {
                    // The nested writer appends its fields after the two ints already written.
                    mAppCommonTunerInfo.writeToParcel(dest, flags);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "mAppCommonTunerInfo null, write error");
                    }
                    // Returning here leaves only type and port in the parcel for this object, with
                    // no payload after them.
                    return;
                }
                break;
            }
            case TYPE_TUNE_DTV_SPECIFIC_CHANNEL: {
                if (mStCISetTunerInfo != null) {
                    // The StCISetTuner payload follows the type and port ints.
                    mStCISetTunerInfo.writeToParcel(dest, flags);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "mStCISetTunerInfo null, write error");
                    }
                    return;
                }
                break;
            }
            case TYPE_TUNE_DTV_SPECIFIC_CHANNEL_EX: {
                // The StCISetTunerEx payload follows the type and port ints.
                if (mStCISetTunerInfoEx != null) {
                    mStCISetTunerInfoEx.writeToParcel(dest, flags);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "mStCISetTunerInfoEx null, write error");
                    }
                    return;
                }
                break;
            }
            case TYPE_PLAY_ATV_CHANNEL: {
                // AtvChannelInfo writes three ints here.
                if (mAtvChannelInfo != null) {
                    mAtvChannelInfo.writeToParcel(dest, flags);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "mAtvChannelInfo null, write error");
                    }
                    return;
                }
                break;
            }
            // All nine DTV play types share one payload class; DtvChannelInfo writes its own play
            // type again as its first int.
            case TYPE_PLAY_DTV_CHANNEL:
            case TYPE_PLAY_DTV_CURRENT_CHANNEL:
            case TYPE_PLAY_DTV_NEXT_CHANNEL:
            case TYPE_PLAY_DTV_PREV_CHANNEL:
            case TYPE_PLAY_DTV_REPLACEMENT_CHANNEL:
            case TYPE_PLAY_DTV_VIDEO:
            case TYPE_PLAY_DTV_CHANNEL_BY_ONID:
            case TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM:
            case TYPE_PLAY_DTV_CHANNEL_BY_UID: {
                if (mDtvChannelInfo != null) {
                    // The nested writer then emits only the fields its own play type needs.
                    mDtvChannelInfo.writeToParcel(dest, flags);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "mDtvChannelInfo null, write error");
                    }
                    return;
                }
                break;
            }
            // Reached for a type outside 0 to 12; only type and port are written, and reading this
            // back goes to the Parcel constructor's default branch, which leaves all info objects
            // null.
            default: {
                if (DEBUG) {
                    Log.d(TAG, "info generate with no type, write error");
                }
                return;
            }
        }

        // Logged only when a payload was written, because every failing branch returns before this
        // point.
        if (DEBUG) {
            Log.d(TAG, "write success");
        }
    }

    /**
     * According to the exactly "type" value, create exactly object
     */
    public static final Creator<RtkTvPlayInfo> CREATOR = new Creator<RtkTvPlayInfo>() {
        // The Parcel constructor calls the nested constructors directly, so an exception from any
        // nested read also lands in this catch.
        public RtkTvPlayInfo createFromParcel(Parcel source) {
            try {
                return new RtkTvPlayInfo(source);
            } catch (Exception e) {
                Log.e(TAG, "Exception creating RtkTvPlayInfo from parcel", e);
                // Callers receiving this object across a Parcel must allow for null.
                return null;
            }
        }

        public RtkTvPlayInfo[] newArray(int size) {
            // Plain array allocation; the slots start as null.
            return new RtkTvPlayInfo[size];
        }
    };

    /**
     * According to the exactly "type" value, read the parcel object to restore necessary info
     */
    private RtkTvPlayInfo(Parcel source) {
        // Reads in the order writeToParcel wrote: type, then port, then the payload chosen by
        // type.
        this.mType = source.readInt();
        this.mPort = source.readInt();
        // Every branch assigns all five final info fields, since Java requires each final field to
        // be assigned exactly once on every path through the constructor.
        switch (mType) {
            case TYPE_TUNE_COMMON:
                // Consumes the AppCommonTuner bytes next in the parcel, starting with its previous
                // source and port.
                this.mAppCommonTunerInfo = new AppCommonTuner(source);
                this.mStCISetTunerInfo = null;
                this.mStCISetTunerInfoEx = null;
                this.mAtvChannelInfo = null;
                this.mDtvChannelInfo = null;
                break;
            case TYPE_TUNE_DTV_SPECIFIC_CHANNEL:
                // Reads the StCISetTuner fields in their write order.
                this.mStCISetTunerInfo = new StCISetTuner(source);
                this.mStCISetTunerInfoEx = null;
                this.mAppCommonTunerInfo = null;
                this.mAtvChannelInfo = null;
                this.mDtvChannelInfo = null;
                break;
            case TYPE_TUNE_DTV_SPECIFIC_CHANNEL_EX:
                // Reads the StCISetTunerEx fields in their write order.
                this.mStCISetTunerInfoEx = new StCISetTunerEx(source);
                this.mStCISetTunerInfo = null;
                this.mAppCommonTunerInfo = null;
                this.mAtvChannelInfo = null;
                this.mDtvChannelInfo = null;
                break;
            case TYPE_PLAY_ATV_CHANNEL:
                // Reads the three ATV ints: frequency, video standard, audio standard.
                this.mAtvChannelInfo = new AtvChannelInfo(source);
                this.mStCISetTunerInfo = null;
                this.mStCISetTunerInfoEx = null;
                this.mAppCommonTunerInfo = null;
                this.mDtvChannelInfo = null;
                break;
            case TYPE_PLAY_DTV_CHANNEL:
            case TYPE_PLAY_DTV_CURRENT_CHANNEL:
            case TYPE_PLAY_DTV_NEXT_CHANNEL:
            case TYPE_PLAY_DTV_PREV_CHANNEL:
            case TYPE_PLAY_DTV_REPLACEMENT_CHANNEL:
            case TYPE_PLAY_DTV_VIDEO:
            case TYPE_PLAY_DTV_CHANNEL_BY_ONID:
            case TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM:
            case TYPE_PLAY_DTV_CHANNEL_BY_UID:
                // The DtvChannelInfo reader then reads its own play type, which chooses how many
                // further values it takes.
                this.mDtvChannelInfo = new DtvChannelInfo(source);
                this.mStCISetTunerInfo = null;
                this.mStCISetTunerInfoEx = null;
                this.mAppCommonTunerInfo = null;
                this.mAtvChannelInfo = null;
                break;
            // An unknown type reads nothing past the port and yields an object whose info fields
            // are all null, unlike build(), which returns null for such a type.
            default:
                if (DEBUG) {
                    Log.d(TAG, "read from parcel with no type, info build error");
                }
                this.mStCISetTunerInfo = null;
                this.mStCISetTunerInfoEx = null;
                this.mAppCommonTunerInfo = null;
                this.mAtvChannelInfo = null;
                this.mDtvChannelInfo = null;
        }
    }

    /**
     * Tuner parameters for type 1, all final and set once by the public constructor or by the
     * Parcel constructor.
     */
    public static final class StCISetTuner implements Parcelable {
        private final int mTunerID;
        /**
         * Kept as an int flag, not a boolean, and written as an int.
         */
        private final int mBRealFrequency;
        /**
         * The u32 fields are longs but the public constructor takes ints, so the widening keeps
         * the sign: an argument of -1 is stored as -1L, not 4294967295.
         */
        private final long mU32Frequency;
        private final long mU32BandWidth;
        private final long mU32FrontendType;
        private final long mU32Modulation;
        private final long mU32Inversion;
        private final int mBIsScanMode;
        private final long mU32SymbolRate;
        /**
         * Present here but not in StCISetTunerEx.
         */
        private final int mSatelliteIndex;
        private final int mPolarization;
        /**
         * Booleans with no default, always supplied by the constructor or the parcel.
         */
        private final boolean mUcQuiet;
        private final boolean mUcKeepAPRun;

        /**
         * The argument order (frequency before the real-frequency flag) differs from the parcel
         * order, which puts bRealFrequency second; match arguments by name, not by position
         * against writeToParcel.
         */
        public StCISetTuner(int tunerID, int u32Frequency, int bRealFrequency, int u32BandWidth, int u32FrontendType,
                            int u32Modulation, int u32Inversion, int bIsScanMode, int u32SymbolRate, int satelliteIndex,
                            int polarization, boolean ucQuiet, boolean ucKeepAPRun) {
            this.mTunerID = tunerID;
            this.mU32Frequency = u32Frequency;
            this.mBRealFrequency = bRealFrequency;
            this.mU32BandWidth = u32BandWidth;
            this.mU32FrontendType = u32FrontendType;
            this.mU32Modulation = u32Modulation;
            this.mU32Inversion = u32Inversion;
            this.mBIsScanMode = bIsScanMode;
            this.mU32SymbolRate = u32SymbolRate;
            this.mSatelliteIndex = satelliteIndex;
            this.mPolarization = polarization;
            this.mUcQuiet = ucQuiet;
            this.mUcKeepAPRun = ucKeepAPRun;
        }

        public static final Creator<StCISetTuner> CREATOR = new Creator<StCISetTuner>() {
            // Any exception during the read is logged and turned into null.
            public StCISetTuner createFromParcel(Parcel source) {
                try {
                    return new StCISetTuner(source);
                } catch (Exception e) {
                    Log.e(TAG, "Exception creating StCISetTuner from parcel", e);
                    return null;
                }
            }

            public StCISetTuner[] newArray(int size) {
                return new StCISetTuner[size];
            }
        };

        /**
         * Read order: tunerID, bRealFrequency, five longs (frequency, bandwidth, frontend type,
         * modulation, inversion), scan mode, symbol rate long, satellite index, polarization, then
         * the two flags.
         */
        private StCISetTuner(Parcel source) {
            this.mTunerID = source.readInt();
            this.mBRealFrequency = source.readInt();
            this.mU32Frequency = source.readLong();
            this.mU32BandWidth = source.readLong();
            this.mU32FrontendType = source.readLong();
            this.mU32Modulation = source.readLong();
            this.mU32Inversion = source.readLong();
            this.mBIsScanMode = source.readInt();
            this.mU32SymbolRate = source.readLong();
            this.mSatelliteIndex = source.readInt();
            this.mPolarization = source.readInt();
            this.mUcQuiet = source.readByte() == 1;
            this.mUcKeepAPRun = source.readByte() == 1;
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Only the tuner ID is printed; the other parameters do not show in logs.
            return "stCISetTuner{"
                    + "tunerID=" + mTunerID
                    + '}';
        }

        /**
         * Field order here defines the wire layout and has to stay identical to the Parcel
         * constructor above.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mTunerID);
            dest.writeInt(mBRealFrequency);
            dest.writeLong(mU32Frequency);
            dest.writeLong(mU32BandWidth);
            dest.writeLong(mU32FrontendType);
            dest.writeLong(mU32Modulation);
            dest.writeLong(mU32Inversion);
            dest.writeInt(mBIsScanMode);
            dest.writeLong(mU32SymbolRate);
            dest.writeInt(mSatelliteIndex);
            dest.writeInt(mPolarization);
            dest.writeInt(mUcQuiet ? 1 : 0);
            dest.writeInt(mUcKeepAPRun ? 1 : 0);
        }
    }

    /**
     * Tuner parameters for type 2: the StCISetTuner fields without satellite index, plus roll-off,
     * modulation system and type, orbital position, a west/east flag and FEC inner.
     */
    public static final class StCISetTunerEx implements Parcelable {
        private final int mTunerID;
        private final int mBRealFrequency;
        private final long mU32Frequency;
        private final long mU32BandWidth;
        private final long mU32FrontendType;
        private final long mU32Modulation;
        private final long mU32Inversion;
        private final int mBIsScanMode;
        private final long mU32SymbolRate;
        private final int mPolarization;
        private final int mRollOff;
        private final int mModulationSystem;
        private final int mModulationType;
        /**
         * The only double in the tuner records; it travels with writeDouble and readDouble.
         */
        private final double mOrbitalPosition;
        private final int mWestEastFlag;
        private final int mFECInner;
        private final boolean mUcQuiet;
        private final boolean mUcKeepAPRun;

        /**
         * As in StCISetTuner, the int u32 arguments widen with their sign into the long fields,
         * and the argument order differs from the parcel order.
         */
        public StCISetTunerEx(int tunerID, int u32Frequency, int bRealFrequency, int u32BandWidth, int u32FrontendType,
                              int u32Modulation, int u32Inversion, int bIsScanMode, int u32SymbolRate,
                              int polarization, int rollOff, int modulationSystem, int modulationType,
                              double orbitalPosition, int westEastFlag, int fecInner, boolean ucQuiet, boolean ucKeepAPRun) {
            this.mTunerID = tunerID;
            this.mU32Frequency = u32Frequency;
            this.mBRealFrequency = bRealFrequency;
            this.mU32BandWidth = u32BandWidth;
            this.mU32FrontendType = u32FrontendType;
            this.mU32Modulation = u32Modulation;
            this.mU32Inversion = u32Inversion;
            this.mBIsScanMode = bIsScanMode;
            this.mU32SymbolRate = u32SymbolRate;
            this.mPolarization = polarization;
            this.mRollOff = rollOff;
            this.mModulationSystem = modulationSystem;
            this.mModulationType = modulationType;
            this.mOrbitalPosition = orbitalPosition;
            this.mWestEastFlag = westEastFlag;
            this.mFECInner = fecInner;
            this.mUcQuiet = ucQuiet;
            this.mUcKeepAPRun = ucKeepAPRun;
        }

        public static final Creator<StCISetTunerEx> CREATOR = new Creator<StCISetTunerEx>() {
            // Any exception during the read is logged and turned into null.
            public StCISetTunerEx createFromParcel(Parcel source) {
                try {
                    return new StCISetTunerEx(source);
                } catch (Exception e) {
                    Log.e(TAG, "Exception creating StCISetTunerEx from parcel", e);
                    return null;
                }
            }

            public StCISetTunerEx[] newArray(int size) {
                return new StCISetTunerEx[size];
            }
        };

        /**
         * Read order: tunerID, bRealFrequency, the five longs, scan mode, symbol rate, then
         * polarization, roll-off, modulation system, modulation type, orbital position, west/east
         * flag, FEC inner, and the two flags.
         */
        private StCISetTunerEx(Parcel source) {
            this.mTunerID = source.readInt();
            this.mBRealFrequency = source.readInt();
            this.mU32Frequency = source.readLong();
            this.mU32BandWidth = source.readLong();
            this.mU32FrontendType = source.readLong();
            this.mU32Modulation = source.readLong();
            this.mU32Inversion = source.readLong();
            this.mBIsScanMode = source.readInt();
            this.mU32SymbolRate = source.readLong();
            this.mPolarization = source.readInt();
            this.mRollOff = source.readInt();
            this.mModulationSystem = source.readInt();
            this.mModulationType = source.readInt();
            this.mOrbitalPosition = source.readDouble();
            this.mWestEastFlag = source.readInt();
            this.mFECInner = source.readInt();
            this.mUcQuiet = source.readByte() == 1;
            this.mUcKeepAPRun = source.readByte() == 1;
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Like StCISetTuner, prints only the tuner ID.
            return "stCISetTunerEx{"
                    + "tunerID=" + mTunerID
                    + '}';
        }

        /**
         * Field order here defines the wire layout and has to stay identical to the Parcel
         * constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mTunerID);
            dest.writeInt(mBRealFrequency);
            dest.writeLong(mU32Frequency);
            dest.writeLong(mU32BandWidth);
            dest.writeLong(mU32FrontendType);
            dest.writeLong(mU32Modulation);
            dest.writeLong(mU32Inversion);
            dest.writeInt(mBIsScanMode);
            dest.writeLong(mU32SymbolRate);
            dest.writeInt(mPolarization);
            dest.writeInt(mRollOff);
            dest.writeInt(mModulationSystem);
            dest.writeInt(mModulationType);
            dest.writeDouble(mOrbitalPosition);
            dest.writeInt(mWestEastFlag);
            dest.writeInt(mFECInner);
            dest.writeInt(mUcQuiet ? 1 : 0);
            dest.writeInt(mUcKeepAPRun ? 1 : 0);
        }
    }

    /**
     * Three methods to add common member valuables:<br>
     * generateTuner(int TuneSource, int TunePort, ATV: int InputType, FREQ, VideoSTD, AudioSTD, MtsType)<br>
     * generateTuner(int TuneSource, int TunePort, DTV: int FeType, ServiceType, UID, MajorNum,
     * MinorNum, boolean IsBg, QuietTune, KeepAppRun, PlayByAPP)<br>
     * generateTuner(int TuneSource, int TunePort, String channelUri) for the other sources<p>
     * WARNING! a TuneSource that does not match the chosen method makes generateTuner throw.
     */
    public static final class AppCommonTuner implements Parcelable {
        /**
         * Chooses which parameter group is serialized: 1 adds the ATV ints, 2 adds the DTV ints
         * and flags, and any other value adds nothing before the channel URI.
         */
        private final int mTuneSource;
        private final int mTunePort;
        /**
         * Every factory path sets these to 0 and -1; other values can only come from a parcel.
         */
        private final int mPrevSource;
        private final int mPrevPort;

        /**
         * The ATV group is not final, so the DTV and URI-only constructors leave it at -1.
         */
        private int mInputType = -1;
        private int mFreq = -1;
        private int mVideoStd = -1;
        private int mAudioStd = -1;
        private int mMtsType = -1;

        /**
         * The DTV group is likewise left at -1 by the ATV and URI-only constructors.
         */
        private int mFeType = -1;
        private int mServiceType = -1;
        private int mUid = -1;
        private int mMajorNum = -1;
        private int mMinorNum = -1;

        /**
         * DTV-only flags; they stay false unless source 2 sets them.
         */
        private boolean mIsBg = false;
        private boolean mBQuietTune = false;
        private boolean mBKeepAppRun = false;
        private boolean mBPlayByAPP = false;

        /**
         * Set by all three constructors; a null URI round-trips through writeString and readString
         * as null.
         */
        private String mChannelUri = null;

        public static AppCommonTuner generateTuner(int TuneSource, int TunePort, int InputType, int Freq, int VideoStd, int AudioStd, int MtsType, String channelUri) {
            // Only source 1 is accepted for the ATV parameter set; any other value throws
            // NullPointerException instead of returning.
            if (TuneSource == 1) {
                return new AppCommonTuner(TuneSource, TunePort, InputType, Freq, VideoStd, AudioStd, MtsType, channelUri);
            } else {
                throw new NullPointerException("AppCommontTuner generate fail");
            }
        }

        public static AppCommonTuner generateTuner(int TuneSource, int TunePort, int FeType, int ServiceType, int Uid, int MajorNum, int MinorNum, boolean IsBg, boolean QuietTune,
                boolean KeepAppRun, boolean PlayByAPP, String channelUri) {
            // Only source 2 is accepted for the DTV parameter set; any other value throws
            // NullPointerException.
            if (TuneSource == 2) {
                return new AppCommonTuner(TuneSource, TunePort, FeType, ServiceType, Uid, MajorNum, MinorNum, IsBg, QuietTune, KeepAppRun, PlayByAPP, channelUri);
            } else {
                throw new NullPointerException("AppCommontTuner generate fail");
            }
        }

        public static AppCommonTuner generateTuner(int TuneSource, int TunePort, String channelUri) {
            // Sources 4, 6, 7, 8 and 13 carry only a URI; anything else, including 1 and 2, throws
            // NullPointerException, so a source-1 or source-2 tuner can only come from the other
            // two factories.
            if (TuneSource == 4 ||
                TuneSource == 6 ||
                TuneSource == 7 ||
                TuneSource == 8 ||
                TuneSource == 13 ) {
                return new AppCommonTuner(TuneSource, TunePort, channelUri);
            } else {
                throw new NullPointerException("AppCommontTuner generate fail");
            }
        }

        /**
         * Fills the ATV group and URI; the DTV group keeps its -1 and false defaults.
         */
        private AppCommonTuner(int TuneSource, int TunePort, int InputType, int Freq, int VideoStd, int AudioStd, int MtsType, String channelUri) {
            this.mPrevSource = 0;
            this.mPrevPort = -1;
            this.mTuneSource = TuneSource;
            this.mTunePort = TunePort;
            this.mInputType = InputType;
            this.mFreq = Freq;
            this.mVideoStd = VideoStd;
            this.mAudioStd = AudioStd;
            this.mMtsType = MtsType;
            this.mChannelUri = channelUri;
        }

        /**
         * Fills the DTV group and URI; the ATV group keeps its -1 defaults.
         */
        private AppCommonTuner(int TuneSource, int TunePort, int FeType, int ServiceType, int Uid, int MajorNum, int MinorNum, boolean IsBg, boolean QuietTune, boolean KeepAppRun, boolean PlayByAPP, String channelUri) {
            this.mPrevSource = 0;
            this.mPrevPort = -1;
            this.mTuneSource = TuneSource;
            this.mTunePort = TunePort;
            this.mFeType = FeType;
            this.mServiceType = ServiceType;
            this.mUid = Uid;
            this.mMajorNum = MajorNum;
            this.mMinorNum = MinorNum;
            this.mIsBg = IsBg;
            this.mBQuietTune = QuietTune;
            this.mBKeepAppRun = KeepAppRun;
            this.mBPlayByAPP = PlayByAPP;
            this.mChannelUri = channelUri;
        }
        
        /**
         * Leaves both parameter groups at their defaults; writeToParcel then writes only the four
         * header ints and the URI.
         */
        private AppCommonTuner(int TuneSource, int TunePort, String channelUri) {
            this.mPrevSource = 0;
            this.mPrevPort = -1;
            this.mTuneSource = TuneSource;
            this.mTunePort = TunePort;
            this.mChannelUri = channelUri;
        }


        public static final Creator<AppCommonTuner> CREATOR = new Creator<AppCommonTuner>() {
            // Also reached when an AppCommonTuner is delivered alone rather than inside an
            // RtkTvPlayInfo.
            public AppCommonTuner createFromParcel(Parcel source) {
                try {
                    return new AppCommonTuner(source);
                } catch (Exception e) {
                    Log.e(TAG, "Exception creating AppCommonTuner from parcel", e);
                    return null;
                }
            }

            public AppCommonTuner[] newArray(int size) {
                return new AppCommonTuner[size];
            }
        };

        /**
         * Reads four header ints, then the group chosen by the just-read source, then the URI; for
         * source 7 that is four ints followed directly by the string.
         */
        private AppCommonTuner(Parcel source) {
            this.mPrevSource = source.readInt();
            this.mPrevPort = source.readInt();
            this.mTuneSource = source.readInt();
            this.mTunePort = source.readInt();
            // ATV parameters for source 1, DTV parameters for source 2
            if (this.mTuneSource == 1) {
                this.mInputType = source.readInt();
                this.mFreq = source.readInt();
                this.mVideoStd = source.readInt();
                this.mAudioStd = source.readInt();
                this.mMtsType = source.readInt();
            } else if (this.mTuneSource == 2) {
                this.mFeType = source.readInt();
                this.mServiceType = source.readInt();
                this.mUid = source.readInt();
                this.mMajorNum = source.readInt();
                this.mMinorNum = source.readInt();
                this.mIsBg = source.readByte() == 1;
                this.mBQuietTune = source.readByte() == 1;
                this.mBKeepAppRun = source.readByte() == 1;
                this.mBPlayByAPP = source.readByte() == 1;
            }
            // Read for every source, so the URI is always the last value of this record.
            this.mChannelUri = source.readString();
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Prints source, port and URI but neither parameter group.
            return "AppCommonTuner{"
                    + "tuneSource=" + mTuneSource
                    + ", tunePort=" + mTunePort
                    + ", channelUri=" + mChannelUri
                    + '}';
        }

        /**
         * Writes previous source and port before the tuning source, the same order the Parcel
         * constructor reads them.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mPrevSource);
            dest.writeInt(mPrevPort);
            dest.writeInt(mTuneSource);
            dest.writeInt(mTunePort);
            // This branch test must stay the same as the Parcel constructor's, or the reader
            // consumes a different number of values.
            if (mTuneSource == 1) {
                dest.writeInt(mInputType);
                dest.writeInt(mFreq);
                dest.writeInt(mVideoStd);
                dest.writeInt(mAudioStd);
                dest.writeInt(mMtsType);
            } else if (mTuneSource == 2) {
                dest.writeInt(mFeType);
                dest.writeInt(mServiceType);
                dest.writeInt(mUid);
                dest.writeInt(mMajorNum);
                dest.writeInt(mMinorNum);
                dest.writeInt(mIsBg ? 1 : 0);
                dest.writeInt(mBQuietTune ? 1 : 0);
                dest.writeInt(mBKeepAppRun ? 1 : 0);
                dest.writeInt(mBPlayByAPP ? 1 : 0);
            }
            // Written for every source, after any parameter group.
            dest.writeString(mChannelUri);
        }
    }

    /**
     * Used to tune atv only; the input type is fixed and the MTS type is not used
     */
    public static final class AtvChannelInfo implements Parcelable {
        /**
         * Static constants, so they are neither set per instance nor parcelled; toString always
         * reports inputType=2.
         */
        private final static int mInputType = 2;
        private final static int mMtsType = -1;
        /**
         * Frequency and the two standards are the only per-instance values and the only ones
         * written to the parcel.
         */
        private final int mFreq;
        private final int mIVideoStd;
        private final int mIAudioStd;

        /**
         * Public constructor; no validation of the three values.
         */
        public AtvChannelInfo(int freq, int iVideoStd, int iAudioStd) {
            this.mFreq = freq;
            this.mIVideoStd = iVideoStd;
            this.mIAudioStd = iAudioStd;
        }

        public static final Creator<AtvChannelInfo> CREATOR = new Creator<AtvChannelInfo>() {
            // Any exception during the read is logged and turned into null.
            public AtvChannelInfo createFromParcel(Parcel source) {
                try {
                    return new AtvChannelInfo(source);
                } catch (Exception e) {
                    Log.e(TAG, "Exception creating AtvChannelInfo from parcel", e);
                    return null;
                }
            }

            public AtvChannelInfo[] newArray(int size) {
                return new AtvChannelInfo[size];
            }
        };

        /**
         * Reads frequency, video standard, audio standard, the same order writeToParcel uses.
         */
        private AtvChannelInfo(Parcel source) {
            this.mFreq = source.readInt();
            this.mIVideoStd = source.readInt();
            this.mIAudioStd = source.readInt();
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Shows the fixed input type alongside the three stored values.
            return "AtvChannelInfo{"
                    + "inputType=" + mInputType
                    + ", freq=" + mFreq
                    + ", iVideoStd=" + mIVideoStd
                    + ", iAudioStd=" + mIAudioStd
                    + '}';
        }

        /**
         * Three ints and nothing more; AtvChannelInfo writes no type marker of its own.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mFreq);
            dest.writeInt(mIVideoStd);
            dest.writeInt(mIAudioStd);
        }
    }

    /**
     * Specify the playType in addition to other necessary info
     * <p> Eight methods to add different valuables for these different paths, generate info<br>
     * generateInfo(int PlayType, int ChIndex, boolean IsBG) <br>
     * generateInfo(int PlayType)   
     * generateInfo(int PlayType, boolean Replaced)
     * generateInfo(int PlayType, boolean Replaced, boolean QuietTune) 
     * generateInfo(int PlayType, long VideoPID)  
     * generateInfo(int PlayType, int Onid, Tsid, Sid, boolean QuietTune, KeepAppRun, Notify)
     * generateInfo(int PlayType, int ServiceType, int MajorNum, int MinorNum,boolean IsBg, boolean QuietTune, boolean KeepAppRun, boolean PlayByApp)
     * generateInfo(int PlayType, int ServiceType, int Uid, boolean IsBg, boolean QuietTune, boolean KeepAppRun, boolean PlayByApp)
     * <p> One of these methods must be called to create an instance; a PlayType that does not match
     * the chosen method makes it throw <br>
     */
    public static final class DtvChannelInfo implements Parcelable {
        /**
         * Written again inside the payload even though the outer request type already chose this
         * class; this value alone decides which fields follow.
         */
        private final int mPlayType;

        /**
         * Non-final with -1 defaults, so each play-type constructor fills only its own fields.
         */
        private int mChIndex = -1;
        private long mVideoPid = -1;
        private int mServiceType = -1;
        private int mUid = -1;
        private int mOnid = -1;
        private int mTsid = -1;
        private int mSid = -1;
        private int mMajorNum = -1;
        private int mMinorNum = -1;

        /**
         * All flags start false; play types that do not carry a flag leave it false after a parcel
         * read as well.
         */
        private boolean mBIsBG = false;
        private boolean mBQuietTune = false;
        private boolean mBKeepAppRun = false;
        private boolean mBNotify = false;
        private boolean mBPlayByAPP = false;
        private boolean mBReplaced = false;

        public static DtvChannelInfo generateInfo(int PlayType, int ChIndex, boolean IsBG) {
            // Only play type 4 takes a channel index and background flag; other values throw
            // NullPointerException.
            if (PlayType == TYPE_PLAY_DTV_CHANNEL) {                                //4
                return new DtvChannelInfo(PlayType, ChIndex, IsBG);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType) {
            // Only 5, 6 and 7 need no parameters; the trailing comments give the numeric values.
            if (PlayType == TYPE_PLAY_DTV_CURRENT_CHANNEL ||             //5
                    PlayType == TYPE_PLAY_DTV_NEXT_CHANNEL ||            //6
                    PlayType == TYPE_PLAY_DTV_PREV_CHANNEL) {            //7
                return new DtvChannelInfo(PlayType);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType, boolean Replaced) {
            // Delegates to the type-8 constructor with QuietTune false.
            if (PlayType == TYPE_PLAY_DTV_REPLACEMENT_CHANNEL) {          //8
                return new DtvChannelInfo(PlayType, Replaced, false);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType, boolean Replaced, boolean QuietTune) {
            // Same play type as the overload above, with QuietTune supplied by the caller.
            if (PlayType == TYPE_PLAY_DTV_REPLACEMENT_CHANNEL) {            //8
                return new DtvChannelInfo(PlayType, Replaced, QuietTune);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType, long VideoPID) {
            // Only play type 9 takes a long PID.
            if (PlayType == TYPE_PLAY_DTV_VIDEO) {                             //9
                return new DtvChannelInfo(PlayType, VideoPID);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType, int Onid, int Tsid, int Sid, boolean QuietTune,
                boolean KeepAppRun, boolean Notify) {
            // Only play type 10 takes onid, tsid and sid with three flags.
            if (PlayType == TYPE_PLAY_DTV_CHANNEL_BY_ONID) {                    //10
                return new DtvChannelInfo(PlayType, Onid, Tsid, Sid, QuietTune, KeepAppRun, Notify);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType, int ServiceType, int MajorNum, int MinorNum,
                boolean IsBg, boolean QuietTune, boolean KeepAppRun, boolean PlayByApp) {
            // Only play type 11; notice its int arguments are service type, major and minor
            // numbers.
            if (PlayType == TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM) {                //11
                return new DtvChannelInfo(PlayType, ServiceType, MajorNum, MinorNum, IsBg, QuietTune, KeepAppRun, PlayByApp);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        public static DtvChannelInfo generateInfo(int PlayType, int ServiceType, int Uid, boolean IsBg, boolean QuietTune,
                boolean KeepAppRun, boolean PlayByApp) {
            // Only play type 12; with one int fewer than the type-11 overload, it differs from it
            // by argument list, not by name.
            if (PlayType == TYPE_PLAY_DTV_CHANNEL_BY_UID) {                     //12
                return new DtvChannelInfo(PlayType, ServiceType, Uid, IsBg, QuietTune, KeepAppRun, PlayByApp);
            } else {
                throw new NullPointerException("DtvChannelInfo generate fail");
            }
        }

        /**
         * Type 4 constructor; every field except index and background flag keeps its default.
         */
        private DtvChannelInfo(int PlayType, int ChIndex, boolean IsBG) {  //4
            this.mPlayType = PlayType;
            this.mChIndex = ChIndex;
            this.mBIsBG = IsBG;
        }

        /**
         * Types 5, 6, 7 store only the play type.
         */
        private DtvChannelInfo(int PlayType) {  //5,6,7
            this.mPlayType = PlayType;
        }

        /**
         * Type 8 stores the replaced and quiet-tune flags.
         */
        private DtvChannelInfo(int PlayType, boolean Replaced, boolean QuietTune) {  //8
            this.mPlayType = PlayType;
            this.mBReplaced = Replaced;
            this.mBQuietTune = QuietTune;
        }

        /**
         * Type 9 stores only the video PID.
         */
        private DtvChannelInfo(int PlayType, long VideoPID) {  //9
            this.mPlayType = PlayType;
            this.mVideoPid = VideoPID;
        }

        /**
         * Type 10 stores onid, tsid, sid and three flags.
         */
        private DtvChannelInfo(int PlayType, int Onid, int Tsid, int Sid, boolean QuietTune, boolean KeepAppRun,
                boolean Notify) { //10
            this.mPlayType = PlayType;
            this.mOnid = Onid;
            this.mTsid = Tsid;
            this.mSid = Sid;
            this.mBQuietTune = QuietTune;
            this.mBKeepAppRun = KeepAppRun;
            this.mBNotify = Notify;
        }

        /**
         * Type 11 stores service type, major and minor numbers and four flags.
         */
        private DtvChannelInfo(int PlayType, int ServiceType, int MajorNum, int MinorNum, boolean IsBg,
                boolean QuietTune, boolean KeepAppRun, boolean PlayByApp) {  //11
            this.mPlayType = PlayType;
            this.mServiceType = ServiceType;
            this.mMajorNum = MajorNum;
            this.mMinorNum = MinorNum;
            this.mBIsBG = IsBg;
            this.mBQuietTune = QuietTune;
            this.mBKeepAppRun = KeepAppRun;
            this.mBPlayByAPP = PlayByApp;
        }

        /**
         * Type 12 stores service type, uid and four flags.
         */
        private DtvChannelInfo(int PlayType, int ServiceType, int Uid, boolean IsBg, boolean QuietTune,
                boolean KeepAppRun, boolean PlayByApp) {  //12
            this.mPlayType = PlayType;
            this.mServiceType = ServiceType;
            this.mUid = Uid;
            this.mBIsBG = IsBg;
            this.mBQuietTune = QuietTune;
            this.mBKeepAppRun = KeepAppRun;
            this.mBPlayByAPP = PlayByApp;
        }

        public static final Creator<DtvChannelInfo> CREATOR = new Creator<DtvChannelInfo>() {
            // Any exception during the read is logged and turned into null.
            public DtvChannelInfo createFromParcel(Parcel source) {
                try {
                    return new DtvChannelInfo(source);
                } catch (Exception e) {
                    Log.e(TAG, "Exception creating DtvChannelInfo from parcel", e);
                    return null;
                }
            }

            public DtvChannelInfo[] newArray(int size) {
                return new DtvChannelInfo[size];
            }
        };

        /**
         * An unknown play type matches no case, so only the play type int is consumed and every
         * other field keeps its default.
         */
        @SuppressWarnings("fallthrough")
        private DtvChannelInfo(Parcel source) {
            this.mPlayType = source.readInt();
            switch (this.mPlayType) {
                // Type 4 reads the channel index, then the background flag.
                case TYPE_PLAY_DTV_CHANNEL: {
                    this.mChIndex = source.readInt();
                    this.mBIsBG = source.readByte() == 1;
                    break;
                }
                // Types 5, 6 and 7 read nothing after the play type.
                case TYPE_PLAY_DTV_CURRENT_CHANNEL:
                case TYPE_PLAY_DTV_NEXT_CHANNEL:
                case TYPE_PLAY_DTV_PREV_CHANNEL: {
                    break;
                }
                case TYPE_PLAY_DTV_REPLACEMENT_CHANNEL: {
                    this.mBReplaced = source.readByte() == 1;
                    this.mBQuietTune = source.readInt() == 1;
                    break;
                }
                // Type 9 reads a single long.
                case TYPE_PLAY_DTV_VIDEO: {
                    this.mVideoPid = source.readLong();
                    break;
                }
                // Type 10 reads three ints, then quiet-tune, keep-app-run and notify, in that
                // order.
                case TYPE_PLAY_DTV_CHANNEL_BY_ONID: {
                    this.mOnid = source.readInt();
                    this.mTsid = source.readInt();
                    this.mSid = source.readInt();
                    this.mBQuietTune = source.readByte() == 1;
                    this.mBKeepAppRun = source.readByte() == 1;
                    this.mBNotify = source.readByte() == 1;
                    break;
                }
                // Type 11 reads service type, major, minor, then the four flags in background,
                // quiet, keep-app-run, play-by-app order.
                case TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM: {
                    this.mServiceType = source.readInt();
                    this.mMajorNum = source.readInt();
                    this.mMinorNum = source.readInt();
                    this.mBIsBG = source.readByte() == 1;
                    this.mBQuietTune = source.readByte() == 1;
                    this.mBKeepAppRun = source.readByte() == 1;
                    this.mBPlayByAPP = source.readByte() == 1;
                    break;
                }
                // Last case, so the missing break ends the switch without falling into anything.
                case TYPE_PLAY_DTV_CHANNEL_BY_UID: {
                    this.mServiceType = source.readInt();
                    this.mUid = source.readInt();
                    this.mBIsBG = source.readByte() == 1;
                    this.mBQuietTune = source.readByte() == 1;
                    this.mBKeepAppRun = source.readByte() == 1;
                    this.mBPlayByAPP = source.readByte() == 1;
                }
            }
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Prints only the play type; the per-type fields do not show in logs.
            return "DtvChannelInfo{"
                    + "playType=" + mPlayType
                    + '}';
        }

        @SuppressWarnings("fallthrough")
        public void writeToParcel(Parcel dest, int flags) {
            // The play type goes first so the Parcel constructor can choose the matching case.
            dest.writeInt(mPlayType);
            // Each case here must write the same fields in the same order as the matching case in
            // the Parcel constructor; an unknown play type writes nothing more.
            switch (mPlayType) {
                case TYPE_PLAY_DTV_CHANNEL: {
                    dest.writeInt(mChIndex);
                    dest.writeInt(mBIsBG ? 1 : 0);
                    break;
                }
                case TYPE_PLAY_DTV_CURRENT_CHANNEL:
                case TYPE_PLAY_DTV_NEXT_CHANNEL:
                case TYPE_PLAY_DTV_PREV_CHANNEL: {
                    break;
                }
                case TYPE_PLAY_DTV_REPLACEMENT_CHANNEL: {
                    dest.writeInt(mBReplaced ? 1 : 0);
                    dest.writeInt(mBQuietTune ? 1 : 0);
                    break;
                }
                // The PID is written as a long to match readLong on the other side.
                case TYPE_PLAY_DTV_VIDEO: {
                    dest.writeLong(mVideoPid);
                    break;
                }
                // onid, tsid, sid, then the three flags in the same order the reader takes them.
                case TYPE_PLAY_DTV_CHANNEL_BY_ONID: {
                    dest.writeInt(mOnid);
                    dest.writeInt(mTsid);
                    dest.writeInt(mSid);
                    dest.writeInt(mBQuietTune ? 1 : 0);
                    dest.writeInt(mBKeepAppRun ? 1 : 0);
                    dest.writeInt(mBNotify ? 1 : 0);
                    break;
                }
                // Field order mirrors the type-11 read case.
                case TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM: {
                    dest.writeInt(mServiceType);
                    dest.writeInt(mMajorNum);
                    dest.writeInt(mMinorNum);
                    dest.writeInt(mBIsBG ? 1 : 0);
                    dest.writeInt(mBQuietTune ? 1 : 0);
                    dest.writeInt(mBKeepAppRun ? 1 : 0);
                    dest.writeInt(mBPlayByAPP ? 1 : 0);
                    break;
                }
                // Field order mirrors the type-12 read case; as the last case it needs no break.
                case TYPE_PLAY_DTV_CHANNEL_BY_UID: {
                    dest.writeInt(mServiceType);
                    dest.writeInt(mUid);
                    dest.writeInt(mBIsBG ? 1 : 0);
                    dest.writeInt(mBQuietTune ? 1 : 0);
                    dest.writeInt(mBKeepAppRun ? 1 : 0);
                    dest.writeInt(mBPlayByAPP ? 1 : 0);
                }
            }
        }
    }

    /**
     * Builds an RtkTvPlayInfo; build() returns null when the info object required by the type is missing
     */
    public static final class Builder {
        /**
         * Defaults to 0, which is TYPE_TUNE_COMMON, so a Builder given only an AppCommonTuner
         * still builds.
         */
        private int mType;
        /**
         * Defaults to 0 if setPort is never called.
         */
        private int mPort;

        /**
         * Only the most recently set of these five survives, because each setter nulls the other
         * four.
         */
        private StCISetTuner mStCISetTunerInfo;
        private StCISetTunerEx mStCISetTunerInfoEx;
        private AppCommonTuner mAppCommonTunerInfo;
        private AtvChannelInfo mAtvChannelInfo;
        private DtvChannelInfo mDtvChannelInfo;

        /**
         * No range check here; an unknown type is caught only by build(), which returns null.
         */
        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setPort(int port) {
            mPort = port;
            return this;
        }

        // each setter clears the other info objects, so at most one is used to build the RtkTvPlayInfo
        public Builder setStCISetTuner(StCISetTuner stCISetTunerInfo) {
            // The other four are cleared even when the new argument is null, in which case build()
            // finds nothing for type 1.
            if (mStCISetTunerInfoEx != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfoEx will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfoEx = null;
            }
            if (mAppCommonTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAppCommonTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mAppCommonTunerInfo = null;
            }
            if (mAtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mAtvChannelInfo = null;
            }
            if (mDtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mDtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mDtvChannelInfo = null;
            }

            // Setting null here, after another info object, leaves the Builder with no info object
            // at all.
            this.mStCISetTunerInfo = stCISetTunerInfo;
            return this;
        }

        public Builder setStCISetTunerEx(StCISetTunerEx stCISetTunerInfoEx) {
            // Clears the four other slots before storing, just as setStCISetTuner does.
            if (mStCISetTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfo = null;
            }
            if (mAppCommonTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAppCommonTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mAppCommonTunerInfo = null;
            }
            if (mAtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mAtvChannelInfo = null;
            }
            if (mDtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mDtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mDtvChannelInfo = null;
            }

            // A null argument leaves type 2 without its info object, so build() returns null.
            this.mStCISetTunerInfoEx = stCISetTunerInfoEx;
            return this;
        }

        public Builder setAppCommonTuner(AppCommonTuner appCmTuner) {
            // Clears the four other slots before storing the AppCommonTuner.
            if (mStCISetTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfo = null;
            }
            if (mStCISetTunerInfoEx != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfoEx will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfoEx = null;
            }
            if (mAtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mAtvChannelInfo = null;
            }
            if (mDtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mDtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mDtvChannelInfo = null;
            }

            // Typically paired with type 0, which is also the Builder's default type.
            this.mAppCommonTunerInfo = appCmTuner;
            return this;
        }

        public Builder setAtvChannelInfo(AtvChannelInfo atvChannelInfo) {
            // Clears the four other slots before storing the AtvChannelInfo.
            if (mStCISetTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfo = null;
            }
            if (mStCISetTunerInfoEx != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfoEx will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfoEx = null;
            }
            if (mAppCommonTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAppCommonTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mAppCommonTunerInfo = null;
            }
            if (mDtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mDtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mDtvChannelInfo = null;
            }

            // Only type 3 accepts this object in build().
            this.mAtvChannelInfo = atvChannelInfo;
            return this;
        }

        public Builder setDtvChannelInfo(DtvChannelInfo dtvChannelInfo) {
            // Clears the four other slots before storing the DtvChannelInfo.
            if (mStCISetTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfo = null;
            }
            if (mStCISetTunerInfoEx != null) {
                if (DEBUG) {
                    Log.d(TAG, "mStCISetTunerInfoEx will not be used to build this RtkTvPlayInfo");
                }
                mStCISetTunerInfoEx = null;
            }
            if (mAppCommonTunerInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAppCommonTunerInfo will not be used to build this RtkTvPlayInfo");
                }
                mAppCommonTunerInfo = null;
            }
            if (mAtvChannelInfo != null) {
                if (DEBUG) {
                    Log.d(TAG, "mAtvChannelInfo will not be used to build this RtkTvPlayInfo");
                }
                mAtvChannelInfo = null;
            }

            // Accepted by build() for any type from 4 to 12.
            this.mDtvChannelInfo = dtvChannelInfo;
            return this;
        }

        public RtkTvPlayInfo build() {
            // Checks only that the info object for mType is non-null; it does not compare the
            // DtvChannelInfo's own play type with mType, so type 6 with a type-4 DtvChannelInfo
            // still builds.
            switch (mType) {
                case TYPE_TUNE_COMMON:
                    if (mAppCommonTunerInfo == null) {
                        return null;
                    }
                    break;
                case TYPE_TUNE_DTV_SPECIFIC_CHANNEL:
                    if (mStCISetTunerInfo == null) {
                        return null;
                    }
                    break;
                case TYPE_TUNE_DTV_SPECIFIC_CHANNEL_EX:
                    if (mStCISetTunerInfoEx == null) {
                        return null;
                    }
                    break;
                case TYPE_PLAY_ATV_CHANNEL:
                    if (mAtvChannelInfo == null) {
                        return null;
                    }
                    break;
                case TYPE_PLAY_DTV_CHANNEL:
                case TYPE_PLAY_DTV_CURRENT_CHANNEL:
                case TYPE_PLAY_DTV_NEXT_CHANNEL:
                case TYPE_PLAY_DTV_PREV_CHANNEL:
                case TYPE_PLAY_DTV_REPLACEMENT_CHANNEL:
                case TYPE_PLAY_DTV_VIDEO:
                case TYPE_PLAY_DTV_CHANNEL_BY_ONID:
                case TYPE_PLAY_DTV_CHANNEL_BY_SYSCHNUM:
                case TYPE_PLAY_DTV_CHANNEL_BY_UID:
                    if (mDtvChannelInfo == null) {
                        return null;
                    }
                    break;
                // A type outside 0 to 12 always returns null, whatever info object was set.
                default:
                    return null;
            }

            // All five slots are passed, but the setters guarantee that at most the one matching
            // mType is non-null.
            return new RtkTvPlayInfo(mType, mPort, mStCISetTunerInfo, mStCISetTunerInfoEx,
                    mAppCommonTunerInfo, mAtvChannelInfo, mDtvChannelInfo);
        }
    }

    /**
     * Each value is its multiplier times 1048576, worked out in int arithmetic and widened to
     * long; for example 9 * 1024 * 1024 gives 9437184.
     */
    public final static long TUNE_OFFSET_NONE = 0 * 1024 * 1024;
    public final static long TUNE_OFFSET_ATVINPUT = 1 * 1024 * 1024;
    public final static long TUNE_OFFSET_DTVINPUT = 2 * 1024 * 1024;
    public final static long TUNE_OFFSET_ATSCINPUT = 3 * 1024 * 1024;
    public final static long TUNE_OFFSET_ISDBINPUT = 4 * 1024 * 1024;
    public final static long TUNE_OFFSET_AVINPUT = 5 * 1024 * 1024;
    public final static long TUNE_OFFSET_YPPINPUT = 6 * 1024 * 1024;
    public final static long TUNE_OFFSET_VGAINPUT = 7 * 1024 * 1024;
    public final static long TUNE_OFFSET_HDMIINPUT = 8 * 1024 * 1024;
    public final static long TUNE_OFFSET_DPINPUT = 9 * 1024 * 1024;
}
