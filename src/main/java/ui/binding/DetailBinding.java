/*
 * Binds the chat screen's layout once and keeps each listed child view in a final field, so the
 * activity reaches views directly instead of searching the tree on each use. inflate builds the
 * view tree from the layout resource and hands it to the constructor, which looks up each child by
 * id and then copies several of those references into second fields. Both names in each such pair
 * point at one view object, so state set through either is seen through the other. Nothing here
 * listens to or changes the views; it only collects them.
 */
package ui.binding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;
import ltd.finelink.mmd.MMDGLSurfaceView;

/**
 * The chat screen: the avatar views (Live2D, MMD, video), the message list, the full-body dialog
 * with its think and speech parts, the speech panel and the input bar.
 */
public final class DetailBinding implements ViewBinding {
   /**
    * Cast from the constructor argument; a root of any other type makes the constructor throw
    * ClassCastException before the first lookup.
    */
   public final ConstraintLayout root;

   public final TextView avgActionHint;

   public final LinearLayout avgActions;

   public final ImageView avgAvatar;

   public final FrameLayout avgDialogContainer;

   public final RecyclerView avgHistoryList;

   public final TextView avgMessageText;

   public final TextView avgName;

   public final ScrollView avgTextScroll;

   public final TextView avgTextView;

   public final AppCompatImageView avgThinkArrow;

   public final TextView avgThinkContent;

   public final LinearLayout avgThinkHeader;

   public final ScrollView avgThinkScroll;

   public final AppCompatTextView avgThinkTitle;

   public final TextView avgTime;

   /**
    * The three bars are plain Views, so only generic View properties such as visibility, size or
    * animation can be set through these fields.
    */
   public final View avgTtsBar1;

   public final View avgTtsBar2;

   public final View avgTtsBar3;

   public final LinearLayout avgTtsButton;

   public final View avgTtsDefault;

   public final LinearLayout avgTtsPlaying;

   public final CoverImageView bgChat;

   public final VideoTextureView digitalSurfaceView;

   public final AppCompatImageView editImage;

   public final ImageView ivAddImage;

   public final ImageView ivBack;

   public final ImageView ivCamera;

   public final ImageView ivHistory;

   public final AppCompatImageView ivImageRemove;

   public final AppCompatImageView ivInput;

   public final AppCompatImageButton ivMore;

   public final AppCompatImageButton ivSetting;

   public final AppCompatImageButton ivSpeech;

   public final AppCompatImageButton ivSpeechStop;

   public final AppCompatImageView ivStop;

   public final ImageView ivVoice;

   public final GLSurfaceView live2dSurfaceView;

   public final LinearLayout llMore;

   public final MMDGLSurfaceView mmdSurfaceView;

   public final AppCompatTextView modeChibi;

   public final AppCompatTextView modeFullbody;

   public final AppCompatTextView modeSimple;

   public final RecyclerView recyclerView;

   /**
    * rvMessage is a ScrollView; the RecyclerView is recyclerView, also exposed as messageList.
    */
   public final ScrollView rvMessage;

   public final AppCompatImageButton sendButton;

   public final LinearLayout speechHintContainer;

   public final EditText tvMessage;

   public final AppCompatTextView tvSpeechDisplay;

   public final AppCompatTextView tvSpeechHint;

   public final AppCompatTextView tvTitle;

   /** The same views under the names the chat's click handlers and tasks use. */
   public final LinearLayout overlay;
   public final AppCompatImageView icon1, icon5, icon6, icon7, avatar;
   public final AppCompatImageButton backButton, button2, button3, button4, speechIcon;
   public final EditText inputText;
   public final ScrollView scroll3, detailScroll;
   public final MMDGLSurfaceView modelView;
   public final TextView label6, avgContent, avgThinkText;
   public final AppCompatTextView label7;
   public final RecyclerView messageList;

