/*
 * Collects unrelated static helpers that share no instance state. The helpers cover type-bound and
 * projection work on the A_2/u_2/F_2 and f0_2 types, Kotlin-style cast and function-arity checks,
 * and ASCII case folding. Android helpers cover receivers, permissions, executors, insets, reveal
 * animations and a cached ColorStateList lookup. The JCA key helpers resolve a provider from
 * c_2.b.a() and pass algorithm names through stripAlgorithmMode (and normalizeEcAlgorithm for key
 * pairs) before lookup. The only shared mutable state is the ColorStateList cache in T0.p_2, which
 * is read and written under the T0.p_2.c lock.
 */
package app.crypto;

import D7.c0_2;

import Q0.z_2;

import U7.v_2;
import U7.w_2;

import X0.j_2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.b0_2;

import b1.S_2;
import b1.U_2;
import b1.g0_2;

import c7.h_2;

import com.google.android.material.internal.G_2;
import com.google.android.material.internal.H_2;
import com.google.android.material.search.SearchBar;

import d7.o_2;
import d7.p_2;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function22;

import o7.k_2;
import o7.l_2;
import o7.m_2;
import o7.n_2;
import o7.q_2;
import o7.r_2;
import o7.s_2;
import o7.t_2;

import app.flow.i_2;

import p7.g_2;

import app.crypto.c_2;

import types.substitution.A_2;
import types.substitution.D_2;
import types.substitution.F_2;
import types.substitution.K_2;
import types.substitution.T_2;
import types.substitution.f0_2;
import types.substitution.j0_2;
import types.substitution.q0_2;
import types.substitution.r0_2;
import types.substitution.u_2;
import types.substitution.x_2;

public abstract class CryptoCompat {
    /**
     * True exactly when I0() yields a u_2, which is the case where lowerBound and upperBound read
     * its b and c fields instead of returning the type itself.
     */
    public static final boolean isFlexible(A_2 type) {
        n3.c_2.l(type, "<this>");
        return type.I0() instanceof u_2;
    }

    public static boolean isLayoutRtl(View view) {
        WeakHashMap viewMap = g0_2.a;
        // 1 is View.LAYOUT_DIRECTION_RTL
        return view.getLayoutDirection() == 1;
    }

    /**
     * A u_2 gives its b field; an F_2 is its own bound; any other q0_2 throws j_2, so callers must
     * pass types whose I0() is one of those two.
     */
    public static final F_2 lowerBound(A_2 type) {
        n3.c_2.l(type, "<this>");
        q0_2 unwrapped = type.I0();
        F_2 bound;
        if (unwrapped instanceof u_2) {
            bound = ((u_2) unwrapped).b;
        } else {
            if (!(unwrapped instanceof F_2)) {
                throw new j_2(21);
            }
            bound = (F_2) unwrapped;
        }
        return bound;
    }

    /**
     * Computes an initial hash map capacity so expectedSize entries fit under the default 0.75
     * load factor. Sizes 0 to 2 get one more (2 gives 3), sizes below 2^30 get size/0.75+1
     * truncated (12 gives 17), and larger sizes saturate at Integer.MAX_VALUE. Negative input is
     * returned unchanged.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * The pair's a and b become the only key and value; Collections.singletonMap returns an
     * immutable map.
     */
    public static Map singletonMapOf(h_2 pair) {
        n3.c_2.l(pair, "pair");
        Map map = Collections.singletonMap(pair.a, pair.b);
        n3.c_2.k(map, "singletonMap(...)");
        return map;
    }

    /**
     * Maps the integer codes 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY,
     * SCREEN and ADD; every other value, including 0, falls back to defaultMode.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        if (value != 3) {
            if (value != 5) {
                if (value != 9) {
                    switch (value) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return defaultMode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    /**
     * Picks S0.e_2.a on API 33 and newer and S0.c_2.a below it, passing the same arguments to
     * both.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            S0.e_2.a(context, receiver, filter, null, null, 2);
        } else {
            S0.c_2.a(context, receiver, filter, null, null, 2);
        }
    }

    /**
     * Builds a message such as "java.lang.String cannot be cast to kotlin.collections.MutableSet",
     * using "null" for a null value. It hands the exception to n3.c_2.R with this class name and
     * then throws it, so it never returns and callers put throw null after it only to end their
     * branch.
     */
    public static void throwClassCast(Object value, String typeName) {
        String message = i_2.j(value == null ? "null" : value.getClass().getName(), " cannot be cast to ", typeName);
        ClassCastException e = new ClassCastException(message);
        n3.c_2.R(CryptoCompat.class.getName(), e);
        throw e;
    }

