/*
 * Wraps a RequestHolder passed at construction; the class declares no other members.
 */
package app.device.registration

import app.api.RequestHolder

class DeviceInfoTransmissionScheduler(val scheduleDeviceInfoTransmissionRemoteStore: RequestHolder) {
}
