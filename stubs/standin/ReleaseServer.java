// Stand-in for the update-release address that app/config/LatestReleaseFetcher reads: serves the
// latest release a test publishes, as {code, message, data{version, description, path, fileName}},
// and the release file it names (with ranges, for the updater's resumable download).
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public final class ReleaseServer extends FileServer {

    /** Path of the latest-release JSON under the server's base URL. */
    public static final String LATEST = "api/releases/ichat/latest";

    private Map<String, Object> release;

    public ReleaseServer(File dir, int port) {
        super(dir, port);
    }

    /** Publishes a release: the file is copied into the served folder and named by the JSON. */
    public synchronized void publish(String version, String description, File file) throws IOException {
        Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        release = map("version", version, "description", description, "path", url() + file.getName(), "fileName", file.getName());
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        if (!session.getUri().equals("/" + LATEST)) {
            return super.serve(session);
        }
        return release == null
                ? json(Response.Status.NOT_FOUND, map("code", 404, "message", "no release published"))
                : json(Response.Status.OK, map("code", 200, "message", "ok", "data", release));
    }
}
