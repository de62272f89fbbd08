/*
 * Each BLE settings change the screen can send; the view model applies one per call.
 */
package app.quaviro.littlerelay.ui.screens.bleconfig

import app.quaviro.littlerelay.domain.model.AdvertiseMode
import app.quaviro.littlerelay.domain.model.BleRole

sealed interface BleConfigScreenEvent {
    data class OnBleRoleChange(val bleRole: BleRole) : BleConfigScreenEvent
    data class OnAdvertiseModeChange(val mode: AdvertiseMode) : BleConfigScreenEvent
    data class OnIncludeDeviceNameChange(val includeDeviceName: Boolean) : BleConfigScreenEvent
    /**
     * Carries the Int level, not the enum.
     */
    data class OnTxPowerLevelChange(val txPowerLevel: Int) : BleConfigScreenEvent
}
