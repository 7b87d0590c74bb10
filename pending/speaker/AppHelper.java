package speaker;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.live2d.sdk.cubism.core.ICubismLogger;
import com.live2d.sdk.cubism.framework.motion.ACubismMotion;
import com.live2d.sdk.cubism.framework.motion.IFinishedMotionCallback;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.io.File;
import java.util.HashMap;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.checkbox.SmoothCheckBox;

import org.json.JSONObject;

import app.context.AppContextKt;
import app.regex.StringExtensions;
import app.util.AppUtils;
import app.support.ConfirmDialog;
import app.support.DiskCache;
import app.support.PathInfo;
import app.support.PermissionDescriptions;
import app.uri.UriHelper;
import app.io.CloseableUtils;
import app.text.StringUtils;
import app.http.CacheControlValues;
import app.http.HeaderList;
import app.http.internal.CacheTokens;
import app.json.JsonChars;
import app.egl.TextValidator;

public final class AppHelper implements IFinishedMotionCallback, ICubismLogger, TextValidator, DownloadConfirmListener {
    /**
     * Tag set by the constructors. Only 26 and 27 change what isValid returns; every other value
     * takes its default branch and returns true.
     */
    public int kind;

    /**
     * Ignores its argument and always tags the instance 15.
     */
    public AppHelper(Object obj) {
        this.kind = 15;
    }

    /**
     * No-argument form tags the instance 10.
     */
    public AppHelper() {
        this.kind = 10;
    }

    public AppHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Keeps kind only when it is one of the listed values; anything else, such as 10 or 26,
     * becomes 0. The second argument is unused.
     */
    public AppHelper(int kind, int ignored) {
        switch (kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 29:
                this.kind = kind;
                return;
            default:
                this.kind = 0;
                return;
        }
    }

    /**
     * Keeps kind only in 25 through 28, so new AppHelper(26, x) gets the first isValid rule, while
     * any other value, e.g. 3, falls back to 24.
     */
    public AppHelper(int kind, Object obj) {
        switch (kind) {
            case 25:
            case 26:
            case 27:
            case 28:
                this.kind = kind;
                return;
            default:
                this.kind = 24;
                return;
        }
    }

    /**
     * Callback run when a motion ends; it only logs the motion's string form.
     */
    @Override
    public final void execute(ACubismMotion motion) {
        AppUtils.logDebug("Motion Finished: " + motion);
    }

