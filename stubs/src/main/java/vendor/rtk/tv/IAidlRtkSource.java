// Stand-in for the TV device's AIDL interface IAidlRtkSource (sources, timing and audio routing): the called members only.
package vendor.rtk.tv;

import android.os.RemoteException;

/**
 * Unlike the interfaces that the AIDL tool generates, which extend android.os.IInterface and so
 * carry asBinder(), this stub extends nothing, so an IAidlRtkSource here cannot be turned back
 * into a binder. Its members are plain abstract methods, with no transaction codes and no nested
 * Stub or Proxy.
 */
public interface IAidlRtkSource {
    boolean Tune(AIDL_TV_SOURCE prev, AIDL_TV_SOURCE target, AIDL_TvChannelInfo info) throws RemoteException;

    void setMainSourceAndPort(AIDL_TV_SOURCE source) throws RemoteException;

    boolean OpenSource(AIDL_TV_SOURCE source, boolean checkLocked) throws RemoteException;

    boolean CloseSource(AIDL_TV_SOURCE source, boolean checkLocked) throws RemoteException;

    boolean StartSearchAvailableSource() throws RemoteException;

    boolean StopSearchAvailableSource() throws RemoteException;

    int GetSourcePortCnt(int src) throws RemoteException;

    boolean CheckSourceOpened(int src, int port) throws RemoteException;

    boolean CheckTvSourceActivated(AIDL_TV_SOURCE source) throws RemoteException;

    boolean CheckSourceActivated(int src) throws RemoteException;

    AIDL_TV_SRC_LST GetActivatedSrcList() throws RemoteException;

    AIDL_SRC_LST GetResConflictSrcList(int src) throws RemoteException;

    AIDL_SRC_LST GetAvailableSrcList() throws RemoteException;

    int GetDPSrcType(AIDL_TV_SOURCE source) throws RemoteException;

    AIDL_SRC_PORT_NUM_LST GetSrcPortNumList() throws RemoteException;

    AIDL_SRC_DEFAULT_LST GetDefaultAvaliableSrcList() throws RemoteException;

    AIDL_TIMING_INFO GetTimingInfo(AIDL_TV_SOURCE source) throws RemoteException;

    AIDL_TIMING_INFO GetSrcCapability(AIDL_TV_SOURCE source) throws RemoteException;

    boolean ConnectTvAudio(AIDL_TV_SOURCE source, int port) throws RemoteException;

    boolean DisconnectTvAudio(AIDL_TV_SOURCE source, int port) throws RemoteException;

    AIDL_TV_SOURCE GetTvAudioConnectedSrc() throws RemoteException;

    int GetFactoryVolumePreScale(int index) throws RemoteException;

    boolean SetFactoryVolumePreScale(int index, int value) throws RemoteException;

    int GetFactoryVolumeTableValue(int index) throws RemoteException;

    boolean SetFactoryVolumeTableValue(int index, int value) throws RemoteException;

    boolean SetDecoderDelayTime(int decoderId, int delayTime) throws RemoteException;

    int GetDecoderDelayTime(int decoderId) throws RemoteException;

    boolean SetTvHeadPhoneMute(boolean mute) throws RemoteException;

    boolean SetTvHeadPhoneVolume(int volume) throws RemoteException;

    boolean SetTvAudioVolumeByDbOffset(int offset) throws RemoteException;

    boolean SetTvAudioDecoderVolume(int value) throws RemoteException;

    boolean SetAudioVolume(int volume) throws RemoteException;

    boolean SetAudioMute(boolean withTvPlayer, int flag) throws RemoteException;

    boolean GetAudioMute(int flag) throws RemoteException;

    boolean SetCurAudioVolOutDevice(int device) throws RemoteException;

    boolean IsAudioDualMono(AIDL_TV_SOURCE source) throws RemoteException;

    boolean SetAudioDualMonoMode(AIDL_TV_SOURCE source, int mode) throws RemoteException;

    int GetAudioDualMonoMode(AIDL_TV_SOURCE source) throws RemoteException;

    boolean Set_AC4_DialogEnhancementGain(AIDL_TV_SOURCE source, byte gain) throws RemoteException;

    boolean SetBluetoothAOutID(int id) throws RemoteException;

    int GetBluetoothAOutID() throws RemoteException;

    boolean SetBluetoothVolume(int volume) throws RemoteException;

    boolean SetBluetoothAudioMute(boolean mute) throws RemoteException;

    boolean SendAvSyncRequest(AIDL_TV_SOURCE source, int delayAudio, int adjustValue, int audioLatencyToVideo, int audioPts) throws RemoteException;

    boolean ResetAvSyncRequest() throws RemoteException;

    boolean SetAvrStatus(int avrType) throws RemoteException;

    int GetAvrStatus() throws RemoteException;

    boolean StartAVRDetector() throws RemoteException;

    boolean StopAVRDetector() throws RemoteException;

    void InitEARC() throws RemoteException;

    void SetEARCEnable(boolean enable) throws RemoteException;

    boolean GetEARCEnable() throws RemoteException;

    AIDL_AUDIO_ES_INFO GetAudioInfo() throws RemoteException;

    int GetAudioVolume(int deviceId) throws RemoteException;

    int[] GetAvSyncInfo() throws RemoteException;

    boolean SetAvSyncManully(boolean on, int reserved) throws RemoteException;

    boolean SetLastSrc(AIDL_TV_SOURCE source) throws RemoteException;

    AIDL_TV_SOURCE GetQuickShowState() throws RemoteException;

    AIDL_QS_DEV_INFO GetQuickShowVolume() throws RemoteException;

    AIDL_QS_DEV_INFO GetQuickShowMute() throws RemoteException;

    AIDL_TV_SOURCE getMainSourceAndPort() throws RemoteException;

    boolean ReleaseQuickShowResources() throws RemoteException;

    int GetProjectType() throws RemoteException;

    void SetEarcDevActive(boolean active) throws RemoteException;

    AIDL_AUTO_PIC_MODE_INFO getAutoPicModeInfo(AIDL_TV_SOURCE source) throws RemoteException;

    boolean getCurTimingIsAutoPcMode(int src) throws RemoteException;

    void setAppActivate(String app, boolean active) throws RemoteException;

    boolean supportedSrcFunc(int feature) throws RemoteException;

    void SetPQSource(AIDL_TV_SOURCE source) throws RemoteException;

    void SetAQSource(AIDL_TV_SOURCE source) throws RemoteException;

    boolean setSrcFunc(AIDL_TV_SOURCE source, int feature, boolean enable) throws RemoteException;

    boolean getSrcFunc(AIDL_TV_SOURCE source, int feature) throws RemoteException;
}
