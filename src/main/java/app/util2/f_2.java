package app.util2;

import web.WebBridge;

import checks.NullChecks;

import util.StringUtils;

import compat.CompatSettings;

import typeface.TypefaceCallback;

import consumer.ResultConsumer;

import layout.ViewAttacher;

import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * One Runnable type for several tasks. The kind decides how target, firstArg and secondArg are
 * cast and used.
 */
public final class f_2 implements Runnable {
    public final int a;
    public final Object d;
    public final Object b;
    public final Object c;

    public f_2(int kind, Object target, Object firstArg, Object secondArg) {
        this.a = kind;
        this.d = target;
        this.b = firstArg;
        this.c = secondArg;
    }

    /**
     * The WebView is held weakly, so a queued task does not keep the view alive. Kind 5 reaches
     * the default branch.
     */
    public f_2(WebBridge webBridge, WebView webView, String script) {
        a = 5;

        NullChecks.checkNotNull(webView, "webView");
        this.d = webBridge;
        this.b = script;
        this.c = new WeakReference<WebView>(webView);
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object firstArg = this.b;
        Object secondArg = this.c;
        Object target = this.d;
        switch (kind) {
            case 0: {
                h_2 instance = (h_2) target;
                if (!l_2.b) {
                    instance.a("onServiceConnected");
                    throw null;
                }
                Log.d("MediaBrowserCompat", "MediaServiceConnection.onServiceConnected name=" + ((ComponentName) firstArg) + " binder=" + ((IBinder) secondArg));
                StringUtils.validate(instance.a);
                throw null;
            }
            case 1: {
                CompatSettings params = (CompatSettings) firstArg;
                Typeface typeface = (Typeface) secondArg;
                TypefaceCallback mCallback = (TypefaceCallback) params.callback;
                // The callback is optional. Without one, the loaded typeface is dropped.
                if (mCallback != null) {
                    mCallback.onTypefaceLoaded(typeface);
                    return;
                } else {
                    return;
                }
            }
            case 2:
                ((ResultConsumer) firstArg).accept(secondArg);
                return;
            case 3: {
                Object obj;
                try {
                    // Any exception from the callable becomes a null result, so the consumer
                    // cannot tell a failure from a real null.
                    obj = ((Callable) firstArg).call();
                } catch (Exception unused) {
                    obj = null;
                }
                ResultConsumer reply = (ResultConsumer) secondArg;
                ((Handler) target).post(new f_2(2,this, reply, obj));
                return;
            }
            case 4:
                ((ViewAttacher) target).attach((View) firstArg, (FrameLayout) secondArg);
                return;
            default: {
                // The view may already have been collected, in which case the script is skipped.
                WebView webView = (WebView) ((WeakReference) secondArg).get();
                if (webView != null) {
                    // For example, the script "init()" is loaded as "javascript:init()".
                    webView.loadUrl("javascript:" + ((String) firstArg));
                    return;
                }
                return;
            }
        }
    }
}
