/*
 * Runs one of three dialog actions as a no-argument Kotlin function, chosen by actionIndex. Index
 * 0 builds an ExoPlayer, index 1 fills and shows the speaker spinner, and any other index finishes
 * a save. invoke handles index 0 itself and sends the rest to runAction, so runAction's default
 * branch is reached only for indexes other than 0 and 1. The save path reads the view model's
 * ttsId, refreshes the current backend from the DAO, broadcasts the id, stops playback and closes
 * the dialog.
 */
package app.tts.ui;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.Player;

import app.coroutine.AppUtils;

import app.database.AppContainer;

import app.support.ToastUtil;

import app.tts3.TtsBackend;

import app.tts3.TtsModelFactory;

import app.ui.SpinnerOption;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class SettingsAction extends Lambda implements Function0 {
    public final int actionIndex;
    public final LocalTtsEditDialog host;

    public SettingsAction(LocalTtsEditDialog localTtsEditDialog, int i) {
        super(0);
        this.actionIndex = i;
        this.host = localTtsEditDialog;
    }

    public final void runAction() {
        // The first spinner entry is used when the saved speaker id is null or matches no option.
        int positionById = 0;
        int actionIndex = this.actionIndex;
        LocalTtsEditDialog host = this.host;
        switch (actionIndex) {
            case 1:
                // With an empty speaker list nothing is changed, so the speaker row keeps whatever
                // visibility it had.
                if (host.speakers.size() > 0) {
                    ArrayList speakers = host.speakers;
                    ArrayAdapter arrayAdapter = new ArrayAdapter(host.requireContext(), android.R.layout.simple_spinner_item, speakers);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    host.getBinding7().spSpeaker.setAdapter(arrayAdapter);
                    LinearLayout linearLayout = host.getBinding7().llHttpSpeaker;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llHttpSpeaker");
                    AppUtils.makeVisible(linearLayout);
                    LocalTTS localTTS = host.localTts;
                    if (localTTS != null) {
                        Number speakerId = localTTS.getSpeakerId();
                        if (speakerId != null) {
                            long speakerIdValue = speakerId.longValue();
                            int size = speakers.size();
                            // The first option whose id equals the saved id wins. For example,
                            // option ids 3, 7, 9 and a saved id 7 give position 1.
                            for (int index = 0; index < size; index++) {
                                if (((SpinnerOption) speakers.get(index)).id == speakerIdValue) {
                                    positionById = index;
                                    break;
                                }
                            }
                        }
                        // The selection is applied only when the dialog has a LocalTTS. Without
                        // one, the spinner keeps the adapter's default selection.
                        host.getBinding7().spSpeaker.setSelection(positionById);
                    }
                }
                break;
            default:
                ToastUtil.show(host, "保存成功");
                KProperty[] kPropertyArr = LocalTtsEditDialog.propertyDelegates;
                Long l = host.getViewModel().ttsId;
                // Throws if the view model has no ttsId, so this branch needs an id to be present
                // before it runs.
                Intrinsics.checkNotNull(l);
                long jLongValue = l.longValue();
                TtsBackend ttsBackend = TtsModelFactory.currentModel;
                // The live backend is reconfigured from the stored row only when its getSize()
                // equals the saved id and the DAO returns a row. Otherwise it is left untouched.
                if (ttsBackend != null && ttsBackend.getSize() == jLongValue) {
                    LocalTTS byId = AppContainer.getInstance().getTtsDao().getById(jLongValue);
                    if (byId != null) {
                        ttsBackend.setConfig(byId);
                    }
                }
                LiveEventBus.get("upStoreModel").post(host.getViewModel().ttsId);
                ((Player) host.getEngine()).stop();
                host.close(false, false);
                break;
        }
    }

    @Override
    public final Object invoke() {
        int actionIndex = this.actionIndex;
        Unit unit = Unit.INSTANCE;
        LocalTtsEditDialog host = this.host;
        switch (actionIndex) {
            case 0:
                // Each call builds a new player. Index 0 never reaches runAction.
                return new ExoPlayer.Builder(host.requireContext()).build();
            case 1:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }
}
