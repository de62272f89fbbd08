/*
 * Two boolean checks, one for Bluetooth permissions and one for location permission.
 */
package app.quaviro.littlerelay.domain.util

interface PermissionsUtil {
    fun areBluetoothPermissionsGranted(): Boolean
    fun isLocationPermissionGranted(): Boolean
}
