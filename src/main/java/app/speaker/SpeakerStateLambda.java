/*
 * Reacts to speaker events for SpeakerListFragment, picked by id. Ids 0 and 1 ignore their string
 * and redraw the whole list, while any other id takes a TTSSpeaker and refreshes only the matching
 * row. That path copies progress, download and status onto the list's own item, then notifies with
 * a Bundle of those keys, which SpeakerAdapter.bindItem handles as a partial update.
 */
package app.speaker;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty;

import java.util.Iterator;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerStateLambda extends Lambda implements Function1 {
   public final int id;
   public final SpeakerListFragment fragment;

   public SpeakerStateLambda(SpeakerListFragment fragment, int id) {
      super(1);
      this.id = id;
      this.fragment = fragment;
   }

   public final void refresh(String value) {
      int id = this.id;
      SpeakerListFragment fragment = this.fragment;
      switch (id) {
         case 0: {
            KProperty[] delegatedProperties = SpeakerListFragment.delegatedProperties;
            fragment.getSpeakerAdapter().notifyDataSetChanged();
            return;
         }
         default: {
            KProperty[] delegatedProperties = SpeakerListFragment.delegatedProperties;
            fragment.getSpeakerAdapter().notifyDataSetChanged();
            return;
         }
      }
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      switch (this.id) {
         case 0:
            refresh((String) value);
            return unit;
         case 1:
            refresh((String) value);
            return unit;
         default: {
            TTSSpeaker speaker = (TTSSpeaker) value;
            KProperty[] delegatedProperties = SpeakerListFragment.delegatedProperties;
            BaseSpeakerAdapter adapter = this.fragment.getSpeakerAdapter();
            // A linear scan by id: only the first match is updated, and a speaker that is not in
            // the list changes nothing.
            Iterator iterator = adapter.getItems().iterator();
            int index = 0;
            while (iterator.hasNext()) {
               Object next = iterator.next();
               int nextIndex = index + 1;
               // index turns negative only after more than Integer.MAX_VALUE items, and then the
               // scan stops instead of notifying a wrong position.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               TTSSpeaker current = (TTSSpeaker) next;
               if (current.getId() != speaker.getId()) {
                  index = nextIndex;
                  continue;
               }

               // The item is changed in place before the notify, so the partial bind reads the new
               // values from it. For example, with items of ids 5, 7 and 9 and an event for id 7,
               // item 1 is updated and notifyItemChanged(1, bundle) is sent.
               current.setProgress(speaker.getProgress());
               current.setDownload(speaker.getDownload());
               current.setStatus(speaker.getStatus());
               adapter.notifyItemChanged(index, BundleKt.bundleOf(new Pair("status", speaker.getStatus()),
                     new Pair("progress", speaker.getProgress()),
                     new Pair("download", speaker.getDownload())));
               break;
            }

            return unit;
         }
      }
   }
}
