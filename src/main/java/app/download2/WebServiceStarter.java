/*
 * Starts the local TTS web server for TTSAPIService as a coroutine body. With at least one local
 * address, it builds a TtsServeHandler on the service's web port, stores it in service.webServer
 * and, if a current model is set, loads an engine and speaker list for it. It then starts the
 * server, publishes the formatted addresses, sets the shared hostAddress and serving values and
 * refreshes the foreground notification. With no address, or on an IOException during start-up, it
 * shows a toast and stops the service.
 */
package app.download2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.database.AppContainer;
import app.support.NetworkUtils;
import app.support.ToastUtil;
import app.tts3.TtsModelFactory;
import app.ui.SpinnerOption;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.service.Speaker;
import ltd.finelink.chat.service.TTSAPIService;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class WebServiceStarter extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final TTSAPIService service;

    public WebServiceStarter(TTSAPIService tTSAPIService, Continuation continuation) {
        super(2, continuation);
        this.service = tTSAPIService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WebServiceStarter(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke discards invokeSuspend's result and always returns Unit.
        WebServiceStarter starter = (WebServiceStarter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        starter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList localIpAddresses = NetworkUtils.getLocalAddresses();
        boolean hasAddresses = !localIpAddresses.isEmpty();
        TTSAPIService service = this.service;
        if (hasAddresses) {
            int webPort = service.getWebPort();
            TtsServeHandler handler = new TtsServeHandler(webPort);
            // The block below starts the server through this service field.
            service.webServer = handler;
            LocalTTS currentModel = TTSAPIService.currentModel;
            if (currentModel != null) {
                (handler.engine = TtsModelFactory.createModel(currentModel)).reset();
                ArrayList speakers = handler.speakers;
                speakers.clear();
                // Model types 1, 6 and 8 take their speakers from the model through loadSpeakers;
                // every other type takes the downloaded speakers stored in the database for that
                // type.
                if (currentModel.getType() != 0x1 && currentModel.getType() != 0x6 && currentModel.getType() != 0x8) {
                    for (TTSSpeaker element2 : (ArrayList<TTSSpeaker>) AppContainer.getDatabase().ttsSpeakerDao().getSpeakersByTypeAndDownload(currentModel.getType())) {
                        long id = element2.getId();
                        String string = element2.getName();
                        // A stored speaker with a null name makes checkNotNull throw. This happens
                        // before the try below, so no toast is shown and the service is not
                        // stopped.
                        Intrinsics.checkNotNull(string);
                        speakers.add(new Speaker(id, string));
                    }
                } else {
                    for (SpinnerOption element : (ArrayList<SpinnerOption>) TtsModelFactory.loadSpeakers(currentModel)) {
                        long id = element.getId();
                        String label = element.getText();
                        speakers.add(new Speaker(id, label));
                    }
                }
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                TtsServeHandler webServer = service.webServer;
                if (webServer != null) {
                    webServer.start();
                }
                // The list is cleared and refilled with one formatted entry per address, so it is
                // non-empty and last() below has an element.
                service.hostAddresses.clear();
                List hostAddresses = service.hostAddresses;
                ArrayList addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localIpAddresses, 10));
                for (InetAddress address : (ArrayList<InetAddress>) localIpAddresses) {
                    addresses.add(service.getString(2131886440, address.getHostAddress(),
                            Integer.valueOf(service.getWebPort())));
                }
                hostAddresses.addAll(addresses);
                // hostAddress and serving are static values shared through TTSAPIService, set only
                // after start-up passes without an IOException.
                TTSAPIService.hostAddress = (String) CollectionsKt.last(service.hostAddresses);
                TTSAPIService.serving = true;
                String string = TTSAPIService.hostAddress;
                LiveEventBus.get("webService").post(string);
                service.showForegroundNotification();
            } catch (IOException e) {
                // A null message becomes an empty toast text.
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = "";
                }

                ToastUtil.show(service, localizedMessage);
                service.stopSelf();
            }
        } else {
            // With no local address the server is never created, and the service stops itself.
            ToastUtil.show(service, "web service cant start, no ip address");
            service.stopSelf();
        }
        return Unit.INSTANCE;
    }
}