    /**
     * Returns the same String instance when it has no 'A' to 'Z'. Otherwise it copies once at the
     * first uppercase letter and flips bit 0x20 on it and on every later ASCII uppercase letter
     * ('Q' 0x51 becomes 'q' 0x71); non-ASCII characters are left as they are.
     */
    public static String toLowerCaseAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                char[] chars = s.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (c >= 'A' && c <= 'Z') {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return s;
    }

    /**
     * Keeps only the entry the iterator yields first and drops the rest; an empty map makes next()
     * throw NoSuchElementException.
     */
    public static final Map toSingletonMap(Map map) {
        n3.c_2.l(map, "<this>");
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(entry.getKey(), entry.getValue());
        n3.c_2.k(singleton, "with(...)");
        return singleton;
    }

    /**
     * Mirrors toLowerCaseAscii: clearing bit 0x20 turns 'a' to 'z' into 'A' to 'Z' ('q' 0x71
     * becomes 'Q' 0x51), and the input instance is returned when no lowercase letter is present.
     */
    public static String toUpperCaseAscii(String s) {
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                char[] chars = s.toCharArray();
                for (; i < length; i++) {
                    char c = chars[i];
                    if (c >= 'a' && c <= 'z') {
                        chars[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return s;
    }

    /**
     * Same dispatch as lowerBound, but a u_2 yields its c field.
     */
    public static final F_2 upperBound(A_2 type) {
        n3.c_2.l(type, "<this>");
        q0_2 unwrapped = type.I0();
        F_2 bound;
        if (unwrapped instanceof u_2) {
            bound = ((u_2) unwrapped).c;
        } else {
            if (!(unwrapped instanceof F_2)) {
                throw new j_2(21);
            }
            bound = (F_2) unwrapped;
        }
        return bound;
    }

    /**
     * For an x_2, the arguments (c) are paired with the parameters (b) up to the shorter length,
     * so extra entries on either side are dropped. Each pair is rewritten through
     * substituteProjection and rebuilt into an x_2 over the original parameters with flag true.
     * Any other substitution is wrapped in f8.d_2 with flag true.
     */
    public static j0_2 projectTypeArguments(j0_2 substitution) {
        j0_2 result;
        if (substitution instanceof x_2) {
            x_2 indexed = (x_2) substitution;
            f0_2[] arguments = indexed.c;
            n3.c_2.l(arguments, "<this>");
            c0_2[] parameters = indexed.b;
            n3.c_2.l(parameters, "other");
            int min = Math.min(arguments.length, parameters.length);
            ArrayList pairs = new ArrayList<>(min);
            for (int i = 0; i < min; i++) {
                f0_2 argument = arguments[i];
                c0_2 parameter = parameters[i];
                pairs.add(new h_2(argument, parameter));
            }
            ArrayList projections = new ArrayList<>(p_2.c0(pairs, 10));
            for (h_2 pair : (ArrayList<h_2>) pairs) {
                projections.add(substituteProjection((f0_2) pair.a, (c0_2) pair.b));
            }
            f0_2[] projected = (f0_2[]) projections.toArray(new f0_2[0]);
            result = new x_2(parameters, projected, true);
        } else {
            result = new f8.d_2(substitution, true);
        }
        return result;
    }

    /**
     * Joins the parameter types inside parentheses with no separator, rendering each with
     * x7.b_2.l0, then appends the method name in front and J7.e_2.b of the return type at the end.
     */
    public static final String methodSignature(Method method) {
        String name = method.getName();
        Class[] parameterTypes = method.getParameterTypes();
        n3.c_2.k(parameterTypes, "getParameterTypes(...)");
        String str = o_2.s0(parameterTypes, "", "(", ")", x7.b_2.l0, 24);
        Class returnType = method.getReturnType();
        n3.c_2.k(returnType, "getReturnType(...)");
        return name + str + J7.e_2.b(returnType);
    }

    /**
     * A map that is a q7.a_2 but not a q7.d_2 is rejected with a ClassCastException; every other
     * map is returned as the same instance.
     */
    public static Map asMutableMap(AbstractMap map) {
        if (map instanceof q7.a_2 && !(map instanceof q7.d_2)) {
            throwClassCast(map, "kotlin.collections.MutableMap");
            throw null;
        }
        return map;
    }

    /**
     * Applies the same q7.a_2 but not q7.e_2 rejection as asMutableMap, then casts. A value that
     * is not a Set is also reported through n3.c_2.R and rethrown.
     */
    public static Set asMutableSet(Object value) {
        if (value instanceof q7.a_2 && !(value instanceof q7.e_2)) {
            throwClassCast(value, "kotlin.collections.MutableSet");
            throw null;
        }
        try {
            return (Set) value;
        } catch (ClassCastException e) {
            n3.c_2.R(CryptoCompat.class.getName(), e);
            throw e;
        }
    }

    /**
     * Null always passes and a non-null value that is not a c7.a_2 always fails. A g_2 reports its
     * own getArity, which is checked first so it takes precedence over any marker interface it
     * also implements. Otherwise the arity comes from the first matching interface in the chain
     * from 0 to 22, and an unrecognised value gets -1. A mismatch throws a ClassCastException
     * naming FunctionN for the expected arity.
     */
    public static void checkFunctionArity(int expectedArity, Object value) {
        if (value != null) {
            if (value instanceof c7.a_2) {
                int arity;
                if (value instanceof g_2) {
                    arity = ((g_2) value).getArity();
                } else if (value instanceof o7.a_2) {
                    arity = 0;
                } else if (value instanceof k_2) {
                    arity = 1;
                } else if (value instanceof Function2) {
                    arity = 2;
                } else if (value instanceof n_2) {
                    arity = 3;
                } else if (value instanceof o7.o_2) {
                    arity = 4;
                } else if (value instanceof o7.p_2) {
                    arity = 5;
                } else if (value instanceof q_2) {
                    arity = 6;
                } else if (value instanceof r_2) {
                    arity = 7;
                } else if (value instanceof s_2) {
                    arity = 8;
                } else if (value instanceof t_2) {
                    arity = 9;
                } else if (value instanceof o7.b_2) {
                    arity = 10;
                } else if (value instanceof o7.c_2) {
                    arity = 11;
                } else {
                    boolean isFunction12 = value instanceof x7.g_2;
                    arity = isFunction12 ? 12
                            : value instanceof o7.d_2 ? 13
                            : value instanceof o7.e_2 ? 14
                            : value instanceof o7.f_2 ? 15
                            : value instanceof o7.g_2 ? 16
                            : value instanceof o7.h_2 ? 17
                            : value instanceof o7.i_2 ? 18
                            : value instanceof o7.j_2 ? 19 : value instanceof l_2 ? 20 : value instanceof m_2 ? 21 : value instanceof Function22 ? 22 : -1;
                }
                if (arity == expectedArity) {
                    return;
                }
            }
            throwClassCast(value, "kotlin.jvm.functions.Function" + expectedArity);
            throw null;
        }
    }

    /**
     * When boxPrimitive is set, the argument must be a w_2 or the cast throws. A v_2 whose i is
     * non-null is replaced by U7.r_2.d of the internal name derived through j8.b_2.c. Every other
     * input, or boxPrimitive false, is returned unchanged.
     */
    public static final Object toJavaClassType(Object possiblyPrimitiveType, boolean boxPrimitive) {
        n3.c_2.l(possiblyPrimitiveType, "possiblyPrimitiveType");
        if (boxPrimitive) {
            possiblyPrimitiveType = (w_2) possiblyPrimitiveType;
            if (possiblyPrimitiveType instanceof v_2) {
                j8.c_2 primitiveType = ((v_2) possiblyPrimitiveType).i;
                if (primitiveType != null) {
                    String internalName = j8.b_2.c(primitiveType.e()).e();
                    n3.c_2.k(internalName, "getInternalName(...)");
                    possiblyPrimitiveType = U7.r_2.d(internalName);
                }
            }
        }
        return possiblyPrimitiveType;
    }

    /**
     * Subtracting the view's screen position from the bar's expresses the bar in the view's
     * coordinates. For example, a bar at (100, 300) that is 400 by 56, over a view at (0, 200),
     * gives Rect(100, 100, 500, 156).
     */
    public static Rect getSearchBarBounds(View view, SearchBar bar) {
        int[] barLocation = new int[2];
        bar.getLocationOnScreen(barLocation);
        int barX = barLocation[0];
        int barY = barLocation[1];
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];
        int left = barX - viewX;
        int top = barY - viewY;
        int right = bar.getWidth() + left;
        int bottom = bar.getHeight() + top;
        return new Rect(left, top, right, bottom);
    }

    /**
     * A null cause calls f(null) and a CancellationException is passed through as is. Any other
     * throwable is wrapped in a new CancellationException with the throwable as its cause, so the
     * channel always receives a CancellationException or null.
     */
    public static final void cancelConsumer(G8.u_2 channel, Throwable th) {
        CancellationException cancellationException = null;
        if (th != null) {
            if (th instanceof CancellationException) {
                cancellationException = (CancellationException) th;
            }
            if (cancellationException == null) {
                cancellationException = new CancellationException("Channel was consumed, consumer had failed");
                cancellationException.initCause(th);
            }
        }
        channel.f(cancellationException);
    }

    /**
     * Zero is accepted; only values below zero throw, and the message carries the given name and
     * value.
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Returns 0 (granted) or -1 (denied), matching the PackageManager permission constants, and
     * rejects a null permission with a NullPointerException.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // before API 33 notification permission follows whether notifications are enabled
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return z_2.a(new Q0.A_2(context).a) ? 0 : -1;
        }
        // Every other permission, and POST_NOTIFICATIONS on API 33 and newer, is checked for this
        // process's own pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * A null parameter or an INVARIANT projection is returned untouched. When the parameter's L()
     * equals the projection's variance, the result wraps the type in K_2, lazily through a D_2 on
     * NO_LOCKS storage if projection.c() is true and directly otherwise. A differing variance
     * instead wraps the projection in a captured f8.a_2 with a fresh f8.c_2 constructor and T_2.c
     * attributes.
     */
    public static final f0_2 substituteProjection(f0_2 projection, c0_2 parameter) {
        if (parameter != null && projection.b() != r0_2.INVARIANT) {
            if (parameter.L() == projection.b()) {
                K_2 wrapped;
                if (projection.c()) {
                    r8.c_2 storage = r8.q_2.e;
                    n3.c_2.k(storage, "NO_LOCKS");
                    P7.d_2 computation = new P7.d_2(projection, 2);
                    D_2 lazyType = new D_2(storage, computation);
                    wrapped = new K_2(lazyType);
                } else {
                    A_2 type = projection.getType();
                    wrapped = new K_2(type);
                }
                return wrapped;
            }
            f8.c_2 constructor = new f8.c_2(projection);
            T_2.b.getClass();
            T_2 attributes = T_2.c;
            f8.a_2 captured = new f8.a_2(projection, constructor, false, attributes);
            return new K_2(captured);
        }
        return projection;
    }

    /**
     * The property animator toward the target circle is built before the null check, but the check
     * must pass because the start radius is read from the current reveal info's c. Both animators
     * run together in one AnimatorSet, and the centre is truncated to int for ViewAnimationUtils.
     */
    public static AnimatorSet createCircularReveal(F4.g_2 view, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(view, F4.d_2.a, F4.c_2.b, new F4.f_2[]{new F4.f_2(centerX, centerY, endRadius)});
        F4.f_2 revealInfo = view.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float startRadius = revealInfo.c;
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) view, (int) centerX, (int) centerY, startRadius, endRadius);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(revealAnimator, circularReveal);
        return set;
    }

