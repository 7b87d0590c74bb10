/*
 * Binds an image viewer. bind requires a PhotoView and an AppCompatImageView named button below a
 * FrameLayout root, and throws at the first one that is absent.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.image.PhotoView;

public final class DialogPhotoViewBinding implements ViewBinding {
    public final FrameLayout root;

    public final PhotoView photoView;

    public final AppCompatImageView button;

    public DialogPhotoViewBinding(FrameLayout root, PhotoView photoView, AppCompatImageView button) {
        this.root = root;
        this.photoView = photoView;
        this.button = button;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Looks up photoView first, then button, each among the root's descendants but never the root
     * itself. id holds the current lookup's id, so the exception names the right view.
     */
    public static DialogPhotoViewBinding bind(View rootView) {
        int id = R.id.photoView;
        PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
        if (photoView == null) {
            throw missing(rootView, id);
        }
        id = R.id.button;
        AppCompatImageView button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw missing(rootView, id);
        }
        return new DialogPhotoViewBinding((FrameLayout) rootView, photoView, button);
    }

    /**
     * Only builds the exception, and bind throws it. The message carries the id's full resource
     * name, in package:id/entry form.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
