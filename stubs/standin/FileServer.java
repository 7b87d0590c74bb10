// Stand-in for the file hosts the app downloads from (the store's models, voices, Live2D models,
// STT packages, features, avatars and covers; the updater's release file): serves the files of a
// folder by path, with byte ranges for the resumable downloader.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileServer extends LoopbackServer {

    public final File dir;

    public FileServer(File dir, int port) {
        super(port);
        this.dir = dir;
        dir.mkdirs();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            return file(session);
        } catch (IOException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
    }

    Response file(IHTTPSession session) throws IOException {
        String path = session.getUri().substring(1);
        File file = new File(dir, path);
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no file " + path);
        }
        long length = file.length();
        String mime = getMimeTypeForFile(path);
        String range = session.getHeaders().get("range");
        if (range == null || !range.startsWith("bytes=")) {
            Response response = newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), length);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        }
        // "bytes=a-b", "bytes=a-" or the suffix form "bytes=-n"
        String[] bounds = range.substring(6).split("-", 2);
        long start = bounds[0].isEmpty() ? length - Long.parseLong(bounds[1]) : Long.parseLong(bounds[0]);
        long end = bounds[0].isEmpty() || bounds[1].isEmpty() ? length - 1 : Math.min(Long.parseLong(bounds[1]), length - 1);
        if (start < 0 || start >= length || start > end) {
            Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
            response.addHeader("Content-Range", "bytes */" + length);
            return response;
        }
        InputStream in = new FileInputStream(file);
        in.skip(start);
        Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, end - start + 1);
        response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        return response;
    }
}
