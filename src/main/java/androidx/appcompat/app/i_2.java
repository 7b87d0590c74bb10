package androidx.appcompat.app;

import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ltd.finelink.chat.data.AppDatabase_Impl;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;

import state.ActiveStateController;
import app.media.codec.MediaCodecSelector;

/**
 * One object plays several unrelated roles picked by kind, and index and value are reinterpreted
 * for each one. Calling a method meant for another kind fails when value is cast. Examples: kind 0
 * builds dialogs from an e_2 and a theme, kind 2 wraps one camera image under its tag, and kind 5
 * is a growable long list. Kind 7 reads length-prefixed integers, kind 17 is a char buffer, and
 * kind 19 collects entries with unique keys.
 */
public final class i_2 implements callback.DialogShowListener, capture.CaptureProvider, MediaCodecSelector, bundle.CaptureResultSource, gesture.TapListener, gl.GlContextFactory {

    // Selects which of the merged roles this instance plays; most methods only apply to one kind.
    public int kind;

    /**
     * Meaning depends on kind. It is the item count for the long and entry lists and the last
     * written position for the char buffer. For kind 0 it is the dialog theme, for kind 2 the
     * capture id, and for kind 7 the bytes consumed so far.
     */
    public int index;

    /**
     * Its runtime type depends on kind, and each method casts it to the type its role expects.
     */
    public Object value;

    public i_2(int kind) {
        this.kind = kind;
        // Kinds 7, 11, 13, 18 and 19 get their own initial state. Any other kind is rewritten to 5
        // and gets a 32-slot long list.
        if (kind != 7) {
            if (kind != 11) {
                if (kind != 13) {
                    if (kind != 18) {
                        if (kind != 19) {
                            this.kind = 5;
                            this.value = new long[32];
                            return;
                        } else {
                            // Six slots, the same step addUniqueEntry grows by.
                            this.value = new block.BlockHolder[6];
                            return;
                        }
                    } else {
                        this.index = 0;
                        this.value = new StringBuilder();
                        return;
                    }
                }
                // Kind 13 starts the same way as the producer constructor, with index -1.
                this.index = -1;
                this.value = json.JsonValues.defaultReader.defaultProducer;
                return;
            }
            this.index = 0;
            this.value = encoding.EncodingMode.NUMERIC;
            return;
        }
        // Kind 7 needs an 8-byte buffer because readVarint reads one marker byte plus at most
        // seven more into it.
        this.value = new buffer.ByteBuf(8);
    }

    public i_2(tree.Node node, int index) {
        this.kind = 3;
        // A null node is rejected before anything is stored.
        checks.NullChecks.checkNotNull(node, "node");
        this.value = node;
        this.index = index;
    }

    /**
     * count goes into index and the array into value as given.
     */
    public i_2(int count, int kind, Object[] values) {
        this.kind = kind;
        this.index = count;
        this.value = values;
    }

    /**
     * The int only picks this overload, since the delegate already sets kind 16.
     */
    public i_2(VideoTextureView videoTextureView, int ignored) {
        this(videoTextureView);
        this.kind = 16;
    }

    public i_2(mapper.Producer producer) {
        this.kind = 13;
        this.index = -1;
        this.value = producer;
    }

    public i_2(AppDatabase_Impl appDatabase) {
        this.kind = 15;
        this.value = appDatabase;
        this.index = 21;
    }

    /**
     * index ends up holding the theme resolved here, and the two-argument constructor resolves it
     * once more for the wrapper context.
     */
    public i_2(Context context) {
        this(context, j_2.resolveDialogTheme(context, 0));
        this.kind = 0;
    }

    public i_2(parts.Component component, parts.Component other) {
        this(component, other, 0);
        this.kind = 10;
    }

