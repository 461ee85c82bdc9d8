// Stand-in for the TV device's HIDL service IRtkTvConfigs (feature profile): the called members only; getService gives RtkTvConfigsImpl.
package vendor.realtek.rtkconfigs.V1_0;

import android.os.RemoteException;

/**
 * Pairs each feature-profile getter with a setter, answering OptionalBool or OptionalInt32.
 * getService here always returns the one RtkTvConfigsImpl instance of the process, unlike
 * generated HIDL code, whose getService asks the hardware service manager for the registered
 * service and throws when none is registered.
 */
public interface IRtkTvConfigs {
    static IRtkTvConfigs getService() throws RemoteException {
        return RtkTvConfigsImpl.INSTANCE;
    }

    OptionalInt32 getAtvSystem() throws RemoteException;

    OptionalInt32 setAtvSystem(int value) throws RemoteException;

    OptionalInt32 getDtvSystem() throws RemoteException;

    OptionalInt32 setDtvSystem(int value) throws RemoteException;

    OptionalBool atvEnabled() throws RemoteException;

    OptionalBool setAtvEnabled(boolean value) throws RemoteException;

    OptionalBool atvAntennaEnabled() throws RemoteException;

    OptionalBool setAtvAntennaEnabled(boolean value) throws RemoteException;

    OptionalBool atvCableEnabled() throws RemoteException;

    OptionalBool setAtvCableEnabled(boolean value) throws RemoteException;

    OptionalBool dtvEnabled() throws RemoteException;

    OptionalBool setDtvEnabled(boolean value) throws RemoteException;

    OptionalBool dtvAntennaEnabled() throws RemoteException;

    OptionalBool setDtvAntennaEnabled(boolean value) throws RemoteException;

    OptionalBool dtvCableEnabled() throws RemoteException;

    OptionalBool setDtvCableEnabled(boolean value) throws RemoteException;

    OptionalBool dtvSatelliteEnabled() throws RemoteException;

    OptionalBool setDtvSatelliteEnabled(boolean value) throws RemoteException;

    OptionalBool pvrEnabled() throws RemoteException;

    OptionalBool setPvrEnabled(boolean value) throws RemoteException;

    OptionalBool livepauseEnabled() throws RemoteException;

    OptionalBool setLivepauseEnabled(boolean value) throws RemoteException;

    OptionalBool hdmiEnabled() throws RemoteException;

    OptionalBool setHdmiEnabled(boolean value) throws RemoteException;

    OptionalBool vgaEnabled() throws RemoteException;

    OptionalBool setVgaEnabled(boolean value) throws RemoteException;

    OptionalBool avEnabled() throws RemoteException;

    OptionalBool setAvEnabled(boolean value) throws RemoteException;

    OptionalBool yppEnabled() throws RemoteException;

    OptionalBool setYppEnabled(boolean value) throws RemoteException;

    OptionalBool ciEnabled() throws RemoteException;

    OptionalBool setCiEnabled(boolean value) throws RemoteException;

    OptionalBool pipEnabled() throws RemoteException;

    OptionalBool setPipEnabled(boolean value) throws RemoteException;

    OptionalBool mheg5Enabled() throws RemoteException;

    OptionalBool setMheg5Enabled(boolean value) throws RemoteException;

    OptionalBool gingaEnabled() throws RemoteException;

    OptionalBool setGingaEnabled(boolean value) throws RemoteException;

    OptionalBool teltexEnabled() throws RemoteException;

    OptionalBool setTeltexEnabled(boolean value) throws RemoteException;

    OptionalBool closeCaptionEnabled() throws RemoteException;

    OptionalBool setCloseCaptionEnabled(boolean value) throws RemoteException;

    OptionalBool atscCloseCaptionEnabled() throws RemoteException;

    OptionalBool setAtscCloseCaptionEnabled(boolean value) throws RemoteException;

    OptionalBool ntscCloseCaptionEnabled() throws RemoteException;

    OptionalBool setNtscCloseCaptionEnabled(boolean value) throws RemoteException;

    OptionalBool isdbCloseCaptionEnabled() throws RemoteException;

    OptionalBool setIsdbCloseCaptionEnabled(boolean value) throws RemoteException;

    OptionalBool getWOWEnabled() throws RemoteException;

    OptionalBool setWOWEnabled(boolean value) throws RemoteException;
}
