package app.launch;

import java.util.List;

import app.filebrowser.FilePickConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A file pick's launch block: kind 1 picks a folder, offering the given entries. */
public final class LaunchConfigurer implements Function1<FilePickConfig, Unit> {
    public final List entries;
    public final int kind;

    public LaunchConfigurer(List entries, int kind) {
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public Unit invoke(FilePickConfig config) {
        config.mode = 0;
        config.otherActions = entries;
        return Unit.INSTANCE;
    }
}
