/*
 * Models advertising as stopped, started with the settings in use, or failed with the exception
 * that caused it.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

import app.quaviro.littlerelay.domain.model.BleAdvertiseSetting

sealed interface AdvertiseState {
    object Stopped : AdvertiseState
    data class Started(val bleAdvertiseSetting: BleAdvertiseSetting) : AdvertiseState
    data class Error(val exception: Exception) : AdvertiseState
}
