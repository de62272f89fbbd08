/*
 * Declares the hook that fills injected fields of an MqttServiceImp.
 */
package app.quaviro.littlerelay.data.service.mqtt;

public interface MqttServiceImp_GeneratedInjector {
  void injectMqttServiceImp(MqttServiceImp mqttServiceImp);
}
