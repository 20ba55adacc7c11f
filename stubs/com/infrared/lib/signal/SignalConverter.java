// Stand-in for the infrared library (not served under this name): turns a pattern into the microseconds that
// Android's ConsumerIrManager sends.
package com.infrared.lib.signal;

import com.infrared.lib.capability.IrCapability;

public final class SignalConverter {

    public SignalConverter(IrCapability capability) {
    }

    /** A pattern in carrier cycles becomes microseconds: cycles * 1,000,000 / carrier. */
    public IrSignal convert(IrSignal signal) {
        int[] micros = new int[signal.pattern.length];
        for (int i = 0; i < micros.length; i++) {
            micros[i] = (int) (signal.pattern[i] * 1000000L / signal.carrier);
        }
        return new IrSignal(PatternType.Microseconds, signal.carrier, micros);
    }
}
