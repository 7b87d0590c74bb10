package app.chat.ui2;

/**
 * Holds a single TtsChatViewModel reference and nothing else.
 */
public final class ViewModelHolder {
    public final TtsChatViewModel viewModel;

    public ViewModelHolder(TtsChatViewModel chatViewModel) {
        this.viewModel = chatViewModel;
    }
}
