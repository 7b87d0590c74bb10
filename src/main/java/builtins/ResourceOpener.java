/*
 * Opens a classpath resource as a stream, through ResourceOpener's class loader with caching off,
 * or through the system class loader when that loader is null; a resource the class loader can't
 * find gives null.
 */
package builtins;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;


public final class ResourceOpener {
    public static InputStream openResource(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader loader = ResourceOpener.class.getClassLoader();
            if (loader != null) {
                URL resource = loader.getResource(path);
                if (resource == null) {
                    return null;
                }
                URLConnection connection = resource.openConnection();
                // Caching must be turned off before getInputStream, since the setting is read when
                // the connection is made.
                connection.setUseCaches(false);
                return connection.getInputStream();
            }
            return ClassLoader.getSystemResourceAsStream(path);
        } catch (Throwable thrown) {
            // Any failure, IOException included, is rethrown with its original type though the
            // method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
