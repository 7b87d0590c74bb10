/*
 * Ties a Glide RequestManager to an Android lifecycle: its requests are stopped on pause and
 * restarted on resume, and on destroy the observer detaches itself so the owner stops calling it.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.RequestManager;

public final class GlideLifecycleObserver implements DefaultLifecycleObserver {

    public final RequestManager requestManager;

    public GlideLifecycleObserver(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Once removed, no later lifecycle events reach this observer, so the pause and resume
        // pairing ends at destroy.
        owner.getLifecycle().removeObserver((DefaultLifecycleObserver) this);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        requestManager.onStop();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        requestManager.onStart();
    }
}
