// Plain stand-in for the wall pad device service's phone/remote controller: no devices attached, so no version reply comes.
package com.braletor.wallpadapi;

public class PhonNRemocon extends WallPadDevAPI {
    public void RequestVersion(byte deviceId) {
    }
}
