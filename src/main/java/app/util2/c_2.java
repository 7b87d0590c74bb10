package app.util2;

import connection.ConnectionHolder;

import collection.CallbackList;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat$Token;

public abstract class c_2 implements i_2 {
    public k_2 f;

    public final Context a;
    public Messenger g;
    public MediaSessionCompat$Token h;
    public final Bundle c;

    public final MediaBrowser b;

    /**
     * The extras bundle goes to MediaBrowser, so the client version and pid reach the service with
     * the connect request.
     */
    public c_2(Context context, ComponentName componentName, ConnectionHolder connectionHolder) {
        this.a = context;
        this.c = new Bundle();

        // 客户端信息
        c.putInt("extra_client_version", 1);
        // 客户端进程 ID
        c.putInt("extra_calling_pid", Process.myPid());

        // This is assigned before the MediaBrowser is built, so the holder's callback already
        // points at this instance.
        connectionHolder.browser = this;
        b = new MediaBrowser(context, componentName, (MediaBrowser.ConnectionCallback) connectionHolder.callback, c);

    }

    public final a_2 d = new a_2(this);

    public final CallbackList e = new CallbackList();

}
