// Stand-in implementation of IRtkFactory: answers defaults; keeps the power-on mode, OEM key, running time and config files it is given.
package vendor.realtek.tv.V1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RtkFactoryImpl implements IRtkFactory {
    private int mPowerOnMode;
    private String mOEMKey = "";
    private String mRunningTime = "";
    private final Map<String, ArrayList<Byte>> mConfigFiles = new HashMap<>();

    @Override
    public void Disconnect() {
    }

    @Override
    public boolean WriteUart(int uartPort, ArrayList<Byte> data, int size) {
        return false;
    }

    @Override
    public void ReadUart(int uartPort, int size, ReadUartCallback cb) {
        cb.onValues(false, new ArrayList<>(), 0);
    }

    @Override
    public boolean UartGetStatus(int uartPort) {
        return false;
    }

    @Override
    public boolean UartSwitchPort(int uartPort) {
        return false;
    }

    @Override
    public boolean OpenUart(int uartPort, boolean nonBlock) {
        return false;
    }

    @Override
    public boolean CloseUart(int uartPort) {
        return false;
    }

    @Override
    public boolean DeleteAllDB() {
        return false;
    }

    @Override
    public boolean ApplyPanelSetting() {
        return false;
    }

    @Override
    public boolean ApplyBootAnimationSetting() {
        return false;
    }

    @Override
    public boolean ApplyIRSetting() {
        return false;
    }

    @Override
    public boolean ApplyBootlogoSetting() {
        return false;
    }

    @Override
    public boolean ApplyTunerSelectSetting() {
        return false;
    }

    @Override
    public boolean ApplyAmpSetting() {
        return false;
    }

    @Override
    public boolean SetPowerOnMode(int powerMode) {
        mPowerOnMode = powerMode;
        return true;
    }

    @Override
    public void GetPowerOnMode(GetPowerOnModeCallback cb) {
        cb.onValues(true, mPowerOnMode);
    }

    @Override
    public boolean SetSSCSpreadSpectrum(int spectrumId, boolean enable, int freq, int ampl) {
        return false;
    }

    @Override
    public void GetSSCSpreadSpectrumPar(int spectrumId, int parType, GetSSCSpreadSpectrumParCallback cb) {
        cb.onValues(false, 0);
    }

    @Override
    public boolean ApplyPidChg(HIDL_PID_CHG_CONFIG config) {
        return false;
    }

    @Override
    public boolean SetOEMKey(String key) {
        mOEMKey = key;
        return true;
    }

    @Override
    public void GetOEMKey(GetOEMKeyCallback cb) {
        cb.onValues(true, mOEMKey, mOEMKey.length());
    }

    @Override
    public boolean UpdateBootlogo(String filePath) {
        return false;
    }

    @Override
    public boolean BurnHdcp1xKey(ArrayList<Byte> key, int encrypt) {
        return false;
    }

    @Override
    public boolean BurnHdcp2xKey(ArrayList<Byte> key, int encrypt) {
        return false;
    }

    @Override
    public boolean SetBackupFlag() {
        return false;
    }

    @Override
    public boolean EncryptAndSaveCapabilityTableFile(ArrayList<Byte> input, int encrypt) {
        return false;
    }

    @Override
    public boolean LoadCkdKey(int size) {
        return false;
    }

    @Override
    public boolean IsCkdKeyBurned(int index) {
        return false;
    }

    @Override
    public boolean WriteCkdKey(int encrypt) {
        return false;
    }

    @Override
    public boolean EraseCkdKey(int index) {
        return false;
    }

    @Override
    public boolean SetSystemRunningTime(String timeString) {
        mRunningTime = timeString;
        return true;
    }

    @Override
    public void GetSystemRunningTime(GetSystemRunningTimeCallback cb) {
        cb.onValues(true, mRunningTime, mRunningTime.length());
    }

    @Override
    public boolean WriteConfigFile(String path, ArrayList<Byte> input, int size) {
        mConfigFiles.put(path, new ArrayList<>(input));
        return true;
    }

    @Override
    public void ReadConfigFile(String path, ReadConfigFileCallback cb) {
        ArrayList<Byte> data = mConfigFiles.getOrDefault(path, new ArrayList<>());
        cb.onValues(!data.isEmpty(), new ArrayList<>(data), data.size());
    }
}
