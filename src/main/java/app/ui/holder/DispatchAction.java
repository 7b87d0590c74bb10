package app.ui.holder;

import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.W_2;

/**
 * Callback whose action depends on kind. The target must have the type that kind casts it to, or c
 * throws ClassCastException.
 */
public final class DispatchAction extends F_2 {
    public final int kind;
    public final W_2 target;

    public DispatchAction(int kind, W_2 target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void c(int position) {
        int kind = this.kind;
        W_2 target = this.target;
        // Kind 0 only casts target to ItemViewHolder. Every other kind forwards the position to
        // ItemAdapter.onItemChanged.
        switch (kind) {
            case 0:
                ((ItemViewHolder) target).getClass();
                return;
            default:
                ((ItemAdapter) target).onItemChanged(position);
                return;
        }
    }
}