   /**
    * Each findViewById searches the tree under root and returns null when the id is absent; unlike
    * the bind methods elsewhere, nothing here checks for null, so a layout lacking an id leaves
    * that field null and the failure appears only on first use. The generic return type takes the
    * field's type, so a view of another class fails with ClassCastException at its own assignment.
    */
   public DetailBinding(View root) {
      this.root = (ConstraintLayout) root;
      this.avgActionHint = root.findViewById(R.id.avg_action_hint);
      this.avgActions = root.findViewById(R.id.avg_actions);
      this.avgAvatar = root.findViewById(R.id.avg_avatar);
      this.avgDialogContainer = root.findViewById(R.id.avg_dialog_container);
      this.avgHistoryList = root.findViewById(R.id.avg_history_list);
      this.avgMessageText = root.findViewById(R.id.avg_message_text);
      this.avgName = root.findViewById(R.id.avg_name);
      this.avgTextScroll = root.findViewById(R.id.avg_text_scroll);
      this.avgTextView = root.findViewById(R.id.avg_text_view);
      this.avgThinkArrow = root.findViewById(R.id.avg_think_arrow);
      this.avgThinkContent = root.findViewById(R.id.avg_think_content);
      this.avgThinkHeader = root.findViewById(R.id.avg_think_header);
      this.avgThinkScroll = root.findViewById(R.id.avg_think_scroll);
      this.avgThinkTitle = root.findViewById(R.id.avg_think_title);
      this.avgTime = root.findViewById(R.id.avg_time);
      this.avgTtsBar1 = root.findViewById(R.id.avg_tts_bar1);
      this.avgTtsBar2 = root.findViewById(R.id.avg_tts_bar2);
      this.avgTtsBar3 = root.findViewById(R.id.avg_tts_bar3);
      this.avgTtsButton = root.findViewById(R.id.avg_tts_button);
      this.avgTtsDefault = root.findViewById(R.id.avg_tts_default);
      this.avgTtsPlaying = root.findViewById(R.id.avg_tts_playing);
      this.bgChat = root.findViewById(R.id.bg_chat);
      this.digitalSurfaceView = root.findViewById(R.id.digital_surface_view);
      this.editImage = root.findViewById(R.id.edit_image);
      this.ivAddImage = root.findViewById(R.id.iv_add_image);
      this.ivBack = root.findViewById(R.id.iv_back);
      this.ivCamera = root.findViewById(R.id.iv_camera);
      this.ivHistory = root.findViewById(R.id.iv_history);
      this.ivImageRemove = root.findViewById(R.id.iv_image_remove);
      this.ivInput = root.findViewById(R.id.iv_input);
      this.ivMore = root.findViewById(R.id.iv_more);
      this.ivSetting = root.findViewById(R.id.iv_setting);
      this.ivSpeech = root.findViewById(R.id.iv_speech);
      this.ivSpeechStop = root.findViewById(R.id.iv_speech_stop);
      this.ivStop = root.findViewById(R.id.iv_stop);
      this.ivVoice = root.findViewById(R.id.iv_voice);
      this.live2dSurfaceView = root.findViewById(R.id.live2d_surface_view);
      this.llMore = root.findViewById(R.id.ll_more);
      this.mmdSurfaceView = root.findViewById(R.id.mmd_surface_view);
      this.modeChibi = root.findViewById(R.id.mode_chibi);
      this.modeFullbody = root.findViewById(R.id.mode_fullbody);
      this.modeSimple = root.findViewById(R.id.mode_simple);
      this.recyclerView = root.findViewById(R.id.recycler_view);
      this.rvMessage = root.findViewById(R.id.rv_message);
      this.sendButton = root.findViewById(R.id.send_button);
      this.speechHintContainer = root.findViewById(R.id.speech_hint_container);
      this.tvMessage = root.findViewById(R.id.tv_message);
      this.tvSpeechDisplay = root.findViewById(R.id.tv_speech_display);
      this.tvSpeechHint = root.findViewById(R.id.tv_speech_hint);
      this.tvTitle = root.findViewById(R.id.tv_title);
      // The aliases are assigned only after every lookup because reading a blank final field by
      // its simple name before it is assigned does not compile; each alias therefore copies a
      // reference that is already set, possibly to null.
      this.overlay = llMore;
      this.icon1 = editImage;
      this.icon5 = ivImageRemove;
      this.icon6 = ivInput;
      this.icon7 = ivStop;
      this.avatar = avgThinkArrow;
      this.backButton = ivMore;
      this.button2 = ivSetting;
      this.button3 = ivSpeech;
      this.button4 = ivSpeechStop;
      // speechIcon repeats button3: both hold ivSpeech, so the one button is reachable under two
      // names.
      this.speechIcon = ivSpeech;
      this.inputText = tvMessage;
      this.scroll3 = rvMessage;
      this.detailScroll = avgThinkScroll;
      // modelView and mmdSurfaceView are the same MMDGLSurfaceView object, so either name reaches
      // the one surface.
      this.modelView = mmdSurfaceView;
      this.label6 = avgMessageText;
      this.label7 = tvSpeechDisplay;
      this.avgContent = avgTextView;
      this.avgThinkText = avgThinkTitle;
      this.messageList = recyclerView;
   }

   /**
    * Narrowed to ConstraintLayout as a covariant override of ViewBinding.getRoot, so callers can
    * use constraint-specific methods without a cast.
    */
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }

   /**
    * Inflates with a null parent and attachToRoot false, so layout parameters declared on the
    * layout's root element are not applied and the tree is attached nowhere; to show it, the
    * caller adds getRoot() to a window or parent itself.
    */
   public static DetailBinding inflate(LayoutInflater inflater) {
      return new DetailBinding(inflater.inflate(R.layout.activity_live2d_chat, null, false));
   }
}