    /**
     * Result depends on kind. For 26 the result is true for empty text, edge characters trim would
     * remove, a leading quote or delimiter, a later closing bracket, brace, comma, colon or
     * delimiter, a literal, or text that reads wholly as a number; other text starting with a
     * digit or minus gives false, as does null. For 27 the result is true for edge whitespace, a
     * leading digit or minus, and any quote, delimiter or whitespace or control character
     * anywhere.
     */
    public final boolean isValid(String value) {
        switch (this.kind) {
            case 26: {
                if (value == null) {
                    return false;
                }
                int length = value.length();
                // trim returns the same reference when it removes nothing, so this identity
                // comparison is true only when leading or trailing characters at or below U+0020
                // exist.
                if (length == 0 || value.trim() != value) {
                    return true;
                }
                char first = value.charAt(0);
                if (JsonChars.isQuote(first) || JsonChars.isDelimiter(first)) {
                    return true;
                }
                for (int index = 1; index < length; index++) {
                    char current = value.charAt(index);
                    if (current == '}' || current == ']' || current == ',' || current == ':' || JsonChars.isDelimiter(current)) {
                        return true;
                    }
                }
                if (JsonChars.isLiteral(value)) {
                    return true;
                }
                // Anything left is only unquoted when it reads as a number
                char current = value.charAt(0);
                // Traces: "12a" stops the digit run at 'a', which is neither '.' nor an exponent,
                // so it returns false; "-" alone runs off the end and returns true.
                if ((current < '0' || current > '9') && current != '-') {
                    return false;
                }
                int index;
                for (index = 1; index < length; index++) {
                    current = value.charAt(index);
                    if (current < '0' || current > '9') {
                        break;
                    }
                }
                // Optional fraction: a single '.' is skipped, then more digits are read; "1." ends
                // here with index equal to length and returns true.
                if (index != length) {
                    if (current == '.') {
                        index++;
                    }
                    for (; index < length; index++) {
                        current = value.charAt(index);
                        if (current < '0' || current > '9') {
                            break;
                        }
                    }
                    if (index != length) {
                        // Exponent handling: "1e5" steps past 'e' and reads the 5, returning true;
                        // "1e" and "1e+" leave no digits after the marker and return false.
                        if (current == 'E' || current == 'e') {
                            int next = index + 1;
                            if (next == length) {
                                return false;
                            }
                            char sign = value.charAt(next);
                            if (sign != '+' && sign != '-') {
                                index = next;
                            } else {
                                index += 2;
                                if (index < length) {
                                    value.charAt(index);
                                }
                            }
                        }
                        if (index == length) {
                            return false;
                        }
                        for (; index < length; index++) {
                            char digit = value.charAt(index);
                            if (digit < '0' || digit > '9') {
                                break;
                            }
                        }
                        // Any character left after the exponent digits, as in "1e5x", means the
                        // text is not a whole number, so the result is false.
                        if (index != length) {
                            return false;
                        }
                    }
                }
                return true;
            }
            case 27: {
                if (value == null) {
                    return false;
                }
                int length = value.length();
                if (length == 0 || value.trim() != value) {
                    return true;
                }
                char first = value.charAt(0);
                // Unlike kind 26, a leading digit or minus is enough for true here; no number
                // shape is checked.
                if ((first >= '0' && first <= '9') || first == '-') {
                    return true;
                }
                for (int index = 0; index < length; index++) {
                    char current = value.charAt(index);
                    AppHelper validator = JsonChars.defaultValidator;
                    if (current == '\r' || current == '\n' || current == '\t' || current == ' ' || JsonChars.isQuote(current) || current == '\b' || current == '\f' || current == '\n' || JsonChars.isDelimiter(current)) {
                        return true;
                    }
                }
                // Only text free of the characters above reaches here, and it gives true only when
                // it is a literal.
                return JsonChars.isLiteral(value);
            }
            default:
                // Every other kind, including the fallback tags 0, 10, 15 and 24, accepts
                // everything, null included.
                return true;
        }
    }

    /**
     * File.length and lastModified return 0 when the file is missing, so a deleted file still
     * yields a record with zero size and time.
     */
    public static PathInfo fromFile2(File file) {
        String name = file.getName();
        boolean isDirectory = file.isDirectory();
        long length = file.length();
        return new PathInfo(name, isDirectory, length, file.lastModified(), Uri.fromFile(file));
    }

    /**
     * A null name becomes the empty string; size, date and URI are taken as the helper reports
     * them.
     */
    public static PathInfo fromUriHelper(UriHelper uriHelper) {
        String name = uriHelper.getName();
        String displayName = "";
        if (name != null) {
            displayName = name;
        }
        boolean isDirectory = uriHelper.isDirectory();
        long size = uriHelper.getSize();
        long lastModified = uriHelper.getLastModified();
        Uri uri = uriHelper.getUri();
        return new PathInfo(displayName, isDirectory, size, lastModified, uri);
    }

