/*
 * Reloads speakers in the owning LocalTtsEditDialog each time the watched text changes, but only
 * while the binding's cbLoadSpeakers checkbox is checked.
 */
package app.tts.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ui.binding.ParamLayoutBinding;

public final class CheckedTextWatcher implements TextWatcher {
    public final ParamLayoutBinding $this_run;
    public final LocalTtsEditDialog this$0;

    public CheckedTextWatcher(ParamLayoutBinding paramLayoutBinding, LocalTtsEditDialog ttsEditDialog) {
        this.$this_run = paramLayoutBinding;
        this.this$0 = ttsEditDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The checkbox is read on every edit, so unchecking it stops reloads at once. A null
        // Editable is skipped rather than passed on as text.
        if (editable != null && this.$this_run.cbLoadSpeakers.isChecked()) {
            LocalTtsEditDialog.loadSpeakers(this.this$0, editable.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
