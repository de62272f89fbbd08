/*
 * Declares the hook that fills injected fields of a BlePeripheralServiceImp.
 */
package app.quaviro.littlerelay.data.service.bluetooth;

public interface BlePeripheralServiceImp_GeneratedInjector {
  void injectBlePeripheralServiceImp(BlePeripheralServiceImp blePeripheralServiceImp);
}