    /**
     * The view's relative padding at call time is snapshotted and handed to the g4.b_2 listener
     * together with H_2. An attached view goes straight to S_2.c, while a detached one gets a G_2
     * attach-state listener instead.
     */
    public static void doOnApplyWindowInsets(View view, H_2 listener) {
        WeakHashMap viewMap = g0_2.a;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        b0_2 initialPadding = new b0_2(paddingStart, paddingTop, paddingEnd, paddingBottom);
        U_2.u(view, new g4.b_2(8, listener, initialPadding));
        if (view.isAttachedToWindow()) {
            S_2.c(view);
        } else {
            view.addOnAttachStateChangeListener(new G_2());
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value scales by display density; for example,
     * 16 dp at density 2.0 gives 32.0f.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Wraps the given array in j7.b_2 without inspecting it.
     */
    public static final j7.b_2 enumEntries(Enum[] entries) {
        n3.c_2.l(entries, "entries");
        return new j7.b_2(entries);
    }

    /**
     * Reading first.length() before the identity check means a null first argument throws.
     * Identical references return true and differing lengths return false without scanning.
     */
    public static boolean equalsIgnoreCaseAscii(String first, String second) {
        int length = first.length();
        if (first == second) {
            return true;
        }
        if (length != second.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char ch = first.charAt(i);
            char otherCh = second.charAt(i);
            if (ch != otherCh) {
                // offset of the lower-cased letter from 'a'; only letters may differ in case
                char folded = (char) ((ch | 0x20) - 97);
                // Because folded is a char, a code below 'a' after OR-ing 0x20 wraps to a large
                // value and fails the bound. For '@', 0x40|0x20 is 0x60, and 0x60 - 97 wraps to
                // 0xFFFF, so false is returned. For 'G' against 'g', both sides give 6 and the
                // scan continues.
                if (folded >= '\u001a' || folded != (char) ((otherCh | 0x20) - 97)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The provider from c_2.b.a() is used when non-null, and the default JCA lookup otherwise. A
     * missing algorithm becomes j_2(11, e). Only an exact, case-sensitive "AES" is initialised to
     * 128 bits; other algorithms keep the generator's defaults.
     */
    public static SecretKey generateSecretKey(String algorithm) {
        String algorithmName = stripAlgorithmMode(algorithm);
        Provider provider = c_2.b.a();
        KeyGenerator instance;
        try {
            instance = provider == null ? KeyGenerator.getInstance(stripAlgorithmMode(algorithmName)) : KeyGenerator.getInstance(stripAlgorithmMode(algorithmName), provider);
        } catch (NoSuchAlgorithmException e) {
            throw new j_2(11, e);
        }
        int keySize = "AES".equals(algorithmName) ? 128 : -1;
        if (keySize > 0) {
            instance.init(keySize);
        }
        return instance.generateKey();
    }

    /**
     * Both a failed factory lookup and a rejected KeySpec surface as j_2(11, e), so callers see
     * one exception type for either failure.
     */
    public static SecretKey generateKeyFromSpec(String algorithm, KeySpec spec) {
        Provider provider = c_2.b.a();
        SecretKeyFactory factory;
        try {
            factory = provider == null ? SecretKeyFactory.getInstance(stripAlgorithmMode(algorithm))
                    : SecretKeyFactory.getInstance(stripAlgorithmMode(algorithm), provider);
        } catch (NoSuchAlgorithmException e) {
            throw new j_2(11, e);
        }
        try {
            return factory.generateSecret(spec);
        } catch (InvalidKeySpecException e) {
            throw new j_2(11, e);
        }
    }

    /**
     * The name is normalised before lookup, so an input such as "ECDSA" requests an "EC"
     * generator. A positive keySize initialises with a fresh SecureRandom, and when w.p_2.A
     * accepts specs, each non-null spec re-initialises the generator in order, so the last valid
     * spec decides the parameters. A rejected spec or a missing algorithm is rethrown as j_2(11,
     * e).
     */
    public static KeyPair generateKeyPair(String algorithm, int keySize, AlgorithmParameterSpec... specs) {
        String preloaded = q3.h_2.a;
        SecureRandom random = new SecureRandom();
        String algorithmName = normalizeEcAlgorithm(algorithm);
        Provider provider = c_2.b.a();
        KeyPairGenerator instance;
        try {
            if (provider == null) {
                instance = KeyPairGenerator.getInstance(stripAlgorithmMode(algorithmName));
            } else {
                instance = KeyPairGenerator.getInstance(stripAlgorithmMode(algorithmName), provider);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new j_2(11, e);
        }
        if (keySize > 0) {
            // EC key sizes are capped at 256 bits
            instance.initialize("EC".equalsIgnoreCase(algorithmName) && keySize > 256 ? 256 : keySize, random);
        }
        if (w.p_2.A(specs)) {
            for (AlgorithmParameterSpec spec : specs) {
                if (spec != null) {
                    try {
                        instance.initialize(spec, random);
                    } catch (InvalidAlgorithmParameterException e) {
                        throw new j_2(11, e);
                    }
                }
            }
        }
        return instance.generateKeyPair();
    }

    /**
     * Any name starting with "ECIESWith" returns "EC" immediately. Otherwise the position of
     * "with" is found through o3.b_2, or through C3.b_2.y on the fallback branch, which yields -1
     * or 0. Only a position above 0 trims the name, and the result is then mapped so that ECDSA,
     * SM2 and ECIES in any case become "EC".
     */
    public static String normalizeEcAlgorithm(String algorithm) {
        int withIndex = 0;
        v7.A_2.p(algorithm, "algorithm must be not null !");
        if (C3.b_2.G0(algorithm, "ECIESWith")) {
            return "EC";
        }
        int length = algorithm.length();
        if (!C3.b_2.f0(algorithm) && !C3.b_2.f0("with")) {
            o3.b_2 finder = new o3.b_2("with", true);
            finder.c(algorithm);
            finder.c = true;
            withIndex = finder.d(length);
        } else if (!C3.b_2.y(algorithm, "with", false)) {
            withIndex = -1;
        }
        if (withIndex > 0) {
            // keep the part after "with"
            withIndex += 4;
            algorithm = C3.b_2.M0(withIndex, algorithm);
        }
        return ("ECDSA".equalsIgnoreCase(algorithm) || "SM2".equalsIgnoreCase(algorithm) || "ECIES".equalsIgnoreCase(algorithm)) ? "EC" : algorithm;
    }

    /**
     * Cache entries are keyed by resources and theme in T0.p_2.b. A hit counts only if the stored
     * configuration equals the current one and the stored theme hash matches (0 standing for no
     * theme), and a stale entry is removed. On a miss, a per-thread TypedValue resolves the id.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        T0.l_2 cacheKey = new T0.l_2(resources, theme);
        Object lock = T0.p_2.c;
        ColorStateList inflated;
        ColorStateList result;
        cached: {
            synchronized (lock) {
                SparseArray entries = (SparseArray) T0.p_2.b.get(cacheKey);
                inflated = null;
                if (entries != null && entries.size() > 0) {
                    T0.k_2 entry = (T0.k_2) entries.get(id);
                    if (entry != null) {
                        if (entry.b.equals(resources.getConfiguration())
                                && (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())) {
                            result = entry.a;
                            // Breaking out of the labelled block skips the result = null below, so
                            // a valid cached list is returned without touching resources.
                            break cached;
                        }
                        entries.remove(id);
                    }
                }
                result = null;
            }
        }
        if (result == null) {
            ThreadLocal typedValues = T0.p_2.a;
            TypedValue value = (TypedValue) typedValues.get();
            if (value == null) {
                value = new TypedValue();
                typedValues.set(value);
            }
            resources.getValue(id, value, true);
            int type = value.type;
            // plain color values are not inflated from XML
            if (type < 28 || type > 31) {
                XmlResourceParser xml = resources.getXml(id);
                try {
                    // An inflation failure is only logged; inflated stays null and the lookup
                    // falls through to T0.j_2.b below.
                    inflated = T0.c_2.a(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            if (inflated != null) {
                Object cacheLock = T0.p_2.c;
                // The lock is released while inflating, so two threads missing on the same id may
                // both inflate before one of them stores its result here.
                synchronized (cacheLock) {
                    WeakHashMap cache = T0.p_2.b;
                    SparseArray entries = (SparseArray) cache.get(cacheKey);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        cache.put(cacheKey, entries);
                    }
                    entries.append(id, new T0.k_2(inflated, cacheKey.a.getConfiguration(), theme));
                    result = inflated;
                }
            } else {
                result = T0.j_2.b(resources, id, theme);
            }
        }
        return result;
    }

    /**
     * Prefers the android.R.id.content container under the root. Failing that, it uses the root
     * itself when it is a ViewGroup other than the view passed in, and otherwise returns null, as
     * it does for a null view.
     */
    public static ViewGroup getContentView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup content = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (content != null) {
            return content;
        }
        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    public static R2.q_2 getContentOverlay(View view) {
        ViewGroup content = getContentView(view);
        // Returns null rather than an overlay when getContentView finds no container.
        return content == null ? null : new R2.q_2(content);
    }

    /**
     * "AES/CBC/PKCS5Padding" becomes "AES". A name with no slash, or one whose first slash is at
     * index 0, is returned whole, which also makes repeated calls harmless.
     */
    public static String stripAlgorithmMode(String algorithm) {
        v7.A_2.n(algorithm, "Algorithm must be not blank!");
        // 47 is '/', separating the algorithm from mode and padding
        int indexOf = algorithm.indexOf(47);
        return indexOf > 0 ? algorithm.substring(0, indexOf) : algorithm;
    }

    /**
     * API 28 and newer delegate to S0.d_2.a. Older versions wrap a Handler on the main looper in
     * x.f_2, so submitted tasks run on the main thread.
     */
    public static Executor getMainExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return S0.d_2.a(context);
        }
        Handler handler = new Handler(context.getMainLooper());
        return new x.f_2(handler);
    }

    public static String getFailureDescription(y8.e_2 check, D7.x_2 functionDescriptor) {
        n3.c_2.l(functionDescriptor, "functionDescriptor");
        // Returns null when check.b accepts the descriptor, and the check's description otherwise.
        return !check.b(functionDescriptor) ? check.getDescription() : null;
    }

    /**
     * The class's only abstract member; every concrete subclass must supply this text.
     */
    public abstract String describe();
}
