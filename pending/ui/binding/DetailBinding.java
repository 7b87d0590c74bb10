package ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;
import ltd.finelink.mmd.MMDGLSurfaceView;

import N2.a_2;

/**
 * Holds every view of one large layout, including a VideoTextureView, a GLSurfaceView and an
 * MMDGLSurfaceView. b() returns the ConstraintLayout root, and no field is checked for null.
 */
public final class DetailBinding implements a_2 {
   public final ConstraintLayout root;

   public final FrameLayout container;

   public final LinearLayout panel;

   public final AppCompatTextView titleText;

   public final ConstraintLayout infoLayout;

   public final RecyclerView list;

   public final AppCompatTextView nameText;

   public final AppCompatTextView timeText;

   public final ScrollView scrollView;

   public final AppCompatImageView avatar;

   public final LinearLayout bottomBar;

   public final TextView countText;

   public final ScrollView detailScroll;

   public final AppCompatTextView subtitleText;

   public final AppCompatTextView descText;

   public final LinearLayout leftPanel;

   public final LinearLayout rightPanel;

   public final LinearLayout footer;

   public final View divider1;

   public final View divider2;

   public final View divider3;

   public final CoverImageView cover;

   public final VideoTextureView video;

   public final AppCompatImageView icon1;

   public final AppCompatImageView icon2;

   public final AppCompatImageView icon3;

   public final AppCompatImageView icon4;

   public final AppCompatImageView icon5;

   public final AppCompatImageView icon6;

   public final AppCompatImageButton backButton;

   public final AppCompatImageButton button2;

   public final AppCompatImageButton button3;

   public final AppCompatImageButton button4;

   public final AppCompatImageView icon7;

   public final GLSurfaceView glView;

   public final LinearLayout overlay;

   public final MMDGLSurfaceView modelView;

   public final AppCompatTextView label1;

   public final AppCompatTextView label2;

   public final AppCompatTextView label3;

   public final RecyclerView list2;

   public final ScrollView scroll3;

   public final AppCompatImageButton sendButton;

   public final AppCompatTextView label4;

   public final EditText inputText;

   public final AppCompatTextView label5;

   public final AppCompatTextView label6;

   public final AppCompatTextView label7;

   /**
    * Comes last in the constructor, after label7, not beside divider1 to divider3.
    */
   public final View divider4;

   /**
    * Arguments are positional and many share a type: eight AppCompatImageView, five
    * AppCompatImageButton, four plain View dividers and several AppCompatTextView and
    * LinearLayout. Swapping two of the same type still compiles and silently binds the wrong view,
    * so keep this order in step with every call site.
    */
   public DetailBinding(ConstraintLayout root, FrameLayout container, LinearLayout panel,
         AppCompatTextView titleText, ConstraintLayout infoLayout, RecyclerView list,
         AppCompatTextView nameText, AppCompatTextView timeText, ScrollView scrollView,
         AppCompatImageView avatar, LinearLayout bottomBar, TextView countText,
         ScrollView detailScroll, AppCompatTextView subtitleText, AppCompatTextView descText,
         LinearLayout leftPanel, LinearLayout rightPanel, LinearLayout footer, View divider1,
         View divider2, View divider3, CoverImageView cover, VideoTextureView video,
         AppCompatImageView icon1, AppCompatImageView icon2, AppCompatImageView icon3,
         AppCompatImageView icon4, AppCompatImageView icon5, AppCompatImageView icon6,
         AppCompatImageButton backButton, AppCompatImageButton button2, AppCompatImageButton button3,
         AppCompatImageButton button4, AppCompatImageView icon7, GLSurfaceView glView,
         LinearLayout overlay, MMDGLSurfaceView modelView, AppCompatTextView label1,
         AppCompatTextView label2, AppCompatTextView label3, RecyclerView list2,
         ScrollView scroll3, AppCompatImageButton sendButton, AppCompatTextView label4,
         EditText inputText, AppCompatTextView label5, AppCompatTextView label6,
         AppCompatTextView label7, View divider4) {
      // Each field is final and assigned exactly once here, so the references cannot change for
      // the life of the binding.
      this.root = root;
      this.container = container;
      this.panel = panel;
      this.titleText = titleText;
      this.infoLayout = infoLayout;
      this.list = list;
      this.nameText = nameText;
      this.timeText = timeText;
      this.scrollView = scrollView;
      this.avatar = avatar;
      this.bottomBar = bottomBar;
      this.countText = countText;
      this.detailScroll = detailScroll;
      this.subtitleText = subtitleText;
      this.descText = descText;
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
      this.footer = footer;
      this.divider1 = divider1;
      this.divider2 = divider2;
      this.divider3 = divider3;
      this.cover = cover;
      this.video = video;
      this.icon1 = icon1;
      this.icon2 = icon2;
      this.icon3 = icon3;
      this.icon4 = icon4;
      this.icon5 = icon5;
      this.icon6 = icon6;
      this.backButton = backButton;
      this.button2 = button2;
      this.button3 = button3;
      this.button4 = button4;
      this.icon7 = icon7;
      this.glView = glView;
      this.overlay = overlay;
      this.modelView = modelView;
      this.label1 = label1;
      this.label2 = label2;
      this.label3 = label3;
      this.list2 = list2;
      this.scroll3 = scroll3;
      this.sendButton = sendButton;
      this.label4 = label4;
      this.inputText = inputText;
      this.label5 = label5;
      this.label6 = label6;
      this.label7 = label7;
      this.divider4 = divider4;
   }

   @Override
   public final View b() {
      return this.root;
   }
}
