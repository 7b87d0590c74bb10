package app.effects;

import app.callback.Offset;

import app.functional.Callback;

/**
 * Mode 0 needs a PositionState and adds delta, so (3, 4) plus (1, -2) gives (4, 2). Other modes
 * only reject a null subject with a NullPointerException.
 */
public final class PositionUpdater implements Callback {
    public final int mode;
    public final Offset delta;

    public PositionUpdater(EventBuilder eventContext, Offset delta, int mode) {
        this.mode = mode;
        this.delta = delta;
    }

    @Override
    public final void invoke(Object element) {
        int i = this.mode;
        Subject subject = (Subject) element;
        switch (i) {
            case 0: {
                PositionState state = (PositionState) subject;
                state.x += this.delta.dx;
                state.y += this.delta.dy;
                break;
            }
            case 1: {
                subject.getClass();
                break;
            }
            case 2: {
                subject.getClass();
                break;
            }
            default: {
                subject.getClass();
                break;
            }
        }

    }
}
