/*
 * Supplies the speaker directory path. It takes the app base directory from PathUtils.getBaseDir
 * and hands it to PathUtils.joinPath together with "speaker", with the platform file separator on
 * both sides of that name.
 */
package app.speaker;

import app.util.PathUtils;


import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpeakerDirProvider extends Lambda implements Function0 {
   public static final SpeakerDirProvider INSTANCE = new SpeakerDirProvider(0);

   public SpeakerDirProvider(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      String filesDir = PathUtils.getBaseDir();
      String separator = File.separator;
      return PathUtils.joinPath(filesDir, separator, "speaker", separator);
   }
}
