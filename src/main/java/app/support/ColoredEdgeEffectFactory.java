/*
 * Edge-glow factory for a RecyclerView that tints every overscroll effect it creates with one
 * color int, given when the factory is constructed.
 */
package app.support;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ColoredEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public final int color;

    public ColoredEdgeEffectFactory(int color) {
        this.color = color;
    }

    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView recyclerView, int direction) {
        Intrinsics.checkNotNullParameter(recyclerView, "view");
        // The default effect for the given direction is kept, and only its color is changed before
        // it is returned.
        EdgeEffect edgeEffect = super.createEdgeEffect(recyclerView, direction);
        edgeEffect.setColor(this.color);
        return edgeEffect;
    }
}
