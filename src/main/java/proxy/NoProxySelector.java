/*
 * A ProxySelector that picks a direct connection (Proxy.NO_PROXY) for every non-null URI and
 * ignores reports of failed connections.
 */
package proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import app.alneria.ListUtil;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }

    public final List select(URI uri) {
        if (uri != null) {
            return ListUtil.listOf(Proxy.NO_PROXY);
        }
        // A null URI is rejected with IllegalArgumentException instead of being given a proxy
        // list.
        throw new IllegalArgumentException("uri must not be null");
    }
}
