/*
 * Exposes the KeyModule flag as a Factory. The get method delegates to provide, which returns
 * KeyModule.provide(). The create method always returns the same shared instance.
 */
package app.quaviro.littlerelay.ui.screens.topic;

import dagger.internal.Factory;

public final class TopicScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopicScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopicScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE once, on first access from create, with no explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final TopicScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopicScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
