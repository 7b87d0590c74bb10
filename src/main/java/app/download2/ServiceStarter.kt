package app.download2

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import ltd.finelink.chat.service.TTSAPIService

/**
 * Follows the device's network for the TTS web service: on each change its host addresses are
 * rebuilt and republished, then handed to [onResult].
 */
class ServiceStarter(service: TTSAPIService) {
    var onResult: ((List<String>) -> Unit)? = null

    val networkCallback: ConnectivityManager.NetworkCallback? = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            WebServiceAddressUpdater(service, 1).invoke()
            onResult?.invoke(ArrayList(service.hostAddresses))
        }
    }
}
