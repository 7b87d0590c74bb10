/*
 * One class plays several unrelated roles, chosen by the int mode and the Object target it holds.
 * With a Mac as target it feeds bytes, finishes and resets a keyed hash. With an ArrayPool it acts
 * as a Glide encoder that copies a stream to a file. As a pool factory it creates SHA-256 digests.
 * It also pads views for window insets, switches pager pages from bottom-navigation taps, reads
 * WebView boundary interfaces and removes overlay drawables. Each method casts target to the type
 * it needs, so the target passed in must match the methods later called.
 */
package app.ui.delegate;

import cn.hutool.crypto.CryptoException;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.pool.FactoryPools;

import ui.binding.TabPagerBinding;

import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.WindowInsetsCompat;

import kotlin.collections.ArraysKt;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ltd.finelink.chat.ui.main.MainActivity;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * One class serving several unrelated roles; {@code mode} selects which behaviour each method uses
 * and {@code target} holds the object that role works on.
 */
public final class MultiModeDelegate implements FactoryPools.Factory, Encoder, ViewUtils.OnApplyWindowInsetsListener,
        MenuBuilder.Callback {

    /**
     * Only onApplyWindowInsets (18) and onMenuItemSelected (27) branch on this value; every other
     * value takes their default path.
     */
    public int mode;

    /**
     * Whatever type the called method casts this to must match, or a ClassCastException is thrown.
     */
    public Object target;

    /**
     * target stays null, so only members that never touch it work here, such as create,
     * onApplyWindowInsets and decodeBase64DataUrl.
     */
    public MultiModeDelegate(int mode) {
        this.mode = mode;
    }

    public MultiModeDelegate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public MultiModeDelegate() {
        this.mode = 12;
        // The pool keeps at most 10 idle instances and calls back into this object's create when
        // it is empty, so acquiring from it hands out SHA-256 MessageDigest objects.
        this.target = FactoryPools.threadSafe(10, this);
    }

    /**
     * Sets mode 2 with an initialised Mac as target, ready for e, a and reset.
     */
    public MultiModeDelegate(String algorithm, SecretKeySpec key) {
        this.mode = 2;
        // Both a missing algorithm and a failed key init end up as a CryptoException, so callers
        // see one exception type from this constructor.
        try {
            Mac mac;
            try {
                mac = Mac.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {

                throw new CryptoException(e);
            }
            this.target = mac;
            mac.init(key);
        } catch (Exception e) {

            throw new CryptoException(e);
        }
    }

    public MultiModeDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(materialButtonToggleGroup, 19);
    }

    /**
     * Mode 26 keeps the group's overlay; removeDrawable removes drawables from it.
     */
    public MultiModeDelegate(ViewGroup group) {
        this.mode = 26;
        this.target = group.getOverlay();
    }

    /**
     * The checks run in order: the prefix must be "data:image", a comma must exist, and the text
     * before the first comma must end in ";base64". For "data:image/png;base64,xyz", for example,
     * the header is "data:image/png;base64" and only "xyz" is decoded.
     */
    public static ByteArrayInputStream decodeBase64DataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        String header = dataUrl.substring(0, commaIndex);
        if (!header.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Flag 0 is Base64.DEFAULT; a malformed payload makes Base64.decode throw
        // IllegalArgumentException, the same type as the checks above.
        byte[] decode = Base64.decode(dataUrl.substring(commaIndex + 1), 0);
        return new ByteArrayInputStream(decode);
    }

    /**
     * Returns the MAC over every byte passed to e since the last reset or finish; doFinal also
     * resets the Mac, so the next e starts a new message under the same key.
     */
    public final byte[] a() {
        return ((Mac) this.target).doFinal();
    }

    public final String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding padding) {
        switch (this.mode) {
            case 18:
                int bottomPadding = padding.bottom;
                padding.bottom = windowInsets.getSystemWindowInsetBottom() + bottomPadding;
                // Layout direction 1 is RTL, where the right inset belongs at the start edge. For
                // example, with start padding 16, left inset 24 and right inset 0, LTR gives start
                // 40 and unchanged end; RTL gives unchanged start and end 40.
                boolean isRtl = view.getLayoutDirection() == 1;
                int leftInset = windowInsets.getSystemWindowInsetLeft();
                int rightInset = windowInsets.getSystemWindowInsetRight();
                padding.start += isRtl ? rightInset : leftInset;
                padding.end += isRtl ? leftInset : rightInset;
                view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
                return windowInsets;
            default:
                return windowInsets;
        }
    }

    @Override
    public final Object create() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * Feeds the first len bytes of buf into the Mac; len must be between 0 and buf.length or
     * Mac.update throws.
     */
    public final void e(int len, byte[] buf) {
        ((Mac) this.target).update(buf, 0, len);
    }

    public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
        // The raw provider object is wrapped by castToSuppLibClass into the typed boundary
        // interface. getStatics and getWebkitToCompatConverter follow the same pattern.
        return (DropDataContentProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                DropDataContentProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getDropDataProvider());
    }

    public final StaticsBoundaryInterface getStatics(
    ) {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter()
    {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
    }

    /**
     * Expects the ViewOverlay stored by the ViewGroup constructor.
     */
    public final void removeDrawable(Drawable who) {
        ((ViewOverlay) this.target).remove(who);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        boolean handled = false;
        switch (this.mode) {
            case 27:
                MainActivity selectListener = (MainActivity) this.target;
                // A tap on the item already selected is reported as handled and leaves the page
                // where it is.
                if (menuItem.getItemId() != selectListener.getBinding().bottomNav.getSelectedItemId()) {
                    {
                        MainActivity mainActivity = (MainActivity) selectListener;
                        TabPagerBinding binding = mainActivity.getBinding();
                        int itemId = menuItem.getItemId();
                        final Integer[] viewPagerPositionMap = mainActivity.pageOrder;
                        if (itemId == 2131296930) {
                            binding.pager.setCurrentItem(ArraysKt.indexOf(viewPagerPositionMap, Integer.valueOf(0)), false);

                        } else if (itemId == 2131296915) {
                            binding.pager.setCurrentItem(ArraysKt.indexOf(viewPagerPositionMap, Integer.valueOf(mainActivity.alternatePage)), false);

                        }
                        // The event is reported as handled, so the tapped item is shown selected.
                        handled = true;
                    }
                } else {
                    selectListener.getClass();
                    handled = true;

                }
                break;
            default:
                // Any mode other than 27 leaves handled false, so the menu treats the selection as
                // not consumed.
                NavigationView navigationView = (NavigationView) this.target;
                navigationView.getClass();
                break;
        }
        return handled;
    }

    @Override
    public final void onMenuModeChange(
            MenuBuilder menu) {
    }

    /**
     * Discards bytes fed so far while keeping the key from construction.
     */
    public final void reset(
    ) {
        ((Mac) this.target).reset();
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) this.target;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try makes a failed close count as failure; the close in finally
            // covers paths where an exception skipped this line.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {

                }
            }
            ((ArrayPool) this.target).put(buffer);
        }
        return success;
    }
}
