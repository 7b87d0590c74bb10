package app.tts;

import D7.u0_2;

public final class PublicVisibility extends u0_2 {
   /**
    * The single shared instance, named "public" with isPublic set to true.
    */
   public static final PublicVisibility PUBLIC = new PublicVisibility("public", true);

   public PublicVisibility(String name, boolean isPublic) {
      super(name, isPublic);
   }
}
