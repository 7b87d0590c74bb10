/*
 * Collects unrelated static helpers used across the app: IPv6 and host-name canonicalization, a
 * byte-pair tokenizer, text-to-speech audio output, asset path resolution, reflective copying and
 * collection creation, coroutine channel and job defaults, and small Android view and camera
 * checks. Most methods stand alone. The call chains inside the class are: toCanonicalHost calls
 * parseIpv6, unparcelBundle calls applyClassLoader, orDefault calls isNull, and toStringSafe calls
 * identityHashHex; encode and resolvePath forward to encodeText and resolveAssetPath. No mutable
 * state is shared, and the only fields are two constant markers. Several helpers rethrow checked
 * exceptions through sneakyThrow, so callers get them unwrapped and without a throws clause.
 */
package app.util;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.Log;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import app.flow.HashUtils;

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
import app.tokenize.MatchRangeMapper;
import app.tokenize.TokenizerConfig;
import app.tokenize.TokenizerState;
import app.tts3.TtsBackend;
import kana.VocabHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.ByteString;
import okio.SegmentedByteString;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;
import androidx.camera.camera2.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.Quirk;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.media3.common.ParserException;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

/**
 * Abstract and holding only static members, so it serves as a namespace and cannot be instantiated
 * directly.
 */
public abstract class CommonUtils {
   /**
    * Named marker constants from the coroutines library; each is one shared instance created when
    * the class loads.
    */
   @NonNull
   public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");
   @NonNull
   public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");

