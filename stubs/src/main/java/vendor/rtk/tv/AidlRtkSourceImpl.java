// Stand-in implementation of IAidlRtkSource: answers defaults; keeps what a setter stores where the same interface reads it back.
package vendor.rtk.tv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AidlRtkSourceImpl implements IAidlRtkSource {
    private AIDL_TV_SOURCE mMainSource = new AIDL_TV_SOURCE();
    private final Map<Integer, Integer> mPreScale = new HashMap<>();
    private final Map<Integer, Integer> mVolumeTable = new HashMap<>();
    private final Map<Integer, Integer> mDecoderDelay = new HashMap<>();
    private final Map<List<Integer>, Integer> mDualMonoMode = new HashMap<>();
    private final Map<List<Integer>, Boolean> mSrcFunc = new HashMap<>();
    private int mBluetoothAOutId;
    private boolean mEarcEnable;

    @Override
    public boolean Tune(AIDL_TV_SOURCE prev, AIDL_TV_SOURCE target, AIDL_TvChannelInfo info) {
        return false;
    }

    @Override
    public void setMainSourceAndPort(AIDL_TV_SOURCE source) {
        mMainSource = source;
    }

    @Override
    public boolean OpenSource(AIDL_TV_SOURCE source, boolean checkLocked) {
        return false;
    }

    @Override
    public boolean CloseSource(AIDL_TV_SOURCE source, boolean checkLocked) {
        return false;
    }

    @Override
    public boolean StartSearchAvailableSource() {
        return false;
    }

    @Override
    public boolean StopSearchAvailableSource() {
        return false;
    }

    @Override
    public int GetSourcePortCnt(int src) {
        return 0;
    }

    @Override
    public boolean CheckSourceOpened(int src, int port) {
        return false;
    }

    @Override
    public boolean CheckTvSourceActivated(AIDL_TV_SOURCE source) {
        return false;
    }

    @Override
    public boolean CheckSourceActivated(int src) {
        return false;
    }

    @Override
    public AIDL_TV_SRC_LST GetActivatedSrcList() {
        return new AIDL_TV_SRC_LST();
    }

    @Override
    public AIDL_SRC_LST GetResConflictSrcList(int src) {
        return new AIDL_SRC_LST();
    }

    @Override
    public AIDL_SRC_LST GetAvailableSrcList() {
        return new AIDL_SRC_LST();
    }

    @Override
    public int GetDPSrcType(AIDL_TV_SOURCE source) {
        return 0;
    }

    @Override
    public AIDL_SRC_PORT_NUM_LST GetSrcPortNumList() {
        return new AIDL_SRC_PORT_NUM_LST();
    }

    @Override
    public AIDL_SRC_DEFAULT_LST GetDefaultAvaliableSrcList() {
        AIDL_SRC_DEFAULT_LST list = new AIDL_SRC_DEFAULT_LST();
        list.list = new AIDL_TV_SOURCE[0];
        return list;
    }

    @Override
    public AIDL_TIMING_INFO GetTimingInfo(AIDL_TV_SOURCE source) {
        return new AIDL_TIMING_INFO();
    }

    @Override
    public AIDL_TIMING_INFO GetSrcCapability(AIDL_TV_SOURCE source) {
        return new AIDL_TIMING_INFO();
    }

    @Override
    public boolean ConnectTvAudio(AIDL_TV_SOURCE source, int port) {
        return false;
    }

    @Override
    public boolean DisconnectTvAudio(AIDL_TV_SOURCE source, int port) {
        return false;
    }

    @Override
    public AIDL_TV_SOURCE GetTvAudioConnectedSrc() {
        return new AIDL_TV_SOURCE();
    }

    @Override
    public int GetFactoryVolumePreScale(int index) {
        return mPreScale.getOrDefault(index, 0);
    }

    @Override
    public boolean SetFactoryVolumePreScale(int index, int value) {
        mPreScale.put(index, value);
        return true;
    }

    @Override
    public int GetFactoryVolumeTableValue(int index) {
        return mVolumeTable.getOrDefault(index, 0);
    }

    @Override
    public boolean SetFactoryVolumeTableValue(int index, int value) {
        mVolumeTable.put(index, value);
        return true;
    }

    @Override
    public boolean SetDecoderDelayTime(int decoderId, int delayTime) {
        mDecoderDelay.put(decoderId, delayTime);
        return true;
    }

    @Override
    public int GetDecoderDelayTime(int decoderId) {
        return mDecoderDelay.getOrDefault(decoderId, 0);
    }

    @Override
    public boolean SetTvHeadPhoneMute(boolean mute) {
        return false;
    }

    @Override
    public boolean SetTvHeadPhoneVolume(int volume) {
        return false;
    }

    @Override
    public boolean SetTvAudioVolumeByDbOffset(int offset) {
        return false;
    }

    @Override
    public boolean SetTvAudioDecoderVolume(int value) {
        return false;
    }

    @Override
    public boolean SetAudioVolume(int volume) {
        return false;
    }

    @Override
    public boolean SetAudioMute(boolean withTvPlayer, int flag) {
        return false;
    }

    @Override
    public boolean GetAudioMute(int flag) {
        return false;
    }

    @Override
    public boolean SetCurAudioVolOutDevice(int device) {
        return false;
    }

    @Override
    public boolean IsAudioDualMono(AIDL_TV_SOURCE source) {
        return false;
    }

    @Override
    public boolean SetAudioDualMonoMode(AIDL_TV_SOURCE source, int mode) {
        mDualMonoMode.put(List.of(source.src, source.iPort), mode);
        return true;
    }

    @Override
    public int GetAudioDualMonoMode(AIDL_TV_SOURCE source) {
        return mDualMonoMode.getOrDefault(List.of(source.src, source.iPort), 0);
    }

    @Override
    public boolean Set_AC4_DialogEnhancementGain(AIDL_TV_SOURCE source, byte gain) {
        return false;
    }

    @Override
    public boolean SetBluetoothAOutID(int id) {
        mBluetoothAOutId = id;
        return true;
    }

    @Override
    public int GetBluetoothAOutID() {
        return mBluetoothAOutId;
    }

    @Override
    public boolean SetBluetoothVolume(int volume) {
        return false;
    }

    @Override
    public boolean SetBluetoothAudioMute(boolean mute) {
        return false;
    }

    @Override
    public boolean SendAvSyncRequest(AIDL_TV_SOURCE source, int delayAudio, int adjustValue, int audioLatencyToVideo, int audioPts) {
        return false;
    }

    @Override
    public boolean ResetAvSyncRequest() {
        return false;
    }

    @Override
    public boolean SetAvrStatus(int avrType) {
        return false;
    }

    @Override
    public int GetAvrStatus() {
        return 0;
    }

    @Override
    public boolean StartAVRDetector() {
        return false;
    }

    @Override
    public boolean StopAVRDetector() {
        return false;
    }

    @Override
    public void InitEARC() {
    }

    @Override
    public void SetEARCEnable(boolean enable) {
        mEarcEnable = enable;
    }

    @Override
    public boolean GetEARCEnable() {
        return mEarcEnable;
    }

    @Override
    public AIDL_AUDIO_ES_INFO GetAudioInfo() {
        return new AIDL_AUDIO_ES_INFO();
    }

    @Override
    public int GetAudioVolume(int deviceId) {
        return 0;
    }

    @Override
    public int[] GetAvSyncInfo() {
        return new int[2];
    }

    @Override
    public boolean SetAvSyncManully(boolean on, int reserved) {
        return false;
    }

    @Override
    public boolean SetLastSrc(AIDL_TV_SOURCE source) {
        return false;
    }

    @Override
    public AIDL_TV_SOURCE GetQuickShowState() {
        return new AIDL_TV_SOURCE();
    }

    @Override
    public AIDL_QS_DEV_INFO GetQuickShowVolume() {
        return new AIDL_QS_DEV_INFO();
    }

    @Override
    public AIDL_QS_DEV_INFO GetQuickShowMute() {
        return new AIDL_QS_DEV_INFO();
    }

    @Override
    public AIDL_TV_SOURCE getMainSourceAndPort() {
        return mMainSource;
    }

    @Override
    public boolean ReleaseQuickShowResources() {
        return false;
    }

    @Override
    public int GetProjectType() {
        return 0;
    }

    @Override
    public void SetEarcDevActive(boolean active) {
    }

    @Override
    public AIDL_AUTO_PIC_MODE_INFO getAutoPicModeInfo(AIDL_TV_SOURCE source) {
        return new AIDL_AUTO_PIC_MODE_INFO();
    }

    @Override
    public boolean getCurTimingIsAutoPcMode(int src) {
        return false;
    }

    @Override
    public void setAppActivate(String app, boolean active) {
    }

    @Override
    public boolean supportedSrcFunc(int feature) {
        return false;
    }

    @Override
    public void SetPQSource(AIDL_TV_SOURCE source) {
    }

    @Override
    public void SetAQSource(AIDL_TV_SOURCE source) {
    }

    @Override
    public boolean setSrcFunc(AIDL_TV_SOURCE source, int feature, boolean enable) {
        mSrcFunc.put(List.of(source.src, source.iPort, feature), enable);
        return true;
    }

    @Override
    public boolean getSrcFunc(AIDL_TV_SOURCE source, int feature) {
        return mSrcFunc.getOrDefault(List.of(source.src, source.iPort, feature), false);
    }
}
