// Stand-in for Play services' app-set-id client (appset zzr): fallback is its local fallback client.
package L0;

public final class i_2 {
    public final Object fallback;

    public i_2(f_2 fallback) {
        this.fallback = fallback;
    }
}
