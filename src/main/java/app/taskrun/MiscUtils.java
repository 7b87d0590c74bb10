/*
 * Gathers unrelated static helpers: argument checks that throw, ASCII case changes, long
 * arithmetic that rounds, saturates or finds a gcd, progression bounds, set construction, and span
 * cleanup on a TextView. The methods share no state; only clearSpans calls another of them,
 * getSpans2, and it relies on that method's null result.
 */
package app.taskrun;

import kotlin.jvm.internal.Intrinsics;

import android.text.Spanned;
import android.widget.TextView;

import kotlin.collections.EmptySet;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType;
import kotlin.collections.ArraysKt;
import kotlin.collections.builders.SetBuilder;

import com.google.common.base.Preconditions;

import io.noties.markwon.image.AsyncDrawableSpan;

import java.math.RoundingMode;
import java.security.Provider;
import java.security.Security;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class MiscUtils {
   /**
    * Always throws. Index 1 or 2 names companionObject, 3 names memberDescriptor and any other
    * index propertyDescriptor, each paired with its own method name.
    */
   public static void throwNotNullArgument(int argumentIndex) {
      Object[] args = new Object[3];
      String format = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil";
      switch (argumentIndex) {
         case 1:
         case 2:
            args[0] = "companionObject";
            break;
         default:
            args[0] = "propertyDescriptor";
            break;
         case 3:
            args[0] = "memberDescriptor";
      }

      args[1] = format;
      switch (argumentIndex) {
         case 1:
            args[2] = "isClassCompanionObjectWithBackingFieldsInOuter";
            break;
         case 2:
            args[2] = "isMappedIntrinsicCompanionObject";
            break;
         case 3:
            args[2] = "hasJvmFieldAnnotation";
            break;
         default:
            args[2] = "isPropertyWithBackingFieldInOuterClass";
      }

      format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
      String exception = String.format(format, args);
      IllegalArgumentException illegalArgument = new IllegalArgumentException(exception);
      throw illegalArgument;
   }

   /**
    * Position 1 makes this the most preferred provider and shifts the others down. The result of
    * insertProviderAt is ignored, so an already installed provider goes unnoticed.
    */
   public static void insertProvider(Provider provider) {
      Security.insertProviderAt(provider, 1);
   }

   public static Set orEmptyState(SetBuilder state) {
      return state.build();
   }

   /**
    * Only a first char in 'a'..'z' ('{' follows 'z') is upper-cased, so "hello" gives "Hello".
    * Empty strings and any other first char, including non-ASCII letters, come back unchanged.
    */
   public static final String capitalize(String value) {
      Intrinsics.checkNotNullParameter(value, "<this>");
      if (!value.isEmpty()) {
         char first = value.charAt(0);
         if ('a' <= first && first < '{') {
            char upper = Character.toUpperCase(first);
            StringBuilder builder = new StringBuilder();
            builder.append(upper);
            String rest = value.substring(1);
            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
            builder.append(rest);
            value = builder.toString();
         }
      }

      return value;
   }

   /**
    * Only the first size slots are checked; a size larger than the array throws
    * ArrayIndexOutOfBoundsException instead.
    */
   public static void checkNotNullElements(int size, Object[] array) {
      for(int i = 0; i < size; ++i) {
         if (array[i] == null) {
            throw new NullPointerException("at index " + i);
         }
      }

   }

   /**
    * div truncates toward zero and rem keeps x's sign; a zero y throws ArithmeticException at x /
    * y. signum is 1 when x and y share a sign and -1 otherwise, and it is the step taken when
    * rounding away from div.
    */
   public static long divideRounded(long x, long y, RoundingMode mode) {
      if (mode == null) {
         throw new NullPointerException();
      } else {
         long div = x / y;
         long rem = x - y * div;
         if (rem == 0L) {
            return div;
         } else {
            long l = x ^ y;
            int signum = 1 | (int)(l >> 63);
            long absRem;
            long absDiff;
            switch(mode) {
               case UNNECESSARY:
                  if (rem != 0L) {
                     throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                  }
               case DOWN:
                  return div;
               case FLOOR:
                  if (signum >= 0) {
                     return div;
                  }
                  break;
               case UP:
                  break;
               case CEILING:
                  if (signum < 0) {
                     return div;
                  }
                  break;
               case HALF_DOWN:
               case HALF_UP:
               case HALF_EVEN:
                  // absDiff compares the remainder with the rest of the divisor: positive means
                  // past half and steps away, negative keeps div, and zero is a tie. Tie example:
                  // 7/2 gives div 3, so HALF_UP and HALF_EVEN (3 is odd) return 4 and HALF_DOWN
                  // returns 3.
                  absRem = Math.abs(rem);
                  absDiff = absRem - (Math.abs(y) - absRem);
                  if (absDiff != 0L) {
                     if (absDiff > 0L) {
                        break;
                     }

                     return div;
                  }

                  if (mode != RoundingMode.HALF_UP && (mode != RoundingMode.HALF_EVEN || (1L & div) == 0L)) {
                     return div;
                  }
                  break;
               default:
                  throw new AssertionError();
            }

            return div + (long)signum;
         }
      }
   }

   /**
    * Returns null, not an empty array, when the text is null, empty or not Spanned, so callers
    * must check for null.
    */
   public static AsyncDrawableSpan[] getSpans2(final TextView view) {
      CharSequence text = view.getText();
      int length;
      if (text != null) {
         length = text.length();
      } else {
         length = 0;
      }

      if (length != 0 && text instanceof Spanned) {
         return ((Spanned) text).getSpans(0, length, AsyncDrawableSpan.class);
      }

      return null;
   }

   // Binary GCD of two non-negative values
   public static long gcd(long a, long b) {
      Preconditions.checkArgument(a >= 0L, "a (%s) must be >= 0", a);
      Preconditions.checkArgument(b >= 0L, "b (%s) must be >= 0", b);
      if (a == 0L) {
         return b;
      } else if (b == 0L) {
         return a;
      } else {
         // Both values are made odd by dropping their trailing zeros. The loop then sets a to
         // |a-b| made odd and b to min(a,b), computed without branches from the sign mask of diff.
         // Example gcd(12, 18): 3 and 9 become 3 and 3, and 3<<min(2,1) gives 6.
         int aTrailingZeros = Long.numberOfTrailingZeros(a);
         a >>= aTrailingZeros;
         int bTrailingZeros = Long.numberOfTrailingZeros(b);
         long negativeOrZero;
         long absDiff;
         for(b >>= bTrailingZeros; a != b; a = absDiff >> Long.numberOfTrailingZeros(absDiff)) {
            long diff = a - b;
            negativeOrZero = diff >> 63 & diff;
            absDiff = diff - negativeOrZero - negativeOrZero;
            b += negativeOrZero;
         }

         return a << Math.min(aTrailingZeros, bTrailingZeros);
      }
   }

   public static void checkSingleElement(List list) {
      // Returns normally only for an empty list. Any first element is named in the exception.
      Iterator iterator = list.iterator();
      if (iterator.hasNext()) {
         throw new IllegalArgumentException(String.valueOf(iterator.next()));
      }
   }

   // Last element of the progression from start towards end with the given step
   public static final int getProgressionLastElement(int start, int end, int step) {
      // Remainders are shifted into 0..step-1 so that negative operands work. Example start 0, end
      // 10, step 3: end mod 3 is 1 and start mod 3 is 0, so end drops by 1 to 9. If start is not
      // below end, end is returned unchanged.
      if (step > 0) {
         if (start < end) {
            int endRem = end % step;
            int endMod = endRem < 0 ? endRem + step : endRem;
            int startRem = start % step;
            int diff = (endMod - (startRem < 0 ? startRem + step : startRem)) % step;
            end -= diff < 0 ? diff + step : diff;
         }
      } else {
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }

         // Mirror case: for start 10, end 1, step -4, start mod 4 is 2 and end mod 4 is 1, so end
         // rises by 1 to 2, the last of 10, 6, 2.
         if (start > end) {
            int absStep = -step;
            int startRem = start % absStep;
            int startMod = startRem < 0 ? startRem + absStep : startRem;
            int endRem = end % absStep;
            int diff = (startMod - (endRem < 0 ? endRem + absStep : endRem)) % absStep;
            end += diff < 0 ? diff + absStep : diff;
         }
      }

      return end;
   }

   /**
    * Throws for null, empty or all-whitespace input, and returns at the first char that is not
    * whitespace.
    */
   public static void requireNotBlank(CharSequence sequence, String lazyMessage) {
      if (sequence != null && sequence.length() > 0) {
         int len = sequence.length();

         for(int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(sequence.charAt(i))) {
               return;
            }
         }
      }

      throw new IllegalArgumentException(lazyMessage);
   }

   /**
    * True when the unwrapped type is an ErrorType, or a FlexibleType whose delegate is one.
    */
   public static final boolean isNullValue(KotlinType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      UnwrappedType unwrapped = type.unwrap();
      return unwrapped instanceof ErrorType || unwrapped instanceof FlexibleType && ((FlexibleType) unwrapped).getDelegate() instanceof ErrorType;
   }

   public static final boolean isUpperAsciiAt(int index, String value) {
      char ch = value.charAt(index);
      boolean upper = true;
      if (!('A' <= ch && ch < '[')) {
         upper = false;
      }

      return upper;
   }

   /**
    * The comparison is case-sensitive: only exact "GET" and "HEAD" give false, so "get" counts as
    * having a body.
    */
   public static final boolean hasRequestBody(String method) {
      Intrinsics.checkNotNullParameter(method, "method");
      return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
   }

   /**
    * NaN is rejected first instead of becoming 0. Math.round rounds halves up (-2.5 gives -2) and
    * clamps to the int range.
    */
   public static int roundToInt(float value) {
      if (Float.isNaN(value)) {
         throw new IllegalArgumentException("Cannot round NaN value.");
      } else {
         return Math.round(value);
      }
   }

   // Multiplies, clamping to Long.MIN_VALUE or Long.MAX_VALUE on overflow
   public static long saturatedMultiply(long a, long b) {
      // The sum of leading zeros of a, ~a, b and ~b bounds the bits the product needs. Above 65
      // the product surely fits, below 64 it surely overflows, and the rest are checked by
      // dividing back.
      int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a)
            + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
      if (leadingZeros > 65) {
         return a * b;
      }

      // Long.MAX_VALUE plus 1 wraps to MIN_VALUE when the signs differ, so limit is the clamp that
      // matches the product's sign. Example a=2^62, b=4: the zeros sum to 62, so MAX_VALUE is
      // returned.
      long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
      // MIN_VALUE with a negative a is caught here because dividing back cannot detect it: -1 *
      // MIN_VALUE wraps to MIN_VALUE, and MIN_VALUE / -1 wraps back to b.
      if (leadingZeros < 64 | b == Long.MIN_VALUE & a < 0L) {
         return limit;
      }

      long result = a * b;
      if (a != 0L && result / a != b) {
         return limit;
      }

      return result;
   }

   public static Set singletonSet(Object element) {
      Set set = Collections.singleton(element);
      Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
      return set;
   }

   /**
    * With no arguments the shared EmptySet.INSTANCE is returned; otherwise duplicates collapse to
    * one element each.
    */
   public static Set setOfVarargs(Object... elements) {
      Set set;
      if (elements.length > 0) {
         set = ArraysKt.toSet(elements);
      } else {
         set = EmptySet.INSTANCE;
      }

      return set;
   }

   /**
    * Only 'A'..'Z' are lowered; every other char, including non-ASCII capitals, is copied as is
    * and the length is kept, so "ÄBc" gives "Äbc".
    */
   public static final String toLowerAsciiCase(String value) {
      Intrinsics.checkNotNullParameter(value, "<this>");
      StringBuilder builder = new StringBuilder(value.length());
      int i = 0;

      for(int length = value.length(); i < length; ++i) {
         char ch = value.charAt(i);
         if ('A' <= ch && ch < '[') {
            ch = Character.toLowerCase(ch);
         }

         builder.append(ch);
      }

      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }

   /**
    * Acts only while the view carries a tag under that key. The tag is cleared before the spans
    * are visited, so a repeated call returns early.
    */
   public static void clearSpans(TextView view) {
      if (view.getTag(2131296847) == null) {
         return;
      }

      view.setTag(2131296847, null);
      AsyncDrawableSpan[] spans = getSpans2(view);
      if (spans != null && spans.length > 0) {
         for (AsyncDrawableSpan span : spans) {
            span.getDrawable().setCallback2(null);
         }
      }
   }
}
