package app.live2d;

import android.app.Application;

import app.ui.BaseViewModel;

/**
 * The avatar model editor's state: the id of the model being saved.
 */
public final class AvatarModelEditViewModel extends BaseViewModel {
    public long modelId;

    public AvatarModelEditViewModel(Application application) {
        super(application);
    }
}
