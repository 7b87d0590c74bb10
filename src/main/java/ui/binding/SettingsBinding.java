/*
 * Collects the views of a screen with video, Live2D and MMD render surfaces, zoom controls,
 * spinners, switches, a seek bar and a set of image and text buttons into final fields. inflate
 * builds the tree from the activity_live2d_info layout and passes 42 findViewById results, in
 * order, to the constructor, which stores each under its field name. The positional argument list
 * is the only link between a layout id and its field, so the two lists must stay aligned.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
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
import ltd.finelink.chat.R;
import ltd.finelink.mmd.MMDGLSurfaceView;


public final class SettingsBinding implements ViewBinding {
   public final ConstraintLayout root;

   public final ArcView arcView;

   public final ImageView bgBook;

   public final VideoTextureView videoView;

   public final LinearLayout panel;

   public final CoverImageView coverImage;

   public final ProgressBar downloadProgress;

   public final AppCompatImageView ivZoomIn;

   public final AppCompatImageView ivZoomOut;

   public final GLSurfaceView live2dSurfaceView;

   public final RelativeLayout llCover;

   public final LinearLayout llSp;

   public final LinearLayout row2;

   public final LinearLayout llMotions;

   public final LinearLayout llIdle;

   public final LinearLayout llRelated;

   public final LinearLayout llPhysics;

   public final LinearLayout llTitle;

   public final LinearLayout llZoom;

   public final MMDGLSurfaceView modelView;

   public final ThemeSeekBar seekBar;

   public final AppCompatSpinner spExpressions;

   public final AppCompatSpinner spIdleMotions;

   public final AppCompatSpinner spMotions;

   public final AppCompatSpinner spRelatedMotions;

   public final SwitchCompat swBlink;

   public final SwitchCompat swBreath;

   public final SwitchCompat swPhysics;

   public final TitleBar titleBar;

   public final AppCompatImageView tvSetting;

   public final AccentBgTextView tvEdit;

   public final TextView tvExp;

   public final AppCompatImageView tvAudio;

   public final AppCompatImageView tvAction;

   public final AppCompatImageView tvRelated;

   public final AppCompatImageView tvIdle;

   public final TextView tvLipSync;

   public final AppCompatImageView tvExpression;

   public final AppCompatImageView tvRelatedRemove;

   public final AppCompatImageView tvStopAudio;

   public final TextView textView3;

   public final AppCompatImageView tvImport;

   public final TextView textView4;

   /**
    * Parameters are bound by position, not name: icon1 becomes ivZoomIn, row1 becomes llSp,
    * spinner1 becomes spExpressions and switch1 becomes swBlink. Eleven parameters share the type
    * AppCompatImageView and nine share LinearLayout, so swapping two of them still compiles yet
    * binds the wrong view; change the parameter list, this assignment list and the argument list
    * in inflate together.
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
      this.root = root;
      this.arcView = arcView;
      this.bgBook = imageView;
      this.videoView = videoView;
      this.panel = panel;
      this.coverImage = coverImage;
      this.downloadProgress = progressBar;
      this.ivZoomIn = icon1;
      this.ivZoomOut = icon2;
      this.live2dSurfaceView = glView;
      this.llCover = container;
      // row2 is the one row parameter whose field keeps its name; the other rows shift to llSp,
      // then llMotions through llZoom in parameter order.
      this.llSp = row1;
      this.row2 = row2;
      this.llMotions = row3;
      this.llIdle = row4;
      this.llRelated = row5;
      this.llPhysics = row6;
      this.llTitle = row7;
      this.llZoom = row8;
      this.modelView = modelView;
      this.seekBar = seekBar;
      this.spExpressions = spinner1;
      this.spIdleMotions = spinner2;
      this.spMotions = spinner3;
      this.spRelatedMotions = spinner4;
      this.swBlink = switch1;
      this.swBreath = switch2;
      this.swPhysics = switch3;
      this.titleBar = titleBar;
      // tvSetting, tvAudio, tvAction, tvRelated, tvIdle, tvExpression, tvRelatedRemove,
      // tvStopAudio and tvImport are AppCompatImageView, while tvExp, tvLipSync, textView3 and
      // textView4 are TextView and tvEdit is an AccentBgTextView.
      this.tvSetting = icon3;
      this.tvEdit = accentText;
      this.tvExp = textView1;
      this.tvAudio = icon4;
      this.tvAction = icon5;
      this.tvRelated = icon6;
      this.tvIdle = icon7;
      this.tvLipSync = textView2;
      this.tvExpression = icon8;
      this.tvRelatedRemove = icon9;
      this.tvStopAudio = icon10;
      this.textView3 = textView3;
      this.tvImport = icon11;
      this.textView4 = textView4;
   }

   /**
    * Each findViewById result is inferred as the type of its parameter position, so a view whose
    * class does not match throws ClassCastException, and an id absent from the layout yields null,
    * which is passed on unchecked. The null parent means the root element's layout parameters are
    * not applied.
    */
   public static SettingsBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_live2d_info, null, false);
      // These lookups must follow the constructor's parameter order exactly; for example the
      // eighth and ninth arguments, R.id.ivZoomIn and R.id.ivZoomOut, land in icon1 and icon2 and
      // so in ivZoomIn and ivZoomOut.
      return new SettingsBinding((ConstraintLayout) root, root.findViewById(R.id.arcView),
            root.findViewById(R.id.bgBook), root.findViewById(R.id.videoView),
            root.findViewById(R.id.panel), root.findViewById(R.id.coverImage),
            root.findViewById(R.id.downloadProgress), root.findViewById(R.id.ivZoomIn),
            root.findViewById(R.id.ivZoomOut), root.findViewById(R.id.live2dSurfaceView),
            root.findViewById(R.id.llCover), root.findViewById(R.id.llSp), root.findViewById(R.id.row2),
            root.findViewById(R.id.llMotions), root.findViewById(R.id.llIdle),
            root.findViewById(R.id.llRelated), root.findViewById(R.id.llPhysics),
            root.findViewById(R.id.llTitle), root.findViewById(R.id.llZoom),
            root.findViewById(R.id.modelView), root.findViewById(R.id.seekBar),
            root.findViewById(R.id.spExpressions), root.findViewById(R.id.spIdleMotions),
            root.findViewById(R.id.spMotions), root.findViewById(R.id.spRelatedMotions),
            root.findViewById(R.id.swBlink), root.findViewById(R.id.swBreath),
            root.findViewById(R.id.swPhysics), root.findViewById(R.id.titleBar),
            root.findViewById(R.id.tvSetting), root.findViewById(R.id.tvEdit),
            root.findViewById(R.id.tvExp), root.findViewById(R.id.tvAudio),
            root.findViewById(R.id.tvAction), root.findViewById(R.id.tvRelated),
            root.findViewById(R.id.tvIdle), root.findViewById(R.id.tvLipSync),
            root.findViewById(R.id.tvExpression), root.findViewById(R.id.tvRelatedRemove),
            root.findViewById(R.id.tvStopAudio), root.findViewById(R.id.textView3),
            root.findViewById(R.id.tvImport), root.findViewById(R.id.textView4));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
