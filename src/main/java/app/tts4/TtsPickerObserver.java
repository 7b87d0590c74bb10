/*
 * Reacts to view-model results in the TTS picker dialog. Both kinds first hide the loading view.
 * Kind 0 shows the given message in the empty-text view, while any other kind treats the value as
 * an item count and either fills the adapter and footer or shows the no-data text.
 */
package app.tts4;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import app.coroutine.AppUtils;
import ltd.finelink.chat.R;

public final class TtsPickerObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final TtsPickerDialog owner;

    public TtsPickerObserver(TtsPickerDialog ttsPickerDialog, int i) {
        super(1);
        this.kind = i;
        this.owner = ttsPickerDialog;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        TtsPickerDialog ttsPickerDialog = this.owner;
        switch (i) {
            case 0: {
                String str = (String) obj;
                ttsPickerDialog.getBinding17().loadingView.hide();
                TextView textView = ttsPickerDialog.getBinding17().emptyText;
                textView.setText(str);
                AppUtils.makeVisible(textView);
                return unit;
            }
            default: {
                Integer num = (Integer) obj;
                ttsPickerDialog.getBinding17().loadingView.hide();
                // A null count throws here instead of being treated as empty.
                Intrinsics.checkNotNull(num);
                // The count only gates the display: 0 or below shows no_data, while 3, for
                // example, loads the view model's whole items list into the adapter and refreshes
                // the footer.
                if (num.intValue() > 0) {
                    ((LocalTtsAdapter) ttsPickerDialog.adapter.getValue()).setItems(ttsPickerDialog.getViewModel().items);
                    ttsPickerDialog.updateFooter();
                } else {
                    TextView textView2 = ttsPickerDialog.getBinding17().emptyText;
                    textView2.setText(R.string.no_data);
                    AppUtils.makeVisible(textView2);
                }
                return unit;
            }
        }
    }
}
