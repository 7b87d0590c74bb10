package app.shared;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import async.ResultCallback;

import callback.TreeBuilderListener;

import checks.Checks;

import chunk.ChunkReader;

import codec.AsyncBufferEnqueuer;
import codec.AsyncCodecAdapter;
import codec.BufferEnqueuer;
import codec.CodecAdapterFactory;
import codec.CodecConfiguration;
import codec.HandlerThreadSupplier;

import com.google.gson.reflect.TypeToken;

import common.Util;

import construct.EnumInstanceFactory;
import construct.FailingInstanceFactory;
import construct.InstanceFactory;

import css.AttributeCondition;
import css.ChildNode;
import css.CssParseException;
import css.CssScanner;
import css.FragmentArgs;
import css.MediaType;
import css.NullableHolder;
import css.ParentNode;
import css.PseudoCondition;
import css.Rule;
import css.RuleSource;
import css.Selector;
import css.SelectorPart;
import css.ZoomState;

import defaults.DefaultInstanceFactory;

import descriptors.Classifier;
import descriptors.DeclarationRef;
import descriptors.TypeParameter;

import enqueue.SyncBufferEnqueuer;

import equivalence.Equivalence;
import equivalence.EquivalenceCallback;

import error.DeferredError;

import filter.FilterUtil;

import imageproxy.ImageAvailableForwarder;
import imageproxy.ImageProxy;
import imageproxy.WrappedImageProxy;

import imagesource.ImageListener;
import imagesource.ImageSource;

import input.InputChange;
import input.InputEvent;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import lazy.CachedSupplier;

import lookup.LookupCheck;

import mime.MimeTypeUtil;

import network.DefaultConnectivityMonitor;

import player.PlaybackReceiver;
import app.callback.PlayerImpl;

import reflect.ReflectionHelper;

import reflective.ConstructorInvoker;

import render.RuleMatchContext;

import request.Request;

import stylesheet.RuleSet;

import supply.ValueSupplier;

import app.data.dao.KanaConverter;
import support.ReflectionAccessor;

import text.CharUtil;

import threading.HandlerUtil;

import typecheck.TypeEquality;

import types.TypeConstructor;

import unsafe.UnsafeAllocatorFactory;

import util.CollectionUtil;
import util.Provider;

/**
 * One object plays one of several unrelated roles, chosen by the constructor. Each method casts
 * primary and secondary to the types its role stores there, so it must only be called on an
 * instance built for that role, or it fails with a ClassCastException.
 */
public class SharedState implements ImageSource, ResultCallback, CodecAdapterFactory, TypeEquality {
    public static volatile SharedState INSTANCE;
    public final Object secondary;
    public final Object primary;
    // selects which role this instance plays; the other fields are read according to it
    public int kind;
    public boolean active;

    public SharedState(ChunkReader chunkReader) {
        this.kind = 6;
        this.secondary = new ArrayList();
        this.active = false;
        this.primary = chunkReader;
    }

    public SharedState(LinkedHashMap linkedHashMap, InputEvent inputEvent) {
        this.kind = 3;
        this.secondary = linkedHashMap;
        this.primary = inputEvent;
    }

    public SharedState(Object o) {
        this(RuleSource.RenderOptions);
        this.kind = 8;
    }

    public SharedState() {
        this.kind = 7;
        this.primary = Collections.newSetFromMap(new WeakHashMap());
        this.secondary = new HashSet();
    }

    public SharedState(HandlerThreadSupplier callbackThreadSupplier, HandlerThreadSupplier queueingThreadSupplier) {
        this.kind = 5;
        this.secondary = callbackThreadSupplier;
        this.primary = queueingThreadSupplier;
        this.active = true;
    }

    /**
     * Builds both thread suppliers from the same i, with 0 for the callback thread and 1 for the
     * queueing thread.
     */
    public SharedState(int i) {
        this(new HandlerThreadSupplier(i, 0), new HandlerThreadSupplier(i, 1));
        this.kind = 5;
    }

    public SharedState(int kind, Object secondary, Object primary, boolean active) {
        this.kind = kind;
        this.active = active;
        this.secondary = secondary;
        this.primary = primary;
    }

    public SharedState(Context context, Handler handler, PlayerImpl player) {
        this.kind = 4;
        this.secondary = context.getApplicationContext();
        this.primary = new PlaybackReceiver(this, handler, player);
    }

