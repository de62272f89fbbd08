/*
 * Answers permission checks against the application context on each call; it caches nothing, so a
 * grant shows up on the next call.
 */
package app.quaviro.littlerelay.data.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.quaviro.littlerelay.domain.util.PermissionsUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The Bluetooth runtime permissions exist from Android 12 (S); below it they count as granted.
 */
class PermissionUtilImp @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) : PermissionsUtil {

    /**
     * On Android 12 and later, all three permissions must be granted; if one is missing, the
     * result is false. Location is checked on every version.
     */
    override fun areBluetoothPermissionsGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || listOf(
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_SCAN
        ).all { isGranted(it) }

    override fun isLocationPermissionGranted(): Boolean =
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun isGranted(permission: String) =
        applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