    /**
     * Content URIs go through UriHelper, and the record carries the helper's URI; any other scheme
     * treats the URI path as a local file and keeps the given URI. isDirectory is always the
     * caller's flag and is never checked against the file.
     */
    public static PathInfo fromUri(boolean isDirectory, Uri uri) {
        if (AppUtils.isContentScheme(uri)) {
            UriHelper uriHelper;
            // Directory content URIs are read as document trees.
            if (isDirectory) {
                uriHelper = UriHelper.fromDocumentUri(AppContextKt.getAppContext(), uri);
            } else if ("downloads".equals(uri.getHost())) {
                DownloadManager.Query query = new DownloadManager.Query();
                String lastPathSegment = uri.getLastPathSegment();
                query.setFilterById(Long.parseLong(lastPathSegment));
                Cursor cursor = ((DownloadManager) AppContextKt.getAppContext().getSystemService("download")).query(query);
                try {
                    if (cursor.moveToFirst()) {
                        uriHelper = UriHelper.fromContentUri(AppContextKt.getAppContext(), Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri"))));
                    } else {
                        uriHelper = UriHelper.fromContentUri(AppContextKt.getAppContext(), uri);
                    }
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } finally {
                        CloseableUtils.closeFinally(cursor, failure);
                    }
                }
                CloseableUtils.closeFinally(cursor, null);
            } else {
                uriHelper = UriHelper.fromContentUri(AppContextKt.getAppContext(), uri);
            }
            String name = uriHelper.getName();
            String displayName = name == null ? "" : name;
            long size = uriHelper.getSize();
            long lastModified = uriHelper.getLastModified();
            Uri documentUri = uriHelper.getUri();
            return new PathInfo(displayName, isDirectory, size, lastModified, documentUri);
        }
        String path = uri.getPath();
        File file = new File(path);
        String name = file.getName();
        long size = file.length();
        long lastModified = file.lastModified();
        return new PathInfo(name, isDirectory, size, lastModified, uri);
    }

    /**
     * Logger sink that sends each message to logcat at debug level under the tag [APP].
     */
    @Override
    public void print(String message) {
        Log.d("[APP]", message);
    }

