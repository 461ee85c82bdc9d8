// Stand-in implementation of IRtkMheg5: answers defaults.
package vendor.realtek.tv.V1_0;

public final class RtkMheg5Impl implements IRtkMheg5 {
    @Override
    public void Disconnect() {
    }

    @Override
    public boolean SelectDtvVideoByONID(int path, int onid, int tsid, int sid, int vid) {
        return false;
    }

    @Override
    public boolean SelectDtvAudioByONID(int path, int onid, int tsid, int sid, int aid) {
        return false;
    }
}
