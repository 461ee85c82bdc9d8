// Stand-in implementation of IAidlRtkTvService: hands out one source service; keeps the client it is handed. A host registers it under the service name.
package vendor.rtk.tv;

public class AidlRtkTvServiceImpl extends IAidlRtkTvService.Stub {
    private final AidlRtkSourceImpl mSource = new AidlRtkSourceImpl();
    /** The client last handed over by createSource: device events go to it. */
    public IAidlRtkSourceClient client;

    @Override
    public IAidlRtkSource createSource(IAidlRtkSourceClient client) {
        this.client = client;
        return mSource;
    }
}
