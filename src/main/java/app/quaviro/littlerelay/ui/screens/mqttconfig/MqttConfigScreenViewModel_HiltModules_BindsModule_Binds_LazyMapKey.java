/*
 * Holds the fully qualified class name behind the binds method's lazy class key, along with a
 * field typed as MqttConfigScreenViewModel.
 */
package app.quaviro.littlerelay.ui.screens.mqttconfig;

public final class MqttConfigScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MqttConfigScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "app.quaviro.littlerelay.ui.screens.mqttconfig.MqttConfigScreenViewModel";
}
