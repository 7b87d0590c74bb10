package app.chat.ui2;

/**
 * Holds a single ChatViewModel reference and nothing else.
 */
public final class ViewModelHolder {
    public final ChatViewModel viewModel;

    public ViewModelHolder(ChatViewModel chatViewModel) {
        this.viewModel = chatViewModel;
    }
}
