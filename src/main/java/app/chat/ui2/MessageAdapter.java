/*
 * Binds chat Message items into list rows that show either the AI side or the user side of one
 * shared layout. createBinding inflates a row and checks that every child view exists, and
 * bindListeners attaches click and long-click handlers once per holder. bindItem fills the row
 * along one of two paths: a Bundle payload refreshes only the parts its keys name, while a missing
 * payload rebuilds the whole row. showMessagePopup builds the options popup for a message's text.
 */
package app.chat.ui2;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.Set;

import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import binding.MessageItemBinding;
import kotlin.Lazy;
import app.support.MarkdownStripper;
import app.download3.ServiceProvider;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.chat.ui.widget.text.ScrollTextView;

public final class MessageAdapter extends ItemAdapter<Message> {
    public PhotoViewerLauncher photoViewer;
    /**
     * Fallback names used when a message's name is null or empty; both are public and can be
     * replaced before binding.
     */
    public String aiDisplayName = "AI";
    public String userDisplayName = "你";
    /**
     * The Markdown renderer is built on its first getValue. bindItem asks for it only when an
     * expanded think text has to be rendered, so rows without one never create it.
     */
    public final Lazy renderer;

    public MessageAdapter(Live2dChatActivity context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        renderer = kotlin.LazyKt.lazy(new ServiceProvider(context, 2));
    }

