/*
 * Adapts one ConnectivityManager.NetworkCallback to different targets chosen by kind. Kind 0
 * records attach state on an AdLifecycle and, when a network appears, has each observing store's
 * handler run message 100. Kind 1 pushes connection capabilities into a ConnectionStateHolder.
 * Kind 2 forwards availability to a NetworkMonitor. onLost sends the loss to NetworkMonitor for
 * every kind except 0 and 1, while onAvailable forwards only for kind 2.
 */
package app.core2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

class NetworkCallbackAdapter(val target: Any, val kind: Int) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                PresentationUtils.resetInternalState(2)
                val state = target as AdLifecycle
                state.attached = true
                // Copying the observers first lets observers register or unregister during the
                // loop without a concurrent modification.
                val listeners = ArrayList(state.observers)
                for (listener in listeners) {
                    val storeRef = listener as RemoteStore
                    val handler = storeRef.handler
                    // Removing before sending means a burst of availability events leaves only one
                    // message 100 from this path queued.
                    handler.removeMessages(100)
                    handler.sendEmptyMessage(100)
                }
            }
            2 -> {
                val callback = target as NetworkMonitor
                NetworkMonitor.updateNetwork(callback, network, available = true)
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            1 -> {
                val provider = NetworkInfoProvider.Companion.instance()
                val flags = ConnectionInfo.defaultFlags
                val holder = target as ConnectionStateHolder
                val capabilities: ConnectionCapabilities

                // From API 28, the capabilities are read from the callback's NetworkCapabilities
                // as four numbered flags, with the third negated. Older releases rebuild them from
                // the holder's stored info.
                if (Build.VERSION.SDK_INT >= 28) {
                    val canConnect = networkCapabilities.hasCapability(12)
                    val secureLink = networkCapabilities.hasCapability(16)
                    val noTransport = !networkCapabilities.hasCapability(11)
                    val constrainedLink = networkCapabilities.hasCapability(18)
                    capabilities = ConnectionCapabilities(canConnect, secureLink, noTransport, constrainedLink)
                } else {
                    capabilities = ConnectionInfo.fromState(holder.info)
                }
                holder.update(capabilities)
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLost(network: Network) {
        val target = this.target
        when (kind) {
            0 -> {
                super.onLost(network)
                PresentationUtils.resetInternalState(2)
                val state = target as AdLifecycle
                state.attached = false
                val listeners = ArrayList(state.observers)
                for (listener in listeners) {
                    listener as RemoteStore
                }
            }
            // On loss, the holder is refreshed from its stored info rather than from any
            // capability data.
            1 -> {
                val provider = NetworkInfoProvider.Companion.instance()
                val flags = ConnectionInfo.defaultFlags
                val holder = target as ConnectionStateHolder
                holder.update(
                    ConnectionInfo.fromState(holder.info)
                )
            }
            else -> {
                val callback = target as NetworkMonitor
                NetworkMonitor.updateNetwork(callback, network, available = false)
            }
        }
    }
}
