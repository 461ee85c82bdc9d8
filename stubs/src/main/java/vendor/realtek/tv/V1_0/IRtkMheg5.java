// Stand-in for the TV device's HIDL interface IRtkMheg5 (MHEG-5 A/V selection): the called members only.
package vendor.realtek.tv.V1_0;

import android.os.RemoteException;

public interface IRtkMheg5 {
    void Disconnect() throws RemoteException;

    boolean SelectDtvVideoByONID(int path, int onid, int tsid, int sid, int vid) throws RemoteException;

    boolean SelectDtvAudioByONID(int path, int onid, int tsid, int sid, int aid) throws RemoteException;
}
