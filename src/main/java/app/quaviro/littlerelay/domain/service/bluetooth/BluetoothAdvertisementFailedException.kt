/*
 * Exception whose message describes why a Bluetooth advertisement failed.
 */
package app.quaviro.littlerelay.domain.service.bluetooth

class BluetoothAdvertisementFailedException(message: String) : Exception(message)
