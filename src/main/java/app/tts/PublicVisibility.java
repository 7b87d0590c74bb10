/*
 * Defines a Visibility subclass whose constructor passes its name and boolean straight to the
 * superclass, plus one shared PUBLIC instance.
 */
package app.tts;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class PublicVisibility extends Visibility {
   public static final PublicVisibility PUBLIC = new PublicVisibility("public", true);

   public PublicVisibility(String name, boolean isPublic) {
      super(name, isPublic);
   }
}
