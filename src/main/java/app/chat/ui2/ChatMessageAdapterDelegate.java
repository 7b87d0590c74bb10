/*
 * Binds chat messages into a RecyclerView row that holds both an AI layout and a user layout, and
 * shows one of them per message. createBinding inflates the row and gathers its views.
 * bindListeners wires the click and long-press handlers once per holder. bindItem fills the views
 * either fully or, for payload updates, only the parts a payload names. A Markwon renderer built
 * on first use draws message text as markdown, updateTtsState switches the speech button between
 * its idle and playing looks, and imageUrl and userName apply to every AI row bound after they
 * change.
 */
package app.chat.ui2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutine.AppUtils;
import app.download3.ServiceProvider;
import text.TextUtils;
import app.support.MarkdownStripper;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;


import io.noties.markwon.Markwon;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.chat.ui.widget.text.ScrollTextView;


import androidx.viewbinding.ViewBinding;

import databinding.ChatMessageBinding;

import androidx.viewbinding.ViewBindings;



public final class ChatMessageAdapterDelegate extends ItemAdapter<Message> {
   public static final int VIEW_TYPE = 0;
   public final Live2dChatActivity callBack;
   /**
    * Avatar source for AI rows; a null or blank value makes the bind load the bundled default
    * drawable instead.
    */
   public String imageUrl;
   /**
    * Built by the provider the first time getRenderer is called; every later bind reuses that one
    * Markwon instance.
    */
   public final kotlin.Lazy rendererLazy;
   /**
    * Starts empty. AI rows write it into their name view only when it is non-empty, so an empty
    * value leaves that view's existing text in place.
    */
   public String userName;

