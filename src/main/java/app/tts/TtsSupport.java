/*
 * Groups helpers that switch on a serviceType number with a set of static utilities. As a Glide
 * transcoder, type 0 turns an SVG into a bitmap resource and every other type copies a GIF
 * drawable's bytes into a byte resource. Type 22 also routes base-URL reads and writes, and the
 * stopping of the service, to SSEAPIService; all other types go to TTSAPIService, through those
 * classes' static hostAddress fields. The static methods bind preference row views, create
 * coroutine JobOwners, build tokenizer encode/decode maps, find downloaded model folders in the
 * local TTS table, read tokenizer and config files from a folder or the app assets, write heap
 * dumps and open a file chooser.
 */
package app.tts;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import okio.ByteString;
import androidx.core.graphics.ColorUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import java.util.Arrays;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceViewHolder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;
import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function2;

import app.context.AppContextKt;
import app.coroutines.JobOwner;
import app.database.AppContainer;
import app.filebrowser.FileListFragment;
import app.util.PathUtils;
import app.log.Logger2;
import app.support.AudioFileStore;
import theme.ThemeColors;
import app.tokenizer.PrefsReader;
import app.tts3.BpeTokenizer;
import app.tts3.TokenizerConfig;
import app.util.AppUtils;
import app.util.CommonUtils;

import ltd.finelink.chat.base.VMBaseActivity;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.help.tts.ConfigData;
import ltd.finelink.chat.help.tts.ModelConfig;
import ltd.finelink.chat.service.SSEAPIService;
import ltd.finelink.chat.service.TTSAPIService;

public final class TtsSupport implements ResourceTranscoder {
    /**
     * Picks the branch taken in transcode, getBaseUrl, setBaseUrl, stopTtsService and getType; it
     * is public and mutable, so the choice can change between calls.
     */
    public int serviceType;

    /**
     * Stores the type as given, without the 1 to 29 range check that the two-argument constructor
     * applies.
     */
    public TtsSupport(int serviceType) {
        this.serviceType = serviceType;
    }

    public TtsSupport(int serviceType, int ignored) {
        // Only types 1 to 29 are kept, anything else falls back to 0
        this.serviceType = serviceType >= 1 && serviceType <= 29 ? serviceType : 0;
    }

    /**
     * Leaves serviceType at 0, so transcode takes the SVG branch.
     */
    public TtsSupport() {}

