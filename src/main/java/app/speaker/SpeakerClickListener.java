/*
 * Click handler for a speaker row's icons, picked by id. 0 asks the fragment to confirm deleting
 * the speaker, 1 starts a download through checkDownloadEnabled, and any other id opens an alert
 * whose builder is a SpeakerDialogAction with id 1.
 */
package app.speaker;

import android.view.View;

import app.tts4.StoreActionLambda;
import app.ui.BaseFragment;
import app.utils.Alerts;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerClickListener implements View.OnClickListener {
   public final int id;
   public final SpeakerAdapter adapter;
   public final TTSSpeaker speaker;

   public SpeakerClickListener(SpeakerAdapter adapter, TTSSpeaker speaker, int id) {
      this.id = id;
      this.adapter = adapter;
      this.speaker = speaker;
   }

   @Override
   public final void onClick(View view) {
      int id = this.id;
      TTSSpeaker speaker = this.speaker;
      SpeakerAdapter adapter = this.adapter;
      switch (id) {
         case 0:
            adapter.callBack.confirmDelete(speaker, true);
            return;
         case 1: {
            BaseFragment fragment = adapter.callBack;
            fragment.checkDownloadEnabled(new StoreActionLambda(8, fragment, speaker));
            return;
         }
         default: {
            SpeakerListFragment fragment = adapter.callBack;
            Integer title = 2131886372;
            Integer message = 2131886821;
            // Id 1 makes this action fill the alert's buttons. Its OK button then runs id 0, which
            // assigns the speaker to local TTS models.
            SpeakerDialogAction action = new SpeakerDialogAction(speaker, fragment, 1);
            Alerts.alert(fragment.requireActivity(), title, message, action);
            return;
         }
      }
   }
}