   /**
    * The activity arrives twice: once as the context for the base adapter and the renderer
    * provider, and once as the stored callback.
    */
   public ChatMessageAdapterDelegate(Live2dChatActivity context, Live2dChatActivity callBack) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(callBack, "callBack");
      this.callBack = callBack;
      this.userName = "";
      this.rendererLazy = kotlin.LazyKt.lazy(new ServiceProvider(context, 3));
   }

   /**
    * Shows a focusable popup of message actions anchored to a text view. It is static so the
    * long-press listener can call it with the adapter it holds. Each action listener receives the
    * popup and the message it acts on.
    */
   public static final void showPopupMenu(ChatMessageAdapterDelegate adapter, TextView anchor, Message message) {
      Context context = anchor.getContext();
      View menuView = LayoutInflater.from(context).inflate(2131493087, null);
      PopupWindow popup = new PopupWindow(menuView, -2, -2, true);
      // Colour 0 gives the popup a fully transparent background drawable.
      popup.setBackgroundDrawable(new ColorDrawable(0));
      popup.setElevation(8.0F);
      // The two PopupActionListener items differ only by their final code, 0 or 1. The third item
      // uses a copy listener that is given the context instead of the adapter.
      menuView.findViewById(2131296898).setOnClickListener(new PopupActionListener(popup, adapter, message, 0));
      menuView.findViewById(2131296901).setOnClickListener(new PopupActionListener(popup, adapter, message, 1));
      menuView.findViewById(2131296892).setOnClickListener(new MessageCopyClickListener(popup, context, message, 1));
      // Drops the menu below the anchor with zero x and y offsets.
      popup.showAsDropDown(anchor, 0, 0, 8388613);
   }

   @Override
   public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object item, List payloads) {
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ChatMessageBinding binding = (ChatMessageBinding)viewBinding;
      Message message = (Message)item;
      // Only the first payload is examined, so a list holding several queued payloads is handled
      // as if it held just that one.
      Object firstPayload = CollectionsKt.getOrNull(payloads, 0);
      BaseBundle bundle;
      if(firstPayload instanceof Bundle) {
         bundle = (Bundle)firstPayload;
      } else {
         bundle = null;
      }

      Object messagePayload = CollectionsKt.getOrNull(payloads, 0);

      Message payloadMessage;
      // A Bundle or any other non-Message payload throws here and is caught, leaving
      // payloadMessage null so the later branches decide; an empty list gives null directly.
      try {
         payloadMessage = (Message)messagePayload;
      } catch (ClassCastException e) {
         payloadMessage = null;
      }

      TextView userContent = binding.userContent;
      TextView thinkTitle = binding.thinkTitle;
      TextView aiContent = binding.aiContent;
      LinearLayout thinkHeader = binding.thinkHeader;
      ScrollTextView thinkMessage = binding.thinkMessage;
      // A message payload only refreshes the text; a bundle payload names the parts to update.
      if(payloadMessage != null) {
         // This path only writes text and shows the think header. It never hides views or touches
         // layouts, images, time or the speech button, so those keep the state of the last full
         // bind.
         if(message.isAI()) {
            this.getRenderer().setMarkdown(aiContent, message.getContent());
            String think = message.getThink();
            if(think != null && !StringsKt.isBlank(think)) {
               Intrinsics.checkNotNullExpressionValue(thinkHeader, "thinkHeader");
               AppUtils.makeVisible(thinkHeader);
               String title = message.getThink();
               Intrinsics.checkNotNull(title);
               // The header gets the think text passed through TextUtils.truncate with a limit of
               // 30, while the full text goes only to the expanded body.
               thinkTitle.setText(TextUtils.truncate(30, title));
               if(message.getThinkExpanded()) {
                  Markwon renderer = this.getRenderer();
                  think = message.getThink();
                  Intrinsics.checkNotNull(think);
                  renderer.setMarkdown(thinkMessage, think);
               }
            }
         } else {
            this.getRenderer().setMarkdown(userContent, message.getContent());
         }
      } else {
         View thinkArrow = binding.thinkArrow;
         // A null bundle means there was no payload, or the first payload was neither a Bundle nor
         // a Message. Every view is then rebound, because a recycled row may still show another
         // message's state.
         if(bundle == null) {
            boolean isAi = message.isAI();
            LinearLayout llUser = binding.llUser;
            LinearLayout llAi = binding.llAi;
            // Exactly one of the two layouts is visible per row, so each branch shows its own
            // layout and hides the other.
            if(isAi) {
               Intrinsics.checkNotNullExpressionValue(llAi, "llAi");
               AppUtils.makeVisible(llAi);
               Intrinsics.checkNotNullExpressionValue(llUser, "llUser");
               AppUtils.setGone(llUser);
               this.getRenderer().setMarkdown(aiContent, message.getContent());
               HashMap numeralValues = MarkdownStripper.numeralValues;
               long timestamp = message.getTimestamp();
               // Formats the stored milliseconds with the pattern yyyy-MM-dd HH:mm:ss in the
               // default locale and time zone, which always gives 19 characters.
               String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date(timestamp));
               Intrinsics.checkNotNullExpressionValue(time, "format(...)");
               binding.aiTime.setText(time);
               if(this.userName.length() > 0) {
                  binding.userName.setText(this.userName);
               }

               // Avatar options: centre-inside scaling.
               RequestOptions baseOptions = new RequestOptions().centerInside();
               Intrinsics.checkNotNullExpressionValue(baseOptions, "error(...)");
               RequestOptions options = baseOptions;
               String avatarUrl = this.imageUrl;
               Context context = this.context;
               AppCompatImageView avatar = binding.avatarAi;
               // A null or blank imageUrl loads the default drawable resource instead, so every
               // full bind sets the avatar one way or the other.
               if(avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                  Glide.with(context).load(this.imageUrl).apply(options).into(avatar);
               } else {
                  com.bumptech.glide.RequestManager requests = Glide.with(context);
                  Integer defaultAvatar = 2131230842;
                  // as(Drawable.class) produces a drawable request, which can then load a resource
                  // id.
                  com.bumptech.glide.RequestBuilder<Drawable> drawableRequest = requests.as(Drawable.class);
                  drawableRequest.load(defaultAvatar).apply(options).into(avatar);
               }

               String image = message.getImage();
               // With no image, the image view is hidden.
               if(image != null) {
                  // The stored image is treated as a local file path and turned into a file Uri
                  // for the image view.
                  Uri uri = Uri.fromFile(new File(image));
                  AppCompatImageView aiImage = binding.aiImage;
                  aiImage.setImageURI(uri);
                  AppUtils.makeVisible(aiImage);
               } else {
                  AppUtils.setGone(binding.aiImage);
               }

               // The think block has three states. Blank text hides both header and body. When
               // collapsed, only the header shows and the arrow sits at 0 degrees. When expanded,
               // the body is also rendered and the arrow turns to 90 degrees over 150 ms.
               String think = message.getThink();
               if(think != null && !StringsKt.isBlank(think)) {
                  Intrinsics.checkNotNullExpressionValue(thinkHeader, "thinkHeader");
                  AppUtils.makeVisible(thinkHeader);
                  String title = message.getThink();
                  Intrinsics.checkNotNull(title);
                  thinkTitle.setText(TextUtils.truncate(30, title));
                  if(message.getThinkExpanded()) {
                     thinkArrow.animate().rotation(90.0F).setDuration(150L).start();
                     Markwon renderer = this.getRenderer();
                     String expandedThink = message.getThink();
                     Intrinsics.checkNotNull(expandedThink);
                     renderer.setMarkdown(thinkMessage, expandedThink);
                     AppUtils.makeVisible(thinkMessage);
                  } else {
                     thinkArrow.animate().rotation(0.0F).setDuration(150L).start();
                     Intrinsics.checkNotNullExpressionValue(thinkMessage, "thinkMessage");
                     AppUtils.setGone(thinkMessage);
                  }
               } else {
                  Intrinsics.checkNotNullExpressionValue(thinkHeader, "thinkHeader");
                  AppUtils.setGone(thinkHeader);
                  Intrinsics.checkNotNullExpressionValue(thinkMessage, "thinkMessage");
                  AppUtils.setGone(thinkMessage);
               }
            } else {
               Intrinsics.checkNotNullExpressionValue(llAi, "llAi");
               AppUtils.setGone(llAi);
               Intrinsics.checkNotNullExpressionValue(llUser, "llUser");
               AppUtils.makeVisible(llUser);
               this.getRenderer().setMarkdown(userContent, message.getContent());
               HashMap numeralValues = MarkdownStripper.numeralValues;
               long timestamp = message.getTimestamp();
               String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date(timestamp));
               Intrinsics.checkNotNullExpressionValue(time, "format(...)");
               binding.userTime.setText(time);
               String image = message.getImage();
               if(image != null) {
                  Uri uri = Uri.fromFile(new File(image));
                  AppCompatImageView userImage = binding.userImage;
                  userImage.setImageURI(uri);
                  AppUtils.makeVisible(userImage);
               } else {
                  AppUtils.setGone(binding.userImage);
               }
            }

            // Speech state is reset on every full bind, for both AI and user rows.
            this.updateTtsState(binding, message.getPlay());
         } else {
            // Each key in the bundle names one part to refresh. Keys are handled in the set's
            // iteration order, and unknown keys are ignored.
            Set<String> keys = bundle.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "keySet(...)");
            Iterable<String> iterable = keys;
            ArrayList<Unit> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for(String key : iterable) {
               if(key != null) {
                  // The hash comparison picks a branch and equals confirms it, so a different key
                  // that happens to share a hash does nothing.
                  int hash = key.hashCode();
                  if(hash != -1178919103) {
                     if(hash != -839501882) {
                        if(hash == 3443508 && key.equals("play")) {
                           this.updateTtsState(binding, message.getPlay());
                        }
                     } else if(key.equals("upName")) {
                        // The upName key re-renders only the AI content view from the message
                        // content.
                        this.getRenderer().setMarkdown(aiContent, message.getContent());
                     }
                  } else if(key.equals("think_toggle")) {
                     // Runs the same three-state think logic as the full bind, so toggling
                     // expansion redraws just the think block.
                     String think = message.getThink();
                     if(think != null && !StringsKt.isBlank(think)) {
                        Intrinsics.checkNotNullExpressionValue(thinkHeader, "thinkHeader");
                        AppUtils.makeVisible(thinkHeader);
                        String title = message.getThink();
                        Intrinsics.checkNotNull(title);
                        thinkTitle.setText(TextUtils.truncate(30, title));
                        if(message.getThinkExpanded()) {
                           thinkArrow.animate().rotation(90.0F).setDuration(150L).start();
                           Markwon renderer = this.getRenderer();
                           String expandedThink = message.getThink();
                           Intrinsics.checkNotNull(expandedThink);
                           renderer.setMarkdown(thinkMessage, expandedThink);
                           AppUtils.makeVisible(thinkMessage);
                        } else {
                           thinkArrow.animate().rotation(0.0F).setDuration(150L).start();
                           Intrinsics.checkNotNullExpressionValue(thinkMessage, "thinkMessage");
                           AppUtils.setGone(thinkMessage);
                        }
                     } else {
                        Intrinsics.checkNotNullExpressionValue(thinkHeader, "thinkHeader");
                        AppUtils.setGone(thinkHeader);
                        Intrinsics.checkNotNullExpressionValue(thinkMessage, "thinkMessage");
                        AppUtils.setGone(thinkMessage);
                     }
                  }
               }

               results.add(Unit.INSTANCE);
            }
         }
      }

   }

   @Override
   public final ViewBinding createBinding(RecyclerView parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = this.inflater.inflate(2131492991, parent, false);
      // Id of the child being looked up; reported when it is missing.
      int id = 2131296333;
      AppCompatImageView aiImage = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131296333);
      if(aiImage != null) {
         id = 2131296636;
         AppCompatImageView avatarAi = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131296636);
         if(avatarAi != null) {
            id = 2131296679;
            // Four lookups, this one among them, only check that a view exists; their results are
            // not passed to the binding.
            if((ProgressBar)ViewBindings.findChildViewById(view, 2131296679) != null) {
               id = 2131296715;
               if((AppCompatImageView)ViewBindings.findChildViewById(view, 2131296715) != null) {
                  id = 2131296717;
                  LinearLayout ttsButton = (LinearLayout)ViewBindings.findChildViewById(view, 2131296717);
                  if(ttsButton != null) {
                     id = 2131296750;
                     LinearLayout llAi = (LinearLayout)ViewBindings.findChildViewById(view, 2131296750);
                     if(llAi != null) {
                        id = 2131296751;
                        if((LinearLayout)ViewBindings.findChildViewById(view, 2131296751) != null) {
                           id = 2131296836;
                           LinearLayout llUser = (LinearLayout)ViewBindings.findChildViewById(view, 2131296836);
                           if(llUser != null) {
                              id = 2131296838;
                              if((LinearLayout)ViewBindings.findChildViewById(view, 2131296838) != null) {
                                 id = 2131297257;
                                 AppCompatImageView thinkArrow = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131297257);
                                 if(thinkArrow != null) {
                                    id = 2131297258;
                                    LinearLayout thinkHeader = (LinearLayout)ViewBindings.findChildViewById(view, 2131297258);
                                    if(thinkHeader != null) {
                                       id = 2131297259;
                                       ScrollTextView thinkMessage = (ScrollTextView)ViewBindings.findChildViewById(view, 2131297259);
                                       if(thinkMessage != null) {
                                          id = 2131297260;
                                          TextView thinkTitle = (TextView)ViewBindings.findChildViewById(view, 2131297260);
                                          if(thinkTitle != null) {
                                             id = 2131297294;
                                             LinearLayout ttsDefaultContent = (LinearLayout)ViewBindings.findChildViewById(view, 2131297294);
                                             if(ttsDefaultContent != null) {
                                                id = 2131297295;
                                                LinearLayout ttsPlayingContent = (LinearLayout)ViewBindings.findChildViewById(view, 2131297295);
                                                if(ttsPlayingContent != null) {
                                                   id = 2131297298;
                                                   TextView aiContent = (TextView)ViewBindings.findChildViewById(view, 2131297298);
                                                   if(aiContent != null) {
                                                      id = 2131297299;
                                                      AppCompatTextView userName = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131297299);
                                                      if(userName != null) {
                                                         id = 2131297300;
                                                         TextView aiTime = (TextView)ViewBindings.findChildViewById(view, 2131297300);
                                                         if(aiTime != null) {
                                                            id = 2131297469;
                                                            TextView userContent = (TextView)ViewBindings.findChildViewById(view, 2131297469);
                                                            if(userContent != null) {
                                                               id = 2131297471;
                                                               TextView userTime = (TextView)ViewBindings.findChildViewById(view, 2131297471);
                                                               if(userTime != null) {
                                                                  id = 2131297483;
                                                                  AppCompatImageView userImage = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131297483);
                                                                  if(userImage != null) {
                                                                     id = 2131297503;
                                                                     View ttsWave1 = ViewBindings.findChildViewById(view, 2131297503);
                                                                     if(ttsWave1 != null) {
                                                                        id = 2131297504;
                                                                        View ttsWave2 = ViewBindings.findChildViewById(view, 2131297504);
                                                                        if(ttsWave2 != null) {
                                                                           id = 2131297505;
                                                                           View ttsWave3 = ViewBindings.findChildViewById(view, 2131297505);
                                                                           if(ttsWave3 != null) {
                                                                              // The root view is cast to LinearLayout, so a layout
                                                                              // whose root is any other type fails here with a
                                                                              // ClassCastException.
                                                                              return new ChatMessageBinding((LinearLayout)view, aiImage, avatarAi, ttsButton, llAi, llUser, thinkArrow, thinkHeader, thinkMessage, thinkTitle, ttsDefaultContent, ttsPlayingContent, aiContent, userName, aiTime, userContent, userTime, userImage, ttsWave1, ttsWave2, ttsWave3);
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
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached as soon as any lookup returns null; id still holds that lookup's id, so the
      // message names the first missing view.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
      ChatMessageBinding binding = (ChatMessageBinding)viewBinding;
      // MessageMenuClickListener is used for three views, told apart by its final argument: 0 for
      // the think header, 1 for the user image and 2 for the AI image.
      MessageMenuClickListener thinkHeaderClick = new MessageMenuClickListener(this, holder, 0);
      binding.thinkHeader.setOnClickListener(thinkHeaderClick);
      MessagePlayClickListener ttsClick = new MessagePlayClickListener(this, holder, binding);
      binding.ttsButton.setOnClickListener(ttsClick);
      TextView aiContent = binding.aiContent;
      Intrinsics.checkNotNull(aiContent);
      // Both text views open the same popup; MessageLongClickListener treats kind 0 and kind 1
      // identically.
      aiContent.setOnLongClickListener(new MessageLongClickListener(this, holder, aiContent, 0));
      TextView userContent = binding.userContent;
      Intrinsics.checkNotNull(userContent);
      userContent.setOnLongClickListener(new MessageLongClickListener(this, holder, userContent, 1));
      MessageMenuClickListener userImageClick = new MessageMenuClickListener(this, holder, 1);
      binding.userImage.setOnClickListener(userImageClick);
      MessageMenuClickListener aiImageClick = new MessageMenuClickListener(this, holder, 2);
      binding.aiImage.setOnClickListener(aiImageClick);
   }

   public final Markwon getRenderer() {
      return (Markwon)this.rendererLazy.getValue();
   }

   /**
    * Switches the speech button between its idle and playing states. It is called on full binds
    * and for the play payload key.
    */
   public final void updateTtsState(ChatMessageBinding binding, boolean playing) {
      LinearLayout defaultContent = binding.ttsDefaultContent;
      LinearLayout playingContent = binding.ttsPlayingContent;
      View ttsButton = binding.ttsButton;
      View ttsWave1 = binding.ttsWave1;
      View ttsWave2 = binding.ttsWave2;
      View ttsWave3 = binding.ttsWave3;
      if(playing) {
         Intrinsics.checkNotNullExpressionValue(defaultContent, "ttsDefaultContent");
         AppUtils.setGone(defaultContent);
         Intrinsics.checkNotNullExpressionValue(playingContent, "ttsPlayingContent");
         AppUtils.makeVisible(playingContent);
         ttsButton.setBackgroundResource(2131231151);
         Context context = this.context;
         // Each of the three wave views gets its own animation, and all three are loaded afresh on
         // every playing call.
         Animation wave1Animation = AnimationUtils.loadAnimation(context, ltd.finelink.chat.R.anim.speech_play_anim_1);
         Animation wave2Animation = AnimationUtils.loadAnimation(context, ltd.finelink.chat.R.anim.speech_play_anim_2);
         Animation wave3Animation = AnimationUtils.loadAnimation(context, ltd.finelink.chat.R.anim.speech_play_anim_3);
         ttsWave1.startAnimation(wave1Animation);
         ttsWave2.startAnimation(wave2Animation);
         ttsWave3.startAnimation(wave3Animation);
      } else {
         Intrinsics.checkNotNullExpressionValue(defaultContent, "ttsDefaultContent");
         AppUtils.makeVisible(defaultContent);
         Intrinsics.checkNotNullExpressionValue(playingContent, "ttsPlayingContent");
         AppUtils.setGone(playingContent);
         ttsButton.setBackgroundResource(2131231149);
         // Stops any wave animation that the playing branch started on these views.
         ttsWave1.clearAnimation();
         ttsWave2.clearAnimation();
         ttsWave3.clearAnimation();
      }

   }
}
