/*
 * Supplies eleven shared objects through a single Function0 whose invoke switches on factoryId.
 * The products are a recreated archive temp directory path, a document column projection, a
 * configured Gson, a JsonPath configuration and parse context, console and file log handlers, a
 * date format, the global logger wired to handlers, and a bitset of allowed URL characters. Each
 * static instance carries one id from 0 to 10. The logger branch reads its handlers through
 * LogPrefixes, and handler creation for ids 6 and 7 runs through createLogHandler in this class.
 */
package app.support;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.context.AppContextKt;
import app.runtime.AppRuntimeState;
import app.tokenizer.PrefsReader;
import app.util.AppUtils;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.LongRange;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public final class SingletonFactory extends Lambda implements Function0 {

    public static final SingletonFactory APP_LOGGER;

    public static final SingletonFactory ARCHIVE_DIR;

    public static final SingletonFactory CONSOLE_LOGGER;

    public static final SingletonFactory DATE_FORMAT;

    public static final SingletonFactory DEFAULT_CONFIG;

    public static final SingletonFactory DOCUMENT_COLUMNS;

    public static final SingletonFactory FILE_LOGGER;

    public static final SingletonFactory GSON;

    public static final SingletonFactory INTENT_TYPE_CHECK;

    public static final SingletonFactory OPTIONS_BUILDER;

    public static final SingletonFactory URL_SAFE_CHARS;

    /**
     * Selects the product in invoke and createLogHandler; in createLogHandler, 6 gives the console
     * handler and any other id gives the file handler.
     */
    public final int factoryId;

    static {
        // Ids follow the order of creation, from 0 for the archive directory to 10 for the URL
        // character set; invoke's default branch serves 10 and any id it does not list.
        ARCHIVE_DIR = new SingletonFactory(0);
        DOCUMENT_COLUMNS = new SingletonFactory(1);
        GSON = new SingletonFactory(2);
        DEFAULT_CONFIG = new SingletonFactory(3);
        INTENT_TYPE_CHECK = new SingletonFactory(4);
        OPTIONS_BUILDER = new SingletonFactory(5);
        CONSOLE_LOGGER = new SingletonFactory(6);
        FILE_LOGGER = new SingletonFactory(7);
        DATE_FORMAT = new SingletonFactory(8);
        APP_LOGGER = new SingletonFactory(9);
        URL_SAFE_CHARS = new SingletonFactory(10);
    }

    public SingletonFactory(int factoryId) {
        // Arity 0 matches Function0.
        super(0);
        this.factoryId = factoryId;
    }

    /**
     * Builds either a console handler for id 6 or a file handler in the external cache's logs
     * folder for any other id, each wrapped in an ExecutorLogHandler; returns null when there is
     * no external cache directory.
     */
    public final ExecutorLogHandler createLogHandler() {
        try {
            switch (this.factoryId) {
                case 6: {
                    ConsoleHandler consoleHandler = new ConsoleHandler();
                    consoleHandler.setFormatter(new LogLineFormatter(0));
                    // The level is read once here: INFO when AppRuntimeState.isLogEnabled() is
                    // true, otherwise OFF.
                    consoleHandler.setLevel(AppRuntimeState.isLogEnabled() ? Level.INFO : Level.OFF);
                    return new ExecutorLogHandler(consoleHandler);
                }
                default: {
                    File externalCacheDir = AppContextKt.getAppContext().getExternalCacheDir();
                    if (externalCacheDir == null) {
                        return null;
                    }
                    // AudioFileStore.childDir supplies the logs folder under the external cache
                    // directory.
                    File logDir = AudioFileStore.childDir(externalCacheDir, "logs");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Files older than seven days are removed.
                    DurationUnit unit = DurationUnit.DAYS;
                    Intrinsics.checkNotNullParameter(unit, "unit");
                    long rawDuration;
                    // The branches below build an inlined 7-day Duration; DAYS is coarser than
                    // SECONDS, so the else branch runs.
                    if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
                        rawDuration = DurationUnitKt.convertDurationUnit(7, unit, DurationUnit.NANOSECONDS) << 1;
                    } else {
                        long days = 7;
                        DurationUnit nanoUnit = DurationUnit.NANOSECONDS;
                        // The largest nanosecond magnitude expressed in days is about 53,375; 7
                        // fits inside that range, so the value is stored as nanoseconds.
                        long maxInUnit = DurationUnitKt.convertDurationUnit(4611686018426999999L, nanoUnit, unit);
                        long minInUnit = -maxInUnit;
                        LongRange range = new LongRange(minInUnit, maxInUnit);
                        if (minInUnit <= days && days <= range.getLast()) {
                            // 7 days is 604,800,000,000,000 ns, and shifting it left leaves low
                            // bit 0, which marks nanoseconds.
                            rawDuration = DurationUnitKt.convertDurationUnit(days, unit, nanoUnit) << 1;
                        } else {
                            // Reached only for counts too large for nanoseconds: they are
                            // converted to milliseconds, clamped to ±4611686018427387903 and
                            // tagged with low bit 1.
                            DurationUnit millisUnit = DurationUnit.MILLISECONDS;
                            Intrinsics.checkNotNullParameter(millisUnit, "targetUnit");
                            long converted = DurationUnitKt.toTimeUnit(millisUnit).convert(days, DurationUnitKt.toTimeUnit(unit));
                            long bound = -4611686018427387903L;
                            if (converted >= -4611686018427387903L) {
                                bound = 4611686018427387903L;
                                if (converted > 4611686018427387903L) {
                                    converted = bound;
                                }
                            } else {
                                converted = bound;
                            }
                            rawDuration = (converted << 1) + 1L;
                        }
                    }
                    // The low bit gives the stored unit: 0 for nanoseconds, 1 for milliseconds.
                    int unitFlag = (int) rawDuration & 1;
                    long negativeInfinite = -Long.MAX_VALUE;
                    long infinite = Long.MAX_VALUE;
                    long retentionMillis;
                    // A millisecond value would be used as is; here the flag is 0, so the else
                    // branch runs.
                    if (unitFlag == 1 && rawDuration != infinite && rawDuration != negativeInfinite) {
                        retentionMillis = rawDuration >> 1;
                    } else {
                        DurationUnit millisUnit = DurationUnit.MILLISECONDS;
                        Intrinsics.checkNotNullParameter(millisUnit, "unit");
                        if (rawDuration == infinite) {
                            retentionMillis = Long.MAX_VALUE;
                        } else if (rawDuration == negativeInfinite) {
                            retentionMillis = Long.MIN_VALUE;
                        } else {
                            long value = rawDuration >> 1;
                            DurationUnit sourceUnit = unitFlag == 0 ? DurationUnit.NANOSECONDS : millisUnit;
                            Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
                            // 604,800,000,000,000 ns converts to 604,800,000 ms.
                            retentionMillis = DurationUnitKt.toTimeUnit(millisUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
                        }
                    }
                    // Any file last modified more than 604,800,000 ms before now is deleted.
                    long cutoff = currentTimeMillis - retentionMillis;
                    // listFiles returns null when the folder can't be listed, and the cleanup is
                    // then skipped.
                    File[] logFiles = logDir.listFiles();
                    if (logFiles != null) {
                        for (File file : logFiles) {
                            if (file.lastModified() < cutoff) {
                                file.delete();
                            }
                        }
                    }
                    // The name is appLog- plus LogPrefixes.getDateStamp() plus .txt, appended to
                    // the logs path with the platform separator.
                    String fileName = "appLog-" + LogPrefixes.getDateStamp() + ".txt";
                    StringBuilder sb = new StringBuilder(logDir.getAbsolutePath());
                    // Always true, because of the fixed prefix.
                    if (fileName.length() > 0) {
                        sb.append(File.separator);
                        sb.append(fileName);
                    }
                    String path = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(path, "toString(...)");
                    FileHandler fileHandler = new FileHandler(path);
                    // The file handler uses formatter 1, while the console handler uses 0.
                    fileHandler.setFormatter(new LogLineFormatter(1));
                    fileHandler.setLevel(AppRuntimeState.isLogEnabled() ? Level.INFO : Level.OFF);
                    return new ExecutorLogHandler(fileHandler);
                }
            }
        } catch (Throwable th) {
            // Any throwable, including an IOException from FileHandler, leaves unwrapped although
            // the method declares no throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * Nothing is cached in this class, so each call repeats its branch's work; for example, a
     * second call for id 0 deletes and recreates the directory again.
     */
    @Override
    public final Object invoke() {
        switch (this.factoryId) {
            case 0: {
                // ArchiveTemp sits under the data directory returned by PrefsReader.
                File archiveDir = AppUtils.resolveSubFile(PrefsReader.getDataDir(AppContextKt.getAppContext()), "ArchiveTemp");
                // An existing folder is first passed to AudioFileStore.delete, then mkdirs
                // recreates it and its absolute path string is returned.
                if (archiveDir.exists()) {
                    AudioFileStore.delete(archiveDir, true);
                }
                archiveDir.mkdirs();
                return archiveDir.getAbsolutePath();
            }
            case 1:
                // Column names as used by document providers: id, display name, last modified,
                // size and MIME type.
                return new String[]{"document_id", "_display_name", "last_modified", "_size", "mime_type"};
            case 2: {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // An anonymous TypeToken subclass captures the generic Map type, so the adapter is
                // matched for Map<String, ?> values.
                Type type = new TypeToken<Map<String, ? extends Object>>() {}.getType();
                gsonBuilder.registerTypeAdapter(type, new JsonMapDeserializer());
                // Integer.TYPE targets primitive int only, not boxed Integer.
                gsonBuilder.registerTypeAdapter(Integer.TYPE, new IntDeserializer());
                gsonBuilder.registerTypeAdapter(String.class, new JsonValueDeserializer());
                // Output leaves characters such as < and > unescaped and is indented.
                gsonBuilder.disableHtmlEscaping();
                gsonBuilder.setPrettyPrinting();
                return gsonBuilder.create();
            }
            case 3:
                return Configuration.defaultConfiguration();
            case 4: {
                Object result;
                try {
                    // Only checks whether the class can be loaded; the outcome stays in a local,
                    // and null is returned either way.
                    Class.forName("ltd.finelink.chat.help.AppIntentType");
                    result = null;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                return null;
            }
            case 5: {
                // Unlike id 3's default configuration, this one suppresses exceptions, so reads on
                // missing paths give null or empty results instead of throwing.
                Configuration.ConfigurationBuilder builder = Configuration.builder();
                Option[] options = {Option.SUPPRESS_EXCEPTIONS};
                // The EnumSet holds exactly SUPPRESS_EXCEPTIONS.
                EnumSet enumSet = EnumSet.noneOf(Option.class);
                enumSet.addAll(Arrays.asList(options));
                Configuration configuration = builder.options(enumSet).build();
                return JsonPath.using(configuration);
            }
            // Ids 6 and 7 both go to createLogHandler, which tells them apart by factoryId.
            case 6:
                return createLogHandler();
            case 7:
                return createLogHandler();
            case 8:
                // Two-digit year, 24-hour clock and milliseconds.
                return new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");
            case 9: {
                // Attaches the console and file handlers taken from LogPrefixes, skipping
                // whichever one is null.
                Logger logger = Logger.getGlobal();
                ExecutorLogHandler executorLogHandler = (ExecutorLogHandler) LogPrefixes.consoleHandler.getValue();
                if (executorLogHandler != null) {
                    logger.addHandler(executorLogHandler);
                }
                ExecutorLogHandler fileLogHandler = (ExecutorLogHandler) LogPrefixes.fileHandler.getValue();
                if (fileLogHandler != null) {
                    logger.addHandler(fileLogHandler);
                }
                return logger;
            }
            default: {
                // Letters, digits and the characters "+-_.$:()!*@&#,[]".
                BitSet bitSet = new BitSet(256);
                // 97 to 122 are lowercase letters, 65 to 90 uppercase and 48 to 57 digits, 62 bits
                // in all; the 16 symbols bring the total to 78.
                for (int ch = 97; ch < 123; ch++) {
                    bitSet.set(ch);
                }
                for (int ch = 65; ch < 91; ch++) {
                    bitSet.set(ch);
                }
                for (int ch = 48; ch < 58; ch++) {
                    bitSet.set(ch);
                }
                // The bound 16 equals the length of the symbol string.
                for (int index = 0; index < 16; index++) {
                    bitSet.set("+-_.$:()!*@&#,[]".charAt(index));
                }
                return bitSet;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
