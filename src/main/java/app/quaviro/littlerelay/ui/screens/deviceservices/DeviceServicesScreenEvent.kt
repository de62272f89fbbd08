/*
 * Defines the user actions the device services screen reports: toggling selection of a notifiable
 * or writeable characteristic on a device.
 */
package app.quaviro.littlerelay.ui.screens.deviceservices

import app.quaviro.littlerelay.domain.model.BleCharacteristic
import app.quaviro.littlerelay.domain.model.BleDevice

/**
 * Sealed, so a `when` over these events can cover every case without an else branch.
 */
sealed interface DeviceServicesScreenEvent{
    /**
     * The selected flag carries the new state, not a toggle request.
     */
    data class OnNotifiableCharacteristicSelectionStateChange(val device : BleDevice, val bleCharacteristic : BleCharacteristic, val selected : Boolean): DeviceServicesScreenEvent
    data class OnWriteableCharacteristicSelectionStateChange(val device : BleDevice, val bleCharacteristic : BleCharacteristic, val selected : Boolean): DeviceServicesScreenEvent
}
