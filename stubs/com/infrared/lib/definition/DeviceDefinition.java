// Stand-in for the infrared library (not served under this name): names the device a remote drives.
package com.infrared.lib.definition;

public abstract class DeviceDefinition {

    protected DeviceDefinition(String name) {
    }
}
