/*
 * Starts the embedded web server for an SSEAPIService as a Kotlin coroutine body that runs to the
 * end without suspending. With at least one local address it creates a ChatEventStreamHandler on
 * the service's port, attaches an engine for the current LLM when one is set, starts it, rebuilds
 * the service's URL list and marks the service as serving; with no address, or when an IOException
 * is thrown, it shows a toast and stops the service. create and invoke follow the suspend-lambda
 * pattern of building a fresh instance per call and running invokeSuspend on it.
 */
package app.download2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import app.inference.prompt.LlmEngine;
import app.inference.prompt.LlmEngineFactory;
import app.support.NetworkUtils;
import app.support.ToastUtil;

import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.service.SSEAPIService;

public final class StartWebServiceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SSEAPIService service;

    public StartWebServiceJob(final SSEAPIService service, final Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new StartWebServiceJob(this.service, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((StartWebServiceJob) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any server work starts.
        ResultKt.throwOnFailure(o);
        final SSEAPIService sseapiService = this.service;
        final ArrayList addresses = NetworkUtils.getLocalAddresses();
        if (!addresses.isEmpty()) {
            final int serverPort = SSEAPIService.getPort(sseapiService);
            final ChatEventStreamHandler chatEventStreamHandler = new ChatEventStreamHandler(serverPort);
            // model stays an empty string unless a current LLM exists and has a non-null name.
            chatEventStreamHandler.model = "";
            // The handler is stored on the service before start, so it stays assigned even if
            // start throws and the service is stopped.
            sseapiService.server = chatEventStreamHandler;
            final LLM currentLlm = SSEAPIService.currentLlm;
            if (currentLlm != null) {
                chatEventStreamHandler.chatService = LlmEngineFactory.createEngine(currentLlm);
                final String name = currentLlm.getName();
                if (name != null) {
                    chatEventStreamHandler.model = name;
                }
                final LlmEngine chatService = chatEventStreamHandler.chatService;
                if (chatService != null) {
                    // The new engine is reloaded with a null argument before the server is
                    // started.
                    chatService.reload(null);
                }
            }
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                final ChatEventStreamHandler networkClient = sseapiService.server;
                if (networkClient != null) {
                    networkClient.start();
                }
                sseapiService.urls.clear();
                List urls = sseapiService.urls;
                final ArrayList list = new ArrayList(addresses.size());
                for (final InetAddress inetAddress : (ArrayList<InetAddress>) addresses) {
                    list.add(sseapiService.getString(2131886440, new Object[]{inetAddress.getHostAddress(), SSEAPIService.getPort(sseapiService)}));
                }
                urls.addAll(list);
                // hostAddress takes the last formatted URL; addresses was checked non-empty above,
                // so the list has at least one entry.
                SSEAPIService.hostAddress = (String) CollectionsKt.last(sseapiService.urls);
                SSEAPIService.serving = true;
                final String baseUrl = SSEAPIService.hostAddress;
                LiveEventBus.get("webService").post(baseUrl);
                sseapiService.updateNotification();
            }
            catch (IOException ex) {
                String localizedMessage;
                // An exception with no message still shows a toast, with empty text.
                if ((localizedMessage = ex.getLocalizedMessage()) == null) {
                    localizedMessage = "";
                }
                ToastUtil.show(sseapiService, localizedMessage);
                sseapiService.stopSelf();
            }
        }
        else {
            ToastUtil.show(sseapiService, "web service cant start, no ip address");
            sseapiService.stopSelf();
        }
        return Unit.INSTANCE;
    }
}
