/*
 * Exposes the current instance of each of four services as a state flow, so collectors see when an
 * instance appears or goes away.
 */
package app.quaviro.littlerelay.domain.service

import app.quaviro.littlerelay.domain.service.bluetooth.BleCentralService
import app.quaviro.littlerelay.domain.service.bluetooth.BlePeripheralService
import app.quaviro.littlerelay.domain.service.bridge.BleToMqttBridgeService
import app.quaviro.littlerelay.domain.service.mqtt.MqttService
import kotlinx.coroutines.flow.StateFlow

interface BoundedServiceInstanceProvider {
    /**
     * Each flow holds null whenever no instance is available, so callers must check before using
     * it.
     */
    val blePeripheralService: StateFlow<BlePeripheralService?>
    val mqttService: StateFlow<MqttService?>
    val bleCentralService: StateFlow<BleCentralService?>
    val bleToMqttBridgeService: StateFlow<BleToMqttBridgeService?>
}