    public i_2(camera.CameraImage image, String tagKey) {
        this.kind = 2;
        // The image must carry image info and a tag under tagKey. If either is missing it throws
        // before index or value is set.
        camera.CameraImageInfo imageInfo = image.getImageInfo();
        if (imageInfo == null) {
            throw new IllegalArgumentException("ImageProxy has no associated ImageInfo");
        }
        Integer tag = (Integer) imageInfo.getTagBundle().tagMap.get(tagKey);
        if (tag == null) {
            throw new IllegalArgumentException("ImageProxy has no associated tag");
        }
        // The tag becomes the only capture id reported by getCaptureIds and accepted by
        // getCaptureResult.
        this.index = tag.intValue();
        this.value = image;
    }

    public i_2(Object value, int index, int kind) {
        this.kind = kind;
        this.value = value;
        this.index = index;
    }

    /**
     * index is 1 when either flag is set, else 0.
     */
    public i_2(boolean first, boolean second) {
        this.kind = 6;
        this.index = (first || second) ? 1 : 0;
    }

    /**
     * Kind 17 gets a char buffer whose index starts at -1, meaning nothing is written yet. Every
     * other kind gets a long array whose index, the item count, starts at 0.
     */
    public i_2(int capacity, int kind) {
        this.kind = kind;
        if (kind != 17) {
            this.value = new long[capacity];
            return;
        }
        this.value = new char[capacity];
        this.index = -1;
    }

    public i_2(VideoTextureView videoTextureView) {
        this.kind = 16;
        this.value = videoTextureView;
        this.index = 12440;
    }

    public i_2(Context context, int theme) {
        this.kind = 0;
        // The params context is wrapped with the resolved theme. index keeps the theme as passed
        // in so buildDialog can hand it to j_2.
        this.value = new e_2(new ContextThemeWrapper(context, j_2.resolveDialogTheme(context, theme)));
        this.index = theme;
    }

    public i_2(int index, parts.Component component) {
        this.kind = 10;
        this.index = index;
        this.value = new parts.Component[]{component};
    }

    /**
     * The int only picks this overload.
     */
    public i_2(int index, parts.Component component, int ignored) {
        this(index, component);
    }

    /**
     * index is fixed at 62 for this pair, and the int is not used.
     */
    public i_2(parts.Component component, parts.Component other, int ignored) {
        this.kind = 10;
        this.index = 62;
        this.value = new parts.Component[]{component, other};
    }

    /**
     * Only valid when value holds an engine.LlmEngine, to which resolution is delegated.
     */
    public final Object getWrappedValue() {
        return ((engine.LlmEngine) this.value).resolve();
    }

    @Override
    public final String getImageProxy2(callback.ResultCallback resultCallback) {
        // The callback is stored under the controller's lock, keyed by index. Registering again
        // for the same index replaces the earlier callback.
        synchronized (((ActiveStateController) this.value).lock) {
            ((SparseArray) ((ActiveStateController) this.value).callbacks).put(this.index, resultCallback);
        }
        // The returned text only describes the registration; it carries no result.
        return text.StringUtils.appendInt(new StringBuilder("getImageProxy(id: "), this.index, ")");
    }