    public static final void showMessagePopup(MessageAdapter messageAdapter, TextView textView, Message message) {
        Context context = textView.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_message_options, null);
        // -2 by -2 is WRAP_CONTENT for both sizes, so the popup sizes itself to its option views;
        // true makes it focusable while shown.
        final PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
        // A transparent ColorDrawable gives the window a background drawable while leaving the
        // inflated layout's own background as the only visible one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setElevation(8f);
        ((TextView) inflate.findViewById(R.id.tv_copy)).setOnClickListener(new MessageActionClickListener(popupWindow, messageAdapter, message, 0));
        ((TextView) inflate.findViewById(R.id.tv_shear)).setOnClickListener(new MessageActionClickListener(popupWindow, messageAdapter, message, 1));
        ((TextView) inflate.findViewById(R.id.tv_sel)).setOnClickListener(new MessageCopyClickListener(popupWindow, context, message, 0));
        // Anchored below the pressed text view with no offset, aligned to its end edge, which
        // follows the layout direction.
        popupWindow.showAsDropDown(textView, 0, 0, GravityCompat.END);
    }

    /**
     * Fills one row. Only the first payload is read, and only when it is a Bundle; any other
     * payload, or none at all, falls through to the full bind below. The visibility values 0 and 8
     * are View.VISIBLE and View.GONE.
     */
    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding _binding, Object item, List payloads) {
        MessageItemBinding binding = (MessageItemBinding) _binding;
        Message message = (Message) item;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Object payload = kotlin.collections.CollectionsKt.getOrNull(payloads, 0);
        Bundle bundle = payload instanceof Bundle ? (Bundle) payload : null;
        ScrollTextView tvThink = binding.m;
        TextView tvContent = binding.j;
        ImageView ivVoice = binding.f;
        ProgressBar ivPlay = binding.e;
        ImageView ivExpand = binding.b;
        LinearLayout llThinkHeader = binding.h;
        // Partial update: only the parts named by the payload keys are refreshed
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "keySet(...)");
            // Keys are handled independently, so one Bundle can refresh content, think and play
            // together. Each hash test is paired with an equals check, so an unknown key or a
            // colliding hash changes nothing.
            for (String key : keys) {
                if (key != null) {
                    int hashCode = key.hashCode();
                    if (hashCode != 3443508) {
                        if (hashCode != 110331122) {
                            if (hashCode == 951530617 && key.equals("content")) {
                                // AI content is shown with its Markdown stripped; user content
                                // goes to a separate view as raw text.
                                if (message.isAI()) {
                                    tvContent.setText(MarkdownStripper.stripMarkdown(message.getContent()));
                                } else {
                                    binding.n.setText(message.getContent());
                                }
                            }
                        } else if (key.equals("think") && message.isAI()) {
                            // Reached only for AI messages. When think has non-blank text, the
                            // header shows. If the message is expanded, the arrow turns to 90
                            // degrees over 150 ms and the text is rendered as Markdown. If it is
                            // collapsed, the arrow turns back to 0 and the text is hidden. A null
                            // or blank think hides both the header and the text.
                            String think = message.getThink();
                            boolean thinkBlank = think == null || kotlin.text.StringsKt.isBlank(think);
                            if (true ^ thinkBlank) {
                                Intrinsics.checkNotNullExpressionValue(llThinkHeader, "llAvgThinkHeader");
                                llThinkHeader.setVisibility(0);
                                boolean thinkExpanded = message.getThinkExpanded();
                                if (thinkExpanded) {
                                    ivExpand.animate().rotation(90f).setDuration(150L).start();
                                    io.noties.markwon.Markwon value = (io.noties.markwon.Markwon) renderer.getValue();
                                    String expandedThink = message.getThink();
                                    Intrinsics.checkNotNull(expandedThink);
                                    value.setMarkdown(tvThink, expandedThink);
                                    tvThink.setVisibility(0);
                                } else {
                                    ivExpand.animate().rotation(0f).setDuration(150L).start();
                                    Intrinsics.checkNotNullExpressionValue(tvThink, "tvAvgThink");
                                    tvThink.setVisibility(8);
                                }
                            } else {
                                Intrinsics.checkNotNullExpressionValue(llThinkHeader, "llAvgThinkHeader");
                                llThinkHeader.setVisibility(8);
                                Intrinsics.checkNotNullExpressionValue(tvThink, "tvAvgThink");
                                tvThink.setVisibility(8);
                            }
                        }
                    } else if (key.equals("play") && message.isAI()) {
                        // Reached only for AI messages. The voice icon and the progress bar are
                        // never both visible: getPlay true shows the bar and hides the icon, and
                        // false does the opposite.
                        Intrinsics.checkNotNullExpressionValue(ivVoice, "ivAvgVoice");
                        ivVoice.setVisibility(!message.getPlay() ? 0 : 8);
                        Intrinsics.checkNotNullExpressionValue(ivPlay, "ivAvgPlay");
                        ivPlay.setVisibility(true == message.getPlay() ? 0 : 8);
                    }
                }
            }
            // Returning here skips the full bind, so names, images and the choice of row side keep
            // whatever the last full bind set.
            return;
        }
        LinearLayout llAiRow2 = binding.g;
        // In a full bind, exactly one of the AI and user rows is visible, chosen by isAI.
        if (message.isAI()) {
            Intrinsics.checkNotNullExpressionValue(llAiRow2, "llAvgAi");
            llAiRow2.setVisibility(0);
            LinearLayout llUserRow = binding.i;
            Intrinsics.checkNotNullExpressionValue(llUserRow, "llAvgUser");
            llUserRow.setVisibility(8);
            String aiName = this.aiDisplayName;
            String name = message.getName();
            // A null name keeps the fallback, and an empty name becomes null and falls back too.
            // Example: with the defaults, name "" shows "AI" while name "Bot" shows "Bot".
            if (name != null) {
                aiName = name.length() > 0 ? name : null;
                if (aiName == null) {
                    aiName = this.aiDisplayName;
                }
            }
            binding.k.setText(aiName);
            tvContent.setText(MarkdownStripper.stripMarkdown(message.getContent()));
            // The same think rule as the partial path runs on every full bind, so a recycled row
            // never keeps the previous message's think state.
            String think = message.getThink();
            boolean thinkBlank = think == null || kotlin.text.StringsKt.isBlank(think);
            if (true ^ thinkBlank) {
                Intrinsics.checkNotNullExpressionValue(llThinkHeader, "llAvgThinkHeader");
                llThinkHeader.setVisibility(0);
                boolean thinkExpanded2 = message.getThinkExpanded();
                if (thinkExpanded2) {
                    ivExpand.animate().rotation(90f).setDuration(150L).start();
                    io.noties.markwon.Markwon value2 = (io.noties.markwon.Markwon) renderer.getValue();
                    String think2 = message.getThink();
                    Intrinsics.checkNotNull(think2);
                    value2.setMarkdown(tvThink, think2);
                    tvThink.setVisibility(0);
                } else {
                    ivExpand.animate().rotation(0f).setDuration(150L).start();
                    Intrinsics.checkNotNullExpressionValue(tvThink, "tvAvgThink");
                    tvThink.setVisibility(8);
                }
            } else {
                Intrinsics.checkNotNullExpressionValue(llThinkHeader, "llAvgThinkHeader");
                llThinkHeader.setVisibility(8);
                Intrinsics.checkNotNullExpressionValue(tvThink, "tvAvgThink");
                tvThink.setVisibility(8);
            }
            ImageView ivImage = binding.c;
            Intrinsics.checkNotNullExpressionValue(ivImage, "ivAvgImage");
            String image = message.getImage();
            // The image view shows only when the image string is non-null and non-empty.
            ivImage.setVisibility(true ^ (image == null || image.length() == 0) ? 0 : 8);
            Intrinsics.checkNotNullExpressionValue(ivVoice, "ivAvgVoice");
            ivVoice.setVisibility(!message.getPlay() ? 0 : 8);
            Intrinsics.checkNotNullExpressionValue(ivPlay, "ivAvgPlay");
            ivPlay.setVisibility(true == message.getPlay() ? 0 : 8);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(llAiRow2, "llAvgAi");
        llAiRow2.setVisibility(8);
        LinearLayout llUserRow2 = binding.i;
        Intrinsics.checkNotNullExpressionValue(llUserRow2, "llAvgUser");
        llUserRow2.setVisibility(0);
        String userName = this.userDisplayName;
        String name2 = message.getName();
        // Same fallback rule as for AI names, using userDisplayName.
        if (name2 != null) {
            if (name2.length() <= 0) {
                name2 = null;
            }
            if (name2 == null) {
                name2 = this.userDisplayName;
            }
            userName = name2;
        }
        binding.l.setText(userName);
        binding.n.setText(message.getContent());
        ImageView ivImageUser = binding.d;
        Intrinsics.checkNotNullExpressionValue(ivImageUser, "ivAvgImageUser");
        String image2 = message.getImage();
        ivImageUser.setVisibility(true ^ (image2 == null || image2.length() == 0) ? 0 : 8);
        // User rows always hide both voice controls, whatever getPlay returns.
        Intrinsics.checkNotNullExpressionValue(ivVoice, "ivAvgVoice");
        ivVoice.setVisibility(8);
        Intrinsics.checkNotNullExpressionValue(ivPlay, "ivAvgPlay");
        ivPlay.setVisibility(8);
    }

    /**
     * Inflates a row without attaching it to parent, then looks up each required child in turn. i
     * always holds the id being looked up, so the exception names the first missing view. The
     * binding is built only when all thirteen views are found. Example: if iv_avg_image is absent,
     * i holds that id and the message ends with its resource name. The root must be a
     * LinearLayout, or the final cast throws.
     */
    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View viewInflate = inflater.inflate(R.layout.message_item, parent, false);
        int i = R.id.iv_avg_expand;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_avg_expand);
        if (appCompatImageView != null) {
            i = R.id.iv_avg_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_avg_image);
            if (imageView != null) {
                i = R.id.iv_avg_image_user;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_avg_image_user);
                if (imageView2 != null) {
                    i = R.id.iv_avg_play;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(viewInflate, R.id.iv_avg_play);
                    if (progressBar != null) {
                        i = R.id.iv_avg_voice;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.iv_avg_voice);
                        if (imageView3 != null) {
                            i = R.id.ll_avg_ai;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ll_avg_ai);
                            if (linearLayout != null) {
                                i = R.id.ll_avg_think_header;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ll_avg_think_header);
                                if (linearLayout2 != null) {
                                    i = R.id.ll_avg_user;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.ll_avg_user);
                                    if (linearLayout3 != null) {
                                        i = R.id.tv_avg_content;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_avg_content);
                                        if (textView != null) {
                                            i = R.id.tv_avg_name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_avg_name);
                                            if (textView2 != null) {
                                                i = R.id.tv_avg_name_user;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_avg_name_user);
                                                if (textView3 != null) {
                                                    i = R.id.tv_avg_think;
                                                    ScrollTextView scrollTextView = (ScrollTextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_avg_think);
                                                    if (scrollTextView != null) {
                                                        i = R.id.tv_avg_text_user;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_avg_text_user);
                                                        if (textView4 != null) {
                                                            return new MessageItemBinding((LinearLayout) viewInflate, appCompatImageView, imageView, imageView2, progressBar, imageView3, linearLayout, linearLayout2, linearLayout3, textView, textView2, textView3, scrollTextView, textView4);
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
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    /**
     * Runs once per holder. Each listener gets the holder, and its trailing number picks the
     * action within its listener class. The voice icon and the progress bar share one class; the
     * think header and both image views share another; both text views' long-clicks share a third.
     */
    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding _binding) {
        MessageItemBinding binding = (MessageItemBinding) _binding;
        binding.f.setOnClickListener(new VoicePlayClickListener(this, holder, binding, 0));
        binding.e.setOnClickListener(new VoicePlayClickListener(this, holder, binding, 1));
        binding.h.setOnClickListener(new MessageItemClickListener(this, holder, 0));
        binding.c.setOnClickListener(new MessageItemClickListener(this, holder, 1));
        binding.d.setOnClickListener(new MessageItemClickListener(this, holder, 2));
        TextView tvContent = binding.j;
        tvContent.setOnLongClickListener(new MessageLongClickListener2(this, holder, tvContent, 0));
        TextView tvLastUserText = binding.n;
        tvLastUserText.setOnLongClickListener(new MessageLongClickListener2(this, holder, tvLastUserText, 1));
    }
}
