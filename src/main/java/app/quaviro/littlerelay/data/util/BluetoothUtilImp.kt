/*
 * Tracks whether the device's Bluetooth adapter is on. The state starts from the adapter's
 * isEnabled, or false when the device has no adapter. From then on it follows the
 * ACTION_STATE_CHANGED broadcasts through a receiver registered at construction and removed only
 * by cleanUp.
 */
package app.quaviro.littlerelay.data.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.quaviro.littlerelay.domain.util.BluetoothState
import app.quaviro.littlerelay.domain.util.BluetoothUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the adapter's on / off broadcasts until cleanUp.
 */
class BluetoothUtilImp @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) : BluetoothUtil {

    private val adapter: BluetoothAdapter? =
        applicationContext.getSystemService(BluetoothManager::class.java)?.adapter

    private val _bluetoothState = MutableStateFlow(BluetoothState(adapter?.isEnabled == true))
    override val bluetoothState: StateFlow<BluetoothState> = _bluetoothState

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing extra reads as STATE_OFF. Only STATE_ON gives true, so
            // STATE_TURNING_ON still shows off.
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            _bluetoothState.value = BluetoothState(state == BluetoothAdapter.STATE_ON)
        }
    }

    init {
        applicationContext.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun cleanUp() {
        applicationContext.unregisterReceiver(receiver)
    }
}