    public SharedState(List list, Map map, boolean active) {
        this.kind = 9;
        this.secondary = map;
        this.active = active;
        this.primary = list;
    }

    public SharedState(RuleSource ruleSource) {
        this.kind = 8;
        this.active = false;
        this.secondary = MediaType.screen;
        this.primary = ruleSource;
    }

    public SharedState(ImageReader imageReader) {
        this.kind = 1;
        this.primary = new Object();
        this.active = true;
        this.secondary = imageReader;
    }

    /**
     * primary holds the listeners; active tracks whether the network callback is currently
     * registered.
     */
    public SharedState(Context context) {
        this.kind = 0;
        this.primary = new HashSet();
        ConnectivityServiceSupplier serviceSupplier = new ConnectivityServiceSupplier(this, context);
        CachedSupplier cachedSupplier = new CachedSupplier(serviceSupplier);
        ConnectivityChangeListener changeListener = new ConnectivityChangeListener(this);
        this.secondary = new DefaultConnectivityMonitor(cachedSupplier, changeListener);
    }

    /**
     * Copies the list so it can be changed here. Nulls are removed only when active is set. The
     * listener is always notified before the scheduled future is cancelled with interruption.
     */
    @Override
    public final void deliverResults(Object result) {
        List list = (List) result;
        ArrayList arrayList = new ArrayList(list);
        if (this.active) {
            arrayList.removeAll(Collections.singleton(null));
        }
        ((TreeBuilderListener) this.secondary).onResult(arrayList);
        ((ScheduledFuture) this.primary).cancel(true);
    }

    public final boolean removeRequest(Request targetOrNull) {
        boolean z = true;
        if (targetOrNull == null) {
            return true;
        }
        // Both sets are always updated, because the second remove is the first operand of the &&
        // and always runs, so a request cannot stay in one set after leaving the other.
        boolean remove = ((Set) this.primary).remove(targetOrNull);
        if (!((Set) this.secondary).remove(targetOrNull) && !remove) {
            z = false;
        }
        // A request is cleared only if it was tracked; an unknown request yields false and is left
        // alone. A null request counts as removed.
        if (z) {
            targetOrNull.clear();
        }
        return z;
    }

