/*
 * Runs one of two actions chosen by the index given at construction. Index 0 returns a new
 * ServiceStarter for the service. Any other index rebuilds the service's list of reachable
 * addresses, sets the companion base URL from that list, refreshes the foreground notification and
 * posts the base URL on the "webService" channel.
 */
package app.download2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.support.NetworkUtils;
import app.tts.TtsSupport;
import ltd.finelink.chat.service.TTSAPIService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WebServiceAddressUpdater extends Lambda implements Function0 {

    public final int index;
    public final TTSAPIService service;

    public WebServiceAddressUpdater(TTSAPIService tTSAPIService, int index) {
        super(0);
        this.index = index;
        this.service = tTSAPIService;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        TTSAPIService service = this.service;
        switch (index) {
            case 0:
                return new ServiceStarter(service);
            default: {
                ArrayList localIpAddresses = NetworkUtils.getLocalAddresses();
                // The old list is cleared first, so the rebuilt list holds only current addresses.
                service.hostAddresses.clear();
                boolean hasAddresses = !localIpAddresses.isEmpty();
                List hostAddresses = service.hostAddresses;
                if (hasAddresses) {
                    // The list is sized to the address count, and each address is formatted
                    // together with the web port through a string resource.
                    ArrayList addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localIpAddresses, 10));
                    Iterator iterator = localIpAddresses.iterator();
                    while (iterator.hasNext()) {
                        addresses.add(service.getString(2131886440, ((InetAddress) iterator.next()).getHostAddress(),
                                Integer.valueOf(service.getWebPort())));
                    }
                    hostAddresses.addAll(addresses);
                    // last() throws on an empty list, but this list holds one entry per address
                    // and is non-empty here. With addresses A then B, the base URL becomes B's
                    // entry.
                    TTSAPIService.companion.setBaseUrl((String) CollectionsKt.last(hostAddresses));
                    service.showForegroundNotification();
                } else {
                    // With no local address, a fixed string resource becomes the base URL and the
                    // only list entry.
                    TtsSupport companion = TTSAPIService.companion;
                    String webGetString = service.getString(2131886649);
                    Intrinsics.checkNotNullExpressionValue(webGetString, "getString(...)");
                    companion.setBaseUrl(webGetString);
                    hostAddresses.add(companion.getBaseUrl());
                    service.showForegroundNotification();
                }
                // Read back after either branch, so subscribers get the value just set.
                String baseUrl = TTSAPIService.companion.getBaseUrl();
                LiveEventBus.get("webService").post(baseUrl);
                return Unit.INSTANCE;
            }
        }
    }
}
