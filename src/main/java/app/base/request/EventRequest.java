package app.base.request;

import baselib.util.storage.DeviceIdentity;

/**
 * The identity sent with every server request (the "mobile" query value): the device's id, the
 * same one the ad networks get as the user id.
 */
public final class EventRequest {
    private EventRequest() { }

    public static String commonParams() {
        return DeviceIdentity.getInstance().getUuid();
    }
}
