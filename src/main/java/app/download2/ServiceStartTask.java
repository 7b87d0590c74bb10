/*
 * Runs one of two jobs for an SSEAPIService chosen by kind: kind 0 builds a new ServiceStarter for
 * it, and any other kind rebuilds the service's list of reachable URLs from the current local
 * addresses, sets the shared base URL, refreshes the notification and posts that URL on the
 * webService event channel.
 */
package app.download2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.server.ServiceStarter;
import app.support.NetworkUtils;
import app.tts.TtsSupport;

import ltd.finelink.chat.service.SSEAPIService;

public final class ServiceStartTask extends Lambda implements Function0 {

    public final int kind;

    public final SSEAPIService service;

    public ServiceStartTask(SSEAPIService service, int kind) {
        super(0);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SSEAPIService service = this.service;
        switch (kind) {
            case 0:
                return new ServiceStarter(service);
            default:
                ArrayList addresses = NetworkUtils.getLocalAddresses();
                // Clearing first drops URLs of addresses that have gone away.
                service.urls.clear();
                boolean hasAddress = !addresses.isEmpty();
                List urls = service.urls;
                if (hasAddress) {
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));
                    Iterator it = addresses.iterator();
                    while (it.hasNext()) {
                        // Each entry is a string resource formatted with one host address and the
                        // service's port, in the order NetworkUtils returns the addresses.
                        arrayList.add(service.getString(2131886440, ((InetAddress) it.next()).getHostAddress(), Integer.valueOf(SSEAPIService.getPort(service))));
                    }
                    urls.addAll(arrayList);
                    // The last formatted URL becomes the base URL; last is only reached with at
                    // least one entry, since this branch requires a non-empty address list.
                    SSEAPIService.serverInfo.setBaseUrl((String) CollectionsKt.last(urls));
                    service.updateNotification();
                } else {
                    TtsSupport serverInfo = SSEAPIService.serverInfo;
                    // With no address, a fixed string resource becomes the base URL and the only
                    // entry in urls.
                    serverInfo.setBaseUrl(service.getString(2131886649));
                    urls.add(serverInfo.getBaseUrl());
                    service.updateNotification();
                }
                String baseUrl = SSEAPIService.serverInfo.getBaseUrl();
                LiveEventBus.get("webService").post(baseUrl);
                return Unit.INSTANCE;
        }
    }
}
