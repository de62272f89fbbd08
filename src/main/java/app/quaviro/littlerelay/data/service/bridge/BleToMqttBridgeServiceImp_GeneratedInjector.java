/*
 * Declares the hook that fills injected fields of a BleToMqttBridgeServiceImp.
 */
package app.quaviro.littlerelay.data.service.bridge;

public interface BleToMqttBridgeServiceImp_GeneratedInjector {
  void injectBleToMqttBridgeServiceImp(BleToMqttBridgeServiceImp bleToMqttBridgeServiceImp);
}
