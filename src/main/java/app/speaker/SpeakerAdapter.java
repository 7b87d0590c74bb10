/*
 * Speaker list adapter. createBinding inflates and checks the row layout to build a
 * SpeakerItemBinding, bindListeners wires whole-row taps once per holder, and bindItem either
 * fills every view or, given a Bundle payload, refreshes only the views named by its keys. Icon
 * clicks go to SpeakerClickListener instances that hold this adapter and the bound speaker and
 * call back into the fragment. The Bundle path pairs with SpeakerStateLambda, which sends status,
 * progress and download keys.
 */
package app.speaker;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.ViewColors;
import app.ui.holder.BindingViewHolder;
import ui.character.CharacterLongClickListener;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Set;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.BadgeView;

import ui.binding.SpeakerItemBinding;


/**
 * Binds TTSSpeaker rows. callBack must be a SpeakerListFragment, because the click listeners cast it
 * to one.
 */
public final class SpeakerAdapter extends BaseSpeakerAdapter {
   /**
    * The row buttons' listeners reach the fragment through this field to start activities and show
    * dialogs.
    */
   public final SpeakerListFragment callBack;
   public final Lifecycle lifecycle;

   public SpeakerAdapter(Context context, SpeakerListFragment callBack, LifecycleRegistry lifecycle) {
      super(context);
      this.callBack = callBack;
      this.lifecycle = lifecycle;
   }

