// Stand-in for the infrared library (not served under this name): sends signals through Android's ConsumerIrManager.
package com.infrared.lib;

import android.app.Application;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.infrared.lib.capability.IrCapability;
import com.infrared.lib.definition.DeviceDefinition;
import com.infrared.lib.signal.IrSignal;

public final class IrManager {

    public final Transmitter transmitter = new Transmitter();

    private final ConsumerIrManager consumerIr;
    private IrCapability capability;

    public IrManager(Application application, DeviceDefinition device) {
        consumerIr = (ConsumerIrManager) application.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    public IrCapability detectCapability() {
        return new IrCapability(consumerIr != null && consumerIr.hasIrEmitter());
    }

    public void init(IrCapability capability) {
        this.capability = capability;
    }

    /** Sends a signal in microseconds at its carrier, while the transmitter is started and an emitter exists. */
    public void transmit(IrSignal signal) {
        if (transmitter.started && capability != null && capability.hasEmitter) {
            consumerIr.transmit(signal.carrier, signal.pattern);
        }
    }

    public static final class Transmitter {

        boolean started;

        public void start() {
            started = true;
        }

        public void stop() {
            started = false;
        }
    }
}
