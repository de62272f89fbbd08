/*
 * The BLE settings screen's whole state, defaulting to BleConfig().
 */
package app.quaviro.littlerelay.ui.screens.bleconfig

import app.quaviro.littlerelay.domain.model.BleConfig

data class BleConfigScreenState(
    val bleConfig: BleConfig = BleConfig()
)
