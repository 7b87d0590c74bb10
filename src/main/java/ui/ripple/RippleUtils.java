/*
 * Static ripple color helpers. buildStateList maps an input ColorStateList to a three-entry list
 * whose colors get doubled alpha through getStateColor. validateColor turns null into transparent
 * and warns about a transparent default on older APIs. isEnabledAndInteractive tests a state array
 * for enabled plus focus, press or hover.
 */
package ui.ripple;

import androidx.core.graphics.ColorUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleUtils {
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = RippleUtils.class.getSimpleName();

    public static ColorStateList buildStateList(ColorStateList colorStateList) {
        // ColorStateList picks the first matching entry, so selected comes first, then focused.
        // StateSet.NOTHING matches every state, so it must be last. Selected takes the
        // selected+pressed color, and the fallback takes the pressed color.
        return new ColorStateList(new int[][]{STATE_SELECTED, STATE_FOCUSED, StateSet.NOTHING}, new int[]{getStateColor(colorStateList, STATE_SELECTED_PRESSED), getStateColor(colorStateList, STATE_FOCUSED), getStateColor(colorStateList, STATE_PRESSED)});
    }

    public static int getStateColor(ColorStateList colorStateList, int[] stateSet) {
        // A null list yields 0, fully transparent, and stays 0 after the alpha doubling.
        int colorForState = colorStateList != null ? colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor()) : 0;
        // Alpha is doubled and capped: 64 becomes 128, and 200 becomes 255 instead of 400.
        return ColorUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList validateColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        // Only warns on SDK 27 or lower, when the default color is transparent but the
        // enabled+pressed color is not.
        if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }

    public static boolean isEnabledAndInteractive(int[] stateSet) {
        boolean enabled = false;
        boolean interactive = false;
        // An empty array returns false. Both flags need separate entries: state_enabled plus at
        // least one of focused, pressed or hovered.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }
}
