// Stand-in for the TV device's AIDL parcelable AIDL_AUDIO_ES_INFO (the audio stream's info): no field of it is read, so none is given.
package vendor.rtk.tv;

public class AIDL_AUDIO_ES_INFO {
}
