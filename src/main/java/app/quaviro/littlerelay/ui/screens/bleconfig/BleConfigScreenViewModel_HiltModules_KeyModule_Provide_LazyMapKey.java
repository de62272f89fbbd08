/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's entry.
 */
package app.quaviro.littlerelay.ui.screens.bleconfig;

public final class BleConfigScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BleConfigScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "app.quaviro.littlerelay.ui.screens.bleconfig.BleConfigScreenViewModel";
}
