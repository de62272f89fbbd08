/*
 * Registers TopicScreenViewModel in two multibinding maps, each keyed lazily by the view model's
 * class. BindsModule maps that key to the view model, bound as a ViewModel. KeyModule maps the
 * same key to the constant true in a Boolean map.
 */
package app.quaviro.littlerelay.ui.screens.topic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TopicScreenViewModel_HiltModules {
  private TopicScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TopicScreenViewModel.class)
    public abstract ViewModel binds(TopicScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TopicScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
