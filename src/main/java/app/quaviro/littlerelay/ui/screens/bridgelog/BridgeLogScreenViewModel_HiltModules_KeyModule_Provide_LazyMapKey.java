/*
 * Holds the class name that serves as the lazy map key for KeyModule.provide, as a string.
 */
package app.quaviro.littlerelay.ui.screens.bridgelog;

public final class BridgeLogScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "app.quaviro.littlerelay.ui.screens.bridgelog.BridgeLogScreenViewModel";

  static BridgeLogScreenViewModel keepFieldType;
}
