/*
 * Wraps the IRtkTvConfigs service, which is fetched once when RtkConfigs is initialized, and gives
 * Java callers its TV feature flags. The nested TvConfigs class reads the system codes and most
 * flags into static final fields when the class is initialized. On request it rewrites the service
 * configuration with a fixed profile for one of four digital TV systems. Each getter and setter
 * checks the shared service reference and unwraps the Optional reply. A missing service, an
 * unspecified reply or a RemoteException becomes -1 for integers and false for booleans. The
 * RtkConfigs singleton holds no state and forwards its three public instance methods to TvConfigs.
 */
package com.tordalia.system;

import android.os.RemoteException;
import android.util.Log;

import vendor.realtek.rtkconfigs.V1_0.IRtkTvConfigs;
import vendor.realtek.rtkconfigs.V1_0.OptionalBool;
import vendor.realtek.rtkconfigs.V1_0.OptionalInt32;

public class RtkConfigs {
    /**
     * Built during class initialization, which the JVM runs once under its own lock, so
     * getInstance needs no synchronization. This instance exists before the static block below
     * runs. That order does no harm because the constructor does nothing.
     */
    private static final RtkConfigs mRtkConfigsSingle = new RtkConfigs();
    private static final String TAG = "RtkConfigs-JAVA";
    /**
     * A compile-time constant, so every Debug call in TvConfigs logs. Setting it to false silences
     * Debug, but the printStackTrace calls in the catch blocks still run because they do not check
     * this flag.
     */
    private static final boolean DEBUG = true;
    /**
     * The only link to the service, shared by every TvConfigs method. Static initializers run in
     * textual order, so this explicit null runs before the static block. Moving the block above
     * this line would let this initializer reset the fetched proxy to null. Only the static block
     * assigns the field, so after a failed lookup every call takes the fallback path for the life
     * of the process.
     */
    private static IRtkTvConfigs mRtkTvConfigs = null;

    static{
        // Runs once, the first time RtkConfigs is initialized. Only RemoteException is handled
        // here. When it is thrown, the field stays null and each getter and setter returns its
        // fallback value without contacting the service.
        try{
            mRtkTvConfigs = IRtkTvConfigs.getService();
            Log.d(TAG, "get RtkTvConfigs service:" + mRtkTvConfigs);
        }catch(RemoteException e){
            Log.d(TAG, "get RtkTvConfigs service failed");
            e.printStackTrace();
        }
    }


    /**
     * Returns the same object on every call. The object has no fields, so calling its methods
     * behaves exactly like calling the static TvConfigs methods they forward to.
     */
    public static RtkConfigs getInstance() {
        return mRtkConfigsSingle;
    }

    /**
     * Private so that mRtkConfigsSingle stays the only instance.
     */
    private RtkConfigs() {
    }

    /**
     * Returns false for an unknown code or when the service is unavailable. Otherwise returns
     * true, whether or not the service accepted each write. The first call also initializes
     * TvConfigs, so its constants capture the configuration as it was before this change.
     */
    public boolean ChangeTvSystem(int system)
    {
        return TvConfigs.changeTvSystem(system);
    }
    /**
     * Returns the service's reply to the WOW write. False also stands for a missing service, an
     * unspecified reply or a RemoteException, and the caller cannot tell these cases apart. The
     * first call to any of these three methods also initializes TvConfigs, which runs all its
     * field queries first.
     */
    public boolean setWOWEnabled(boolean flag)
    {
        return TvConfigs.setWOWEnabled(flag);
    }

    /**
     * Asks the service again on every call instead of reading a cached TvConfigs field. Its result
     * is not frozen at startup the way the TvConfigs constants are.
     */
    public boolean getWOWEnabled()
    {
        return TvConfigs.getWOWEnabled();
    }

    /**
     * Initialized separately from RtkConfigs, on the first use of any static member that is not a
     * compile-time constant, such as a capability field or changeTvSystem. Its initializers read
     * mRtkTvConfigs, which forces RtkConfigs to initialize first. So the service lookup always
     * happens before the first query.
     */
    public static class TvConfigs {
        /**
         * A compile-time constant string, so Debug can use it even while the fields below are
         * still being initialized.
         */
        private static final String LOGTAG = "RtkConfigs::TvConfigs";
        /**
         * Digital system codes sent to setDtvSystem and compared with TV_SYSTEM. As compile-time
         * constants they are inlined at each use, so referring to them does not initialize
         * TvConfigs. The failure value -1 matches none of them.
         */
        public static class TVSYSTEM {
            public static final int DVB    = 1;
            public static final int ATSC   = 2;
            public static final int ISDB   = 3;
            public static final int DTMB   = 4;
        }

