/*
 * Wraps the activity_welcome layout. inflate builds the tree, looks up five children by ID and
 * passes them with the root to the constructor, which only stores them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

/**
 * The welcome screen: the title with its icon and underline, a line of text at the bottom, and the
 * container the splash ad is shown in.
 */
public final class EmptyStateBinding implements ViewBinding {
    public final FrameLayout root;

    public final View background;

    public final ImageView ivBook;

    public final TextView tvIChat;

    public final TextView tvGzh;

    public final FrameLayout splashContainer;

    public EmptyStateBinding(FrameLayout root, View background, ImageView ivBook, TextView tvIChat, TextView tvGzh, FrameLayout splashContainer) {
        this.root = root;
        this.background = background;
        this.ivBook = ivBook;
        this.tvIChat = tvIChat;
        this.tvGzh = tvGzh;
        this.splashContainer = splashContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The root is cast to FrameLayout. Each findViewById result is cast to the matching
     * constructor parameter type, so a view of another class throws ClassCastException. A missing
     * ID passes null into its field without any error.
     */
    public static EmptyStateBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_welcome, null, false);
        return new EmptyStateBinding((FrameLayout) root, root.findViewById(R.id.background), root.findViewById(R.id.iv_book),
                root.findViewById(R.id.tv_i_chat), root.findViewById(R.id.tv_gzh), root.findViewById(R.id.splash_container));
    }
}
