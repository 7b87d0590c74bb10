/*
 * A zero-argument function that returns the held activity's default ViewModelProvider factory,
 * read from the activity on each invoke call.
 */
package app.chat.ui2;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactory extends Lambda implements Function0 {
  public final ComponentActivity $activity;

  public DefaultViewModelFactory(ComponentActivity componentActivity) {
    super(0);
    this.$activity = componentActivity;
  }

  @Override
  public final Object invoke() {
    return this.$activity.getDefaultViewModelProviderFactory();
  }
}
