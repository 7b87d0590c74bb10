/*
 * Loads a character-to-Jyutping table once, when the class is first initialized. If the files
 * directory has no non-empty copy of the dictionary JSON, the bundled asset is copied there first.
 * The file is then read in full, parsed with Gson into a string map and converted into
 * jyutpingMap, keyed by integer character code. Any exception during loading is logged and leaves
 * jyutpingMap holding whatever entries were added before it, while the class still initializes.
 */
package app.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ltd.finelink.chat.help.YuePingHelper$type$1;

import app.context.AppContextKt;
import app.log.Logger2;
import com.google.gson.Gson;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public abstract class JyutpingDictionary {

    public static final String[] syllableParts;
    public static final String punctuation;
    public static final LinkedHashMap jyutpingMap;

    static {
        syllableParts = new String[]{"aa", "aai", "aak", "aap", "aat", "aau", "ai", "au", "ap", "at", "ak", "a", "p", "b", "e", "ts", "t", "dz", "d", "kw", "k", "gw", "g", "f", "h", "l", "m", "ng", "n", "s", "y", "w", "c", "z", "j", "ong", "on", "ou", "oi", "ok", "o", "uk", "ung"};
        punctuation = "!?…,\'.-:|_";
        jyutpingMap = new LinkedHashMap();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(getDictionaryPath())));
            StringBuilder sb = new StringBuilder();
            try (bufferedReader) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else {
                    sb.append(line);
                }
            }
            bufferedReader.close();
            }
            // The type token gives Gson the generic target type; the loop then reads keys and
            // values as strings.
            Type type = new YuePingHelper$type$1().getType();
            Object parsed = new Gson().fromJson(sb.toString(), type);
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            Map map = (Map)parsed;
            // Keys are hexadecimal character codes
            for (String hexKey : (Set<String>) map.keySet()) {
                String jyutping = (String)map.get(hexKey);
                // Entries whose value is null in the JSON are skipped.
                if (jyutping != null) {
                    CharsKt.checkRadix(16);
                    // Example: key "4f60" gives 0x4F60 = 20320, stored with its Jyutping string. A
                    // key that is not valid hex throws NumberFormatException, which ends the loop
                    // through the outer catch.
                    Integer charCode = Integer.parseInt(hexKey, 16);
                    jyutpingMap.put(charCode, jyutping);
                }
            }
        } catch (Exception e) {
            Logger2.INSTANCE.error("读取文件出错", e, false);
        }
    }

    /**
     * Returns the dictionary's path in the files directory, copying the bundled asset there first
     * when the file is missing or has zero length, so an empty leftover is replaced.
     */
    public static String getDictionaryPath() throws IOException {
        File file = new File(AppContextKt.getAppContext().getFilesDir(), "jyutping_dictionary.json");
        if (file.exists() && file.length() > 0) {
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            return absolutePath;
        }
        // Copy the bundled dictionary from assets into the files directory
        InputStream assetStream = AppContextKt.getAppContext().getAssets().open("jyutping_dictionary.json");
        // The copy is written to a .tmp sibling and renamed only after it is fully written and
        // flushed, so the length check above never accepts a half-copied file.
        File tmpFile = new File(file.getPath() + ".tmp");
        String absolutePath2;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = assetStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (Throwable cause) {
                try {
                    throw cause;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(fileOutputStream, cause);
                    throw rethrown;
                }
            }
            CloseableKt.closeFinally(fileOutputStream, null);
            // A failed rename raises IOException, which the outer catch handles like any other
            // error.
            if (!tmpFile.renameTo(file)) {
                throw new IOException("Could not move " + tmpFile + " to " + file);
            }
            absolutePath2 = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath2, "getAbsolutePath(...)");
        } catch (Throwable error) {
            // On failure the partial .tmp file is deleted and the error is rethrown once the asset
            // stream is closed, with any close error attached as suppressed.
            tmpFile.delete();
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(assetStream, error);
            }
        }
        CloseableKt.closeFinally(assetStream, null);
        return absolutePath2;
    }
}