   @Override
   public final ViewBinding createBinding(RecyclerView parent) {
      // The row is inflated without attaching it to parent, because the RecyclerView attaches it
      // itself.
      View view = this.inflater.inflate(2131493016, parent, false);
      // Tracks the view id reported when a required child is missing
      int id = 2131296411;
      // Each child is looked up in a fixed order. The first one missing ends the chain and falls
      // through to the exception, with id still naming that child. The badge, the frame, the
      // loading view and two image views are only checked for presence and are not passed into the
      // binding.
      if ((BadgeView) ViewBindings.findChildViewById(view, 2131296411) != null) {
         // The root view is cast to ConstraintLayout, so the layout's root must be one.
         ConstraintLayout layout = (ConstraintLayout) view;
         id = 2131296578;
         if ((FrameLayout) ViewBindings.findChildViewById(view, 2131296578) != null) {
            id = 2131296637;
            AppCompatImageView ivApply = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296637);
            if (ivApply != null) {
               id = 2131296638;
               if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296638) != null) {
                  id = 2131296652;
                  CoverImageView ivCover = (CoverImageView) ViewBindings.findChildViewById(view, 2131296652);
                  if (ivCover != null) {
                     id = 2131296656;
                     AppCompatImageView ivDownload = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296656);
                     if (ivDownload != null) {
                        id = 2131296666;
                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296666) != null) {
                           id = 2131296674;
                           AppCompatImageView ivMenuDelete = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296674);
                           if (ivMenuDelete != null) {
                              id = 2131296683;
                              ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131296683);
                              if (progressBar != null) {
                                 id = 2131296685;
                                 if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296685) != null) {
                                    id = 2131297081;
                                    if ((RotateLoading) ViewBindings.findChildViewById(view, 2131297081) != null) {
                                       id = 2131297306;
                                       TextView tvDescription = (TextView) ViewBindings.findChildViewById(view, 2131297306);
                                       if (tvDescription != null) {
                                          id = 2131297361;
                                          TextView tvCategory = (TextView) ViewBindings.findChildViewById(view, 2131297361);
                                          if (tvCategory != null) {
                                             id = 2131297384;
                                             TextView tvName = (TextView) ViewBindings.findChildViewById(view, 2131297384);
                                             if (tvName != null) {
                                                id = 2131297500;
                                                View lineView = ViewBindings.findChildViewById(view, 2131297500);
                                                if (lineView != null) {
                                                   // Reached only after every required child has been
                                                   // found.
                                                   return new SpeakerItemBinding(layout, ivApply, ivCover, ivDownload, ivMenuDelete,
                                                         progressBar, tvDescription, tvCategory, tvName, lineView);
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Turns the missing child's numeric id into its resource name, so the message names the view
      // rather than a number.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void bindListeners(BindingViewHolder holder, ViewBinding binding) {
      // The holder is captured rather than a position, so the tapped item is looked up at tap time
      // and stays correct after rows shift.
      View.OnClickListener clickHandler = v -> openInfo(holder);
      View itemView = holder.itemView;
      itemView.setOnClickListener(clickHandler);
      itemView.setOnLongClickListener(new CharacterLongClickListener(this, holder, itemView, 4));
   }

   /** A row tap opens the voice's detail screen; a position with no item opens nothing. */
   public final void openInfo(BindingViewHolder holder) {
      TTSSpeaker speaker = (TTSSpeaker) getItem(holder.getLayoutPosition());
      if (speaker != null) {
         // The detail screen learns which voice to show only through the "id" extra.
         callBack.startActivity(new android.content.Intent(callBack.requireContext(), ltd.finelink.chat.ui.store.voice.VoiceInfoActivity.class).putExtra("id", speaker.getId()));
      }
   }

   @Override
   public final void bindItem(BindingViewHolder holder, ViewBinding binding, Object item, List payloads) {
      SpeakerItemBinding itemBinding = (SpeakerItemBinding) binding;
      TTSSpeaker speaker = (TTSSpeaker) item;
      // Only the first payload is used. With no payloads, or with a first payload that is not a
      // Bundle, the row is fully rebound.
      Object payload = CollectionsKt.getOrNull(payloads, 0);
      BaseBundle bundle;
      if (payload instanceof Bundle) {
         bundle = (Bundle) payload;
      } else {
         bundle = null;
      }

      TextView tvDescription = itemBinding.tvDescription;
      TextView tvName = itemBinding.tvName;
      View ivApply = itemBinding.ivApply;
      ProgressBar progressBar = itemBinding.progressBar;
      View ivDownload = itemBinding.ivDownload;
      if (bundle == null) {
         // On a full bind, download shows while the voice is not downloaded and apply shows once
         // it is; delete is always hidden here.
         tvName.setText(speaker.getName());
         tvDescription.setText(speaker.getDescription());
         CoverImageView ivCover = itemBinding.ivCover;
         ivCover.load(speaker.getCover(), speaker.getName(), speaker.getDescription());
         progressBar.setProgress(speaker.getProgress());
         itemBinding.tvCategory.setText(speaker.categroy());
         View ivMenuDelete = itemBinding.ivMenuDelete;
         ViewColors.setVisible(ivMenuDelete, false);
         ViewColors.setVisible(ivDownload, !speaker.getDownload());
         ViewColors.setVisible(ivApply, speaker.getDownload());
         // An empty path also hides download and the progress bar, which leaves at most the apply
         // icon visible.
         if (Intrinsics.areEqual(speaker.getPath(), "")) {
            ViewColors.setVisible(ivMenuDelete, false);
            ViewColors.setVisible(ivDownload, false);
            ViewColors.setVisible(progressBar, false);
         }

         // Listeners are recreated on every full bind so that each holds the speaker now in this
         // row. Ids 0, 1 and 2 select delete, download and apply in SpeakerClickListener.
         ivMenuDelete.setOnClickListener(new SpeakerClickListener(this, speaker, 0));
         ivDownload.setOnClickListener(new SpeakerClickListener(this, speaker, 1));
         ivApply.setOnClickListener(new SpeakerClickListener(this, speaker, 2));
      } else {
         // Partial update: only refresh the views named by the payload keys
         Set<String> keys = bundle.keySet();
         for (String key : keys) {
            // Keys not listed below have no effect.
            if (key != null) {
               switch (key) {
                  case "description":
                     tvDescription.setText(speaker.getDescription());
                     continue;
                  case "progress":
                     progressBar.setProgress(speaker.getProgress());
                     continue;
                  case "status":
                     // Status 1 hides the download icon whether or not the voice is downloaded;
                     // any other status shows it.
                     ViewColors.setVisible(ivDownload, speaker.getStatus() != 1);
                     continue;
                  case "name":
                     tvName.setText(speaker.getName());
                     continue;
                  case "cover": {
                     String name = speaker.getName();
                     String description = speaker.getDescription();
                     Lifecycle lifecycle = this.lifecycle;
                     itemBinding.ivCover.load(speaker.getCover(), name, description);
                     continue;
                  }
                  case "download":
                     // Download shows only when status is not 1 and the voice is not yet
                     // downloaded, for example status 0 with download false. Apply follows the
                     // download flag alone.
                     ViewColors.setVisible(ivDownload, speaker.getStatus() != 1 && !speaker.getDownload());
                     ViewColors.setVisible(ivApply, speaker.getDownload());
                     continue;
                  default:
                     continue;
               }
            }
         }
      }
   }
}
