package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.BufferUnderflowException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bpe.MergeRanks;
import app.context.AppContextKt;
import app.prefs.PreferenceHolder;
import app.support.WavWriter;
import app.text.PathUtils;
import app.tokenize.MatchRangeMapper;
import app.tokenize.TokenizerConfig;
import app.tokenize.TokenizerState;
import app.tts3.TtsBackend;
import kana.VocabHolder;
import kotlin.jvm.internal.Intrinsics;

public abstract class CommonUtils {
   @NonNull
   public static final r.a_2 REMOVED_TASK = new r.a_2("REMOVED_TASK", 7, 0);
   @NonNull
   public static final r.a_2 CLOSED_EMPTY = new r.a_2("CLOSED_EMPTY", 7, 0);

   public static final boolean isSentinel(@Nullable Object any) {
      return any == J8.a_2.b;
   }

   /**
    * Only devices with the q.o_2 quirk tolerate a BufferUnderflowException while reading
    * FLASH_INFO_AVAILABLE. On other devices it propagates. A missing key is logged and treated as
    * no flash.
    */
   public static boolean isFlashAvailable(o.r_2 props) {
      v.Y_2 quirk = q.k_2.a.g(q.o_2.class);
      boolean available = false;
      if (quirk != null) {
         I3.d_2.b(
            "FlashAvailability",
            "Device has quirk " + q.o_2.class.getSimpleName() + ". Checking for flash availability safely..."
         );

         try {
            Boolean flashInfo = (Boolean) props.a(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (flashInfo == null) {
               I3.d_2.r("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.");
            }

            if (flashInfo != null) {
               available = flashInfo;
            }
         } catch (BufferUnderflowException e) {
         }

         return available;
      } else {
         Boolean flashInfo = (Boolean) props.a(CameraCharacteristics.FLASH_INFO_AVAILABLE);
         if (flashInfo == null) {
            I3.d_2.r("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.");
         }

         if (flashInfo != null) {
            return flashInfo;
         } else {
            return available;
         }
      }
   }

   /**
    * Also treats objects whose equals(null) returns true as null.
    */
   public static boolean isNull(@Nullable Object obj) {
      return obj == null || obj.equals(null);
   }

   @NonNull
   public static qb.k_2[] newArray(int n) {
      // Every slot receives its own new instance. A negative n throws NegativeArraySizeException.
      qb.k_2[] lls = new qb.k_2[n];

      for (int i = 0; i < n; i++) {
         lls[i] = new qb.k_2();
      }

      return lls;
   }

   /**
    * Walks up from the node through its ancestors. The walk stops at the first other node whose
    * kind set contains 0x400. 0x1400 is 0x400 | 0x1000, so one test on the aggregate c skips a
    * layout node with neither.
    */
   public static final void visitAncestors(@NonNull Z.m_2 focusTarget) {
      Intrinsics.checkNotNullParameter(focusTarget, "<this>");
      X.d_2 self = focusTarget.a;
      if (!self.k0_3) {
         throw new IllegalStateException("visitAncestors called on an unattached node".toString());
      }

      m0.w_2 layoutNode = m0.z_2.m(focusTarget);
      X.d_2 start = self;

      while (layoutNode != null) {
         if ((((X.d_2) layoutNode.t0.f).c & 0x1400) != 0) {
            for (; start != null; start = start.d) {
               int kindSet = start.b;
               if ((kindSet & 0x1400) != 0) {
                  if (start != self && (kindSet & 0x400) != 0) {
                     return;
                  }

                  if ((kindSet & 0x1000) != 0) {
                     for (X.d_2 candidate = start; candidate != null; candidate = null) {
                        if (candidate instanceof Z.b_2) {
                           findActiveState((Z.b_2) candidate);
                           throw new IllegalStateException("Check failed.".toString());
                        }
                     }
                  }
               }
            }
         }

         // Moving to the parent restarts the scan at that node's e entry. With no parent the loop
         // ends.
         layoutNode = layoutNode.o();
         if (layoutNode != null) {
            m0.M_2 nodes = layoutNode.t0;
            if (nodes != null) {
               start = (X.d_2) nodes.e;
               continue;
            }
         }

         start = null;
      }
   }

   public static void closeQuietly(@Nullable Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * Returns the index of the first offset that is >= pos + 1, searching only the first A.length
    * entries. With offsets {3, 7, 10}, pos 4 gives 1 (insertion point), and pos 6 also gives 1
    * (exact hit on 7).
    */
   public static final int binarySearchIndex(@NonNull Na.z_2 segmented, int pos) {
      Intrinsics.checkNotNullParameter(segmented, "<this>");
      int id = pos + 1;
      int length = segmented.A.length;
      int[] offsets = segmented.X;
      Intrinsics.checkNotNullParameter(offsets, "<this>");
      int high = length - 1;
      int low = 0;

      while (true) {
         int index;
         if (low <= high) {
            // Addition binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps the midpoint non-negative even if the sum overflows.
            index = low + high >>> 1;
            int value = offsets[index];
            if (value < id) {
               low = index + 1;
               continue;
            }

            if (value > id) {
               high = index - 1;
               continue;
            }
         } else {
            index = -low - 1;
         }

         // ~(-low - 1) equals low, so a miss yields its insertion point.
         return index < 0 ? ~index : index;
      }
   }

   @NonNull
   public static HashSet hashSetOf(@NonNull Object... elements) {
      // Sized so that adding all elements never triggers a rehash at the 0.75 load factor, with a
      // minimum of 16. 30 elements give 41.
      HashSet set = new HashSet(Math.max((int) ((float) elements.length / 0.75F) + 1, 16));
      Collections.addAll(set, elements);
      return set;
   }

   public static void tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
      PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
      Intrinsics.checkNotNullParameter(tintMode, "tintMode");
      // mutate keeps the tint from spreading to other drawables that share this drawable's
      // constant state.
      drawable.mutate();
      V0.a_2.i(drawable, tintMode);
      V0.a_2.g(drawable, color);
   }

   public static int resolveAttrResourceId(Context context, int attr) {
      // getResourceId returns -1 when the attribute holds no resource. The TypedArray must be
      // recycled before returning.
      TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
      int resId = ta.getResourceId(0, -1);
      ta.recycle();
      return resId;
   }

   /**
    * Returns a canonical lower-case host, or null if it is not a valid IP literal or a usable
    * domain. Input containing ':' is treated as IPv6, with or without the surrounding brackets.
    */
   @Nullable
   public static final String toCanonicalHost(String host) {
      Intrinsics.checkNotNullParameter(host, "<this>");
      int i = 0;
      boolean hasColon = C8.p_2.W0(host, ":", false);
      String result = null;
      int longestStart = -1;
      if (hasColon) {
         InetAddress inetAddress;
         if (C8.p_2.y1(host, "[", false) && C8.p_2.Z0(host, "]", false)) {
            inetAddress = parseIpv6(1, host.length() - 1, host);
         } else {
            inetAddress = parseIpv6(0, host.length(), host);
         }

         if (inetAddress == null) {
            return null;
         }

         byte[] address = inetAddress.getAddress();
         if (address.length == 16) {
            // Find the longest run of zero groups; it gets collapsed into "::".
            int longestRunLength = 0;
            int currentRunEnd;
            // Scans the 16-bit groups for the longest run of zero groups. A run counts only if it
            // is at least two groups (4 bytes) long, and strict '>' keeps the first of equally
            // long runs. Runs start at even offsets, so reading address[currentRunEnd + 1] stays
            // below 16.
            for (int currentRunStart = 0; currentRunStart < address.length; currentRunStart = currentRunEnd + 2) {
               for (currentRunEnd = currentRunStart; currentRunEnd < 16 && address[currentRunEnd] == 0 && address[currentRunEnd + 1] == 0; currentRunEnd += 2) {
               }

               int currentRunLength = currentRunEnd - currentRunStart;
               if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                  longestStart = currentRunStart;
                  longestRunLength = currentRunLength;
               }
            }

            Na.i_2 buffer = new Na.i_2();

            while (i < address.length) {
               // 58 is ':'. One ':' here plus the ':' that precedes the next group gives "::". For
               // ::1 the run covers bytes 0–13, so the output is "::" followed by the last group.
               if (i == longestStart) {
                  buffer.i0(58);
                  i += longestRunLength;
                  // A run that reaches the end has no following group, so the second ':' is
                  // written here.
                  if (i == 16) {
                     buffer.i0(58);
                  }
                  continue;
               }

               if (i > 0) {
                  buffer.i0(58);
               }

               byte high = address[i];
               buffer.k0((high & 0xff) << 8 | address[i + 1] & 0xff);
               i += 2;
            }

            return buffer.c0();
         }

         // InetAddress.getByAddress returns an IPv4 address for an IPv4-mapped IPv6 input, so four
         // bytes are printed in dotted form.
         if (address.length != 4) {
            throw new AssertionError("Invalid IPv6 address: '" + host + "'");
         }

         return inetAddress.getHostAddress();
      }

      try {
         String ascii = IDN.toASCII(host);
         Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
         Locale locale = Locale.US;
         Intrinsics.checkNotNullExpressionValue(locale, "US");
         // Locale.US keeps lower-casing independent of the device locale; the Turkish
         // dotted/dotless i is the usual trap.
         String lowerCase = ascii.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
         if (lowerCase.length() == 0) {
            return null;
         }

         int length = lowerCase.length();
         for (int index = 0; index < length; index++) {
            char c = lowerCase.charAt(index);
            // Control characters, anything at or above 127, and the listed delimiter characters
            // reject the whole host. result is still null at this point.
            if (Intrinsics.compare(c, 31) <= 0 || Intrinsics.compare(c, 127) >= 0
                    || C8.p_2.g1(" #%/:?@[\\]", c, 0, false, 6) != -1) {
               return result;
            }
         }

         result = lowerCase;
      } catch (IllegalArgumentException e) {
      }

      return result;
   }

