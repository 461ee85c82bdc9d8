// Stand-in implementation of IRtkTvService: hands out one Factory, CI and MHEG-5 object each, at once; keeps the clients it is handed.
package vendor.realtek.tv.V1_0;

import android.os.IHwBinder;

public final class RtkTvServiceImpl implements IRtkTvService {
    /** The one instance of the process; IRtkTvService.getService returns it. */
    public static final RtkTvServiceImpl INSTANCE = new RtkTvServiceImpl();

    private final RtkFactoryImpl mFactory = new RtkFactoryImpl();
    private final RtkCIImpl mCI = new RtkCIImpl();
    private final RtkMheg5Impl mMheg5 = new RtkMheg5Impl();
    /** The clients last handed over by createFactory, createCI and createMheg5: device events go to them. */
    public IRtkFactoryClient factoryClient;
    public IRtkCIClient ciClient;
    public IRtkMheg5Client mheg5Client;

    private RtkTvServiceImpl() {
    }

    @Override
    public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
        return false;
    }

    @Override
    public void createFactory(IRtkFactoryClient client, createFactoryCallback cb) {
        factoryClient = client;
        cb.onValues(0, mFactory);
    }

    @Override
    public void createCI(IRtkCIClient client, createCICallback cb) {
        ciClient = client;
        cb.onValues(0, mCI);
    }

    @Override
    public void createMheg5(IRtkMheg5Client client, createMheg5Callback cb) {
        mheg5Client = client;
        cb.onValues(0, mMheg5);
    }
}
