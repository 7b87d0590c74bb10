/*
 * Dialog callbacks for one speaker, picked by id: ids 0 and 2 act when OK is pressed, and every
 * other id fills an alert's buttons. Builder id 1 wires OK to id 0, which assigns the speaker to
 * every local TTS model of its type. Any other builder id wires OK to id 2, which deletes the
 * speaker through the fragment.
 */
package app.speaker;

import kotlin.reflect.KProperty;

import android.content.DialogInterface;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import app.database.AppContainer;
import app.support.ToastUtil;
import app.tts3.TtsBackend;
import app.tts3.TtsModelFactory;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerDialogAction extends Lambda implements Function1 {
   public final int id;
   public final SpeakerListFragment fragment;
   public final TTSSpeaker speaker;

   public SpeakerDialogAction(SpeakerListFragment fragment, TTSSpeaker speaker, int id) {
      super(1);
      this.id = id;
      this.fragment = fragment;
      this.speaker = speaker;
   }

   /**
    * Sets the same fields as the other constructor; only the parameter order differs.
    */
   public SpeakerDialogAction(TTSSpeaker speaker, SpeakerListFragment fragment, int id) {
      super(1);
      this.id = id;
      this.speaker = speaker;
      this.fragment = fragment;
   }

   public final void onConfirm(DialogInterface dialog) {
      int id = this.id;
      TTSSpeaker speaker = this.speaker;
      SpeakerListFragment fragment = this.fragment;
      switch (id) {
         case 0: {
            // Assign this speaker to every local TTS model of the same type
            Iterator iterator = AppContainer.getDatabase().localTtsDao().findByType(speaker.getType()).iterator();
            while (iterator.hasNext()) {
               // Each model is written through its own one-element array right after its fields
               // change, before the next model is touched.
               LocalTTS[] models = new LocalTTS[1];
               LocalTTS model = (LocalTTS) iterator.next();
               models[0] = model;
               model.setSpeakerId(speaker.getId());
               model.setSpeakerName(speaker.getName());
               model.setSpeaker(speaker.speakerFile());
               AppContainer.getDatabase().localTtsDao().update(models);
               Long modelId = model.getId();
               // The model's loaded engine takes the voice at once, as the editor's save hands it on.
               TtsBackend backend = TtsModelFactory.currentModel;
               // Only a loaded backend whose getSize() equals this model's id is reconfigured.
               // When none is loaded, only the database row changes.
               if (backend != null && backend.getSize() == modelId) {
                  backend.setConfig(model);
               }
               // Posts one event per model, carrying its id, after that model's row is written.
               LiveEventBus.get("upStoreModel").post(modelId);
            }

            ToastUtil.show(fragment, 2131886923);
            return;
         }
         default: {
            KProperty[] delegatedProperties = SpeakerListFragment.delegatedProperties;
            fragment.deleteSpeaker(speaker);
            return;
         }
      }
   }

   public final void buildAlert(AlertBuilder builder) {
      int id = this.id;
      SpeakerListFragment fragment = this.fragment;
      TTSSpeaker speaker = this.speaker;
      switch (id) {
         case 1: {
            SpeakerDialogAction action = new SpeakerDialogAction(speaker, fragment, 0);
            ((AlertDialogBuilder) builder).okButton(action);
            ((AlertDialogBuilder) builder).builder.setNegativeButton(android.R.string.cancel, null);
            return;
         }
         default: {
            // Every builder id other than 1 wires OK to id 2, the delete.
            SpeakerDialogAction action = new SpeakerDialogAction(fragment, speaker, 2);
            ((AlertDialogBuilder) builder).okButton(action);
            ((AlertDialogBuilder) builder).builder.setNegativeButton(android.R.string.cancel, null);
            return;
         }
      }
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      // Ids 0 and 2 expect the DialogInterface of a pressed button, and every other id expects an
      // AlertBuilder. Passing the wrong kind throws ClassCastException.
      switch (this.id) {
         case 0:
            onConfirm((DialogInterface) value);
            return unit;
         case 1:
            buildAlert((AlertBuilder) value);
            return unit;
         case 2:
            onConfirm((DialogInterface) value);
            return unit;
         default:
            buildAlert((AlertBuilder) value);
            return unit;
      }
   }
}