    public final void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        e_2 params = (e_2) this.value;
        params.negativeButtonText = params.context.getText(textId);
        ((e_2) this.value).negativeButtonListener = listener;
    }

    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        e_2 params = (e_2) this.value;
        params.positiveButtonText = params.context.getText(textId);
        ((e_2) this.value).positiveButtonListener = listener;
    }

    public final void setTitle(int titleId) {
        e_2 params = (e_2) this.value;
        params.title = params.context.getText(titleId);
    }

    public final void setView(View view) {
        e_2 params = (e_2) this.value;
        params.view = view;
        // Clearing the resource id makes this view the one buildDialog uses.
        params.viewLayoutResId = 0;
    }

    public final j_2 buildDialog() {
        Context context = ((e_2) this.value).context;
        // The dialog is created with the same theme id kept at construction.
        int theme = this.index;
        j_2 dialog = new j_2(context, theme);
        e_2 params = (e_2) this.value;
        View customTitleView = params.customTitleView;
        h_2 controller = dialog.controller;
        // A custom title view replaces both title and icon, and those two are ignored while it is
        // set.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                // The value is stored on the controller either way; the view is only updated when
                // it already exists.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                // Clearing iconId makes the drawable the icon source.
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        CharSequence message = params.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = params.positiveButtonText;
        if (positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, params.positiveButtonListener);
        }
        CharSequence negativeText = params.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, params.negativeButtonListener);
        }
        CharSequence neutralText = params.neutralButtonText;
        if (neutralText != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, params.neutralButtonListener);
        }
        // A list is built only when items or an adapter is given.
        if (params.items != null || params.adapter != null) {
            int listLayout = controller.listLayout;
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(listLayout, null);
            ListAdapter adapter;
            // Multi-choice always builds its own adapter from items, so params.adapter is not used
            // on this path.
            if (params.isMultiChoice) {
                CharSequence[] items = params.items;
                int itemLayout = controller.multiChoiceItemLayout;
                Context itemContext = params.context;
                adapter = new b_2(params, itemContext, itemLayout, items, listView);
            } else {
                // A supplied adapter takes precedence over items, and the layout only matters when
                // the adapter is built from items.
                int itemLayout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
                adapter = params.adapter;
                if (adapter == null) {
                    CharSequence[] items = params.items;
                    Context itemContext = params.context;
                    adapter = new g_2(itemContext, itemLayout, android.R.id.text1, items);
                }
            }
            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            // A plain item click listener takes precedence; the multi-choice listener is attached
            // only when there is none.
            if (params.itemsClickListener != null) {
                listView.setOnItemClickListener(new c_2(0, params, controller));
            } else if (params.multiChoiceClickListener != null) {
                listView.setOnItemClickListener(new d_2(params, listView, controller));
            }
            // A list that is neither single nor multi choice keeps its default choice mode.
            if (params.isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (params.isMultiChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            }
            controller.listView = listView;
        }
        View view = params.view;
        // A view object wins over a layout resource id, and each branch clears the other source on
        // the controller.
        if (view != null) {
            controller.view = view;
            controller.viewLayoutResId = 0;
            controller.customViewSpacing = false;
        } else {
            int viewLayoutResId = params.viewLayoutResId;
            if (viewLayoutResId != 0) {
                controller.view = null;
                controller.viewLayoutResId = viewLayoutResId;
                controller.customViewSpacing = false;
            }
        }
        dialog.setCancelable(((e_2) this.value).cancelable);
        // Touch-outside cancel is enabled only for cancelable dialogs and is never turned off
        // here.
        if (((e_2) this.value).cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(((e_2) this.value).onCancelListener);
        // Any dismiss listener on the dialog is cleared; only the cancel listener comes from
        // params.
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = ((e_2) this.value).onKeyListener;
        // The key listener is set only when one was given.
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    public final j_2 show() {
        j_2 dialog = buildDialog();
        dialog.show();
        return dialog;
    }

    /**
     * Maps and lists go through their own writers, and numbers and booleans through the value
     * writer. Anything else, strings included, is rejected.
     */
    public final String toJson(Object object) {
        if (object instanceof Map) {
            return json.JsonMapWriter.toJsonString((Map) object, json.JsonStyle.standard);
        }
        if (object instanceof List) {
            return json.JsonListWriter.toJsonString((List) object, json.JsonStyle.standard);
        }
        if (!(object instanceof Number) && !(object instanceof Boolean)) {
            // A null object reaches getClass here and throws NullPointerException instead of this
            // exception.
            throw new UnsupportedOperationException(object.getClass().getName() + " can not be converted to JSON");
        }
        json.JsonStyle jsonStyle = json.JsonValues.defaultStyle;
        StringBuilder sb = new StringBuilder();
        // The writer declares IOException, which is ignored here. Whatever reached the builder is
        // returned.
        try {
            json.JsonValues.write(object, sb, jsonStyle);
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                // index is the last written position, so the length is index + 1. A fresh buffer
                // with index -1 yields an empty string.
                return new String((char[]) this.value, 0, this.index + 1);
            default:
                return super.toString();
        }
    }

    @Override
    public final future.CaptureFuture getCaptureResult(int captureId) {
        // This bundle holds exactly one capture, so any other id gives a failed future rather than
        // a thrown exception.
        if (captureId != this.index) {
            return new outcome.CaptureFailure(new IllegalArgumentException("Capture id does not exist in the bundle"));
        }
        return outcome.CaptureResults.success((camera.CameraImage) this.value);
    }

    @Override
    public final List getCaptureIds() {
        return Collections.singletonList(Integer.valueOf(this.index));
    }

    public final void addLong(long item) {
        int size = this.index;
        // When full, the array doubles: the default 32 slots become 64, then 128.
        if (size == ((long[]) this.value).length) {
            this.value = Arrays.copyOf((long[]) this.value, size * 2);
        }
        long[] items = (long[]) this.value;
        int position = this.index;
        this.index = position + 1;
        items[position] = item;
    }

    // Appends each entry of the linked chain whose key is not stored yet.
    public final void addUniqueEntry(block.BlockHolder blockHolder) {
        nextEntry:
        while (blockHolder != null) {
            // This is a linear scan of the stored keys, and an entry whose key is already present
            // is skipped. So the first entry with a given key wins, including duplicates within
            // the same chain.
            for (int i = 0; i < this.index; i++) {
                if (((String) ((block.BlockHolder[]) this.value)[i].key).equals((String) blockHolder.key)) {
                    blockHolder = (block.BlockHolder) blockHolder.next;
                    continue nextEntry;
                }
            }
            block.BlockHolder[] entries = (block.BlockHolder[]) this.value;
            int count = this.index;
            // The array grows by 6 slots at a time, and only the first count entries are copied
            // over.
            if (count >= entries.length) {
                block.BlockHolder[] grown = new block.BlockHolder[6 + entries.length];
                System.arraycopy(entries, 0, grown, 0, count);
                this.value = grown;
            }
            ((block.BlockHolder[]) this.value)[this.index] = blockHolder;
            this.index++;
            blockHolder = (block.BlockHolder) blockHolder.next;
        }
    }

    public final void appendChar(char ch) {
        // For the char buffer, index is the position of the last written char. It starts at -1 and
        // is bumped before the write.
        int position = this.index + 1;
        this.index = position;
        char[] chars = (char[]) this.value;
        // Growth to length * 2 + 1 also works for a zero-length array, giving capacities 0, 1, 3,
        // 7.
        if (chars.length <= position) {
            char[] grown = new char[(chars.length * 2) + 1];
            System.arraycopy(chars, 0, grown, 0, chars.length);
            this.value = grown;
        }
        ((char[]) this.value)[this.index] = ch;
    }

    @Override
    public final int getCodecCount() {
        // The codec list is built on first use, with index passed as the MediaCodecList kind, and
        // cached in value.
        if (((MediaCodecInfo[]) this.value) == null) {
            this.value = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.value).length;
    }

    @Override
    public final boolean hasFallbackListener() {
        return true;
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int position) {
        // Same lazy load as getCodecCount. An out-of-range position fails on the array access
        // itself.
        if (((MediaCodecInfo[]) this.value) == null) {
            this.value = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.value)[position];
    }

    @Override
    public final boolean isFormatSupported(String feature, String codecType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // codecType is not consulted; only the feature flag decides.
        return codecCapabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean isSecureSupported(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Uses isFeatureRequired, so this is true only when the codec requires the feature, not
        // when it merely supports it.
        return codecCapabilities.isFeatureRequired(feature);
    }

    /**
     * Passes index to J and returns true so the tap counts as handled.
     */
    @Override
    public final boolean onBottomSheetTap(View view) {
        ((BottomSheetBehavior) this.value).J(this.index);
        return true;
    }

    public final long getLongAt(int position) {
        // Bounds are checked against the stored count, not the array length, so spare slots past
        // the last added item are rejected.
        if (position < 0 || position >= this.index) {
            throw new IndexOutOfBoundsException(text.StringUtils.concatWithInt("Invalid index ", position, ", size is ").append(this.index).toString());
        }
        return ((long[]) this.value)[position];
    }

    public final Iterable toIterable(Object target) {
        // Only lists are iterable here; maps, strings and null all throw FlowException with code
        // 15.
        if (target instanceof List) {
            return (Iterable) target;
        }
        throw new flow.FlowException("Cannot iterate over ".concat(target != null ? target.getClass().getName() : "null"), 15);
    }

    public final Set keysOf(Object target) {
        // Lists have no keys and throw, and anything that is neither a list nor a map fails the
        // cast.
        if (target instanceof List) {
            throw new UnsupportedOperationException();
        }
        return (Set) ((Map) target).keySet();
    }

    public final int sizeOf(Object target) {
        int size;
        // Returns the list size, the map key count or the string length. Any other type, null
        // included, throws FlowException.
        if (target instanceof List) {
            size = ((List) target).size();
        } else if (target instanceof Map) {
            size = keysOf(target).size();
        } else {
            if (!(target instanceof String)) {
                throw new flow.FlowException("length operation cannot be applied to ".concat(target != null ? target.getClass().getName() : "null"), 15);
            }
            size = ((String) target).length();
        }
        return size;
    }

    public final void setOrAddItem(int position, Object target, Object item) {
        if (!(target instanceof List)) {
            throw new UnsupportedOperationException();
        }
        List list = (List) target;
        // A position equal to the size appends and a smaller one overwrites. A larger one is
        // rejected by List.set.
        if (position == list.size()) {
            list.add(item);
        } else {
            list.set(position, item);
        }
    }

    // The leading zero bits of the first byte give the count of extra bytes; a zero first byte yields Long.MIN_VALUE.
    public final long readVarint(input.ByteReader byteReader) throws IOException {
        byteReader.readFully(0, 1, ((buffer.ByteBuf) this.value).bytes);
        int firstByte = ((buffer.ByteBuf) this.value).bytes[0] & 255;
        int read = 0;
        // A zero first byte has no marker bit, so no length can be derived from it.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // Scan from the top bit down for the first set bit. Each zero bit above it adds one extra
        // byte. Example: 0x21 is 0010 0001, so the marker is 0x20 and two extra bytes follow.
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clearing the marker leaves the low bits of the first byte as the most significant part
        // of the value. Example: 0x21 with marker 0x20 leaves 1.
        int result = firstByte & (~mask);
        // Extra bytes go to offsets 1 onward of the 8-byte buffer. The first byte is nonzero, so
        // extraBytes is at most 7 and always fits.
        byteReader.readFully(1, extraBytes, ((buffer.ByteBuf) this.value).bytes);
        // Bytes are folded in big-endian order, and read is bumped before indexing so offsets
        // 1..extraBytes are used. Example: 0x21, 0x02, 0x03 gives ((1 << 8) + 2) << 8 + 3 = 66051.
        while (read < extraBytes) {
            read++;
            result = (result << 8) + (((buffer.ByteBuf) this.value).bytes[read] & 255);
        }
        // index keeps a running total of bytes consumed across calls, marker byte included. The
        // example above adds 3.
        this.index = (extraBytes + 1) + this.index;
        return result;
    }

    // Kind 16: the EGL context factory of a VideoTextureView; index is EGL_CONTEXT_CLIENT_VERSION.
    public final javax.microedition.khronos.egl.EGLContext createContext(javax.microedition.khronos.egl.EGL10 egl, javax.microedition.khronos.egl.EGLDisplay display, javax.microedition.khronos.egl.EGLConfig config) {
        int version = ((VideoTextureView) this.value).eglContextClientVersion;
        int[] attribs = {this.index, version, javax.microedition.khronos.egl.EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, javax.microedition.khronos.egl.EGL10.EGL_NO_CONTEXT, version != 0 ? attribs : null);
    }

    public final void destroyContext(javax.microedition.khronos.egl.EGL10 egl, javax.microedition.khronos.egl.EGLDisplay display, javax.microedition.khronos.egl.EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
