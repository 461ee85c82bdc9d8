// Stand-in implementation of IRtkInputService: hands out one key session at once; keeps the client it is handed.
package vendor.realtek.input.V1_0;

import android.os.IHwBinder;

public final class RtkInputServiceImpl implements IRtkInputService {
    /** The one instance of the process; IRtkInputService.getService returns it. */
    public static final RtkInputServiceImpl INSTANCE = new RtkInputServiceImpl();

    private final RtkInputImpl mInput = new RtkInputImpl();
    /** The client last handed over by createSession: key events go to it. */
    public IRtkInputClient client;

    private RtkInputServiceImpl() {
    }

    @Override
    public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
        return false;
    }

    @Override
    public void createSession(IRtkInputClient client, createSessionCallback cb) {
        this.client = client;
        cb.onValues(0, mInput);
    }
}
