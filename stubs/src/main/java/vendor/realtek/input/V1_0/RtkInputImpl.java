// Stand-in implementation of IRtkInput: keeps the keys registered one by one, each owned by the registering app,
// and lists them; otherwise answers defaults.
package vendor.realtek.input.V1_0;

import android.app.ActivityThread;

import java.util.ArrayList;

public final class RtkInputImpl implements IRtkInput {
    private final ArrayList<HIDL_GlobalKey> mKeys = new ArrayList<>();

    @Override
    public void disconnect() {
    }

    @Override
    public boolean registerKey(int keyCode, int flags) {
        if (mKeys.stream().noneMatch(k -> k.keyCode == keyCode)) {
            HIDL_GlobalKey key = new HIDL_GlobalKey();
            key.keyCode = keyCode;
            key.componentName = ActivityThread.currentPackageName();
            mKeys.add(key);
        }
        return true;
    }

    @Override
    public boolean unregisterKey(int keyCode, int flags) {
        return mKeys.removeIf(k -> k.keyCode == keyCode);
    }

    @Override
    public boolean registerAllKey(int flags) {
        return false;
    }

    @Override
    public boolean unregisterAllKey(int flags) {
        return false;
    }

    @Override
    public int injectKeyEvent(int keyCode, int type) {
        return 0;
    }

    @Override
    public void GetGlobalKeys(GetGlobalKeysCallback cb) {
        cb.onValues(mKeys.size(), new ArrayList<>(mKeys));
    }
}
