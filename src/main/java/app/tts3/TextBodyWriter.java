/*
 * A one-argument function object whose mode decides both the argument type and what the shared
 * holder contains: modes 0 and 1 make the builder a GET to the String URL in textHolder, and any
 * other mode configures a FileBrowserScope with mode 1 and the String array in the holder.
 */
package app.tts3;

import filebrowser.FileBrowserScope;
import okhttp3.Request.Builder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TextBodyWriter extends Lambda implements Function1 {
    public final Ref.ObjectRef textHolder;

    public TextBodyWriter(int mode, Ref.ObjectRef textHolder) {
        super(1);
        this.mode = mode;
        this.textHolder = textHolder;
    }

    public final void writeBody(Builder builder) {
        builder.url((String) textHolder.element);
        builder.get();
    }

    @Override
    public final Object invoke(Object p1) {
        Object items = p1;
        switch (mode) {
            case 0:
                writeBody((Builder) items);
                return Unit.INSTANCE;
            case 1:
                writeBody((Builder) items);
                return Unit.INSTANCE;
            default:
                // Here the argument must be a FileBrowserScope and textHolder's element a
                // String[], or the casts throw.
                FileBrowserScope scope = (FileBrowserScope) items;
                Intrinsics.checkNotNullParameter(scope, "$this$launch");
                scope.setMode(1);
                scope.setPaths((String[]) textHolder.element);
                return Unit.INSTANCE;
        }
    }

    public final int mode;
}
