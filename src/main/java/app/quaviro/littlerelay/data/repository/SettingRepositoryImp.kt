/*
 * Persists the BLE and MQTT configs as JSON strings in one preferences file and mirrors each in a
 * StateFlow. Each flow is seeded from storage when the singleton is built. Every later change goes
 * through update, which applies the caller's transform to the current value, writes the result,
 * and only then publishes it.
 */
package app.quaviro.littlerelay.data.repository

import android.content.Context
import app.quaviro.littlerelay.domain.model.BleConfig
import app.quaviro.littlerelay.domain.model.MqttConfig
import app.quaviro.littlerelay.domain.repository.SettingRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Keeps both configs as JSON in the app's shared preferences, so they survive a restart.
 */
@Singleton
class SettingRepositoryImp @Inject constructor(
    @ApplicationContext context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : SettingRepository {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored JSON still decode when it holds fields the models no longer
     * have.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * One lock serves both configs, so no two read-transform-write-publish sequences interleave.
     * For example, two concurrent updates that each raise a field by 1 leave it 2 higher, not 1.
     */
    private val mutex = Mutex()

    /**
     * A missing key falls back to the model's default config.
     */
    private val _bleConfig = MutableStateFlow(
        preferences.getString(BLE_CONFIG, null)?.let { json.decodeFromString<BleConfig>(it) } ?: BleConfig()
    )
    private val _mqttConfig = MutableStateFlow(
        preferences.getString(MQTT_CONFIG, null)?.let { json.decodeFromString<MqttConfig>(it) } ?: MqttConfig()
    )
    override val bleConfig: StateFlow<BleConfig> = _bleConfig
    override val mqttConfig: StateFlow<MqttConfig> = _mqttConfig

    override suspend fun updateMqttConfig(mqttConfig: (MqttConfig) -> MqttConfig) =
        update(_mqttConfig, MQTT_CONFIG, MqttConfig.serializer(), mqttConfig)

    override suspend fun updateBleConfig(bleConfig: (BleConfig) -> BleConfig) =
        update(_bleConfig, BLE_CONFIG, BleConfig.serializer(), bleConfig)

    private suspend fun <T> update(
        flow: MutableStateFlow<T>,
        key: String,
        serializer: KSerializer<T>,
        transform: (T) -> T
    ) = withContext(ioDispatcher) {
        mutex.withLock {
            val value = transform(flow.value)
            // commit writes synchronously, which is why the block runs on the IO dispatcher; the
            // flow changes only after the write.
            preferences.edit().putString(key, json.encodeToString(serializer, value)).commit()
            flow.value = value
        }
    }

    private companion object {
        const val BLE_CONFIG = "ble_config"
        const val MQTT_CONFIG = "mqtt_config"
    }
}
