package app.server

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import app.download2.ServiceStartTask
import ltd.finelink.chat.service.SSEAPIService

/**
 * Follows the device's network for the SSE API service: on each change its addresses are rebuilt
 * and republished (ServiceStartTask kind 1).
 */
class ServiceStarter(service: SSEAPIService) {
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            ServiceStartTask(service, 1).invoke()
        }
    }
}
