package app.flow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.tts.TtsEngine;

/**
 * Kinds 0 and 2 resolve the return type directly. Kind 1 and any other kind wrap a resolver in
 * r8.j_2 over the host's storage.
 */
public final class DescriptorLambda extends Lambda implements Function0 {
    public final int kind;
    public final ChatAdapter source;
    public final W7.G_2 typeRef;
    public final q8.r_2 descriptor;

    public final g8.g_2 resolveReturnType() {
        int i = kind;
        W7.G_2 typeRef = this.typeRef;
        G7.O_2 functionDescriptor = this.descriptor;
        ChatAdapter chatAdapter = source;
        switch (i) {
            case 0:
                ModelState modelStateFindState = chatAdapter.findState((TtsEngine) chatAdapter.host.tts);
                Intrinsics.checkNotNull(modelStateFindState);
                AppModules appModules = ((CharacterListFragment) chatAdapter.host.fragment).modules;
                types.substitution.A_2 returnType = functionDescriptor.getReturnType();
                Intrinsics.checkNotNullExpressionValue(returnType, "getReturnType(...)");
                // Kind 0 resolves through resolveValue. Every other kind reaching this method uses
                // resolveConstant.
                return (g8.g_2) appModules.resolveValue(modelStateFindState, typeRef, returnType);
            default:
                ModelState modelStateFindState2 = chatAdapter.findState((TtsEngine) chatAdapter.host.tts);
                Intrinsics.checkNotNull(modelStateFindState2);
                AppModules appModules2 = ((CharacterListFragment) chatAdapter.host.fragment).modules;
                types.substitution.A_2 returnType2 = functionDescriptor.getReturnType();
                Intrinsics.checkNotNullExpressionValue(returnType2, "getReturnType(...)");
                return (g8.g_2) appModules2.resolveConstant(modelStateFindState2, typeRef, returnType2);
        }
    }

    public final r8.j_2 buildResult() {
        int i = kind;
        W7.G_2 typeRef = this.typeRef;
        q8.r_2 functionDescriptorImpl = this.descriptor;
        ChatAdapter chatAdapter = source;
        switch (i) {
            case 1: {
                r8.u_2 storageManager = chatAdapter.host.storageManager();
                // The wrapped lambda must have kind 0 or 2 so that its invoke resolves. Kind 1 or
                // 3 would only build another wrapper.
                DescriptorLambda lambda = new DescriptorLambda(chatAdapter, typeRef, functionDescriptorImpl, 0);
                // The cast requires the host's storage manager to be an r8.q_2.
                r8.q_2 lockStorage = (r8.q_2) storageManager;
                // Throws NullPointerException before construction if the storage manager is null.
                lockStorage.getClass();
                return new r8.j_2(lockStorage, lambda);
            }
            default: {
                r8.u_2 storageManager = chatAdapter.host.storageManager();
                // Kinds other than 1 wrap a kind 2 lambda, so they resolve through
                // resolveConstant.
                DescriptorLambda lambda = new DescriptorLambda(chatAdapter, typeRef, functionDescriptorImpl, 2);
                r8.q_2 lockStorage = (r8.q_2) storageManager;
                lockStorage.getClass();
                return new r8.j_2(lockStorage, lambda);
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return resolveReturnType();
            case 1:
                return buildResult();
            case 2:
                return resolveReturnType();
            default:
                return buildResult();
        }
    }

    /**
     * The kind comes last here, after the descriptor.
     */
    public DescriptorLambda(ChatAdapter chatAdapter, W7.G_2 typeRef, q8.r_2 functionDescriptorImpl, int i) {
        super(0);
        this.kind = i;
        this.source = chatAdapter;
        this.typeRef = typeRef;
        this.descriptor = functionDescriptorImpl;
    }
}