        /**
         * Analog system codes for setAtvSystem and ATV_SYSTEM. The getter fallback -1 matches
         * neither code, so a failed read never looks like PAL or NTSC.
         */
        public static class ATVSYSTEM {
            public static final int PAL    = 0;
            public static final int NTSC   = 1;
        }

        /**
         * These fields are filled once, in declaration order, during TvConfigs initialization.
         * Each one costs one service query, except HAS_ATV_CABLE, so the first touch of TvConfigs
         * waits for all of them. When the service is missing, every int here reads -1 and every
         * boolean reads false.
         */
        public static final int TV_SYSTEM                          = getDtvSystem();
        public static final boolean SUPPORTED_DTV                  = dtvEnabled();
        public static final boolean HAS_DTV_CABLE                  = dtvCableEnabled();
        public static final boolean HAS_DTV_AIR                    = dtvAntennaEnabled();
        public static final boolean HAS_DTV_SATELLITE              = dtvSatelliteEnabled();
        public static final boolean SUPPORTED_LIVE_PAUSE           = livePauseEnabled();
        public static final boolean SUPPORTED_PVR                  = pvrEnabled();
        /**
         * This field and TV_SYSTEM must stay declared above HAS_ATV_CABLE. A static field read
         * before its initializer has run still holds 0, which equals ATVSYSTEM.PAL and would
         * silently change the result below.
         */
        public static final int ATV_SYSTEM                         = getAtvSystem();
        public static final boolean SUPPORTED_ATV                  = atvEnabled();
        public static final boolean HAS_ATV_AIR                    = atvAntennaEnabled();
        /**
         * Derived from the two system codes instead of a service query. For example, TV_SYSTEM 2
         * (ATSC) or 3 (ISDB) gives true whatever the analog code. TV_SYSTEM 1 (DVB) gives true
         * with ATV_SYSTEM 1 (NTSC) and false with 0 (PAL). DTMB (4) and the failure value -1 both
         * give false.
         */
        public static final boolean HAS_ATV_CABLE                  = (TV_SYSTEM == TVSYSTEM.ATSC || TV_SYSTEM == TVSYSTEM.ISDB || (TV_SYSTEM == TVSYSTEM.DVB && ATV_SYSTEM == ATVSYSTEM.NTSC));
        public static final boolean SUPPORTED_HDMI                 = hdmiEnabled();
        public static final boolean SUPPORTED_AV                   = avEnabled();
        public static final boolean SUPPORTED_YPP                  = yppEnabled();
        public static final boolean SUPPORTED_VGA                  = vgaEnabled();
        public static final boolean SUPPORTED_CI                   = ciEnabled();
        public static final boolean SUPPORTED_PIP                  = pipEnabled();
        public static final boolean SUPPORTED_MHEG5                = mheg5Enabled();
        public static final boolean SUPPORTED_GINGA                = gingaEnabled();
        public static final boolean SUPPORTED_TELTEX               = teltexEnabled();
        /**
         * Each of the four caption fields is a separate service query. Nothing here derives the
         * system-specific flags from this general one or the reverse.
         */
        public static final boolean SUPPORTED_CLOSEDCAPTION        = closeCaptionEnabled();
        public static final boolean SUPPORTED_NTSC_CLOSEDCAPTION   = ntscCloseCaptionEnabled();
        public static final boolean SUPPORTED_ATSC_CLOSEDCAPTION   = atscCloseCaptionEnabled();
        public static final boolean SUPPORTED_ISDB_CLOSEDCAPTION = isdbCloseCaptionEnabled();
        /**
         * Logs msg under LOGTAG when DEBUG is true. DEBUG is a constant true, so every status
         * message in this class reaches the log.
         */
        private static void Debug(String msg) {
            if (DEBUG == true) {
                Log.d(LOGTAG, msg);
            }
        }

