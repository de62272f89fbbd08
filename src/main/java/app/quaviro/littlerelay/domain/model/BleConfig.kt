package app.quaviro.littlerelay.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BleConfig(
    val bleRole: BleRole = BleRole.PERIPHERAL,
    val bleAdvertiseSetting: BleAdvertiseSetting = BleAdvertiseSetting()
)

enum class BleRole { PERIPHERAL, CENTRAL }

/**
 * value is the Android AdvertiseSettings constant of each mode and power.
 */
enum class AdvertiseMode(val value: Int) { LOW_POWER(0), BALANCED(1), LOW_LATENCY(2) }

enum class AdvertiseTxPower(val value: Int) { ULTRA_LOW(0), LOW(1), MEDIUM(2), HIGH(3) }

/**
 * The advertiser is given txPowerLevel, the AdvertiseTxPower value the settings screen saves.
 */
@Serializable
data class BleAdvertiseSetting(
    val includeDeviceName: Boolean = true,
    val txPower: AdvertiseTxPower = AdvertiseTxPower.MEDIUM,
    val txPowerLevel: Int = AdvertiseTxPower.MEDIUM.value,
    val advertiseMode: AdvertiseMode = AdvertiseMode.BALANCED
)
