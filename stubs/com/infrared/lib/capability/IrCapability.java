// Stand-in for the infrared library (not served under this name): what the phone's IR hardware can do.
package com.infrared.lib.capability;

public final class IrCapability {

    public final boolean hasEmitter;

    public IrCapability(boolean hasEmitter) {
        this.hasEmitter = hasEmitter;
    }
}
