package app.effects;

import app.media.MediaPosition;

import app.functional.Callback;

public final class StateSetter implements Callback {
    public final int target;

    public StateSetter(int target, MediaPosition wrapper, MediaPosition wrapper2, EventBuilder eventContext) {
        this.target = target;
    }

    @Override
    public final void invoke(Object element) {
        Subject subject = (Subject) element;
        subject.getClass();
        PositionState state = (PositionState) subject;
        // sawStateOne latches: once target 1 is seen it stays true, while lastState always takes
        // the latest target.
        int i = this.target;
        if (i == 1) {
            state.sawStateOne = true;
        }
        state.lastState = i;
    }
}
