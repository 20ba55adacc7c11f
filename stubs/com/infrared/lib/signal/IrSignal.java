// Stand-in for the infrared library (not served under this name): a carrier frequency and its on/off pattern.
package com.infrared.lib.signal;

public final class IrSignal {

    public final PatternType type;
    public final int carrier;
    public final int[] pattern;

    public IrSignal(PatternType type, int carrier, int[] pattern) {
        this.type = type;
        this.carrier = carrier;
        this.pattern = pattern;
    }
}