        /**
         * Backs ATV_SYSTEM and, through it, HAS_ATV_CABLE. It returns the analog code from the
         * reply when the reply is marked specified, and -1 otherwise. The same -1 covers a missing
         * service and a RemoteException.
         */
        private static int getAtvSystem(){
            if (mRtkTvConfigs == null) {
                Debug("RtkTvConfigs service get failed, just return -1 for getAtvSystem");
                return -1;
            } else {
                try {
                    OptionalInt32 ret = mRtkTvConfigs.getAtvSystem();
                    // The reply's value is used only when specified is set. An unspecified reply
                    // is handled exactly like a failure.
                    if (ret.specified == true) {
                        Debug("return " + ret.value + " for getAtvSystem");
                        return ret.value;
                    } else {
                        Debug("ret value not specified, return -1 for getAtvSystem");
                        return -1;
                    }
                } catch (RemoteException e) {
                    Debug("getAtvSystem failed, got RemoteException" + e);
                    e.printStackTrace();
                    return -1;
                }
            }
        }

        /**
         * Backs TV_SYSTEM and follows the same three fallbacks as getAtvSystem. A reply of 1 to 4
         * matches a TVSYSTEM code. Any other value, including -1, matches none of the cases in
         * HAS_ATV_CABLE or getTvSystemString.
         */
        private static int getDtvSystem() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return -1 for getDtvSystem");
                return -1;
            }else{
                try{
                    OptionalInt32 ret = mRtkTvConfigs.getDtvSystem();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for getDtvSystem");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return -1 for getDtvSystem");
                        return -1;
                    }
                }catch(RemoteException e){
                    Debug("getDtvSystem failed, got RemoteException" + e);
                    e.printStackTrace();
                    return -1;
                }
            }
        }

        /**
         * Backs SUPPORTED_ATV. setupAtv writes true to this flag in all four profiles that
         * changeTvSystem can apply.
         */
        private static boolean atvEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for atvEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.atvEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for atvEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for atvEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("atvEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs HAS_ATV_AIR. setupAtv writes true to the matching flag in every profile, and false
         * here may mean either disabled or unknown.
         */
        private static boolean atvAntennaEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for atvAntennaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.atvAntennaEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for atvAntennaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for atvAntennaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("atvAntennaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Reads the analog cable flag with the same false fallbacks. setupAtv writes true to this
         * flag in every profile.
         */
        private static boolean atvCableEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for atvCableEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.atvCableEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for atvCableEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for atvCableEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("atvCableEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_DTV. setupDtv writes true for it in every profile, whatever the system
         * code.
         */
        private static boolean dtvEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for dtvEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.dtvEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for dtvEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for dtvEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("dtvEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs HAS_DTV_AIR. Like SUPPORTED_DTV, setupDtv writes true for it in every profile.
         */
        private static boolean dtvAntennaEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for dtvAntennaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.dtvAntennaEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for dtvAntennaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for dtvAntennaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("dtvAntennaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs HAS_DTV_CABLE. The profiles write true for DVB, ATSC and DTMB and false only for
         * ISDB.
         */
        private static boolean dtvCableEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for dtvCableEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.dtvCableEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for dtvCableEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for dtvCableEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("dtvCableEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs HAS_DTV_SATELLITE. Only the DVB profile writes true here, and the other three
         * write false.
         */
        private static boolean dtvSatelliteEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for dtvSatelliteEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.dtvSatelliteEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for dtvSatelliteEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for dtvSatelliteEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("dtvSatelliteEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_HDMI. setupPassthrough writes true for it in every profile.
         */
        private static boolean hdmiEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for hdmiEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.hdmiEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for hdmiEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for hdmiEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("hdmiEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_VGA. It is written true with the other passthrough inputs in every
         * profile.
         */
        private static boolean vgaEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for vgaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.vgaEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for vgaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false vga");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("vgaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_AV. It is written true by setupPassthrough regardless of the TV system.
         */
        private static boolean avEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for avEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.avEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for avEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for avEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("avEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_YPP. It is always written true by setupPassthrough, like the other three
         * passthrough inputs.
         */
        private static boolean yppEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for yppEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.yppEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for yppEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for yppEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("yppEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_CI. Only the DVB profile writes true.
         */
        private static boolean ciEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for ciEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.ciEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for ciEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for ciEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("ciEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_PIP. setupDtv writes true for every system code.
         */
        private static boolean pipEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for pipEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.pipEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for pipEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for pipEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("pipEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_MHEG5. Only the DVB profile writes true, the same as CI and teltex.
         */
        private static boolean mheg5Enabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for mheg5Enabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.mheg5Enabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for mheg5Enabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for mheg5Enabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("mheg5Enabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_GINGA. Only the ISDB profile writes true, so it is the one flag that
         * setupDtv turns on for ISDB alone.
         */
        private static boolean gingaEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for gingaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.gingaEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for gingaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for gingaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("gingaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_TELTEX. It is written true only for DVB.
         */
        private static boolean teltexEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for teltexEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.teltexEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for teltexEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for teltexEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("teltexEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_CLOSEDCAPTION. The ISDB, ATSC and DVB profiles write true, and DTMB
         * writes false.
         */
        private static boolean closeCaptionEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for closeCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.closeCaptionEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for closeCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for closeCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("closeCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_ATSC_CLOSEDCAPTION. Only the ATSC profile writes true.
         */
        private static boolean atscCloseCaptionEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for atscCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.atscCloseCaptionEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for atscCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for atscCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("atscCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_NTSC_CLOSEDCAPTION. The ATSC and DVB profiles write true, and ISDB and
         * DTMB write false.
         */
        private static boolean ntscCloseCaptionEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for ntscCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.ntscCloseCaptionEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for ntscCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for ntscCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("ntscCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_ISDB_CLOSEDCAPTION. Only the ISDB profile writes true.
         */
        private static boolean isdbCloseCaptionEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for isdbCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.isdbCloseCaptionEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for isdbCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for isdbCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("isdbCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Backs SUPPORTED_PVR. setupDtv writes true for every system code.
         */
        private static boolean pvrEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for pvrEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.pvrEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for pvrEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for pvrEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("pvrEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Used to know if Timeshifting (live pause) is supported.
         */
        private static boolean livePauseEnabled() {
            // Backs SUPPORTED_LIVE_PAUSE. The service method it calls is spelled livepauseEnabled,
            // with a lowercase p. setupDtv writes true to it in every profile.
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for livePauseEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.livepauseEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for livePauseEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for livePauseEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("livePauseEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Sends an ATVSYSTEM code and returns the service's int reply, or -1 on each failure path.
         * setupAtv calls it first and discards the reply, so a failed write does not stop the
         * analog flag writes that follow.
         */
        private static int setAtvSystem(int atvSystem) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return -1 for setAtvSystem");
                return -1;
            }else{
                try{
                    OptionalInt32 ret = mRtkTvConfigs.setAtvSystem(atvSystem);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setAtvSystem");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return -1 for setAtvSystem");
                        return -1;
                    }
                }catch(RemoteException e){
                    Debug("setAtvSystem failed, got RemoteException" + e);
                    e.printStackTrace();
                    return -1;
                }
            }
        }

        /**
         * Sends a TVSYSTEM code and returns the service's int reply, or -1 on each failure path.
         * setupDtv passes the same code it uses to choose the remaining digital flags, and ignores
         * this reply.
         */
        private static int setDtvSystem(int dtvSystem) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setDtvSystem");
                return -1;
            }else{
                try{
                    OptionalInt32 ret = mRtkTvConfigs.setDtvSystem(dtvSystem);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setDtvSystem");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return -1 for setDtvSystem");
                        return -1 ;
                    }
                }catch(RemoteException e){
                    Debug("setDtvSystem failed, got RemoteException" + e);
                    e.printStackTrace();
                    return -1;
                }
            }
        }

        /**
         * Returns the service's boolean reply, whose meaning is set by the service. False also
         * covers a missing service, an unspecified reply or a RemoteException. setupAtv always
         * passes true and ignores the reply.
         */
        private static boolean setAtvEnabled(boolean atvEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setAtvEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setAtvEnabled(atvEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setAtvEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setAtvEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setAtvEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Written with true by setupAtv in all four profiles. The reply follows the same rules as
         * setAtvEnabled.
         */
        private static boolean setAtvAntennaEnabled(boolean atvAnntennaEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setAtvAntennaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setAtvAntennaEnabled(atvAnntennaEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setAtvAntennaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setAtvAntennaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setAtvAntennaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Written with true by setupAtv in every profile, including DVB with PAL. The reply is
         * discarded by its caller.
         */
        private static boolean setAtvCableEnabled(boolean atvCableEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setAtvCableEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setAtvCableEnabled(atvCableEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setAtvCableEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setAtvCableEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setAtvCableEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Written with true by setupDtv for every digital system. The boolean reply is ignored.
         */
        private static boolean setDtvEnabled(boolean dtvEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setDtvEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setDtvEnabled(dtvEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setDtvEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setDtvEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setDtvEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * setupDtv always passes true, so digital antenna reception is enabled in every profile.
         */
        private static boolean setDtvAntennaEnabled(boolean dtvAnntennaEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setDtvAntennaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setDtvAntennaEnabled(dtvAnntennaEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setDtvAntennaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setDtvAntennaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setDtvAntennaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Receives dtvSystem != ISDB from setupDtv. For example, ISDB (3) sends false, while DTMB
         * (4), ATSC (2) and DVB (1) send true.
         */
        private static boolean setDtvCableEnabled(boolean dtvCableEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setDtvCableEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setDtvCableEnabled(dtvCableEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setDtvCableEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setDtvCableEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setDtvCableEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Receives dtvSystem == DVB from setupDtv. DVB (1) sends true, and every other system code
         * sends false.
         */
        private static boolean setDtvSatelliteEnabled(boolean dtvSatelliteEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setDtvSatelliteEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setDtvSatelliteEnabled(dtvSatelliteEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setDtvSatelliteEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setDtvSatelliteEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setDtvSatelliteEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * setupDtv always passes true, so PVR is enabled in every profile.
         */
        private static boolean setPvrEnabled(boolean pvrEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setPvrEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setPvrEnabled(pvrEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setPvrEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setPvrEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setPvrEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Writes the live pause flag through the service's setLivepauseEnabled. setupDtv always
         * passes true.
         */
        private static boolean setLivepauseEnabled(boolean livepauseEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setLivepauseEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setLivepauseEnabled(livepauseEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setLivepauseEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setLivepauseEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setLivepauseEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Called only from setupPassthrough, always with true, so HDMI is enabled in every
         * profile.
         */
        private static boolean setHdmiEnabled(boolean hdmiEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setHdmiEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setHdmiEnabled(hdmiEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setHdmiEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setHdmiEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setHdmiEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Like setHdmiEnabled, it is called only from setupPassthrough and always with true.
         */
        private static boolean setVgaEnabled(boolean VgaEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setVgaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setVgaEnabled(VgaEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setVgaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setVgaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setVgaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Called only from setupPassthrough with true. The reply is discarded along with the other
         * passthrough writes.
         */
        private static boolean setAvEnabled(boolean avEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setAvEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setAvEnabled(avEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setAvEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setAvEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setAvEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * The fourth passthrough write in setupPassthrough, always passing true.
         */
        private static boolean setYppEnabled(boolean yppEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setYppEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setYppEnabled(yppEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setYppEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setYppEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setYppEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Receives dtvSystem == DVB from setupDtv, so CI is on only in the DVB profile.
         */
        private static boolean setCiEnabled(boolean ciEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setCiEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setCiEnabled(ciEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setCiEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setCiEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setCiEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * setupDtv passes true for every system code, so PIP is never turned off by a profile.
         */
        private static boolean setPipEnabled(boolean pipEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setPipEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setPipEnabled(pipEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setPipEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setPipEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setPipEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Receives dtvSystem == DVB from setupDtv. MHEG5 is on in the DVB profile and off in the
         * other three.
         */
        private static boolean setMheg5Enabled(boolean mhegEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setMheg5Enabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setMheg5Enabled(mhegEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setMheg5Enabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setMheg5Enabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setMheg5Enabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Receives dtvSystem == ISDB from setupDtv. ISDB (3) sends true, and DVB, ATSC and DTMB
         * send false.
         */
        private static boolean setGingaEnabled(boolean gingaEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setGingaEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setGingaEnabled(gingaEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setGingaEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setGingaEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setGingaEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Receives dtvSystem == DVB from setupDtv, the same as CI and MHEG5.
         */
        private static boolean setTeltexEnabled(boolean teltexEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setTeltexEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setTeltexEnabled(teltexEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setTeltexEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setTeltexEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setTeltexEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Called once per profile, after the passthrough writes. DTMB passes false, and ISDB, ATSC
         * and DVB pass true.
         */
        private static boolean setCloseCaptionEnabled(boolean closeCaptionEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setCloseCaptionEnabled(closeCaptionEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Only ChangeToATSC passes true. The other three profiles pass false.
         */
        private static boolean setAtscCloseCaptionEnabled(boolean atscCloseCaptionEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setAtscCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setAtscCloseCaptionEnabled(atscCloseCaptionEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setAtscCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setAtscCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setAtscCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * ChangeToATSC and changeToDVB pass true. ChangeToISDB and ChangeToDTMB pass false.
         */
        private static boolean setNtscCloseCaptionEnabled(boolean ntscCloseCaptionEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setNtscCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setNtscCloseCaptionEnabled(ntscCloseCaptionEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setNtscCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setNtscCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setNtscCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Only ChangeToISDB passes true. The other three profiles pass false.
         */
        private static boolean setIsdbCloseCaptionEnabled(boolean isdbCloseCaptionEnabled) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setIsdbCloseCaptionEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setIsdbCloseCaptionEnabled(isdbCloseCaptionEnabled);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setIsdbCloseCaptionEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setIsdbCloseCaptionEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setIsdbCloseCaptionEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Used only to build the log line in changeTvSystem. Any code outside 1 to 4, such as the
         * failure value -1, maps to UNKNOWN_SYSTEM.
         */
        private static final String getTvSystemString(int tvSystem) {
            switch (tvSystem) {
                case TVSYSTEM.ATSC:
                    return "ATSC";
                case TVSYSTEM.DVB:
                    return "DVB";
                case TVSYSTEM.ISDB:
                    return "ISDB";
                case TVSYSTEM.DTMB:
                    return "DTMB";
                default:
                    return "UNKNOWN_SYSTEM";
            }
        }
        // Each known system gets its own profile
        private static boolean changeTvSystem(int tvSystem)
        {
            // The name is looked up only for the log. The switch below decides which profile is
            // written, so a new system code has to be added to both switches to keep the log in
            // step.
            Debug("change tv system to " + getTvSystemString(tvSystem));
            // Example: changeTvSystem(3) runs ChangeToISDB. That writes NTSC analog and ISDB
            // digital with antenna only, turns Ginga on, and turns on the general and ISDB
            // captions.
            switch (tvSystem) {
                case TVSYSTEM.DTMB:
                    ChangeToDTMB();
                    break;
                case TVSYSTEM.ATSC:
                    ChangeToATSC();
                    break;
                case TVSYSTEM.ISDB:
                    ChangeToISDB();
                    break;
                case TVSYSTEM.DVB:
                    changeToDVB();
                    break;
                default:
                    // An unknown code writes nothing to the service, so the method reports
                    // false.
                    Debug("UNKNOWN_SYSTEM:" + tvSystem);
                    return false;
            }
            // True only when the service was available; individual setter results are not checked.
            return mRtkTvConfigs != null;
        }
        /**
         * Writes the analog part of a profile: the given code, then the enable, antenna and cable
         * flags, all set to true. Only the code differs between profiles: PAL for DTMB and DVB,
         * NTSC for ISDB and ATSC. Replies are dropped, so one failed write does not stop the rest.
         */
        private static void setupAtv(int atvSystem) {
            setAtvSystem(atvSystem);
            setAtvEnabled(true);
            setAtvAntennaEnabled(true);
            setAtvCableEnabled(true);
        }
        /**
         * Derives every digital flag from the one system code. With DVB (1), cable, satellite, CI,
         * MHEG5 and teltex are true and Ginga is false. With ISDB (3), cable, satellite, CI, MHEG5
         * and teltex are false and Ginga is true. Antenna, PVR, live pause and PIP are true for
         * any code.
         */
        private static void setupDtv(int dtvSystem) {
            setDtvSystem(dtvSystem);
            setDtvEnabled(true); // Supports Dtv
            setDtvAntennaEnabled(true); // Dtv has air
            setDtvCableEnabled(dtvSystem != TVSYSTEM.ISDB); // Dtv has cable
            setDtvSatelliteEnabled(dtvSystem == TVSYSTEM.DVB); // Dtv has
                                                    // satellite
            setPvrEnabled(true); // Supports PVR
            setLivepauseEnabled(true); // Supports Timeshifting
            setCiEnabled(dtvSystem == TVSYSTEM.DVB); // Supports CI
            setPipEnabled(true); // Supports PIP
            setMheg5Enabled(dtvSystem == TVSYSTEM.DVB); // MHEG5
            setGingaEnabled(dtvSystem == TVSYSTEM.ISDB); // Ginga
            setTeltexEnabled(dtvSystem == TVSYSTEM.DVB); // Teltex


        }
        /**
         * Turns on the four passthrough inputs. This is identical in every profile, and the setter
         * replies are ignored.
         */
        private static void setupPassthrough() {
            setHdmiEnabled(true);
            setAvEnabled(true);
            setYppEnabled(true);
            setVgaEnabled(true);

        }
        /**
         * DTMB profile: PAL analog, and DTMB digital with antenna and cable but no satellite, CI,
         * MHEG5, Ginga or teltex. It is the only profile that turns every caption flag off.
         */
        private static void ChangeToDTMB() {
            setupAtv(ATVSYSTEM.PAL);
            setupDtv(TVSYSTEM.DTMB);
            setupPassthrough();

            // Close Caption
            setCloseCaptionEnabled(false);
            setAtscCloseCaptionEnabled(false);
            setIsdbCloseCaptionEnabled(false);
            setNtscCloseCaptionEnabled(false);
        }
        /**
         * ISDB profile: NTSC analog, and ISDB digital with antenna only and Ginga on. The general
         * and ISDB captions are turned on, and the ATSC and NTSC captions are turned off.
         */
        private static void ChangeToISDB() {
            setupAtv(ATVSYSTEM.NTSC); // NTSC analog
            setupDtv(TVSYSTEM.ISDB);
            setupPassthrough();

            // Close Caption
            setCloseCaptionEnabled(true);
            setAtscCloseCaptionEnabled(false);
            setIsdbCloseCaptionEnabled(true);
            setNtscCloseCaptionEnabled(false);
        }
        /**
         * ATSC profile: ATSC digital with antenna and cable but no satellite, CI, MHEG5, Ginga or
         * teltex. The general, ATSC and NTSC captions are on, and ISDB captions are off.
         */
        private static void ChangeToATSC() {
            // Configure ATV
            setupAtv(ATVSYSTEM.NTSC); // NTSC analog is supported in ATSC
                                        // profile as well
            setupDtv(TVSYSTEM.ATSC);
            setupPassthrough();

            // Close Caption
            setCloseCaptionEnabled(true);
            setAtscCloseCaptionEnabled(true);
            setIsdbCloseCaptionEnabled(false);
            setNtscCloseCaptionEnabled(true);
        }
        /**
         * The DVB profile: PAL analog, DVB digital and all four passthrough inputs. Generic and
         * NTSC captions are turned on, ATSC and ISDB captions off. The new values reach the service
         * only. The TvConfigs constants in this process keep their startup values until the
         * process restarts.
         */
        private static void changeToDVB() {
            setupAtv(ATVSYSTEM.PAL); // PAL analog as default
            // Passing DVB turns on satellite, CI, MHEG5 and teltex in setupDtv. No other profile
            // enables any of these four.
            setupDtv(TVSYSTEM.DVB);
            setupPassthrough();

            // Close Caption
            setCloseCaptionEnabled(true);
            setAtscCloseCaptionEnabled(false);
            setIsdbCloseCaptionEnabled(false);
            setNtscCloseCaptionEnabled(true);
        }
        /**
         * No profile writes this flag, so changeTvSystem leaves it as it was. It returns the
         * service's reply, or false on any failure.
         */
        private static boolean setWOWEnabled(boolean flag) {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for setWOWEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.setWOWEnabled(flag);
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for setWOWEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for setWOWEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("setWOWEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * No field initializer calls this getter, so each call makes a fresh service query and
         * returns false on any failure.
         */
        private static boolean getWOWEnabled() {
            if(mRtkTvConfigs == null){
                Debug("RtkTvConfigs service get failed, just return false for getWOWEnabled");
                return false;
            }else{
                try{
                    OptionalBool ret = mRtkTvConfigs.getWOWEnabled();
                    if(ret.specified == true){
                        Debug("return " + ret.value + " for getWOWEnabled");
                        return ret.value;
                    }else{
                        Debug("ret value not specified, return false for getWOWEnabled");
                        return false;
                    }
                }catch(RemoteException e){
                    Debug("getWOWEnabled failed, got RemoteException" + e);
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }
}
