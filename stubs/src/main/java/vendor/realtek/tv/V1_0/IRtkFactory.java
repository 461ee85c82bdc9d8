// Stand-in for the TV device's HIDL interface IRtkFactory (factory operations): the called members only.
package vendor.realtek.tv.V1_0;

import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Declares the factory calls the app makes, with reads handed back through callbacks; unlike a
 * hidl-gen interface, it does not extend IBase, so it has no asBinder, linkToDeath or getService.
 */
public interface IRtkFactory {
    void Disconnect() throws RemoteException;

    boolean WriteUart(int uartPort, ArrayList<Byte> data, int size) throws RemoteException;

    void ReadUart(int uartPort, int size, ReadUartCallback cb) throws RemoteException;

    boolean UartGetStatus(int uartPort) throws RemoteException;

    boolean UartSwitchPort(int uartPort) throws RemoteException;

    boolean OpenUart(int uartPort, boolean nonBlock) throws RemoteException;

    boolean CloseUart(int uartPort) throws RemoteException;

    boolean DeleteAllDB() throws RemoteException;

    boolean ApplyPanelSetting() throws RemoteException;

    boolean ApplyBootAnimationSetting() throws RemoteException;

    boolean ApplyIRSetting() throws RemoteException;

    boolean ApplyBootlogoSetting() throws RemoteException;

    boolean ApplyTunerSelectSetting() throws RemoteException;

    boolean ApplyAmpSetting() throws RemoteException;

    boolean SetPowerOnMode(int powerMode) throws RemoteException;

    void GetPowerOnMode(GetPowerOnModeCallback cb) throws RemoteException;

    boolean SetSSCSpreadSpectrum(int spectrumId, boolean enable, int freq, int ampl) throws RemoteException;

    void GetSSCSpreadSpectrumPar(int spectrumId, int parType, GetSSCSpreadSpectrumParCallback cb) throws RemoteException;

    boolean ApplyPidChg(HIDL_PID_CHG_CONFIG config) throws RemoteException;

    boolean SetOEMKey(String key) throws RemoteException;

    void GetOEMKey(GetOEMKeyCallback cb) throws RemoteException;

    boolean UpdateBootlogo(String filePath) throws RemoteException;

    boolean BurnHdcp1xKey(ArrayList<Byte> key, int encrypt) throws RemoteException;

    boolean BurnHdcp2xKey(ArrayList<Byte> key, int encrypt) throws RemoteException;

    boolean SetBackupFlag() throws RemoteException;

    boolean EncryptAndSaveCapabilityTableFile(ArrayList<Byte> input, int encrypt) throws RemoteException;

    boolean LoadCkdKey(int size) throws RemoteException;

    boolean IsCkdKeyBurned(int index) throws RemoteException;

    boolean WriteCkdKey(int encrypt) throws RemoteException;

    boolean EraseCkdKey(int index) throws RemoteException;

    boolean SetSystemRunningTime(String timeString) throws RemoteException;

    void GetSystemRunningTime(GetSystemRunningTimeCallback cb) throws RemoteException;

    boolean WriteConfigFile(String path, ArrayList<Byte> input, int size) throws RemoteException;

    void ReadConfigFile(String path, ReadConfigFileCallback cb) throws RemoteException;

    interface ReadUartCallback {
        void onValues(boolean result, ArrayList<Byte> buffer, int readSize);
    }

    interface GetPowerOnModeCallback {
        void onValues(boolean result, int mode);
    }

    interface GetSSCSpreadSpectrumParCallback {
        void onValues(boolean result, int value);
    }

    interface GetOEMKeyCallback {
        void onValues(boolean result, String value, int actualLen);
    }

    interface GetSystemRunningTimeCallback {
        void onValues(boolean result, String value, int actualLen);
    }

    interface ReadConfigFileCallback {
        void onValues(boolean result, ArrayList<Byte> buffer, int readSize);
    }
}
