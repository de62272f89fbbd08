package app.quaviro.littlerelay.ui.screens.deviceservices

import app.quaviro.littlerelay.domain.model.BleDevice

/**
 * device is null while no connected device has the address shown.
 */
data class DeviceServicesScreenState(
    val device: BleDevice? = null
)