   /**
    * Builds "toString@identityHash". If the object's toString throws, it falls back to the class
    * name, which runs no user code.
    */
   public static final String toStringSafe(g7.e_2 continuation) {
      String text;
      if (continuation instanceof J8.h_2) {
         text = continuation.toString();
      } else {
         Object described;
         try {
            described = continuation + "@" + identityHashHex(continuation);
         } catch (Throwable e) {
            described = y3.e_2.n(e);
         }

         text = (String) (c7.j_2.a(described) != null
                 ? continuation.getClass().getName() + "@" + identityHashHex(continuation)
                 : described);
      }

      return text;
   }

   /**
    * Synthesis runs before the file is created, so a synthesis failure creates no file. The stream
    * is handed to T5.b_2.d on both the failure and success paths.
    */
   public static void writeSpeechToFile(TtsBackend tts, String text, long speakerId, File file) throws FileNotFoundException {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(file, "file");
      float[] pcm = tts.synthesize(speakerId, text);
      AppUtils.createFileWithParents(file);
      FileOutputStream stream = new FileOutputStream(file);
      try {
         WavWriter.writeWav(stream, pcm, tts.getSampleRate());
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            T5.b_2.d(stream, e);
         }
      }

      T5.b_2.d(stream, null);
   }

   /**
    * Setting the class loader first lets custom Parcelables resolve. isEmpty forces the lazy
    * unparcel, so a BadParcelableException surfaces here, and the method returns null instead of
    * the bundle.
    */
   @Nullable
   public static Bundle unparcelBundle(Bundle bundle) {
      if (bundle == null) {
         return null;
      }

      applyClassLoader(bundle);
      try {
         bundle.isEmpty();
         return bundle;
      } catch (BadParcelableException e) {
         Log.e("MediaSessionCompat", "Could not unparcel the data.");
         return null;
      }
   }

   public static boolean isDimensionDependent(G0.d_2 horizontalBehaviour, G0.d_2 verticalBehaviour, G0.d_2 behaviour, G0.d_2 dimensionBehaviour) {
      // && binds tighter than ||, so each MATCH_PARENT test applies only to its own side.
      return behaviour == G0.d_2.FIXED || behaviour == G0.d_2.WRAP_CONTENT || behaviour == G0.d_2.MATCH_PARENT && horizontalBehaviour != G0.d_2.WRAP_CONTENT || dimensionBehaviour == G0.d_2.FIXED || dimensionBehaviour == G0.d_2.WRAP_CONTENT || dimensionBehaviour == G0.d_2.MATCH_PARENT && verticalBehaviour != G0.d_2.WRAP_CONTENT;
   }

   /**
    * Bit 1 of mask forces capacity 0 and bit 2 forces SUSPEND, overriding the passed values. -1 is
    * the conflated capacity, which accepts only SUSPEND and becomes a one-slot DROP_OLDEST
    * channel.
    */
   @NonNull
   public static G8.e_2 createChannel(int capacity, G8.a_2 onBufferOverflow, int mask) {
      if ((mask & 1) != 0) {
         capacity = 0;
      }

      if ((mask & 2) != 0) {
         onBufferOverflow = G8.a_2.SUSPEND;
      }

      G8.e_2 channel;
      if (capacity != -2) {
         if (capacity != -1) {
            // Capacity 0 with a dropping policy gets a one-slot buffer instead of none.
            // Integer.MAX_VALUE ignores onBufferOverflow.
            channel = capacity != 0
                    ? capacity != Integer.MAX_VALUE ? onBufferOverflow == G8.a_2.SUSPEND ? new G8.e_2(capacity, null) : new G8.p_2(capacity, onBufferOverflow, null)
                    : new G8.e_2(Integer.MAX_VALUE, null)
                    : onBufferOverflow == G8.a_2.SUSPEND ? new G8.e_2(0, null) : new G8.p_2(1, onBufferOverflow, null);
         } else {
            if (onBufferOverflow != G8.a_2.SUSPEND) {
               throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }

            channel = new G8.p_2(1, G8.a_2.DROP_OLDEST, null);
         }
      } else if (onBufferOverflow == G8.a_2.SUSPEND) {
         channel = new G8.e_2(G8.h_2.b, null);
      } else {
         channel = new G8.p_2(1, onBufferOverflow, null);
      }

      return channel;
   }

   public static final long packInts(int i1, int i2) {
      // Masking the low int stops its sign from filling the upper half. packInts(1, -1) is
      // 0x00000001FFFFFFFF.
      return (long)i1 << 32 | (long)i2 & 4294967295L;
   }

   /**
    * Appends sampleRate * paddingSeconds zero samples, truncated. At 22050 Hz, 0.5 s adds 11025
    * samples. Negative padding shortens the audio.
    */
   public static float[] padAudio(TtsBackend tts, float[] audio, float paddingSeconds) {
      Intrinsics.checkNotNullParameter(audio, "audio");
      int size = (int) (tts.getSampleRate() * paddingSeconds) + audio.length;
      float[] padded = new float[size];
      for (int i = 0; i < size; i++)
         padded[i] = i < audio.length ? audio[i] : 0.0F;
      return padded;
   }

   public static void emitBoxing(qb.m_2 mv, qb.r_2 toType) {
      int sort = toType.a;
      // Sort 12 is handled as 10, which falls to default and emits nothing.
      if (sort == 12) {
         sort = 10;
      }

      String owner;
      String name;
      String descriptor;
      switch (sort) {
         case 1:
            owner = "java/lang/Boolean";
            name = "valueOf";
            descriptor = "(Z)Ljava/lang/Boolean;";
            break;
         case 2:
            owner = "java/lang/Character";
            name = "valueOf";
            descriptor = "(C)Ljava/lang/Character;";
            break;
         case 3:
            owner = "java/lang/Byte";
            name = "valueOf";
            descriptor = "(B)Ljava/lang/Byte;";
            break;
         case 4:
            owner = "java/lang/Short";
            name = "valueOf";
            descriptor = "(S)Ljava/lang/Short;";
            break;
         case 5:
            owner = "java/lang/Integer";
            name = "valueOf";
            descriptor = "(I)Ljava/lang/Integer;";
            break;
         case 6:
            owner = "java/lang/Float";
            name = "valueOf";
            descriptor = "(F)Ljava/lang/Float;";
            break;
         case 7:
            owner = "java/lang/Long";
            name = "valueOf";
            descriptor = "(J)Ljava/lang/Long;";
            break;
         case 8:
            owner = "java/lang/Double";
            name = "valueOf";
            descriptor = "(D)Ljava/lang/Double;";
            break;
         default:
            return;
      }

      // 184 is the JVM invokestatic opcode, so the wrapper's valueOf is called statically.
      mv.t(184, owner, name, descriptor, false);
   }

   public static void checkState(@NonNull String msg, boolean statement)
           throws y1.D_2 {
      if (!statement) {
         throw y1.D_2.a(msg, null);
      }
   }

   /**
    * Object arrays are cloned shallowly. Primitive arrays are copied element by element through
    * reflection. Other values are cloned through a reflective "clone" if Cloneable, or through a
    * serialize round trip if Serializable. Anything else gives null.
    */
   public static Object cloneValue(@Nullable Object value) {
      Object copy;
      if (value != null && w.p_2.w(value)) {
         Class componentType = value.getClass().getComponentType();
         if (!componentType.isPrimitive()) {
            copy = ((Object[]) value).clone();
         } else {
            int length = Array.getLength(value);
            copy = Array.newInstance(componentType, length);

            while (length-- > 0) {
               Array.set(copy, length, Array.get(value, length));
            }
         }
      } else {
         copy = null;
      }

      if (copy == null) {
         if (value instanceof Cloneable) {
            copy = q3.j_2.b(value, "clone");
         } else {
            copy = value instanceof Serializable ? M8.c_2.m(M8.c_2.w(value)) : null;
         }
      }

      return copy;
   }

   /**
    * Order matters here: AbstractCollection is tested first, so Collection, Iterable and Object
    * all yield an ArrayList. Set and AbstractSet reach HashSet, SortedSet reaches TreeSet, and
    * List reaches the later ArrayList branch. The EnumSet branch only matches EnumSet itself and
    * requires valueType.
    */
   public static Collection newCollectionInstance(Class collectionType, Class valueType) {
      Collection collection;
      if (collectionType.isAssignableFrom(AbstractCollection.class))
         collection = new ArrayList();
      else if (collectionType.isAssignableFrom(HashSet.class))
         collection = new HashSet();
      else if (collectionType.isAssignableFrom(LinkedHashSet.class))
         collection = new LinkedHashSet();
      else if (collectionType.isAssignableFrom(TreeSet.class))
         collection = new TreeSet(new n.v0_2(24));
      else if (collectionType.isAssignableFrom(EnumSet.class)) {
         v7.A_2.o(valueType);
         collection = EnumSet.noneOf(valueType);
      } else if (collectionType.isAssignableFrom(ArrayList.class))
         collection = new ArrayList();
      else if (collectionType.isAssignableFrom(LinkedList.class)) {
         collection = new LinkedList();
      } else {
         try {
            collection = (Collection) q3.j_2.e(collectionType);
         } catch (Exception e) {
            // When reflective construction fails, the superclass is tried with no value type. A
            // missing superclass, as for interfaces, raises g3.b_2.
            Class superType = collectionType.getSuperclass();
            if (superType == null || collectionType == superType) {
               throw new g3.b_2(e);
            }

            return newCollectionInstance(superType, null);
         }
      }

      return collection;
   }

   /**
    * Parses an IPv6 literal in input[startInclusive, endExclusive) into 16 bytes, returning null
    * for any malformed text. b counts the bytes filled so far. A "::" reserves one zero group at
    * b, and the groups after it are shifted to the end of the array once parsing finishes.
    */
   @Nullable
   public static final InetAddress parseIpv6(int startInclusive, int endExclusive, String input) {
      try {
         byte[] address = new byte[16];
         int b = 0;
         int compressionStart = -1;
         int groupOffset = -1;
         int i = startInclusive;

         while (i < endExclusive) {
            if (b == 16) {
               return null;
            }

            int afterDoubleColon = i + 2;
            if (afterDoubleColon <= endExclusive && C8.p_2.x1(i, input, "::", false)) {
               if (compressionStart != -1) {
                  return null;
               }

               // The two bytes skipped here are the zero group that "::" stands for.
               // compressionStart marks where the groups written after it begin.
               b += 2;
               if (afterDoubleColon == endExclusive) {
                  compressionStart = b;
                  break;
               }

               compressionStart = b;
               groupOffset = afterDoubleColon;
            } else {
               if (b != 0) {
                  if (!C8.p_2.x1(i, input, ":", false)) {
                     if (C8.p_2.x1(i, input, ".", false)) {
                        // Dotted IPv4 suffix filling the last four bytes.
                        int addressOffset;
                        int firstOffset = addressOffset = b - 2;
                        int position;
                        for (; groupOffset < endExclusive; groupOffset = position) {
                           if (addressOffset == 16) {
                              return null;
                           }

                           if (addressOffset != firstOffset) {
                              if (input.charAt(groupOffset) != '.') {
                                 return null;
                              }

                              groupOffset++;
                           }

                           int value = 0;
                           for (position = groupOffset; position < endExclusive; position++) {
                              char c = input.charAt(position);
                              if (Intrinsics.compare(c, 48) < 0 || Intrinsics.compare(c, 57) > 0) {
                                 break;
                              }

                              // Leading zeros in an octet are rejected: "01" fails, "0" alone
                              // passes.
                              if (value == 0 && groupOffset != position) {
                                 return null;
                              }

                              value = value * 10 + c - 48;
                              if (value > 255) {
                                 return null;
                              }
                           }

                           if (position - groupOffset == 0) {
                              return null;
                           }

                           address[addressOffset] = (byte) value;
                           addressOffset++;
                        }

                        // Exactly four octets must have been written from b - 2. The tail must
                        // also end the address, hence the break.
                        if (addressOffset == b + 2) {
                           b += 2;
                           break;
                        }
                     }

                     return null;
                  }

                  i++;
               }

               groupOffset = i;
            }

            i = groupOffset;
            int groupValue = 0;

            for (; i < endExclusive; i++) {
               int hexDigit = ya.b_2.r(input.charAt(i));
               if (hexDigit == -1) {
                  break;
               }

               groupValue = (groupValue << 4) + hexDigit;
            }

            int groupLength = i - groupOffset;
            // A hex group holds one to four digits. A fifth digit or an empty group makes the
            // whole input invalid.
            if (groupLength == 0 || groupLength > 4) {
               return null;
            }

            int lowByte = b + 1;
            address[b] = (byte) (groupValue >>> 8 & 255);
            b += 2;
            address[lowByte] = (byte) (groupValue & 255);
         }

         // Without "::" all eight groups must be present. With it, the tail moves right and the
         // gap is zeroed. For "1::2", b = 6 and compressionStart = 4, so bytes 4–5 move to 14–15
         // and bytes 4–13 are zeroed.
         if (b != 16) {
            if (compressionStart == -1) {
               return null;
            }

            int tailLength = b - compressionStart;
            System.arraycopy(address, compressionStart, address, 16 - tailLength, tailLength);
            Arrays.fill(address, compressionStart, 16 - b + compressionStart, (byte) 0);
         }

         return InetAddress.getByAddress(address);
      } catch (Throwable thrown) {
         // Whatever is thrown, including the checked UnknownHostException that getByAddress
         // declares, is rethrown unchanged and undeclared.
         throw sneakyThrow(thrown);
      }
   }

   public static Object orDefault(@Nullable Object value, Comparable defaultValue) {
      return isNull(value) ? defaultValue : value;
   }

   public static final float dpToPx(float dp) {
      // Unit 1 is dip. The system display metrics are used, not those of any particular context.
      return TypedValue.applyDimension(1, dp, Resources.getSystem().getDisplayMetrics());
   }

   /**
    * disallowedSpecial is always {"all"}, which resolves to every special token not in allowed.
    * Text containing any of them throws IllegalArgumentException before anything is encoded.
    * Passing {"all"} as allowedSpecial permits every special token.
    */
   @NonNull
   public static ArrayList encodeText(VocabHolder holder, String text, Set allowedSpecial) {
      Set disallowedSpecial = E3.p_2.q("all");
      TokenizerState state = (TokenizerState) holder;
      Intrinsics.checkNotNullParameter(text, "text");
      int size = allowedSpecial.size();
      Set specialTokens = state.specialTokens;
      Set allowed;
      if (size == 1 && Intrinsics.areEqual(d7.s_2.q0((Iterable) allowedSpecial), "all")) {
         allowed = specialTokens;
      } else {
         allowed = allowedSpecial;
      }

      if (disallowedSpecial.size() == 1 && Intrinsics.areEqual(d7.s_2.q0((Iterable) disallowedSpecial), "all")) {
         disallowedSpecial = d7.C_2.u(specialTokens, (Iterable) allowed);
      }

      if (!((Collection) disallowedSpecial).isEmpty()) {
         Iterable disallowedTokens = (Iterable) disallowedSpecial;
         ArrayList quotedTokens = new ArrayList<>(d7.p_2.c0(disallowedTokens, 10));
         for (String literal : (Iterable<String>) disallowedTokens) {
            Intrinsics.checkNotNullParameter(literal, "literal");
            String quoted = Pattern.quote(literal);
            Intrinsics.checkNotNullExpressionValue(quoted, "quote(...)");
            quotedTokens.add(quoted);
         }

         Pattern pattern = Pattern.compile(d7.s_2.x0(quotedTokens, "|", null, null, null, 62));
         Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
         Matcher matcher = pattern.matcher(text);
         Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
         C8.h_2 match;
         if (!matcher.find(0)) {
            match = null;
         } else {
            match = new C8.h_2(matcher, text);
         }

         String found;
         if (match != null) {
            found = match.a.group();
            Intrinsics.checkNotNullExpressionValue(found, "group(...)");
         } else {
            found = null;
         }

         if (found == null) {
            found = "";
         }

         if (found.length() != 0) {
            throw new IllegalArgumentException("text contains disallowed special token: ".concat(found).toString());
         }
      }

      TokenizerConfig config = state.config;
      Intrinsics.checkNotNullParameter(allowed, "allowedSpecial");
      ArrayList tokens = new ArrayList<>();
      int start = 0;
      String special;
      while (true) {
         int searchFrom = start;
         u7.d_2 specialRange;
         // Find the next special token that is allowed.
         while (true) {
            C8.j_2 specialPattern = config.specialPattern;
            Intrinsics.checkNotNullParameter(specialPattern, "regex");
            C8.h_2 match = specialPattern.a(searchFrom, text);
            if (match != null) {
               Matcher matcher = match.a;
               specialRange = T5.b_2.F(matcher.start(), matcher.end());
            } else {
               specialRange = null;
            }

            if (specialRange == null || allowed.contains(C8.p_2.B1(text, specialRange))) {
               break;
            }

            // A match that is not allowed is skipped by restarting the search one character after
            // its start.
            searchFrom = specialRange.a + 1;
         }

         // Ordinary text before the next allowed special token (or up to the end) is split by
         // config.pattern. Each piece is encoded separately.
         String chunk = text.substring(start, specialRange != null ? specialRange.a : text.length());
         Intrinsics.checkNotNullExpressionValue(chunk, "substring(...)");
         C8.j_2 chunkPattern = config.pattern;
         Intrinsics.checkNotNullParameter(chunkPattern, "regex");
         for (u7.d_2 range : (List<u7.d_2>) B8.l_2.Q(B8.l_2.O(C8.j_2.b(chunkPattern, chunk), MatchRangeMapper.INSTANCE))) {
            Na.l_2 piece = Ea.u_2.u(C8.p_2.B1(chunk, range));
            Map encoder = config.encoder;
            Integer token = (Integer) encoder.get(piece);
            if (token != null) {
               tokens.add(token);
               continue;
            }

            byte[] bytes = piece.a;
            int[] pieceTokens;
            // Single-byte pieces skip merging. A byte the encoder lacks becomes token 0, here and
            // below.
            if (bytes.length != 1) {
               // Byte-pair merge: each part holds {start offset, rank of merging with the next part}.
               int partCount = bytes.length + 1;
               ArrayList parts = new ArrayList<>(partCount);
               for (int index = 0; index < partCount; index++) {
                  int[] part = new int[2];
                  for (int slot = 0; slot < 2; slot++) {
                     part[slot] = slot == 0 ? index : Integer.MAX_VALUE;
                  }
                  parts.add(part);
               }

               // The last two parts keep MAX_VALUE because they have no following pair to rank.
               int rankedCount = parts.size() - 2;
               for (int index = 0; index < rankedCount; index++) {
                  int[] part = (int[]) parts.get(index);
                  Integer rank = MergeRanks.rankOf(piece, encoder, parts, index, 0);
                  part[1] = rank != null ? rank.intValue() : Integer.MAX_VALUE;
               }

               while (parts.size() > 1) {
                  int count = parts.size();
                  int minIndex = -1;
                  int minRank = Integer.MAX_VALUE;
                  for (int index = 0; index < count; index++) {
                     // Strict '<' picks the leftmost part among equal ranks. The loop stops once
                     // no pair has a rank below MAX_VALUE.
                     if (((int[]) parts.get(index))[1] < minRank) {
                        minRank = ((int[]) parts.get(index))[1];
                        minIndex = index;
                     }
                  }

                  Integer lowest;
                  if (minRank < Integer.MAX_VALUE) {
                     lowest = minIndex;
                  } else {
                     lowest = null;
                  }

                  if (lowest == null) {
                     break;
                  }

                  int mergeIndex = lowest;
                  int[] part = (int[]) parts.get(mergeIndex);
                  // Ranks are recomputed with argument 1 before the following part is removed. The
                  // merged part and its left neighbour are the only ranks this merge changes.
                  Integer rank = MergeRanks.rankOf(piece, encoder, parts, mergeIndex, 1);
                  part[1] = rank != null ? rank.intValue() : Integer.MAX_VALUE;
                  if (mergeIndex > 0) {
                     int previousIndex = mergeIndex - 1;
                     int[] previous = (int[]) parts.get(previousIndex);
                     Integer previousRank = MergeRanks.rankOf(piece, encoder, parts, previousIndex, 1);
                     previous[1] = previousRank != null ? previousRank.intValue() : Integer.MAX_VALUE;
                  }

                  mergeIndex++;
                  parts.remove(mergeIndex);
               }

               int tokenCount = parts.size() - 1;
               pieceTokens = new int[tokenCount];
               int next;
               for (int index = 0; index < tokenCount; index = next) {
                  int from = ((int[]) parts.get(index))[0];
                  next = index + 1;
                  Integer partToken = (Integer) encoder.get(piece.j(from, ((int[]) parts.get(next))[0]));
                  pieceTokens[index] = partToken != null ? partToken.intValue() : 0;
               }
            } else {
               Integer singleToken = (Integer) encoder.get(piece);
               pieceTokens = new int[]{singleToken != null ? singleToken.intValue() : 0};
            }

            tokens.addAll(d7.o_2.z0(pieceTokens));
         }

         if (specialRange == null) {
            return tokens;
         }

         special = C8.p_2.B1(text, specialRange);
         Na.l_2 specialBytes = Ea.u_2.u(special);
         Integer specialToken = (Integer) config.specialEncoder.get(specialBytes);
         // An allowed special token that specialEncoder lacks aborts with IllegalStateException.
         if (specialToken == null) {
            break;
         }

         tokens.add(specialToken);
         start = specialRange.b + 1;
      }

      throw new IllegalStateException("token missing from the vocabulary: ".concat(special).toString());
   }

   public static void applyClassLoader(Bundle bundle) {
      if (bundle != null) {
         bundle.setClassLoader(CommonUtils.class.getClassLoader());
      }
   }

   public static boolean numericEquals(Object n1, Object n2) {
      boolean equal;
      if (n1 instanceof Number && n2 instanceof Number) {
         Number first = (Number) n1;
         Number second = (Number) n2;
         // BigDecimals compare by value, so 1.0 equals 1.00. Mixed number types such as Integer
         // and Long compare unequal.
         if (first instanceof BigDecimal && second instanceof BigDecimal) {
            BigDecimal firstDecimal = (BigDecimal) first;
            BigDecimal secondDecimal = (BigDecimal) second;
            equal = firstDecimal == secondDecimal
                    || firstDecimal != null && secondDecimal != null && firstDecimal.compareTo(secondDecimal) == 0;
         } else {
            equal = Objects.equals(first, second);
         }
      } else {
         equal = Objects.equals(n1, n2);
      }
      return equal;
   }

   /**
    * A format without "{}" and with arguments is printed followed by every argument. Format "x"
    * with (1, 2) becomes pattern "{} {} {}" with arguments ("x", 1, 2). Output goes to System.err.
    */
   public static void logFormatted(@NonNull String format, @NonNull Object... arguments) {
      if (!w.p_2.z(arguments) && !format.contains("{}")) {
         // The format has no placeholders: print it followed by every argument.
         int remaining = arguments.length;
         int placeholderCount = remaining + 1;
         String pattern;
         if (placeholderCount > 0) {
            StringBuilder builder = new StringBuilder(2 * placeholderCount);
            builder.append("{}");
            boolean withSeparator = !C3.b_2.f0(" ");
            while (remaining-- > 0) {
               if (withSeparator) {
                  builder.append(" ");
               }

               builder.append("{}");
            }

            pattern = builder.toString();
         } else {
            pattern = "";
         }

         Object[] allArguments = w.p_2.v(arguments, 0, format);
         System.err.println(C3.b_2.C(pattern, allArguments));
      } else {
         System.err.println(C3.b_2.C(format, arguments));
      }
   }

   @NonNull
   public static H0.o_2 findOrCreateGroup(G0.e_2 widget, int orientation, ArrayList runGroups, H0.o_2 groupCandidate) {
      int groupId;
      if (orientation == 0) {
         groupId = widget.t0;
      } else {
         groupId = widget.u0;
      }

      if (groupId != -1 && (groupCandidate == null || groupId != groupCandidate.b)) {
         for (int index = 0; index < runGroups.size(); index++) {
            H0.o_2 group = (H0.o_2) runGroups.get(index);
            if (group.b == groupId) {
               if (groupCandidate != null) {
                  groupCandidate.c(orientation, group);
                  runGroups.remove(groupCandidate);
               }

               groupCandidate = group;
               break;
            }
         }
      } else if (groupId != -1) {
         // The widget is already in the candidate's group, so nothing is propagated again.
         return groupCandidate;
      }

      if (groupCandidate == null) {
         if (widget instanceof G0.k_2) {
            G0.k_2 container = (G0.k_2) widget;
            int index = 0;
            int childGroupId;
            while (true) {
               if (index >= container.w0) {
                  childGroupId = -1;
                  break;
               }

               G0.e_2 child = container.v0[index];
               if (orientation == 0) {
                  childGroupId = child.t0;
                  if (childGroupId != -1) {
                     break;
                  }
               }

               if (orientation == 1) {
                  childGroupId = child.u0;
                  if (childGroupId != -1) {
                     break;
                  }
               }

               index++;
            }

            if (childGroupId != -1) {
               for (int groupIndex = 0; groupIndex < runGroups.size(); groupIndex++) {
                  H0.o_2 group = (H0.o_2) runGroups.get(groupIndex);
                  if (group.b == childGroupId) {
                     groupCandidate = group;
                     break;
                  }
               }
            }
         }

         if (groupCandidate == null) {
            groupCandidate = new H0.o_2();
            groupCandidate.a = new ArrayList<>();
            groupCandidate.d = null;
            groupCandidate.e = -1;
            groupCandidate.b = H0.o_2.f++;
            groupCandidate.c = orientation;
         }

         runGroups.add(groupCandidate);
      }

      ArrayList widgets = groupCandidate.a;
      // The contains check keeps a widget from being added twice and ends recursion through the
      // anchors.
      if (!widgets.contains(widget)) {
         widgets.add(widget);
         if (widget instanceof G0.i_2) {
            G0.i_2 guideline = (G0.i_2) widget;
            // A guideline propagates in the orientation opposite to its z0.
            guideline.y0.c(guideline.z0 == 0 ? 1 : 0, groupCandidate, runGroups);
         }

         int id = groupCandidate.b;
         if (orientation == 0) {
            widget.t0 = id;
            widget.J.c(orientation, groupCandidate, runGroups);
            widget.L.c(orientation, groupCandidate, runGroups);
         } else {
            widget.u0 = id;
            widget.K.c(orientation, groupCandidate, runGroups);
            widget.N.c(orientation, groupCandidate, runGroups);
            widget.M.c(orientation, groupCandidate, runGroups);
         }

         widget.Q.c(orientation, groupCandidate, runGroups);
      }

      return groupCandidate;
   }

   public static final boolean getBooleanPref(PreferenceHolder holder, String key) {
      return holder.preferences.getBoolean(key, false);
   }

   /**
    * Returns the first state with ordinal 0–2, checking the node itself first and then its
    * children depth-first. Inactive is returned when none is found. Throws if the node is
    * detached.
    */
   public static final Z.k_2 findActiveState(Z.b_2 focusNode) {
      Intrinsics.checkNotNullParameter(focusNode, "<this>");
      X.d_2 start = ((X.d_2) focusNode).a;

      for (X.d_2 node = start; node != null; node = null) {
         if (node instanceof Z.m_2) {
            Z.k_2 state = ((Z.m_2) node).n0;
            int ordinal = state.ordinal();
            if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
               return state;
            }
         }
      }

      if (!start.k0_3) {
         throw new IllegalStateException("visitChildren called on an unattached node".toString());
      }

      // Depth-first walk over the children looking for a focused target.
      X.d_2[] content = new X.d_2[16];
      O.h_2 stack = new O.h_2();
      stack.a = content;
      stack.c = 0;
      X.d_2 child = start.A;
      if (child == null) {
         m0.z_2.b(stack, start);
      } else {
         stack.b(child);
      }

      while (stack.i()) {
         X.d_2 node = (X.d_2) stack.j(stack.c - 1);
         // The aggregate mask c says whether any node below carries 0x400. Without it, the
         // children are pushed without being examined.
         if ((node.c & 0x400) == 0) {
            m0.z_2.b(stack, node);
            continue;
         }

         for (; node != null; node = node.A) {
            if ((node.b & 0x400) != 0) {
               // Only the first node in the chain with 0x400 is checked. The search does not go
               // below it.
               for (; node != null; node = null) {
                  if (node instanceof Z.m_2) {
                     Z.k_2 state = ((Z.m_2) node).n0;
                     int ordinal = state.ordinal();
                     if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                        return state;
                     }
                  }
               }
               break;
            }
         }
      }

      return Z.k_2.Inactive;
   }

   @NonNull
   public static String toGetterName(@NonNull String name) {
      int prefixLength = 3;
      int length = name.length();
      char[] result = new char[length + prefixLength];
      result[0] = 'g';
      int index = 1;
      result[1] = 'e';
      result[2] = 't';
      int first = name.charAt(0);
      if (97 <= first && 122 >= first) {
         first = (char) (first - 32);
      }
      result[3] = (char) first;
      // index starts at 1 because the first character was already written to result[3].
      for (; index < length; ++index) {
         result[index + prefixLength] = name.charAt(index);
      }
      return new String(result);
   }

   @NonNull
   public static final String identityHashHex(Object value) {
      return Integer.toHexString(System.identityHashCode(value));
   }

   @NonNull
   public static final String toHexString2(int value) {
      String hex = Integer.toHexString(value);
      Intrinsics.checkNotNullExpressionValue(hex, "toHexString(...)");
      return hex;
   }

   /**
    * "asset" copies the asset into the files directory only when the copy is missing or empty,
    * then returns the copy's path. Any other kind is joined with path as a directory.
    */
   public static String resolveAssetPath(String kind, String path) {
      try {
         String resolved;
         if (Intrinsics.areEqual(kind, "asset")) {
            File local = new File(AppContextKt.getAppContext().getFilesDir(), path);
            if (!local.exists() || local.length() <= 0L) {
               // Copy the asset into the files directory and return the copy's path.
               InputStream input = AppContextKt.getAppContext().getAssets().open(path);
               Throwable inputError = null;

               try {
                  FileOutputStream output = new FileOutputStream(local);
                  Throwable outputError = null;

                  try {
                     byte[] buffer = new byte[4096];

                     int bytesRead;
                     while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                     }

                     output.flush();
                  } catch (Throwable e) {
                     outputError = e;
                     throw e;
                  } finally {
                     T5.b_2.d(output, outputError);
                  }

                  resolved = local.getAbsolutePath();
                  Intrinsics.checkNotNullExpressionValue(resolved, "getAbsolutePath(...)");
               } catch (Throwable e) {
                  inputError = e;
                  throw e;
               } finally {
                  T5.b_2.d(input, inputError);
               }
            } else {
               resolved = local.getAbsolutePath();
               Intrinsics.checkNotNullExpressionValue(resolved, "getAbsolutePath(...)");
            }
         } else {
            resolved = PathUtils.joinPath(kind, File.separator, path);
         }

         return resolved;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The caller owns the returned stream and must close it.
    */
   @NonNull
   public static InputStream openInputStream(@NonNull String path, @NonNull String name) {
      try {
         Intrinsics.checkNotNullParameter(path, "path");
         Intrinsics.checkNotNullParameter(name, "name");
         if (Intrinsics.areEqual(path, "asset")) {
            InputStream stream = AppContextKt.getAppContext().getAssets().open(name);
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            return stream;
         } else {
            return new FileInputStream(PathUtils.joinPath(path, File.separator, name));
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Nullable
   public static final Object getValueOrNull(q0.f_2 config, q0.q_2 key) {
      Intrinsics.checkNotNullParameter(config, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      Object value = config.a.get(key);
      return value == null ? null : value;
   }

   public static final J8.u_2 toSegment(Object value) {
      // The sentinel has no segment, so it is rejected before the cast.
      if (value == J8.a_2.b) {
         throw new IllegalStateException("Does not contain segment".toString());
      } else {
         return (J8.u_2) value;
      }
   }

   public static final void removeFromFocusSet(Z.b_2 focusNode) {
      Intrinsics.checkNotNullParameter(focusNode, "<this>");
      Z.d_2 focusOwner = (Z.d_2) m0.z_2.n(focusNode).getFocusOwner();
      S8.f_2 invalidationManager = focusOwner.b;
      invalidationManager.d((Set) invalidationManager.c, focusNode);
   }

   /**
    * Bit 1 of mask forces onCancelling to false. Bit 2 alone decides invokeImmediately.
    */
   public static Disposable createWithDefaults(Job job, boolean onCancelling, CompletionHandler handler, int mask) {
      boolean cancelling = (mask & 1) != 0 ? false : onCancelling;
      boolean invokeImmediately = (mask & 2) != 0;
      return ((JobImpl) job).invokeOnCompletion(cancelling, invokeImmediately, handler);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
