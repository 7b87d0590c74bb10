// Launcher of the stand-in servers (no outside code): starts the backend, chat API, cloud upload,
// release and file stand-ins on loopback ports and hands out their base URLs. Tests and the app's
// start command call it.
package standin;

import java.io.File;
import java.io.IOException;

public final class Servers {

    public final QiniuUpload uploads;
    public final Backend backend;
    public final ChatApi chat;
    public final ReleaseServer releases;
    public final FileServer files;

    private Servers(File dir, int firstPort) {
        uploads = new QiniuUpload(new File(dir, "uploads"), port(firstPort, 1));
        backend = new Backend(uploads, port(firstPort, 0));
        chat = new ChatApi(port(firstPort, 2));
        releases = new ReleaseServer(new File(dir, "releases"), port(firstPort, 3));
        files = new FileServer(new File(dir, "files"), port(firstPort, 4));
        backend.files = files;
    }

    private static int port(int firstPort, int offset) {
        return firstPort == 0 ? 0 : firstPort + offset;
    }

    /** Starts every stand-in on a free port; their folders lie under dir. */
    public static Servers start(File dir) throws IOException {
        return start(dir, 0);
    }

    /**
     * Starts the stand-ins on five ports from firstPort on (backend, uploads, chat, releases, files),
     * for addresses that string resources fix; 0 takes free ports.
     */
    public static Servers start(File dir, int firstPort) throws IOException {
        Servers servers = new Servers(dir, firstPort);
        for (LoopbackServer server : servers.all()) server.begin();
        return servers;
    }

    public void stop() {
        for (LoopbackServer server : all()) server.stop();
    }

    private LoopbackServer[] all() {
        return new LoopbackServer[]{backend, uploads, chat, releases, files};
    }
}
