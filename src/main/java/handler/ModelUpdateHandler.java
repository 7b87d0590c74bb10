/*
 * An observer callback, run as a Kotlin one-argument function, that redraws the screen from each
 * Live2dModel value; null does nothing. Every call resets title, cover, progress and which of the
 * download row and edit button shows. For a downloaded model it shows one surface picked by the
 * view model's flags: isLegacy first, then isLoading, else Live2D. The legacy branch replaces any
 * previous VideoManager, so only the newest renders into the shared renderer.
 */
package handler;

import android.view.View;

import app.live2d2.InitReadyListener;
import app.live2d2.Live2dInfoViewModel;
import app.render.Live2dManager;
import app.video.InitTask;
import app.video.VideoManager;
import gl.ModelTextureRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ui.binding.SettingsBinding;

/**
 * Kind 24: shows the model the Live2D model screen's LiveData delivers: its name, cover and
 * download state, then, once downloaded, the surface of its kind: a video model (legacy) through a
 * VideoManager rendering into videoView, an MMD model in modelView, a Live2D model through
 * Live2dManager with its stored scale and position; last the motion lists.
 */
public final class ModelUpdateHandler extends Lambda implements Function1 {
    public final int kind;
    public final Live2dInfoActivity activity;
    public final ModelTextureRenderer renderer;

    public ModelUpdateHandler(int kind, Live2dInfoActivity activity, ModelTextureRenderer renderer) {
        // Declares one argument to the Kotlin Lambda base.
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.renderer = renderer;
    }

    @Override
    public Object invoke(Object value) {
        Live2dModel model = (Live2dModel) value;
        if (model == null) {
            return Unit.INSTANCE;
        }
        SettingsBinding binding = activity.getBinding();
        binding.titleBar.setTitle(model.getName());
        binding.coverImage.load(model.getCover(), model.getName(), null);
        binding.downloadProgress.setProgress(model.getProgress());
        // Download row and edit button are exclusive: a downloaded model hides the row and shows
        // the edit button.
        binding.llSp.setVisibility(model.getDownload() ? View.GONE : View.VISIBLE);
        binding.tvEdit.setVisibility(model.getDownload() ? View.VISIBLE : View.GONE);
        if (model.getDownload()) {
            Live2dInfoViewModel viewModel = activity.getViewModel();
            if (viewModel.isLegacy) {
                binding.videoView.setVisibility(View.VISIBLE);
                // Release the previous manager first, since every update builds a new one.
                if (viewModel.videoManager != null) {
                    viewModel.videoManager.release();
                }
                VideoManager videoManager = new VideoManager(activity, model.getLocal(), renderer, new InitReadyListener(activity));
                viewModel.videoManager = videoManager;
                activity.getLive2dController().show();
                // Initialisation runs on the manager's own executor, after the controller is
                // shown.
                videoManager.executor.execute(new InitTask(videoManager, 1));
            } else if (viewModel.isLoading) {
                binding.modelView.setVisibility(View.VISIBLE);
                binding.modelView.setModelDirectory(model.getLocal());
            } else {
                binding.live2dSurfaceView.setVisibility(View.VISIBLE);
                Live2dManager manager = Live2dManager.getInstance();
                manager.modelPath = model.getLocal();
                // Scale and position are optional; without them the manager's values are left as
                // they were.
                if (model.getScale() != null) {
                    manager.setScale(model.getScale());
                    binding.textView3.setText(String.valueOf(model.getScale()));
                    // The seek bar works in tenths minus one: scale 1.5 gives 15 - 1 = 14, and the
                    // int cast drops anything below a tenth.
                    binding.seekBar.setProgress((int) (model.getScale() * 10f) - 1);
                }
                // Position is set only when both coordinates are present.
                if (model.getPositionX() != null && model.getPositionY() != null) {
                    manager.setPosition(model.getPositionX(), model.getPositionY());
                }
            }
        }
        // Motion lists refresh on every non-null update, downloaded or not.
        activity.refreshMotionLists();
        return Unit.INSTANCE;
    }
}
