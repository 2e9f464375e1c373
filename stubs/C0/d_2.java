// Stand-in for Play services' telemetry client: getService() is the connected service proxy.
package C0;

public final class d_2 {
    private final a_2 service;

    public d_2(a_2 service) {
        this.service = service;
    }

    public Object getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
