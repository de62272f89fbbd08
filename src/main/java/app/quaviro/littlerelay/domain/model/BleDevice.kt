/*
 * Holds the scan and GATT view of a device: a device holds services, and each service holds
 * characteristics. Each characteristic repeats its service UUID so it can be acted on without its
 * parent.
 */
package app.quaviro.littlerelay.domain.model

data class BleDevice(
    val name: String?,
    val address: String,
    val isConnected: Boolean = false,
    val services: List<BleService> = listOf()
)

data class BleService(
    val uuid: String,
    val characteristics: List<BleCharacteristic>
)

/**
 * The two selections are the ones the bridge uses: notifications in, writes out.
 */
data class BleCharacteristic(
    val uuid: String,
    val serviceUuid: String,
    val isNotifiable: Boolean,
    val isWriteable: Boolean,
    val notificationSelected: Boolean = false,
    val writeSelected: Boolean = false
)

/**
 * A fixed two-service sample list; only the first characteristic of the second service starts with
 * writeSelected true.
 */
val fakeServices = listOf(
    BleService(
        "0000180f-0000-1000-8000-00805f9b34fb",
        listOf(BleCharacteristic("00002a19-0000-1000-8000-00805f9b34fb", "0000180f-0000-1000-8000-00805f9b34fb", true, false))
    ),
    BleService(
        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
        listOf(
            BleCharacteristic("6e400002-b5a3-f393-e0a9-e50e24dcca9e", "6e400001-b5a3-f393-e0a9-e50e24dcca9e", false, true, writeSelected = true),
            BleCharacteristic("6e400003-b5a3-f393-e0a9-e50e24dcca9e", "6e400001-b5a3-f393-e0a9-e50e24dcca9e", true, false)
        )
    )
)
