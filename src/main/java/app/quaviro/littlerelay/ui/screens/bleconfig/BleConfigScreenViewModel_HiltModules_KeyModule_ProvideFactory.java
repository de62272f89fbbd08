/*
 * Supplies KeyModule's constant true as a Boolean through the single shared factory instance
 * returned by create().
 */
package app.quaviro.littlerelay.ui.screens.bleconfig;

import dagger.internal.Factory;

public final class BleConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive from provide(); since that value is fixed, every call returns
   * Boolean.TRUE.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static BleConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BleConfigScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BleConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BleConfigScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