   /**
    * Reads FLASH_INFO_AVAILABLE and treats a missing key as no flash. On devices that have
    * FlashAvailabilityBufferUnderflowQuirk, a BufferUnderflowException thrown by the lookup is
    * caught and also yields false. On other devices such an exception reaches the caller.
    */
   public static boolean isFlashAvailable(CameraCharacteristics props) {
      Quirk quirk = DeviceQuirks.INSTANCE.get(FlashAvailabilityBufferUnderflowQuirk.class);
      boolean available = false;
      if (quirk != null) {
         Logger.d(
            "FlashAvailability",
            "Device has quirk " + FlashAvailabilityBufferUnderflowQuirk.class.getSimpleName() + ". Checking for flash availability safely..."
         );

         try {
            Boolean flashInfo = (Boolean) props.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (flashInfo == null) {
               Logger.w("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.");
            }

            if (flashInfo != null) {
               available = flashInfo;
            }
         } catch (BufferUnderflowException e) {
         }

         // available stays false unless the read returned a non-null value.
         return available;
      } else {
         Boolean flashInfo = (Boolean) props.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
         if (flashInfo == null) {
            Logger.w("FlashAvailability", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.");
         }

         if (flashInfo != null) {
            return flashInfo;
         } else {
            return available;
         }
      }
   }

   /**
    * True for a null reference, and also for any object whose equals(null) returns true, so such
    * objects are handled as null too.
    */
   public static boolean isNull(@Nullable Object obj) {
      return obj == null || obj.equals(null);
   }

   /**
    * Each slot gets a distinct, freshly created ASM label, so no slot is null. n of zero gives an
    * empty array, and a negative n throws NegativeArraySizeException.
    */
   @NonNull
   public static Label[] newArray(int n) {
      Label[] lls = new Label[n];

      for (int i = 0; i < n; i++) {
         lls[i] = new Label();
      }

      return lls;
   }

   /**
    * Null is ignored and only IOException from close is swallowed; runtime exceptions still
    * propagate.
    */
   public static void closeQuietly(@Nullable Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * Finds the okio segment that holds byte position pos. The directory's first segments.length
    * entries are cumulative end offsets, and the search looks for pos + 1 among them. An exact hit
    * means pos is the last byte of that segment. A miss yields -(insertion point) - 1, and ~ turns
    * that back into the first segment whose end exceeds pos + 1. Example with ends {3, 7}: pos 2
    * searches for 3 and hits index 0; pos 3 searches for 4, misses with low 1, and returns segment
    * 1.
    */
   public static final int binarySearchIndex(@NonNull SegmentedByteString segmented, int pos) {
      Intrinsics.checkNotNullParameter(segmented, "<this>");
      int id = pos + 1;
      int length = segmented.getSegments$okio().length;
      int[] offsets = segmented.getDirectory$okio();
      Intrinsics.checkNotNullParameter(offsets, "<this>");
      int high = length - 1;
      int low = 0;

      while (true) {
         int index;
         if (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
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
            // A miss is encoded as a negative insertion point; ~index then restores low.
            index = -low - 1;
         }

         return index < 0 ? ~index : index;
      }
   }

   /**
    * Sizes the table for the element count at the default 0.75 load factor, with a floor of 16, so
    * filling it needs no rehash. For 30 elements the capacity is 41. Duplicate elements collapse
    * to one entry.
    */
   @NonNull
   public static HashSet hashSetOf(@NonNull Object... elements) {
      HashSet set = new HashSet(Math.max((int) ((float) elements.length / 0.75F) + 1, 16));
      Collections.addAll(set, elements);
      return set;
   }

   /**
    * mutate() first gives this drawable its own state, so the SRC_ATOP tint does not spread to
    * other drawables loaded from the same resource.
    */
   public static void tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
      PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
      Intrinsics.checkNotNullParameter(tintMode, "tintMode");
      drawable.mutate();
      DrawableCompat.setTintMode(drawable, tintMode);
      DrawableCompat.setTint(drawable, color);
   }

   /**
    * Looks up a single attribute in the system Animation_Activity style and returns -1 when the
    * style supplies no resource for attr. The TypedArray is recycled before returning, as its
    * contract requires.
    */
   public static int resolveAttrResourceId(Context context, int attr) {
      TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
      int resId = ta.getResourceId(0, -1);
      ta.recycle();
      return resId;
   }

   /**
    * Normalizes a host string. Input containing a colon is parsed as IPv6, with or without
    * brackets, and rewritten in the shortest form: hex groups without leading zeros, and the
    * longest run of two or more zero groups written as "::". An IPv4-mapped address comes back in
    * dotted form. Any other input goes through IDN.toASCII and US-locale lowercasing. It is
    * rejected if it is empty, holds a character code at or below 31 or at or above 127, or holds
    * any of " #%/:?@[\]". Invalid input of either kind yields null.
    */
   @Nullable
   public static final String toCanonicalHost(String host) {
      Intrinsics.checkNotNullParameter(host, "<this>");
      int i = 0;
      boolean hasColon = StringsKt.contains(host, ":", false);
      String result = null;
      int longestStart = -1;
      if (hasColon) {
         InetAddress inetAddress;
         if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
            inetAddress = parseIpv6(1, host.length() - 1, host);
         } else {
            inetAddress = parseIpv6(0, host.length(), host);
         }

         if (inetAddress == null) {
            return null;
         }

         byte[] address = inetAddress.getAddress();
         // A 16-byte result is a true IPv6 address. InetAddress.getByAddress turns IPv4-mapped
         // input into a 4-byte Inet4Address, which falls to the branch below.
         if (address.length == 16) {
            // Find the longest run of zero groups; it gets collapsed into "::".
            int longestRunLength = 0;
            int currentRunEnd;
            for (int currentRunStart = 0; currentRunStart < address.length; currentRunStart = currentRunEnd + 2) {
               for (currentRunEnd = currentRunStart; currentRunEnd < 16 && address[currentRunEnd] == 0 && address[currentRunEnd + 1] == 0; currentRunEnd += 2) {
               }

               int currentRunLength = currentRunEnd - currentRunStart;
               // A single zero group is never collapsed, and the strict comparison keeps the first
               // of equally long runs. Example: 2001:db8:0:0:1:0:0:1 has two 4-byte runs, and the
               // one at byte 4 wins, giving 2001:db8::1:0:0:1.
               if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                  longestStart = currentRunStart;
                  longestRunLength = currentRunLength;
               }
            }

            Buffer buffer = new Buffer();

            while (i < address.length) {
               if (i == longestStart) {
                  // 58 is ':'. This colon plus the separator the next group writes forms "::"; a
                  // run that ends the address writes its second colon just below, since no group
                  // follows. Example: 2001:db8:0:0:0:0:0:1 becomes 2001:db8::1, and a run starting
                  // at byte 0 gives ::1.
                  buffer.writeByte(58);
                  i += longestRunLength;
                  if (i == 16) {
                     buffer.writeByte(58);
                  }
                  continue;
               }

               if (i > 0) {
                  buffer.writeByte(58);
               }

               byte high = address[i];
               // Joins each big-endian byte pair into one 16-bit group and prints it in hex
               // without leading zeros, e.g. bytes 0x0d and 0xb8 give "db8".
               buffer.writeHexadecimalUnsignedLong((high & 0xff) << 8 | address[i + 1] & 0xff);
               i += 2;
            }

            return buffer.readUtf8();
         }

         if (address.length != 4) {
            throw new AssertionError("Invalid IPv6 address: '" + host + "'");
         }

         return inetAddress.getHostAddress();
      }

