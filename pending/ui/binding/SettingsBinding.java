package ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ltd.finelink.chat.lib.theme.view.ThemeSeekBar;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.image.ArcView;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentBgTextView;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;
import ltd.finelink.mmd.MMDGLSurfaceView;

import N2.a_2;

/**
 * Holds the views of one layout: eight rows, four spinners, three switches, a seek bar, and
 * several image, video and GL views. b() returns the ConstraintLayout root.
 */
public final class SettingsBinding implements a_2 {
   public final ConstraintLayout root;

   public final ArcView arcView;

   public final ImageView imageView;

   public final VideoTextureView videoView;

   public final LinearLayout panel;

   public final CoverImageView coverImage;

   public final ProgressBar progressBar;

   public final AppCompatImageView icon1;

   public final AppCompatImageView icon2;

   public final GLSurfaceView glView;

   public final RelativeLayout container;

   public final LinearLayout row1;

   public final LinearLayout row2;

   public final LinearLayout row3;

   public final LinearLayout row4;

   public final LinearLayout row5;

   public final LinearLayout row6;

   public final LinearLayout row7;

   public final LinearLayout row8;

   public final MMDGLSurfaceView modelView;

   public final ThemeSeekBar seekBar;

   public final AppCompatSpinner spinner1;

   public final AppCompatSpinner spinner2;

   public final AppCompatSpinner spinner3;

   public final AppCompatSpinner spinner4;

   public final SwitchCompat switch1;

   public final SwitchCompat switch2;

   public final SwitchCompat switch3;

   public final TitleBar titleBar;

   public final AppCompatImageView icon3;

   public final AccentBgTextView accentText;

   public final TextView textView1;

   public final AppCompatImageView icon4;

   public final AppCompatImageView icon5;

   public final AppCompatImageView icon6;

   public final AppCompatImageView icon7;

   public final TextView textView2;

   public final AppCompatImageView icon8;

   public final AppCompatImageView icon9;

   public final AppCompatImageView icon10;

   public final TextView textView3;

   public final AppCompatImageView icon11;

   public final TextView textView4;

   /**
    * Arguments are positional and repeat types: eleven AppCompatImageView, nine LinearLayout
    * (panel plus eight rows), four AppCompatSpinner, three SwitchCompat and four TextView. Passing
    * two same-typed views in swapped order compiles and binds the wrong view.
    */
   public SettingsBinding(ConstraintLayout root, ArcView arcView, ImageView imageView,
         VideoTextureView videoView, LinearLayout panel, CoverImageView coverImage,
         ProgressBar progressBar, AppCompatImageView icon1, AppCompatImageView icon2,
         GLSurfaceView glView, RelativeLayout container, LinearLayout row1, LinearLayout row2,
         LinearLayout row3, LinearLayout row4, LinearLayout row5, LinearLayout row6,
         LinearLayout row7, LinearLayout row8, MMDGLSurfaceView modelView,
         ThemeSeekBar seekBar, AppCompatSpinner spinner1, AppCompatSpinner spinner2,
         AppCompatSpinner spinner3, AppCompatSpinner spinner4, SwitchCompat switch1,
         SwitchCompat switch2, SwitchCompat switch3, TitleBar titleBar, AppCompatImageView icon3,
         AccentBgTextView accentText, TextView textView1, AppCompatImageView icon4,
         AppCompatImageView icon5, AppCompatImageView icon6, AppCompatImageView icon7,
         TextView textView2, AppCompatImageView icon8, AppCompatImageView icon9,
         AppCompatImageView icon10, TextView textView3, AppCompatImageView icon11,
         TextView textView4) {
      // Fields are final and assigned once, and none is checked for null.
      this.root = root;
      this.arcView = arcView;
      this.imageView = imageView;
      this.videoView = videoView;
      this.panel = panel;
      this.coverImage = coverImage;
      this.progressBar = progressBar;
      this.icon1 = icon1;
      this.icon2 = icon2;
      this.glView = glView;
      this.container = container;
      this.row1 = row1;
      this.row2 = row2;
      this.row3 = row3;
      this.row4 = row4;
      this.row5 = row5;
      this.row6 = row6;
      this.row7 = row7;
      this.row8 = row8;
      this.modelView = modelView;
      this.seekBar = seekBar;
      this.spinner1 = spinner1;
      this.spinner2 = spinner2;
      this.spinner3 = spinner3;
      this.spinner4 = spinner4;
      this.switch1 = switch1;
      this.switch2 = switch2;
      this.switch3 = switch3;
      this.titleBar = titleBar;
      this.icon3 = icon3;
      this.accentText = accentText;
      this.textView1 = textView1;
      this.icon4 = icon4;
      this.icon5 = icon5;
      this.icon6 = icon6;
      this.icon7 = icon7;
      this.textView2 = textView2;
      this.icon8 = icon8;
      this.icon9 = icon9;
      this.icon10 = icon10;
      this.textView3 = textView3;
      this.icon11 = icon11;
      this.textView4 = textView4;
   }

   @Override
   public final View b() {
      return this.root;
   }
}
