package app.quaviro.littlerelay.domain.model

/**
 * One relayed payload: direction reads "BLE -> MQTT" or "MQTT -> BLE".
 */
data class BridgeLog(
    val direction: String,
    val message: String,
    val timestamp: Long = System.currentTimeMillis()
)
