// Stand-in for the TV device's HIDL service IRtkProjectConfigs (project configuration): the called members only; getService gives RtkProjectConfigsImpl.
package vendor.realtek.rtkconfigs.V1_0;

import android.os.RemoteException;

import java.util.ArrayList;

public interface IRtkProjectConfigs {
    static IRtkProjectConfigs getService() throws RemoteException {
        return RtkProjectConfigsImpl.INSTANCE;
    }

    OptionalBool setProjectId(int id) throws RemoteException;

    OptionalInt32 getProjectId() throws RemoteException;

    OptionalInt32 getProjectMaxIdx() throws RemoteException;

    OptionalString getCustomerId() throws RemoteException;

    OptionalString getConfig(ProjectConfigKey key) throws RemoteException;

    OptionalString getClientType() throws RemoteException;

    /** Pairs "SOURCE:display name" joined by ",", e.g. "TV:Digital TV,ATV:Analog TV,HDMI1:HDMI 1". */
    OptionalString getInputSource() throws RemoteException;

    OptionalString getTunerType() throws RemoteException;

    OptionalBool getDPVREnabled() throws RemoteException;

    ArrayList<Integer> getCountryList() throws RemoteException;

    OptionalBool isSupportEWBS() throws RemoteException;

    OptionalBool isSupportHbbtv() throws RemoteException;

    OptionalInt32 getHBBTVSubDelayOffset() throws RemoteException;

    /** The folder, without a trailing "/". */
    OptionalString getHBBTVFvpFolderPath() throws RemoteException;

    /** The whole file; empty when it cannot be read. */
    ArrayList<Byte> getTvFile(String path) throws RemoteException;
}
