package app.tint;

import app.support.CoroutineUtils;

import app.util2.MiscUtilsKt;

import app.common.ColorMath;

import android.content.Context;
import android.graphics.Color;

public final class AlphaTintAdjuster {
    /**
     * Math.round gives 5, and this is used as the alpha of the tint overlay.
     */
    public static final int DENSITY_SCALE = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final float density;
    public final int maxAlpha;
    public final int strength;
    public final int tint;

    public AlphaTintAdjuster(Context context) {
        this.enabled = CoroutineUtils.resolveBoolean(context, 2130969055, false);
        this.strength = MiscUtilsKt.getThemeIntOrDefault(context, 2130969054, 0);
        this.tint = MiscUtilsKt.getThemeIntOrDefault(context, 2130969053, 0);
        this.maxAlpha = MiscUtilsKt.getThemeIntOrDefault(context, 2130968892, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int applyAlphaTint(float elevation, int color) {
        // Only a color whose opaque form equals maxAlpha is adjusted; any other color is returned
        // unchanged.
        if (this.enabled && ColorMath.withAlpha(color, 255) == this.maxAlpha) {
            float densityF = this.density;
            // Alpha is 0 when density or elevation is not positive, and it is capped at 1. For
            // example, density 2 and elevation 2 give log1p(1) * 4.5 + 2 ≈ 5.12, which becomes
            // 0.0512.
            float alpha = (densityF <= 0.0f || elevation <= 0.0f) ? 0.0f : Math.min(((((float) Math.log1p(elevation / densityF)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            int opaqueColor = ColorMath.withAlpha(color, 255);
            int result = MiscUtilsKt.applyAlphaOverlay(opaqueColor, alpha, this.strength);
            int tint = this.tint;
            // The tint is applied only when an overlay was applied and a tint is configured.
            if (alpha > 0.0f && tint != 0) {
                result = ColorMath.composite(ColorMath.withAlpha(tint, DENSITY_SCALE), result);
            }
            // Restores the alpha of the input color.
            return ColorMath.withAlpha(result, Color.alpha(color));
        }
        return color;
    }
}
