/*
 * A ViewModel with no state or behavior of its own beyond its base class.
 */
package app.chat.ui2;

import androidx.lifecycle.ViewModel;

public final class PlaceholderViewModel extends ViewModel {
}