    @Override
    public final AsyncCodecAdapter createCodec(CodecConfiguration configuration) throws IOException {
        String codecName = configuration.codecInfo.name;
        AsyncCodecAdapter adapter = null;
        MediaCodec mediaCodec = null;
        try {
            KanaConverter.beginSection("createCodec:" + codecName);
            mediaCodec = MediaCodec.createByCodecName(codecName);
            BufferEnqueuer enqueuer;
            int flags;
            // The synchronous enqueuer, and flags 4 instead of 0, are used only when active is
            // set, the SDK is 34 or higher and the format is video. Every other case queues input
            // on the primary handler thread.
            if (this.active && Util.SDK_INT >= 34 && MimeTypeUtil.isVideo(configuration.format.l)) {
                enqueuer = new SyncBufferEnqueuer(mediaCodec, 19);
                flags = 4;
            } else {
                enqueuer = new AsyncBufferEnqueuer(mediaCodec, (HandlerThread) ((ValueSupplier) this.primary).get());
                flags = 0;
            }
            adapter = new AsyncCodecAdapter(mediaCodec, (HandlerThread) ((ValueSupplier) this.secondary).get(), enqueuer);
            // The trace section covers only codec and adapter creation; initialize runs outside
            // it.
            KanaConverter.endSection();
            AsyncCodecAdapter.initialize(adapter, configuration.mediaFormat, configuration.surface, configuration.crypto, flags);
            return adapter;
        } catch (Exception e) {
            if (adapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    public final InstanceFactory createConstructor(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        LookupCheck.verify(((Map) this.secondary).get(type));
        LookupCheck.verify(((Map) this.secondary).get(rawType));
        DefaultInstanceFactory defaultFactory = null;
        EnumInstanceFactory enumFactory;
        // EnumSet and EnumMap come before the constructor lookup because their element type must
        // come from the full type, not from a no-args constructor.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumFactory = new EnumInstanceFactory(type, 0);
        } else if (rawType == EnumMap.class) {
            enumFactory = new EnumInstanceFactory(type, 1);
        } else {
            enumFactory = null;
        }
        if (enumFactory != null) {
            return enumFactory;
        }
        FilterUtil.apply((List) this.primary);
        InstanceFactory constructorFactory = null;
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor = null;
            try {
                declaredConstructor = rawType.getDeclaredConstructor();
            } catch (NoSuchMethodException unused) {
            }
            if (declaredConstructor != null) {
                ReflectionAccessor accessor = ReflectionHelper.ACCESSOR;
                String failure;
                try {
                    // A failure here is not thrown. The message is kept in the returned factory
                    // instead.
                    declaredConstructor.setAccessible(true);
                    failure = null;
                } catch (Exception e) {
                    failure = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage();
                }
                if (failure != null) {
                    constructorFactory = new DeferredError(failure, 5, 0);
                } else {
                    constructorFactory = new ConstructorInvoker(declaredConstructor, 4);
                }
            }
        }
        if (constructorFactory != null) {
            return constructorFactory;
        }
        if (Collection.class.isAssignableFrom(rawType)) {
            // More specific interfaces are tested first: SortedSet before Set, and
            // ConcurrentNavigableMap before ConcurrentMap before SortedMap. Reordering would give
            // a sorted or concurrent type the plain default.
            if (SortedSet.class.isAssignableFrom(rawType)) {
                defaultFactory = new DefaultInstanceFactory(7, null);
            } else if (Set.class.isAssignableFrom(rawType)) {
                defaultFactory = new DefaultInstanceFactory(8, null);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                defaultFactory = new DefaultInstanceFactory(9, null);
            } else {
                defaultFactory = new DefaultInstanceFactory(10, null);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                defaultFactory = new DefaultInstanceFactory(11, null);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                defaultFactory = new DefaultInstanceFactory(12, null);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                defaultFactory = new DefaultInstanceFactory(13, null);
            } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                defaultFactory = new DefaultInstanceFactory(15, null);
            } else {
                defaultFactory = new DefaultInstanceFactory(14, null);
            }
        }
        if (defaultFactory != null) {
            return defaultFactory;
        }
        String str = describeUninstantiable(rawType);
        if (str != null) {
            return new FailingInstanceFactory(str, 1);
        }
        // The JDK Unsafe allocator is used only when active is set. Otherwise the failure message
        // names the ways to make the type constructible.
        if (this.active) {
            return new UnsafeAllocatorFactory(this, rawType, 10);
        }
        return new FailingInstanceFactory("Unable to create instance of " + rawType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.", 0);
    }

    public final boolean findFlag(long id) {
        Object obj;
        Iterator it = ((List) ((InputEvent) this.primary).changes).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((InputChange) obj).id == id) {
                break;
            }
        }
        InputChange change = (InputChange) obj;
        if (change != null) {
            return change.flag;
        }
        return false;
    }

    public final void registerNetworkCallback() {
        // Registers only when not yet registered and at least one listener is held. active then
        // records whether registration succeeded, so a failed attempt is retried on the next call.
        if (!this.active && !((Set) this.primary).isEmpty()) {
            DefaultConnectivityMonitor monitor = (DefaultConnectivityMonitor) (ConnectivityMonitor) this.secondary;
            boolean registered = false;
            // Connectivity is sampled before registering, so monitor.connected holds a value
            // before the first callback arrives.
            boolean connected = ((ConnectivityManager) ((Provider) monitor.connectivityManager).get()).getActiveNetwork() != null;
            monitor.connected = connected;
            try {
                ((ConnectivityManager) ((Provider) monitor.connectivityManager).get()).registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) monitor.networkCallback);
                registered = true;
            } catch (RuntimeException e) {
                // Level 5 is Log.WARN; a registration failure is logged, not thrown.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e);
                }
            }
            this.active = registered;
        }
    }

    /**
     * Only kinds 6, 7 and 9 have their own text; for kind 7, active is shown as isPaused.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 6:
                return "ChunkList: read: " + ((List) this.secondary).size();
            case 7:
                return super.toString() + "{numRequests=" + ((Set) this.primary).size() + ", isPaused=" + this.active + "}";
            case 9:
                return ((Map) this.secondary).toString();
            default:
                return super.toString();
        }
    }

    public final void unregisterNetworkCallback() {
        // Unregisters only once the last listener is gone and a callback is registered.
        if (this.active && ((Set) this.primary).isEmpty()) {
            DefaultConnectivityMonitor monitor = (DefaultConnectivityMonitor) (ConnectivityMonitor) this.secondary;
            ((ConnectivityManager) ((Provider) monitor.connectivityManager).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) monitor.networkCallback);
            this.active = false;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ((TreeBuilderListener) this.secondary).onResult(Collections.unmodifiableList(Collections.emptyList()));
        ((ScheduledFuture) this.primary).cancel(true);
    }

    public final void parseAtRule(RuleSet ruleSet, CssScanner scanner) throws CssParseException {
        String keyword = scanner.nextIdentifier();
        scanner.skipWhitespace();
        if (keyword == null) {
            throw new CssParseException("Invalid '@' rule");
        }
        // @media and @import are handled only at the outer level. While a matching @media body is
        // parsed, active is true, so nested @media or @import rules fall through to the skipping
        // branch below.
        if (!this.active && keyword.equals("media")) {
            List mediaTypes = parseMediaList(scanner);
            if (scanner.consume('{')) {
                scanner.skipWhitespace();
                MediaType currentMedia = (MediaType) this.secondary;
                Iterator it = mediaTypes.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // no listed media type applies: the nested rules are parsed and dropped
                        parseStylesheet(scanner);
                        break;
                    }
                    MediaType mediaType = (MediaType) it.next();
                    if (mediaType == MediaType.all || mediaType == currentMedia) {
                        this.active = true;
                        ruleSet.addAll(parseStylesheet(scanner));
                        this.active = false;
                        break;
                    }
                }
                // At end of input a missing '}' is tolerated.
                if (!scanner.empty()) {
                    if (!scanner.consume('}')) {
                        throw new CssParseException("Invalid @media rule: expected '}' at end of rule set");
                    }
                }
            } else {
                throw new CssParseException("Invalid @media rule: missing rule set");
            }
        } else if (!this.active && keyword.equals("import")) {
            String url = null;
            if (!scanner.empty()) {
                int start = scanner.position;
                if (scanner.consumeText("url(")) {
                    scanner.skipWhitespace();
                    String value = scanner.nextQuotedString();
                    if (value == null) {
                        StringBuilder sb = new StringBuilder();
                        while (!scanner.empty()) {
                            char charAt = ((String) scanner.input).charAt(scanner.position);
                            if (charAt == '\'' || charAt == '"' || charAt == '(' || charAt == ')' || CharUtil.isWhitespace(charAt)
                                    || Character.isISOControl((int) charAt)) {
                                break;
                            }
                            scanner.position++;
                            if (charAt == '\\') {
                                // A backslash at end of input adds nothing.
                                if (scanner.empty()) {
                                    continue;
                                }
                                charAt = ((String) scanner.input).charAt(scanner.position++);
                                // an escaped line break is dropped
                                if (charAt == '\n' || charAt == '\r' || charAt == '\f') {
                                    continue;
                                }
                                int codePoint = CssScanner.hexValue(charAt);
                                if (codePoint != -1) {
                                    // a hex escape takes up to six digits
                                    for (int digit = 1; digit <= 5 && !scanner.empty(); digit++) {
                                        int hex = CssScanner.hexValue(((String) scanner.input).charAt(scanner.position));
                                        if (hex == -1) {
                                            break;
                                        }
                                        scanner.position++;
                                        codePoint = codePoint * 16 + hex;
                                    }
                                    sb.append((char) codePoint);
                                    continue;
                                }
                            }
                            // A character escaped with a backslash that is not a hex digit is
                            // appended literally, as are unescaped characters.
                            sb.append((char) charAt);
                        }
                        if (sb.length() == 0) {
                            value = null;
                        } else {
                            value = sb.toString();
                        }
                    }
                    // An empty or unterminated url( rewinds to start, so the text is read again
                    // below as a quoted string.
                    if (value == null) {
                        scanner.position = start;
                    } else {
                        scanner.skipWhitespace();
                        // After the address only ')' or end of input is accepted; anything else
                        // rewinds as well.
                        if (!scanner.empty() && !scanner.consumeText(")")) {
                            scanner.position = start;
                        } else {
                            url = value;
                        }
                    }
                }
            }
            if ((url == null ? scanner.nextQuotedString() : url) == null) {
                throw new CssParseException("Invalid @import rule: expected string or url()");
            }
            scanner.skipWhitespace();
            // The media list after @import is read only to advance past it; its result is not
            // used.
            parseMediaList(scanner);
            if (!scanner.empty() && !scanner.consume(';')) {
                throw new CssParseException("Invalid @media rule: expected '}' at end of rule set");
            }
        } else {
            Log.w("CSSParser", "Ignoring @" + keyword + " rule");
            // Skips the unknown rule: it ends at a ';' outside any block, or at the '}' that
            // closes its outermost block. A '}' with no open block is passed over.
            int depth = 0;
            while (!scanner.empty()) {
                int next = scanner.nextChar();
                if (next == 59 && depth == 0) {
                    break;
                } else if (next == 123) {
                    depth++;
                } else if (next == 125 && depth > 0) {
                    depth--;
                    if (depth == 0) {
                        break;
                    }
                }
            }
        }
        scanner.skipWhitespace();
    }

    public final boolean parseRuleSet(RuleSet ruleSet, CssScanner scanner) throws CssParseException {
        ArrayList selectors = scanner.nextSelectorGroup();
        if (selectors != null && !selectors.isEmpty()) {
            if (!scanner.consume('{')) {
                throw new CssParseException("Malformed rule block: expected '{'");
            }
            scanner.skipWhitespace();
            NullableHolder style = new NullableHolder();
            do {
                String propertyName = scanner.nextIdentifier();
                scanner.skipWhitespace();
                if (!scanner.consume(':')) {
                    throw new CssParseException("Expected ':'");
                }
                scanner.skipWhitespace();
                String propertyValue = null;
                if (!scanner.empty()) {
                    int start = scanner.position;
                    int ch = ((String) scanner.input).charAt(start);
                    int end = start;
                    // the value ends at ';', '}', '!' or a line break; trailing whitespace is left out
                    for (; ch != -1 && ch != 59 && ch != 125 && ch != 33 && ch != 10 && ch != 13; ch = scanner.advance()) {
                        if (!CharUtil.isWhitespace(ch)) {
                            end = scanner.position + 1;
                        }
                    }
                    // A value that starts right at a terminator consumes nothing, so the position
                    // is reset and the missing value is reported below.
                    if (scanner.position > start) {
                        propertyValue = ((String) scanner.input).substring(start, end);
                    } else {
                        scanner.position = start;
                    }
                }
                if (propertyValue == null) {
                    throw new CssParseException("Expected property value");
                }
                scanner.skipWhitespace();
                // "!important" is accepted and skipped; it leaves no trace in the stored style.
                if (scanner.consume('!')) {
                    scanner.skipWhitespace();
                    if (!scanner.consumeText("important")) {
                        throw new CssParseException("Malformed rule set: found unexpected '!'");
                    }
                    scanner.skipWhitespace();
                }
                // The ';' is optional, so the last declaration before '}' may omit it.
                scanner.consume(';');
                ZoomState.applyProperty(style, propertyName, propertyValue);
                scanner.skipWhitespace();
            } while (!scanner.empty() && !scanner.consume('}'));
            scanner.skipWhitespace();
            // Every selector of the group gets a Rule pointing to the same style object, so a
            // later change to that style shows up in all of them.
            for (Selector selector : (ArrayList<Selector>) selectors) {
                RuleSource source = (RuleSource) this.primary;
                Rule rule = new Rule();
                rule.selector = selector;
                rule.style = style;
                rule.source = source;
                ruleSet.add(rule);
            }
            return true;
        }
        return false;
    }

    public final RuleSet parseStylesheet(CssScanner scanner) {
        RuleSet ruleSet = new RuleSet(7);
        try {
            // "<!--" and "-->" are skipped so that the sheet can sit inside an HTML comment.
            while (!scanner.empty()) {
                if (!scanner.consumeText("<!--")) {
                    if (!scanner.consumeText("-->")) {
                        if (!scanner.consume('@')) {
                            // Parsing stops at the first input that yields no selector, and that
                            // input is left unconsumed. Inside @media this leaves the closing '}'
                            // for parseAtRule to check.
                            if (!parseRuleSet(ruleSet, scanner)) {
                                break;
                            }
                        } else {
                            parseAtRule(ruleSet, scanner);
                        }
                    }
                }
            }
        } catch (CssParseException e) {
            Log.e("CSSParser", "CSS parser terminated early due to error: " + e.getMessage());
        }
        return ruleSet;
    }

    /**
     * Reads comma-separated words of ASCII letters. MediaType.valueOf needs the exact constant
     * name, so a word that differs in case is skipped like an unknown one. The list ends at the
     * first non-letter or missing comma.
     */
    public static ArrayList parseMediaList(CssScanner scanner) {
        ArrayList list = new ArrayList();
        while (!scanner.empty()) {
            boolean empty = scanner.empty();
            String word = null;
            if (!empty) {
                int start = scanner.position;
                char charAt = ((String) scanner.input).charAt(start);
                if (charAt >= 'A' && charAt <= 'Z' || charAt >= 'a' && charAt <= 'z') {
                    for (int ch = scanner.advance(); ch >= 65 && ch <= 90 || ch >= 97 && ch <= 122; ch = scanner.advance()) {}
                    word = ((String) scanner.input).substring(start, scanner.position);
                } else {
                    scanner.position = start;
                }
            }
            if (word == null) {
                break;
            }
            try {
                list.add(MediaType.valueOf(word));
            } catch (IllegalArgumentException e) {
                // unknown media types are skipped
            }
            if (!scanner.skipCommaWhitespace()) {
                break;
            }
        }
        return list;
    }

    /**
     * Returns null when the class is neither an interface nor abstract.
     */
    public static String describeUninstantiable(Class cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(cls.getName());
        } else if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ".concat(cls.getName());
        } else {
            return null;
        }
    }

    /**
     * Double-checked locking; INSTANCE is volatile, so the second check sees an instance published
     * by another thread. The application context is stored, so the singleton does not hold a
     * shorter-lived context.
     */
    public static SharedState getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SharedState.class) {
                if (INSTANCE == null) {
                    Context applicationContext = context.getApplicationContext();
                    SharedState instance = new SharedState(applicationContext);
                    INSTANCE = instance;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears active first, so requests started here are not re-queued. Requests are iterated over
     * a snapshot, so begin() may change the set. Each incomplete request that is not running is
     * started, and the pending set is emptied.
     */
    public final void stopAll() {
        this.active = false;
        Iterator it = ((ArrayList) CollectionUtil.snapshot((Set) this.primary)).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (!request.isComplete()) {
                if (!request.isRunning()) {
                    request.begin();
                }
            }
        }
        ((Set) this.secondary).clear();
    }

    /**
     * Clears each incomplete request that is not already cleared. When active is set it is parked
     * in the secondary set; otherwise it restarts at once.
     */
    public final void recycleIdle() {
        Iterator it = ((ArrayList) CollectionUtil.snapshot((Set) this.primary)).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (!request.isComplete()) {
                if (!request.isCleared()) {
                    request.clear();
                    if (!this.active) {
                        request.begin();
                    } else {
                        ((Set) this.secondary).add(request);
                    }
                }
            }
        }
    }

    public static boolean matchesSelector(RuleMatchContext context, Selector selector, FragmentArgs element) {
        // Ancestors are stored root first, so the last index is the element's direct parent.
        // Example: for html > body > p, ancestors are [html, body] and lastAncestor is 1.
        ArrayList ancestors = new ArrayList();
        ParentNode parent = element.parent;
        while (parent != null) {
            ancestors.add(0, parent);
            parent = ((ChildNode) parent).parent;
        }
        int lastAncestor = ancestors.size() - 1;
        ArrayList parts = selector.parts;
        // A single-part selector is matched against the element alone. Longer selectors are
        // matched right to left, starting with the last part against the element.
        if (parts == null || parts.size() != 1) {
            ArrayList allParts = selector.parts;
            return matchesAncestors(context, selector, (allParts != null ? allParts.size() : 0) - 1, ancestors, lastAncestor, element);
        }
        return matchesCompound(context, (SelectorPart) selector.parts.get(0), element);
    }

    public static boolean matchesAncestors(RuleMatchContext context, Selector selector, int partIndex, ArrayList ancestors, int ancestorIndex, FragmentArgs element) {
        SelectorPart part = (SelectorPart) selector.parts.get(partIndex);
        if (!matchesCompound(context, part, element)) {
            return false;
        }
        int combinator = part.combinator;
        if (combinator == 1) {
            if (partIndex == 0) {
                return true;
            }
            // Combinator 1 lets the part to its left match any ancestor, trying the nearest first;
            // a part at index 0 has nothing left to check.
            for (int index = ancestorIndex; index >= 0; index--) {
                if (matchesAncestorsFrom(context, selector, partIndex - 1, ancestors, index)) {
                    return true;
                }
            }
            return false;
        } else if (combinator == 2) {
            // Combinator 2 requires the part to its left to match the direct parent.
            return matchesAncestorsFrom(context, selector, partIndex - 1, ancestors, ancestorIndex);
        } else {
            // Any other combinator moves to the immediately preceding sibling, which must match
            // the part to its left. A first child, or an element whose parent is not tracked,
            // fails.
            int indexOfChild = indexOfChild(ancestors, ancestorIndex, element);
            if (indexOfChild <= 0) {
                return false;
            }
            return matchesAncestors(context, selector, partIndex - 1, ancestors, ancestorIndex, (FragmentArgs) element.parent.getChildren().get(indexOfChild - 1));
        }
    }

    public static boolean matchesAncestorsFrom(RuleMatchContext context, Selector selector, int partIndex, ArrayList ancestors, int ancestorIndex) {
        SelectorPart part = (SelectorPart) selector.parts.get(partIndex);
        FragmentArgs element = (FragmentArgs) ancestors.get(ancestorIndex);
        if (!matchesCompound(context, part, element)) {
            return false;
        }
        int combinator = part.combinator;
        if (combinator == 1) {
            if (partIndex == 0) {
                return true;
            }
            // Here the element is ancestors[ancestorIndex], so its own ancestors start one index
            // lower.
            for (int index = ancestorIndex; index > 0; index--) {
                if (matchesAncestorsFrom(context, selector, partIndex - 1, ancestors, index - 1)) {
                    return true;
                }
            }
            return false;
        } else if (combinator == 2) {
            return matchesAncestorsFrom(context, selector, partIndex - 1, ancestors, ancestorIndex - 1);
        } else {
            int indexOfChild = indexOfChild(ancestors, ancestorIndex, element);
            if (indexOfChild <= 0) {
                return false;
            }
            return matchesAncestors(context, selector, partIndex - 1, ancestors, ancestorIndex, (FragmentArgs) element.parent.getChildren().get(indexOfChild - 1));
        }
    }

    /**
     * Returns the element's position among its parent's children, compared by identity. A negative
     * index yields 0, so callers see no preceding sibling. A mismatched parent or a missing child
     * yields -1.
     */
    public static int indexOfChild(ArrayList ancestors, int index, FragmentArgs element) {
        if (index < 0) {
            return 0;
        }
        if (ancestors.get(index) != element.parent) {
            return -1;
        }
        Iterator it = ((List) element.parent.getChildren()).iterator();
        int position = 0;
        while (it.hasNext()) {
            if (((ChildNode) it.next()) == element) {
                return position;
            }
            position++;
        }
        return -1;
    }

    public static boolean matchesCompound(RuleMatchContext context, SelectorPart part, FragmentArgs element) {
        String tag = part.tag;
        // The node name is lower-cased with Locale.US, so the comparison does not depend on the
        // device locale's case rules.
        if (tag != null && !tag.equals(element.getNodeName().toLowerCase(Locale.US))) {
            return false;
        }
        ArrayList attributes = part.attributes;
        if (attributes != null) {
            for (AttributeCondition condition : (ArrayList<AttributeCondition>) attributes) {
                String name = condition.name;
                // Only "id" and "class" conditions can match. A condition on any other attribute
                // name makes the part fail.
                switch (name) {
                    case "id":
                        if (condition.value.equals(element.id)) {
                            break;
                        } else {
                            return false;
                        }
                    case "class":
                        // An element without class names never matches a class condition.
                        List classNames = element.classNames;
                        if (classNames != null) {
                            if (classNames.contains(condition.value)) {
                                break;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    default:
                        return false;
                }
            }
        }
        ArrayList pseudos = part.pseudos;
        if (pseudos != null) {
            // Every pseudo condition must hold.
            for (PseudoCondition condition : (ArrayList<PseudoCondition>) pseudos) {
                if (!condition.matches(context, element)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every ImageReader call takes the lock on primary, so the listener cannot be replaced while
     * an image is being acquired or the reader is being closed. Callbacks arrive on the main
     * handler and are forwarded to the given executor.
     */
    @Override
    public final void setImageListener(ImageListener listener, Executor executor) {
        synchronized (this.primary) {
            this.active = false;
            ImageAvailableForwarder forwarder = new ImageAvailableForwarder(this, executor, listener);
            ((ImageReader) this.secondary).setOnImageAvailableListener(forwarder, HandlerUtil.mainHandler());
        }
    }

    @Override
    public final void close() {
        synchronized (this.primary) {
            ((ImageReader) this.secondary).close();
        }
    }

    @Override
    public final int getMaxImages() {
        int maxImages;
        synchronized (this.primary) {
            maxImages = ((ImageReader) this.secondary).getMaxImages();
        }
        return maxImages;
    }

    @Override
    public final void clearImageListener() {
        synchronized (this.primary) {
            // active set to true marks that no listener is installed.
            this.active = true;
            ((ImageReader) this.secondary).setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public ImageProxy acquireLatestImage() {
        synchronized (this.primary) {
            Image acquireLatestImage;
            try {
                acquireLatestImage = ((ImageReader) this.secondary).acquireLatestImage();
            } catch (RuntimeException e) {
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
                acquireLatestImage = null;
            }
            if (acquireLatestImage != null) {
                return new WrappedImageProxy(acquireLatestImage);
            }
        }
        return null;
    }

    @Override
    public ImageProxy acquireNextImage() {
        synchronized (this.primary) {
            Image acquireNextImage;
            try {
                acquireNextImage = ((ImageReader) this.secondary).acquireNextImage();
            } catch (RuntimeException e) {
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
                acquireNextImage = null;
            }
            if (acquireNextImage != null) {
                return new WrappedImageProxy(acquireNextImage);
            }
        }
        return null;
    }

    @Override
    public final Surface getSurface() {
        Surface surface;
        synchronized (this.primary) {
            surface = ((ImageReader) this.secondary).getSurface();
        }
        return surface;
    }

    @Override
    public final int getHeight() {
        int height;
        synchronized (this.primary) {
            height = ((ImageReader) this.secondary).getHeight();
        }
        return height;
    }

    @Override
    public final int getWidth() {
        int width;
        synchronized (this.primary) {
            width = ((ImageReader) this.secondary).getWidth();
        }
        return width;
    }

    @Override
    public final int getImageFormat() {
        int imageFormat;
        synchronized (this.primary) {
            imageFormat = ((ImageReader) this.secondary).getImageFormat();
        }
        return imageFormat;
    }

    public final void unregisterImageListener(boolean forCloseOrPause) {
        // active guards against a second unregisterReceiver call, which Context rejects with
        // IllegalArgumentException.
        if (this.active) {
            ((Context) this.secondary).unregisterReceiver((PlaybackReceiver) this.primary);
            this.active = false;
        }
    }

    @Override
    public final boolean matchesPredicate(TypeConstructor first, TypeConstructor second) {
        boolean active = this.active;
        DeclarationRef refA = (DeclarationRef) this.secondary;
        DeclarationRef refB = (DeclarationRef) this.primary;
        Checks.checkNotNull(refA, "$a");
        Checks.checkNotNull(refB, "$b");
        Checks.checkNotNull(first, "c1");
        Checks.checkNotNull(second, "c2");
        // Equal constructors match at once. Otherwise only two type parameters can be equivalent,
        // and that check is left to Equivalence with the stored references.
        if (Checks.areEqual(first, second)) {
            return true;
        }
        Classifier firstDeclaration = first.getDeclaration();
        Classifier secondDeclaration = second.getDeclaration();
        if (!(firstDeclaration instanceof TypeParameter) || !(secondDeclaration instanceof TypeParameter)) {
            return false;
        }
        return Equivalence.INSTANCE.areEquivalent((TypeParameter) firstDeclaration, (TypeParameter) secondDeclaration, active, new EquivalenceCallback(0, refA, refB));
    }
}