    /**
     * Builds and shows the confirmation dialog. The callback is only stored on the dialog, so
     * whether and when it runs depends on ConfirmDialog's click handling.
     */
    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
        Log.d("DownloadConfirmHelper", "scenes:" + scenes + " info url:" + infoUrl);
        Object loader = ConfirmDialog.sharedLoader;
        JSONObject descriptions = PermissionDescriptions.descriptions;
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.ChoiceDialog);
        // The info URL gets a resType=api query parameter appended before the dialog stores it.
        String requiredParam = StringUtils.appendQuery(infoUrl, "&resType=api");
        dialog.context = activity;
        dialog.callback = callBack;
        dialog.url = requiredParam;
        int orientation = activity.getResources().getConfiguration().orientation;
        dialog.position = orientation;
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or the
        // window rejects it.
        dialog.requestWindowFeature(1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.ad_dialog);
        View rootView = dialog.findViewById(R.id.dialog_root);
        // Orientation 1 is portrait and 2 is landscape; any other value, such as undefined, leaves
        // the layout's own background.
        if (orientation == 1) {
            rootView.setBackgroundResource(R.drawable.bg_dialog_floor);
        } else if (orientation == 2) {
            rootView.setBackgroundResource(R.drawable.bg_dialog_half);
        }
        // Close, retry and confirm all share the dialog as their click listener, and each view is
        // stored in a dialog field before its listener is set.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.close);
        dialog.closeView = imageView;
        imageView.setOnClickListener(dialog);
        Button button = (Button) dialog.findViewById(R.id.retry);
        dialog.retryButton = button;
        button.setOnClickListener(dialog);
        Button confirmButton = (Button) dialog.findViewById(R.id.confirm);
        dialog.confirmButton = confirmButton;
        confirmButton.setOnClickListener(dialog);
        dialog.progressBar = (ProgressBar) dialog.findViewById(R.id.loading);
        dialog.contentGroup = (ViewGroup) dialog.findViewById(R.id.content);
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.text_holder);
        // The message view is created here and wrapped in a ScrollView inside text_holder, so long
        // text scrolls instead of growing the dialog.
        dialog.messageView = new TextView(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(dialog.messageView);
        frameLayout.addView(scrollView);
        // Bit 256 in scenes switches the confirm label to the install text; the log then shows
        // scenes with that bit cleared, so 257 is logged as 1.
        if ((scenes & 256) != 0) {
            dialog.confirmButton.setText(new String("立即安装"));
            Log.d("DownloadConfirmHelper", "real scenes:" + (scenes & -257));
        }
        dialog.show();
    }

    /**
     * Linear per-channel blend: each of alpha, red, green and blue is end*fraction +
     * start*(1-fraction), truncated to int. Fraction 0 gives startColor and 1 gives endColor. Red
     * 200 to 100 at 0.25 gives 100*0.25 + 200*0.75 = 175, and alpha 0 to 255 at 0.5 gives 127.5,
     * cut to 127.
     */
    public static int blendColor(int startColor, int endColor, float fraction) {
        int defaultColor = SmoothCheckBox.defaultColor;
        int alpha = Color.alpha(startColor);
        int red = Color.red(startColor);
        int green = Color.green(startColor);
        int blue = Color.blue(startColor);
        int alpha2 = Color.alpha(endColor);
        int red2 = Color.red(endColor);
        int green2 = Color.green(endColor);
        int blue2 = Color.blue(endColor);
        float one = (float) 1;
        return Color.argb((int) ((((float) alpha2) * fraction) + (((float) alpha) * (one - fraction))), (int) ((((float) red2) * fraction) + (((float) red) * (one - fraction))), (int) ((((float) green2) * fraction) + (((float) green) * (one - fraction))), (int) ((((float) blue2) * fraction) + (((float) blue) * (one - fraction))));
    }

    /**
     * Bit 8 of flags puts the cache under the app cache directory; otherwise it goes under the
     * files directory, in both cases inside an ACache subfolder. Instances are keyed by absolute
     * path plus process id, so repeated calls with the same bit return the same DiskCache.
     */
    public static DiskCache getCache(int flags) {
        boolean useCacheDir = false;
        if ((flags & 8) != 0) {
            useCacheDir = true;
        }
        AppHelper lock = DiskCache.lock;
        File file;
        if (useCacheDir) {
            file = new File(AppContextKt.getAppContext().getCacheDir(), "ACache");
        } else {
            file = new File(AppContextKt.getAppContext().getFilesDir(), "ACache");
        }
        DiskCache cache;
        // Lookup and insert run under one lock, so two threads asking at once cannot each create a
        // DiskCache for the same directory.
        synchronized (lock) {
            HashMap instances = DiskCache.instances;
            // One cache per directory and process
            cache = (DiskCache) instances.get(file.getAbsoluteFile().toString() + "_" + android.os.Process.myPid());
            if (cache == null) {
                cache = new DiskCache(file, 50000000L, Integer.MAX_VALUE);
                // getAbsolutePath yields the same string as the getAbsoluteFile().toString() used
                // for the lookup, so the stored key matches later gets.
                instances.put(file.getAbsolutePath() + "_" + android.os.Process.myPid(), cache);
            }
        }
        return cache;
    }

    public static CacheControlValues parseCacheControl(HeaderList headers) {
        int size = headers.size();
        boolean canUseHeaderValue = true;
        String headerValue = null;
        boolean noCache = false;
        boolean noStore = false;
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (StringExtensions.equalsIgnoreCase(name, "Cache-Control", true)) {
                if (headerValue == null) {
                    headerValue = value;
                } else {
                    canUseHeaderValue = false;
                }
            } else {
                if (!StringExtensions.equalsIgnoreCase(name, "Pragma", true)) {
                    continue;
                }
                canUseHeaderValue = false;
            }
            // Trace for "max-age=60, no-cache": the first directive stops at '=', and its
            // parameter runs to the comma, giving 60. The next pass reads an empty directive
            // before the comma and skips it. Then "no-cache" runs to the end with no parameter.
            int pos = 0;
            while (pos < value.length()) {
                int length = value.length();
                int tokenEnd = pos;
                while (true) {
                    if (tokenEnd >= length) {
                        tokenEnd = value.length();
                        break;
                    }
                    if (StringExtensions.containsChar("=,;", value.charAt(tokenEnd))) {
                        break;
                    }
                    tokenEnd++;
                }
                String directive = StringExtensions.trim(value.substring(pos, tokenEnd)).toString();
                String parameter;
                // Only a directive ended by '=' takes a parameter; one ended by ',', ';' or the
                // end of the text gets null, and the cursor moves past the separator.
                if (tokenEnd != value.length() && value.charAt(tokenEnd) != ',' && value.charAt(tokenEnd) != ';') {
                    tokenEnd++;
                    byte[] byteValues = CacheTokens.byteValues;
                    int valueLength = value.length();
                    while (true) {
                        if (tokenEnd >= valueLength) {
                            tokenEnd = value.length();
                            break;
                        }
                        char whitespace = value.charAt(tokenEnd);
                        if (whitespace != ' ' && whitespace != '\t') {
                            break;
                        }
                        tokenEnd++;
                    }
                    // A quoted parameter runs to the next double quote and is taken verbatim
                    // without trimming; the cursor resumes after that quote.
                    if (tokenEnd < value.length() && value.charAt(tokenEnd) == '"') {
                        tokenEnd++;
                        int closeQuote = StringExtensions.indexOfChar(value, '"', tokenEnd, false, 4);
                        parameter = value.substring(tokenEnd, closeQuote);
                        pos = closeQuote + 1;
                    } else {
                        int parameterLength = value.length();
                        pos = tokenEnd;
                        while (true) {
                            if (pos >= parameterLength) {
                                pos = value.length();
                                break;
                            }
                            if (StringExtensions.containsChar(",;", value.charAt(pos))) {
                                break;
                            }
                            pos++;
                        }
                        parameter = StringExtensions.trim(value.substring(tokenEnd, pos)).toString();
                    }
                } else {
                    // At the end of the text this pushes pos one past the length, which still ends
                    // the outer loop.
                    tokenEnd++;
                    pos = tokenEnd;
                    parameter = null;
                }
                // Names are compared through equalsIgnoreCase. Unknown directives, including the
                // empty one read before a separator, are ignored.
                if (StringExtensions.equalsIgnoreCase("no-cache", directive, true)) {
                    noCache = true;
                } else if (StringExtensions.equalsIgnoreCase("no-store", directive, true)) {
                    noStore = true;
                } else if (StringExtensions.equalsIgnoreCase("max-age", directive, true)) {
                    maxAgeSeconds = CacheTokens.parseSeconds(-1, parameter);
                } else if (StringExtensions.equalsIgnoreCase("s-maxage", directive, true)) {
                    sMaxAgeSeconds = CacheTokens.parseSeconds(-1, parameter);
                } else if (StringExtensions.equalsIgnoreCase("private", directive, true)) {
                    isPrivate = true;
                } else if (StringExtensions.equalsIgnoreCase("public", directive, true)) {
                    isPublic = true;
                } else if (StringExtensions.equalsIgnoreCase("must-revalidate", directive, true)) {
                    mustRevalidate = true;
                } else if (StringExtensions.equalsIgnoreCase("max-stale", directive, true)) {
                    // max-stale hands parseSeconds Integer.MAX_VALUE as its first argument, where
                    // max-age, s-maxage and min-fresh hand it -1.
                    maxStaleSeconds = CacheTokens.parseSeconds(Integer.MAX_VALUE, parameter);
                } else if (StringExtensions.equalsIgnoreCase("min-fresh", directive, true)) {
                    minFreshSeconds = CacheTokens.parseSeconds(-1, parameter);
                } else if (StringExtensions.equalsIgnoreCase("only-if-cached", directive, true)) {
                    onlyIfCached = true;
                } else if (StringExtensions.equalsIgnoreCase("no-transform", directive, true)) {
                    noTransform = true;
                } else if (StringExtensions.equalsIgnoreCase("immutable", directive, true)) {
                    immutable = true;
                }
            }
        }
        return new CacheControlValues(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, canUseHeaderValue ? headerValue : null);
    }
}