    /**
     * Type 0 expects the resource to hold an SVG and returns a Bitmap resource; any other type
     * expects a GifDrawable and returns its raw bytes.
     */
    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        switch (serviceType) {
            case 0: {
                // A null resource throws here, before get() is called.
                Intrinsics.checkNotNullParameter(toTranscode, "toTranscode");
                Object obj = toTranscode.get();
                Intrinsics.checkNotNullExpressionValue(obj, "toTranscode.get()");
                SVG svg = (SVG) obj;
                PreserveAspectRatio aspectRatio = PreserveAspectRatio.END;
                // The SVG is accepted only if it has a viewBox or a positive document width;
                // otherwise root is null and IllegalArgumentException is thrown.
                SVG root = svg.getDocumentViewBox() != null || svg.getDocumentWidth() > 0 ? svg : null;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                // END alignment is stored on the document before sizing and rendering, so it is in
                // effect when renderToPicture runs.
                svg.setDocumentPreserveAspectRatio(aspectRatio);
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                // Width is the document width truncated to int; a result of 0 or less falls back
                // to the viewBox width, e.g. width 0 with a viewBox from left 10 to right 110
                // gives 100.
                int rawWidth = (int) svg.getDocumentWidth();
                Integer intrinsicWidth = rawWidth;
                if (rawWidth <= 0) {
                    intrinsicWidth = null;
                }
                int width;
                if (intrinsicWidth != null) {
                    width = intrinsicWidth;
                } else {
                    width = (int) (svg.getDocumentViewBox().right - svg.getDocumentViewBox().left);
                }
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                // Height follows the same rule: the document height if it truncates to a positive
                // int, otherwise the viewBox bottom minus top.
                int rawHeight = (int) svg.getDocumentHeight();
                Integer intrinsicHeight = rawHeight;
                if (rawHeight <= 0) {
                    intrinsicHeight = null;
                }
                int height;
                if (intrinsicHeight != null) {
                    height = intrinsicHeight;
                } else {
                    height = (int) (svg.getDocumentViewBox().bottom - svg.getDocumentViewBox().top);
                }
                // The picture is drawn into a new ARGB_8888 bitmap of the same size, so the result
                // holds pixels rather than vector data; Bitmap.createBitmap rejects a zero width
                // or height.
                Picture picture = svg.renderToPicture(width, height);
                PictureDrawable pictureDrawable = new PictureDrawable(picture);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawPicture(pictureDrawable.getPicture());
                return new SimpleResource<>(bitmap);
            }
            default: {
                // Reading through a read-only view advances only that view's position, not the
                // position of the drawable's own buffer.
                ByteBuffer buffer = ((GifDrawable) toTranscode.get()).getBuffer().asReadOnlyBuffer();
                byte[] bytes = ByteBufferUtil.toBytes(buffer);
                return new BytesResource(bytes);
            }
        }
    }

    /**
     * Returns the static host address of SSEAPIService for type 22 and of TTSAPIService for every
     * other type; all instances with the same choice share that value.
     */
    public String getBaseUrl() {
        switch (serviceType) {
            case 22:
                return SSEAPIService.hostAddress;
            default:
                return TTSAPIService.hostAddress;
        }
    }

    /**
     * Writes the same static field that getBaseUrl reads, so every user of that service class sees
     * the change; a null baseUrl throws before anything is written.
     */
    public void setBaseUrl(String baseUrl) {
        switch (serviceType) {
            case 22:
                Intrinsics.checkNotNullParameter(baseUrl, "<set-?>");
                SSEAPIService.hostAddress = baseUrl;
                break;
            default:
                Intrinsics.checkNotNullParameter(baseUrl, "<set-?>");
                TTSAPIService.hostAddress = baseUrl;
                break;
        }
    }

    /**
     * Stops the same service class that getBaseUrl addresses, using an explicit Intent built on
     * the given activity.
     */
    public void stopTtsService(VMBaseActivity activity) {
        switch (serviceType) {
            case 22:
                activity.stopService(new Intent(activity, SSEAPIService.class));
                break;
            default:
                activity.stopService(new Intent(activity, TTSAPIService.class));
                break;
        }
    }

    /**
     * Every serviceType value reaches the default branch, so this always throws
     * IllegalStateException.
     */
    public Object getType() {
        int used = serviceType;
        switch (used) {
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    /**
     * Fills a preference row: it sets the title and summary and hides each one when it is empty,
     * can recolor both for the background, shows a tinted icon when one is given, and inflates or
     * reuses a custom widget inside a FrameLayout placeholder. It returns the widget found by
     * rootViewResId. It returns null when layoutResId or rootViewResId is null or 0, or when the
     * placeholder is missing. Bits 0x20 to 0x200 of mask reset layoutResId, rootViewResId,
     * minWidthDp, minHeightDp and tintText, in that order.
     */
    public static View bindListItem(
            Context context, PreferenceViewHolder rootView, Drawable imageResId, CharSequence contentTextResId, CharSequence hintTextResId, Integer layoutResId, Integer rootViewResId, int minWidthDp, int minHeightDp, boolean tintText, int mask
    ) {
        // Set bits in mask mean the argument was left at its default
        if ((mask & 0x20) != 0) {
            layoutResId = null;
        }
        if ((mask & 0x40) != 0) {
            rootViewResId = null;
        }
        if ((mask & 0x80) != 0) {
            minWidthDp = 0;
        }
        if ((mask & 0x100) != 0) {
            minHeightDp = 0;
        }
        // With bit 0x200 set, tintText counts as false, so recoloring stays off unless the caller
        // passes it explicitly.
        boolean autoLink = (mask & 0x200) == 0 ? tintText : false;
        // Each view is looked up and cast only if it is a TextView; a missing view or a view of
        // another type leaves the local null, and the steps that use it are skipped.
        View selectedTv = rootView.findViewById(ltd.finelink.chat.R.id.selectedTv);
        TextView tvContent = (TextView) ((selectedTv instanceof TextView) ? selectedTv : null);
        if (tvContent != null) {
            tvContent.setText(contentTextResId);
            // Visibility 0 is VISIBLE and 8 is GONE, so a null or empty text removes the view from
            // the layout instead of leaving a blank gap.
            tvContent.setVisibility(!(contentTextResId == null || contentTextResId.length() == 0) ? 0 : 8);
        }

        View descTv = rootView.findViewById(2131297037);
        TextView tvDesc = (TextView) ((descTv instanceof TextView) ? descTv : null);
        if (tvDesc != null) {
            tvDesc.setText(hintTextResId);
            tvDesc.setVisibility(!(hintTextResId == null || hintTextResId.length() == 0) ? 0 : 8);
        }

        View root = rootView.itemView;
        // Recoloring is skipped in a layout-editor preview. A background luminance of 0.5 or more
        // sets isDarkTheme to true for the ThemeColors lookups; a white background, with luminance
        // 1.0, gives true.
        if (autoLink && !root.isInEditMode()) {
            boolean isDarkTheme = ColorUtils.calculateLuminance(ThemeColors.backgroundColor(context)) >= 0.5D;
            int textColor = ThemeColors.primaryTextColor(context, isDarkTheme);
            if (tvContent != null) {
                tvContent.setTextColor(textColor);
            }

            int hintColor = ThemeColors.secondaryTextColor(context, isDarkTheme);
            if (tvDesc != null) {
                tvDesc.setTextColor(hintColor);
            }
        }

        View imageView = rootView.findViewById(2131297040);
        if (imageView instanceof ImageView) {
            // The icon is hidden only when no drawable is passed, and it is tinted with the accent
            // color either way.
            imageView.setVisibility(!(imageResId == null) ? 0 : 8);
            ImageView icon = (ImageView) imageView;
            icon.setImageDrawable(imageResId);
            icon.setColorFilter(ThemeColors.accentColor(context));
        }

        ViewGroup.LayoutParams layoutParams;
        // A custom widget needs both a layout id and a widget id that are non-zero; otherwise
        // nothing is inflated and null is returned.
        if (layoutResId != null && !(layoutResId == 0)) {
            if (rootViewResId != null && !(rootViewResId == 0)) {
                View selectedView;
                boolean reused = false;
                View placeholderView = rootView.findViewById(2131297042);
                ViewGroup rootViewPlaceholder = (ViewGroup) ((placeholderView instanceof FrameLayout) ? placeholderView : null);
                if (rootViewPlaceholder == null) {
                    return null;
                } else {
                    // The widget is searched for in the whole row first, so a row that was bound
                    // before keeps its existing widget instead of inflating it again.
                    selectedView = root.findViewById(rootViewResId.intValue());
                    if (selectedView == null) {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
                        // The layout is inflated without a parent, and the placeholder is emptied
                        // before the new view is added, so each inflation replaces the earlier
                        // children. The returned view is looked up inside the placeholder and is
                        // null if the layout lacks that id.
                        View newSelectedView = layoutInflater.inflate(layoutResId.intValue(), null);
                        rootViewPlaceholder.removeAllViews();
                        rootViewPlaceholder.addView(newSelectedView);
                        rootViewPlaceholder.setVisibility(0);
                        selectedView = rootViewPlaceholder.findViewById(rootViewResId.intValue());
                    } else {
                        reused = true;
                    }

                    // Sizing runs only when at least one minimum is positive; without it, a reused
                    // widget still gets requestLayout so it is measured again.
                    boolean resize = (minWidthDp > 0 || minHeightDp > 0);
                    if (!resize) {
                        if (reused) {
                            selectedView.requestLayout();
                        }
                    } else {
                        layoutParams = rootViewPlaceholder.getLayoutParams();
                        // Dp values become pixels by multiplying by the display density and
                        // rounding, e.g. 48 dp at density 2.75 gives 132 px. Only the dimensions
                        // given as positive are overwritten, and the sizes go on the placeholder,
                        // not on the widget.
                        float scale = context.getResources().getDisplayMetrics().density;
                        if (minHeightDp > 0) {
                            layoutParams.height = MathKt.roundToInt(scale * (float) minHeightDp);
                        }

                        if (minWidthDp > 0) {
                            layoutParams.width = MathKt.roundToInt(scale * (float) minWidthDp);
                        }

                        rootViewPlaceholder.setLayoutParams(layoutParams);
                    }

                    return selectedView;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Bit 1 of i replaces scope with JobOwner.DEFAULT_SCOPE and bit 2 replaces context with the IO
     * dispatcher; e.g. i = 3 uses DEFAULT_SCOPE with IO whatever was passed. The start mode is
     * always CoroutineStart.DEFAULT and the execute context is always the main dispatcher.
     */
    public static JobOwner launchWithDefaults(
            CoroutineScope scope, CoroutineContext context, Function2 block, int i
    ) {
        if ((i & 1) != 0) {
            scope = JobOwner.DEFAULT_SCOPE;
        }
        if ((i & 2) != 0) {
            context = Dispatchers.getIO();
        }
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        return launch(scope, context, CoroutineStart.DEFAULT, Dispatchers.getMain(), block);
    }

    /**
     * Rejects a null scope, context, start or executeContext, then hands all five values to a new
     * JobOwner; block is not null-checked here.
     */
    public static JobOwner launch(
            CoroutineScope scope, CoroutineContext context, CoroutineStart start, CoroutineContext executeContext, Function2 block
    ) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(executeContext, "executeContext");
        return new JobOwner(scope, context, start, executeContext, block);
    }

    /**
     * Builds a TokenizerConfig that holds both given encoders, their inverses from id to bytes,
     * the split pattern and a regex that matches any special token literally.
     */
    public static app.tokenize.TokenizerConfig createEncoding(Map encoder, Map specialTokensEncoder, Regex pattern) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(specialTokensEncoder, "specialTokensEncoder");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Iterable specialTokens = specialTokensEncoder.keySet();
        ArrayList quotedTokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(specialTokens, 10));
        // Each token's UTF-8 text is quoted so that regex characters such as | or [ match
        // literally; tokens a|b and c become \Qa|b\E|\Qc\E, joined in keySet order.
        for (ByteString token : (Iterable<ByteString>) specialTokens) {
            String quoted = Pattern.quote(token.utf8());
            Intrinsics.checkNotNullExpressionValue(quoted, "quote(...)");
            quotedTokens.add(quoted);
        }

        // "(?!)" never matches, used when there are no special tokens
        Regex specialPattern = quotedTokens.isEmpty()
                ? new Regex("(?!)")
                : new Regex(String.join("|", quotedTokens));

        // The decoder maps each id back to its bytes; if two keys share an id, toMap keeps the
        // pair added last, so the later entry in the encoder's iteration order wins.
        ArrayList pairs = new ArrayList<>(encoder.size());
        for (Map.Entry entry : (Set<Map.Entry>) encoder.entrySet()) {
            ByteString k = (ByteString) entry.getKey();
            Integer v = ((Number) entry.getValue()).intValue();
            pairs.add(new Pair(v, k));
        }

        Map decoder = MapsKt.toMap(pairs);
        Iterable specialEntries = specialTokensEncoder.entrySet();
        // Capacity comes from the entry count through mapCapacity with a floor of 16; duplicate
        // ids follow the same last-wins rule as the main decoder.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(specialEntries, 10));
        LinkedHashMap specialTokensDecoder = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry it : (Iterable<Map.Entry>) specialEntries) {
            specialTokensDecoder.put(((Number) it.getValue()).intValue(), (ByteString) it.getKey());
        }

        return new app.tokenize.TokenizerConfig(encoder, decoder, specialTokensEncoder, specialTokensDecoder, pattern, specialPattern);
    }

    /**
     * Queries local TTS records of type 11 and returns the folder of the first record, in query
     * order, that is marked downloaded, has a non-empty folder and contains speaker_encoder.mnn;
     * it returns null if no record does.
     */
    public static String findSpeakerEncoderDir() {
        List list = AppContainer.getDatabase().localTtsDao().findByType(11);
        Iterator iterator = list.iterator();

        LocalTTS found = null;
        while (iterator.hasNext()) {
            LocalTTS it = (LocalTTS) iterator.next();
            if (!it.getDownload()) {
                continue;
            }

            String local = it.getLocal();
            if (local == null || local.length() == 0) {
                continue;
            }

            // The file check runs only after the download and folder checks pass, so records
            // without a folder never reach the file system.
            String path = it.getLocal() + File.separator + "speaker_encoder.mnn";
            Intrinsics.checkNotNullParameter(path, "path");
            if (PathUtils.exists(path)) {
                found = it;
                break;
            }
        }

        LocalTTS localTTS = found;
        return localTTS != null ? localTTS.getLocal() : null;
    }

    /**
     * Same search as findSpeakerEncoderDir, but for the given type and requiring
     * multilingual.tiktoken, the file that loadTokenizer reads first.
     */
    public static String findTokenizerDir(int type) {
        List list = AppContainer.getDatabase().localTtsDao().findByType(type);
        Iterator iterator = list.iterator();

        LocalTTS found = null;
        while (iterator.hasNext()) {
            LocalTTS it = (LocalTTS) iterator.next();
            if (!it.getDownload()) {
                continue;
            }

            String local = it.getLocal();
            if (local == null || local.length() == 0) {
                continue;
            }

            String path = it.getLocal() + File.separator + "multilingual.tiktoken";
            Intrinsics.checkNotNullParameter(path, "path");
            if (PathUtils.exists(path)) {
                found = it;
                break;
            }
        }

        LocalTTS localTTS = found;
        return localTTS != null ? localTTS.getLocal() : null;
    }

    /**
     * Reads three files from modelDir in a fixed order: multilingual.tiktoken into merges,
     * vocab.txt into extra vocabulary ids and config.json into a ModelConfig. Only a failure on
     * the first file aborts the load and returns null. A failure on either later file is logged,
     * keeps whatever that file had produced so far, and lets the defaults below apply.
     */
    public static TokenizerConfig loadTokenizer(String modelDir) {
        LinkedHashMap mergesMap = new LinkedHashMap<>();
        LinkedHashMap vocabMap = new LinkedHashMap<>();
        ModelConfig config;
        InputStream tokenizerStream;
        BufferedReader reader = null;
        try {
            config = null;
            tokenizerStream = openModelFile(modelDir, "multilingual.tiktoken");
            reader = new BufferedReader(new InputStreamReader(tokenizerStream));

            // Each non-blank line is split on single spaces, and the first part is Base64-decoded
            // as the token bytes while the second is parsed as its rank, e.g. aGk= 5 maps the
            // bytes of hi to 5. Lines with fewer than two parts or with invalid Base64 are
            // skipped, but a rank that is not a number throws and makes the whole load return
            // null.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    break;
                }

                if (!StringsKt.isBlank(line)) {
                    List parts = Arrays.asList(line.split(" "));
                    if (parts.size() >= 2) {
                        ByteString byteStringRef = ByteString.EMPTY;
                        ByteString key = ByteString.decodeBase64((String) parts.get(0));
                        if (key == null) {
                            continue;
                        }

                        mergesMap.put(key, Integer.parseInt((String) parts.get(1)));
                    }
                }
            }
        } catch (Exception e) {
            // The reader is closed here because the normal close happens only on reaching the end
            // of the file.
            Logger2.INSTANCE.log("multilingual.tiktoken error", e, false);
            CommonUtils.closeQuietly(reader);
            return null;
        }

        try {
            tokenizerStream = openModelFile(modelDir, "vocab.txt");
            reader = new BufferedReader(new InputStreamReader(tokenizerStream));
            // ids of vocab.txt entries start at 151643
            int vocabIdx = 151643;

            // Every line, blank ones included, takes the next id, so line n counted from 0 gets
            // 151643 + n; the third line gets 151645. A repeated line keeps the later id.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    break;
                }

                Integer id = vocabIdx;
                ByteString byteStringRef = ByteString.EMPTY;
                vocabMap.put(ByteString.encodeUtf8(line), id);
                vocabIdx++;
            }
        } catch (Exception e) {
            // After a read error the entries added so far stay, and loading continues with
            // config.json.
            Logger2.INSTANCE.log("vocab.txt error", e, false);
            CommonUtils.closeQuietly(reader);
        }

        try {
            tokenizerStream = openModelFile(modelDir, "config.json");
            reader = new BufferedReader(new InputStreamReader(tokenizerStream));
            StringBuilder sb = new StringBuilder();

            // Lines are joined without separators and parsed once at the end of the file, so an
            // empty file leaves config null. Gson reads snake_case keys into camelCase fields,
            // e.g. a field samplingRate from sampling_rate.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    if (sb.length() > 0) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                        config = (ModelConfig) gsonBuilder.create().fromJson(sb.toString(), ModelConfig.class);
                    }
                    break;
                }

                sb.append(line);
            }
        } catch (Exception e) {
            Logger2.INSTANCE.log("config.json error", e, false);
            CommonUtils.closeQuietly(reader);
        }

        ConfigData data;
        Integer samplingRate;
        int rate;
        // The sample rate falls back to 24000 when the config, its data or its sampling rate is
        // missing, and the version falls back to 1.0.
        if (config != null && (data = config.getData()) != null && (samplingRate = data.getSamplingRate()) != null) {
            rate = samplingRate;
        } else {
            rate = 24000;
        }
        String version;
        if (config == null || (version = config.getVersion()) == null) {
            version = "1.0";
        }
        BpeTokenizer tokenizer = new BpeTokenizer(mergesMap, vocabMap, rate, version);
        // quotes is 2 only when Intrinsics.areEqual matches version against "2". Otherwise it is 3, including
        // for the default "1.0".
        int quotes = Intrinsics.areEqual(tokenizer.version, "2") ^ true ? 3 : 2;
        return new TokenizerConfig(tokenizer, quotes);
    }

    /**
     * The exact folder name asset selects the app's bundled assets by file name, and any other
     * value is treated as a file-system folder. The caller must close the returned stream; a
     * missing file throws an IOException.
     */
    public static InputStream openModelFile(String modelDir, String fileName) throws IOException {
        if (Intrinsics.areEqual(modelDir, "asset")) {
            InputStream stream = AppContextKt.getAppContext().getAssets().open(fileName);
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            return stream;
        } else {
            return new FileInputStream(new File(modelDir, fileName));
        }
    }

    /**
     * Removes an existing heapDump folder under the external cache dir through
     * AudioFileStore.delete, recreates it, and writes a heap dump named heap-dump- plus the
     * current time in milliseconds with an .hprof extension.
     */
    public static void dumpHeap() {
        try {
            File hDir = AppUtils.childFile(PrefsReader.externalCacheDir(AppContextKt.getAppContext()), "heapDump");
            if (hDir.exists()) {
                AudioFileStore.delete(hDir, true);
            }

            hDir.mkdirs();
            Debug.dumpHprofData(AppUtils.childFile(hDir, "heap-dump-" + System.currentTimeMillis() + ".hprof").getAbsolutePath());
        } catch (Throwable error) {
            // Any failure, including a checked IOException, reaches the caller unchanged;
            // sneakyThrow never returns normally, so this throw is never reached.
            throw sneakyThrow(error);
        }
    }

    /**
     * Shows a FileListFragment tagged FileChooserDialog with the given mode and extension filter,
     * a null title and start path, and hidden folders off. Bit 0x20 of mask resets allowExtensions
     * to null.
     */
    public static void showFileChooser(TtsSupport support,
                                       FragmentManager fragmentManager,
                                       int mode,
                                       String[] allowExtensions, int mask) {
        if ((mask & 0x20) != 0) {
            allowExtensions = null;
        }

        FileListFragment dialog = new FileListFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("title", null);
        args.putBoolean("isShowHideDir", false);
        args.putString("initPath", null);
        args.putStringArray("allowExtensions", allowExtensions);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "FileChooserDialog");
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as it is, even when
        // it is a checked exception that T does not declare.
        throw (T) thrown;
    }
}
