/*
 * Dagger factory for the KeyModule map entry. get and the static provide both forward to
 * KeyModule.provide, which always returns true, and create always returns the same single
 * instance.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog;

import dagger.internal.Factory;

public final class BridgeLogScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BridgeLogScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BridgeLogScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is set when the class is first initialized, which happens on the
   * first create call, so all callers share one factory.
   */
  private static final class InstanceHolder {
    static final BridgeLogScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BridgeLogScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
