package app.callback;

import android.util.Log;

import com.qq.e.comm.listeners.NegativeFeedbackListener;

/** The reward ad's complaint callback: the complaint is only logged. */
public final class NegativeFeedbackHandler implements NegativeFeedbackListener {
    public final int kind;

    public NegativeFeedbackHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplainSuccess() {
        Log.i("ad", "onComplainSuccess");
    }
}