      try {
         // IDN.toASCII converts internationalized labels to punycode. It throws
         // IllegalArgumentException for labels it cannot convert, and the catch below turns that
         // into null.
         String ascii = IDN.toASCII(host);
         Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
         Locale locale = Locale.US;
         Intrinsics.checkNotNullExpressionValue(locale, "US");
         String lowerCase = ascii.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
         if (lowerCase.length() == 0) {
            return null;
         }

         int length = lowerCase.length();
         for (int index = 0; index < length; index++) {
            char c = lowerCase.charAt(index);
            if (Intrinsics.compare(c, 31) <= 0 || Intrinsics.compare(c, 127) >= 0
                    || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
               // result is still null here, so a forbidden character yields null.
               return result;
            }
         }

         result = lowerCase;
      } catch (IllegalArgumentException e) {
      }

      return result;
   }

   /**
    * Builds a debug string for a continuation. A DispatchedContinuation's own toString is used as
    * is. Any other continuation gets its toString plus "@" and its identity hash in hex. If that
    * toString throws, the failure is captured as a Result failure and the class name is used in
    * its place.
    */
   public static final String toStringSafe(Continuation continuation) {
      String text;
      if (continuation instanceof DispatchedContinuation) {
         text = continuation.toString();
      } else {
         Object described;
         try {
            described = continuation + "@" + identityHashHex(continuation);
         } catch (Throwable e) {
            described = ResultKt.createFailure(e);
         }

         // Both branches of the conditional produce a String, so the cast cannot fail.
         text = (String) (described instanceof Result.Failure
                 ? continuation.getClass().getName() + "@" + identityHashHex(continuation)
                 : described);
      }

      return text;
   }

   /**
    * Synthesis runs before the file is created, so a synthesis failure creates no file. The stream
    * is handed to CloseableKt.closeFinally on both the failure and success paths.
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
            // The error is rethrown unchanged; closeFinally adds any close failure to it as
            // suppressed instead of replacing it.
            throw e;
         } finally {
            CloseableKt.closeFinally(stream, e);
         }
      }

      // Reached only on success. With a null cause, a close failure propagates directly.
      CloseableKt.closeFinally(stream, null);
   }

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

   /**
    * True when either pair qualifies. The first pair qualifies when behaviour is FIXED or
    * WRAP_CONTENT, or when it is MATCH_PARENT and horizontalBehaviour is not WRAP_CONTENT. The
    * second pair is tested the same way with dimensionBehaviour and verticalBehaviour.
    */
   public static boolean isDimensionDependent(DimensionBehaviour horizontalBehaviour, DimensionBehaviour verticalBehaviour, DimensionBehaviour behaviour, DimensionBehaviour dimensionBehaviour) {
      return behaviour == DimensionBehaviour.FIXED || behaviour == DimensionBehaviour.WRAP_CONTENT || behaviour == DimensionBehaviour.MATCH_PARENT && horizontalBehaviour != DimensionBehaviour.WRAP_CONTENT || dimensionBehaviour == DimensionBehaviour.FIXED || dimensionBehaviour == DimensionBehaviour.WRAP_CONTENT || dimensionBehaviour == DimensionBehaviour.MATCH_PARENT && verticalBehaviour != DimensionBehaviour.WRAP_CONTENT;
   }

   @NonNull
   public static BufferedChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int mask) {
      if ((mask & 1) != 0) {
         capacity = 0;
      }

      if ((mask & 2) != 0) {
         onBufferOverflow = BufferOverflow.SUSPEND;
      }

      BufferedChannel channel;
      if (capacity != -2) {
         if (capacity != -1) {
            // Example: capacity 5 with DROP_OLDEST gives ConflatedBufferedChannel(5, DROP_OLDEST).
            // Capacity 0 with a dropping policy becomes a one-slot conflated channel.
            channel = capacity != 0
                    ? capacity != Integer.MAX_VALUE ? onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(capacity, null) : new ConflatedBufferedChannel(capacity, onBufferOverflow, null)
                    : new BufferedChannel(Integer.MAX_VALUE, null)
                    : onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(0, null) : new ConflatedBufferedChannel(1, onBufferOverflow, null);
         } else {
            // Only the SUSPEND policy is accepted for the conflated capacity, and it is mapped to
            // DROP_OLDEST on a single slot.
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
               throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }

            channel = new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null);
         }
      } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
         channel = new BufferedChannel(Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core(), null);
      } else {
         channel = new ConflatedBufferedChannel(1, onBufferOverflow, null);
      }

      return channel;
   }

   /**
    * Puts i1 in the high 32 bits and i2 in the low 32 bits; masking i2 stops its sign extension
    * from overwriting i1. Example: packInts(1, -1) gives 0x00000001FFFFFFFF, while without the
    * mask the result would be -1.
    */
   public static final long packInts(int i1, int i2) {
      return (long)i1 << 32 | (long)i2 & 4294967295L;
   }

   /**
    * Returns a new array with the input followed by zero samples; the input is not changed. The
    * padding length is sampleRate × paddingSeconds, truncated toward zero. At 22050 Hz, 0.5 s adds
    * 11025 zeros.
    */
   public static float[] padAudio(TtsBackend tts, float[] audio, float paddingSeconds) {
      Intrinsics.checkNotNullParameter(audio, "audio");
      int size = (int) (tts.getSampleRate() * paddingSeconds) + audio.length;
      float[] padded = new float[size];
      for (int i = 0; i < size; i++)
         padded[i] = i < audio.length ? audio[i] : 0.0F;
      return padded;
   }

   /**
    * Emits a call to the wrapper type's static valueOf, which boxes the primitive on top of the
    * operand stack. Sorts 1 to 8 are ASM's primitive sorts, boolean through double. Any other sort
    * emits nothing, so a reference value is left as it is. Sort 12 is folded into 10, ASM's object
    * sort.
    */
   public static void emitBoxing(MethodVisitor mv, Type toType) {
      int sort = toType.getSort();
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

      // 184 is the JVM INVOKESTATIC opcode, and false marks the owner as a class rather than an
      // interface.
      mv.visitMethodInsn(184, owner, name, descriptor, false);
   }

   /**
    * Throws a malformed-container ParserException carrying msg, with no cause, when statement is
    * false.
    */
   public static void checkState(@NonNull String msg, boolean statement)
           throws ParserException {
      if (!statement) {
         throw ParserException.createForMalformedContainer(msg, null);
      }
   }

   /**
    * Copies a value in the first way that applies. An object array is cloned shallowly, so its
    * elements are shared. A primitive array is copied element by element through reflection. A
    * Cloneable is cloned by calling clone reflectively. A Serializable is deep-copied by a
    * serialize and deserialize round trip. Null, and values of none of these kinds, give null.
    */
   public static Object cloneValue(@Nullable Object value) {
      Object copy;
      if (value != null && ArrayUtil.isArray(value)) {
         Class componentType = value.getClass().getComponentType();
         if (!componentType.isPrimitive()) {
            copy = ((Object[]) value).clone();
         } else {
            int length = Array.getLength(value);
            copy = Array.newInstance(componentType, length);

            // Copies from the last index down to 0; each Array.get boxes one element and Array.set
            // unboxes it.
            while (length-- > 0) {
               Array.set(copy, length, Array.get(value, length));
            }
         }
      } else {
         copy = null;
      }

      if (copy == null) {
         if (value instanceof Cloneable) {
            copy = ReflectUtil.invoke(value, "clone");
         } else {
            copy = value instanceof Serializable ? ObjectUtil.deserialize(ObjectUtil.serialize(value)) : null;
         }
      }

      return copy;
   }

   /**
    * Each test asks whether collectionType is a supertype of the candidate, so order matters.
    * Collection, Iterable and Object match AbstractCollection first and get an ArrayList. Set and
    * AbstractSet get a HashSet, SortedSet and NavigableSet a TreeSet, List an ArrayList, and Queue
    * and Deque a LinkedList. Other types are built reflectively. EnumSet needs valueType as its
    * enum class, and Assert.notNull rejects null.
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
         collection = CollUtil.create(TreeSet.class, null);
      else if (collectionType.isAssignableFrom(EnumSet.class)) {
         Assert.notNull(valueType);
         collection = EnumSet.noneOf(valueType);
      } else if (collectionType.isAssignableFrom(ArrayList.class))
         collection = new ArrayList();
      else if (collectionType.isAssignableFrom(LinkedList.class)) {
         collection = new LinkedList();
      } else {
         try {
            collection = (Collection) ReflectUtil.newInstance(collectionType);
         } catch (Exception e) {
            // When reflective construction fails, the superclass is tried with no value type. A
            // missing superclass, as for interfaces, raises UtilException.
            Class superType = collectionType.getSuperclass();
            if (superType == null || collectionType == superType) {
               throw new UtilException(e);
            }

            // Example: for a subclass of ArrayList that reflection cannot build, the retry with
            // ArrayList returns a plain ArrayList.
            return newCollectionInstance(superType, null);
         }
      }

      return collection;
   }

   @Nullable
   public static final InetAddress parseIpv6(int startInclusive, int endExclusive, String input) {
      try {
         byte[] address = new byte[16];
         int b = 0;
         int compressionStart = -1;
         int groupOffset = -1;
         int i = startInclusive;

         while (i < endExclusive) {
            // A ninth group would write past the 16 bytes.
            if (b == 16) {
               return null;
            }

            int afterDoubleColon = i + 2;
            if (afterDoubleColon <= endExclusive && StringsKt.startsWith(input, "::", i, false)) {
               // Only one "::" is allowed.
               if (compressionStart != -1) {
                  return null;
               }

               b += 2;
               // A trailing "::" ends parsing; the bytes after it stay zero.
               if (afterDoubleColon == endExclusive) {
                  compressionStart = b;
                  break;
               }

               compressionStart = b;
               groupOffset = afterDoubleColon;
            } else {
               // A group after the first must follow a single colon, unless a '.' starts the IPv4
               // tail. The leading group, when b is 0, needs no colon.
               if (b != 0) {
                  if (!StringsKt.startsWith(input, ":", i, false)) {
                     if (StringsKt.startsWith(input, ".", i, false)) {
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

                              // Rejects leading zeros: a digit after an octet's leading 0, as in
                              // "01", returns null.
                              if (value == 0 && groupOffset != position) {
                                 return null;
                              }

                              value = value * 10 + c - 48;
                              if (value > 255) {
                                 return null;
                              }
                           }

                           // An empty octet, as in "1..2", returns null.
                           if (position - groupOffset == 0) {
                              return null;
                           }

                           address[addressOffset] = (byte) value;
                           addressOffset++;
                        }

                        // Exactly four octets must fill bytes b-2 through b+1; fewer or more
                        // return null.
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
               int hexDigit = Util.parseHexDigit(input.charAt(i));
               if (hexDigit == -1) {
                  break;
               }

               groupValue = (groupValue << 4) + hexDigit;
            }

            int groupLength = i - groupOffset;
            // A group needs one to four hex digits, so "12345" or an empty group returns null.
            if (groupLength == 0 || groupLength > 4) {
               return null;
            }

            int lowByte = b + 1;
            // Groups are stored big-endian, so "db8" becomes bytes 0x0d and 0xb8.
            address[b] = (byte) (groupValue >>> 8 & 255);
            b += 2;
            address[lowByte] = (byte) (groupValue & 255);
         }

         // Without "::", all 16 bytes must have been written.
         if (b != 16) {
            if (compressionStart == -1) {
               return null;
            }

            int tailLength = b - compressionStart;
            // Example "1::2": bytes 0-1 hold 1, "::" reserves bytes 2-3 and sets compressionStart
            // to 4, and "2" lands at bytes 4-5 with b at 6. The 2-byte tail moves to bytes 14-15
            // and bytes 4-13 are cleared, giving 1:0:0:0:0:0:0:2.
            System.arraycopy(address, compressionStart, address, 16 - tailLength, tailLength);
            Arrays.fill(address, compressionStart, 16 - b + compressionStart, (byte) 0);
         }

         return InetAddress.getByAddress(address);
      } catch (Throwable thrown) {
         // getByAddress declares the checked UnknownHostException; it is rethrown unchanged rather
         // than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns defaultValue when isNull accepts value, otherwise value itself.
    */
   public static Object orDefault(@Nullable Object value, Comparable defaultValue) {
      return isNull(value) ? defaultValue : value;
   }

   /**
    * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by the system display density: 8 dp at
    * density 2.0 gives 16 px. It uses the system resources' metrics, not those of an activity.
    */
   public static final float dpToPx(float dp) {
      return TypedValue.applyDimension(1, dp, Resources.getSystem().getDisplayMetrics());
   }

   @NonNull
   public static ArrayList encodeText(VocabHolder holder, String text, Set allowedSpecial) {
      // Fixed to "all", so below it becomes the special tokens not in allowed.
      Set disallowedSpecial = SetsKt.setOf("all");
      TokenizerState state = (TokenizerState) holder;
      Intrinsics.checkNotNullParameter(text, "text");
      int size = allowedSpecial.size();
      Set specialTokens = state.specialTokens;
      Set allowed;
      if (size == 1 && Intrinsics.areEqual(CollectionsKt.single((Iterable) allowedSpecial), "all")) {
         allowed = specialTokens;
      } else {
         allowed = allowedSpecial;
      }

      if (disallowedSpecial.size() == 1 && Intrinsics.areEqual(CollectionsKt.single((Iterable) disallowedSpecial), "all")) {
         disallowedSpecial = SetsKt.minus(specialTokens, (Iterable) allowed);
      }

      // Joins the quoted disallowed tokens into one alternation, so regex metacharacters in them
      // match literally. The first match found in text is named in the exception.
      if (!((Collection) disallowedSpecial).isEmpty()) {
         Iterable disallowedTokens = (Iterable) disallowedSpecial;
         ArrayList quotedTokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(disallowedTokens, 10));
         for (String literal : (Iterable<String>) disallowedTokens) {
            Intrinsics.checkNotNullParameter(literal, "literal");
            String quoted = Pattern.quote(literal);
            Intrinsics.checkNotNullExpressionValue(quoted, "quote(...)");
            quotedTokens.add(quoted);
         }

         Pattern pattern = Pattern.compile(CollectionsKt.joinToString(quotedTokens, "|", "", "", -1, "...", null));
         Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
         Matcher matcher = pattern.matcher(text);
         Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
         Matcher match;
         if (!matcher.find(0)) {
            match = null;
         } else {
            match = matcher;
         }

         String found;
         if (match != null) {
            found = match.group();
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
      // Each pass encodes the text between start and the next allowed special token, then adds
      // that token's id and moves start past it. The pass that finds no special token encodes the
      // rest and returns.
      while (true) {
         int searchFrom = start;
         IntRange specialRange;
         // Find the next special token that is allowed.
         while (true) {
            Regex specialPattern = config.fallbackRegex;
            Intrinsics.checkNotNullParameter(specialPattern, "regex");
            MatchResult match = specialPattern.find(text, searchFrom);
            if (match != null) {
               specialRange = match.getRange();
            } else {
               specialRange = null;
            }

            // A match that is not an allowed special token is skipped by resuming one character
            // after its start, so its text stays part of the ordinary chunk.
            if (specialRange == null || allowed.contains(StringsKt.substring(text, specialRange))) {
               break;
            }

            searchFrom = specialRange.getFirst() + 1;
         }

         String chunk = text.substring(start, specialRange != null ? specialRange.getFirst() : text.length());
         Intrinsics.checkNotNullExpressionValue(chunk, "substring(...)");
         Regex chunkPattern = config.tlRegex;
         Intrinsics.checkNotNullParameter(chunkPattern, "regex");
         // Each piece is the chunk's substring over one tlRegex match range, encoded as UTF-8. A
         // piece found whole in the encoder gives one token.
         for (IntRange range : (List<IntRange>) SequencesKt.toList(SequencesKt.map(chunkPattern.findAll(chunk, 0), MatchRangeMapper.INSTANCE))) {
            ByteString piece = ByteString.encodeUtf8(StringsKt.substring(chunk, range));
            Map encoder = config.encoder;
            Integer token = (Integer) encoder.get(piece);
            if (token != null) {
               tokens.add(token);
               continue;
            }

            byte[] bytes = piece.internalArray$okio();
            int[] pieceTokens;
            // A one-byte piece missing from the encoder gets token 0 in the else branch; merging
            // runs only for longer pieces.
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

               // The last real part and the end marker have no pair to rank, so they keep
               // Integer.MAX_VALUE, which stands for no merge. Initial ranks come from
               // MergeRanks.rankOf with 0 as its last argument, and a null rank is stored as
               // Integer.MAX_VALUE.
               int rankedCount = parts.size() - 2;
               for (int index = 0; index < rankedCount; index++) {
                  int[] part = (int[]) parts.get(index);
                  Integer rank = MergeRanks.rankOf(piece, encoder, parts, index, 0);
                  part[1] = rank != null ? rank.intValue() : Integer.MAX_VALUE;
               }

               // Each round merges the lowest-ranked part with the part after it by removing that
               // next entry. Before the removal, the ranks of the merged part and its predecessor
               // are refreshed through rankOf with 1. The loop stops when no rank is below
               // Integer.MAX_VALUE. Example: for "abc", if "ab" ranks lowest, the starts 0,1,2,3
               // become 0,2,3.
               while (parts.size() > 1) {
                  int count = parts.size();
                  int minIndex = -1;
                  int minRank = Integer.MAX_VALUE;
                  // The strict comparison keeps the leftmost part among equal ranks.
                  for (int index = 0; index < count; index++) {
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

               // The last entry only marks the end, so n entries give n - 1 tokens. Each token is
               // the encoder id of the bytes between consecutive starts, and a span missing from
               // the encoder becomes 0.
               int tokenCount = parts.size() - 1;
               pieceTokens = new int[tokenCount];
               int next;
               for (int index = 0; index < tokenCount; index = next) {
                  int from = ((int[]) parts.get(index))[0];
                  next = index + 1;
                  Integer partToken = (Integer) encoder.get(piece.substring(from, ((int[]) parts.get(next))[0]));
                  pieceTokens[index] = partToken != null ? partToken.intValue() : 0;
               }
            } else {
               Integer singleToken = (Integer) encoder.get(piece);
               pieceTokens = new int[]{singleToken != null ? singleToken.intValue() : 0};
            }

            tokens.addAll(ArraysKt.toList(pieceTokens));
         }

         if (specialRange == null) {
            return tokens;
         }

         // An allowed special token absent from config.specialEncoder leaves the loop and raises
         // IllegalStateException below.
         special = StringsKt.substring(text, specialRange);
         ByteString specialBytes = ByteString.encodeUtf8(special);
         Integer specialToken = (Integer) config.specialEncoder.get(specialBytes);
         if (specialToken == null) {
            break;
         }

         tokens.add(specialToken);
         // getLast() is inclusive, so encoding resumes right after the special token.
         start = specialRange.getLast() + 1;
      }

      throw new IllegalStateException("token missing from the vocabulary: ".concat(special).toString());
   }

   /**
    * Gives the bundle this class's class loader so stored values of app classes can be resolved
    * when it is unparcelled; null is ignored.
    */
   public static void applyClassLoader(Bundle bundle) {
      if (bundle != null) {
         bundle.setClassLoader(CommonUtils.class.getClassLoader());
      }
   }

   /**
    * Two BigDecimals are compared by value, ignoring scale, so 1.0 equals 1.00. Any other pair
    * uses equals, so Integer 1 and Long 1 are unequal, as are a BigDecimal and an Integer. Two
    * nulls are equal.
    */
   public static boolean numericEquals(Object n1, Object n2) {
      boolean equal;
      if (n1 instanceof Number && n2 instanceof Number) {
         Number first = (Number) n1;
         Number second = (Number) n2;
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
    * Prints to standard error using hutool's "{}" placeholders. When arguments are given but the
    * format has no placeholder, a pattern is built with one "{}" for the format and one for each
    * argument, joined by spaces. Example: ("done", a, b) prints "done a b" through the pattern "{}
    * {} {}".
    */
   public static void logFormatted(@NonNull String format, @NonNull Object... arguments) {
      if (!ArrayUtil.isEmpty(arguments) && !format.contains("{}")) {
         // The format has no placeholders: print it followed by every argument.
         int remaining = arguments.length;
         int placeholderCount = remaining + 1;
         String pattern;
         if (placeholderCount > 0) {
            StringBuilder builder = new StringBuilder(2 * placeholderCount);
            builder.append("{}");
            // " " is not empty, so the separator is always written.
            boolean withSeparator = !StrUtil.isEmpty(" ");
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

         Object[] allArguments = ArrayUtil.insert(arguments, 0, format);
         System.err.println(StrUtil.format(pattern, allArguments));
      } else {
         System.err.println(StrUtil.format(format, arguments));
      }
   }

   @NonNull
   public static WidgetGroup findOrCreateGroup(ConstraintWidget widget, int orientation, ArrayList runGroups, WidgetGroup groupCandidate) {
      // Delegates to Grouping.findDependents with the same arguments.
      return Grouping.findDependents(widget, orientation, runGroups, groupCandidate);
   }

   public static final boolean getBooleanPref(PreferenceHolder holder, String key) {
      // A missing key reads as false.
      return holder.preferences.getBoolean(key, false);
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
      // 97 to 122 are 'a' to 'z'; subtracting 32 gives the matching ASCII uppercase letter.
      if (97 <= first && 122 >= first) {
         first = (char) (first - 32);
      }
      result[3] = (char) first;
      for (; index < length; ++index) {
         result[index + prefixLength] = name.charAt(index);
      }
      return new String(result);
   }

   @NonNull
   public static final String identityHashHex(Object value) {
      // Uses the identity hash, so any equals or hashCode override has no effect; toStringSafe
      // appends it after "@".
      return Integer.toHexString(System.identityHashCode(value));
   }

   @NonNull
   public static final String toHexString2(int value) {
      // Negative values print in two's-complement form, so -1 gives "ffffffff".
      String hex = Integer.toHexString(value);
      Intrinsics.checkNotNullExpressionValue(hex, "toHexString(...)");
      return hex;
   }

   /**
    * For kind "asset", returns the path of a copy of the asset in the app's files directory. The
    * asset is copied only when the copy is missing or empty; an existing non-empty file is
    * returned as is. Any other kind is treated as a directory and joined to path with the platform
    * separator. IO errors are rethrown unchecked through sneakyThrow.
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
                     // Copies in 4 KB blocks until read returns -1, flushing before the output is
                     // closed.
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
                     // The output is closed before the input. Each closeFinally adds a close
                     // failure as suppressed when an earlier error is in flight.
                     CloseableKt.closeFinally(output, outputError);
                  }

                  resolved = local.getAbsolutePath();
                  Intrinsics.checkNotNullExpressionValue(resolved, "getAbsolutePath(...)");
               } catch (Throwable e) {
                  inputError = e;
                  throw e;
               } finally {
                  CloseableKt.closeFinally(input, inputError);
               }
            } else {
               resolved = local.getAbsolutePath();
               Intrinsics.checkNotNullExpressionValue(resolved, "getAbsolutePath(...)");
            }
         } else {
            resolved = kind + File.separator + path;
         }

         return resolved;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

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
            return new FileInputStream(path + File.separator + name);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static DisposableHandle createWithDefaults(Job job, boolean onCancelling, Function1 handler, int mask) {
      // Mask bits mark arguments left at their defaults: bit 1 forces onCancelling to false, and
      // invokeImmediately is true only when bit 2 is set. The returned handle removes the handler
      // when disposed.
      boolean cancelling = (mask & 1) != 0 ? false : onCancelling;
      boolean invokeImmediately = (mask & 2) != 0;
      return job.invokeOnCompletion(cancelling, invokeImmediately, handler);
   }

   public static ArrayList encode(VocabHolder holder, String text, Set allowedSpecial) {
      return encodeText(holder, text, allowedSpecial);
   }

   public static String resolvePath(String kind, String path) {
      return resolveAssetPath(kind, path);
   }

   public static String getRootPath() {
      return PathUtils.getBaseDir();
   }

   public static String concat(Object... parts) {
      return HashUtils.concat(parts);
   }

   public static int mixHash(Object value, int hash, int multiplier) {
      return HashUtils.combineHash(value, hash, multiplier);
   }

   /** The display's full size, system bars included. */
   public static DisplayMetrics getDisplayMetrics(WindowManager windowManager) {
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getRealMetrics(metrics);
      return metrics;
   }

   /** The text split at each of the delimiters; limit 0 keeps every part. */
   public static String[] splitToArray(int limit, String text, String[] delimiters) {
      // Delimiters are matched case-sensitively, and a negative limit throws
      // IllegalArgumentException.
      return (String[]) StringsKt.split(text, delimiters, false, limit).toArray(new String[0]);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes this cast unchecked at runtime, so the original throwable leaves unchanged.
      // Callers write "throw sneakyThrow(...)" only to satisfy the compiler, since this method
      // never returns.
      throw (T) thrown;
   }
}
