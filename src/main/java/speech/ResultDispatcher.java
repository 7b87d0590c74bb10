/*
 * Runnable that AudioRecordThread posts to the session handler, so each recognizer output reaches
 * the owner's listener on the handler's thread rather than the recording thread.
 */
package speech;

public final class ResultDispatcher implements Runnable {
    public final String text;
    public final AudioRecordThread owner;
    /**
     * Selects the callback: 0 for onResult, 1 for onPartialResult, and any other value for
     * onFinalResult.
     */
    public final int kind;

    public ResultDispatcher(AudioRecordThread owner, String s, int i) {
        this.kind = i;
        this.owner = owner;
        this.text = s;
    }

    @Override
    public final void run() {
        int type = this.kind;
        String str = this.text;
        AudioRecordThread tmpAudioRecordThread = owner;
        // AudioRecordThread posts kind 2 for the final result, which falls into the default
        // branch.
        switch (type) {
            case 0:
                tmpAudioRecordThread.listener.onResult(str);
                return;
            case 1:
                tmpAudioRecordThread.listener.onPartialResult(str);
                return;
            default:
                AudioRecordThread tmp = tmpAudioRecordThread;
                tmp.listener.onFinalResult(str);
                return;
        }

    }
}
