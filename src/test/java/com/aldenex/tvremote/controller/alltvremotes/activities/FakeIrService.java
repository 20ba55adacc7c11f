package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.IBinder;

import org.robolectric.shadows.ShadowServiceManager;

/** An IR emitter for tests: records what Android's ConsumerIrManager hands it. */
final class FakeIrService implements IConsumerIrService {

    int frequency;
    int[] pattern;

    static FakeIrService install() {
        FakeIrService fake = new FakeIrService();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, fake);
        return fake;
    }

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        this.frequency = carrierFrequency;
        this.pattern = pattern;
    }

    @Override
    public int[] getCarrierFrequencies() {
        // One range, 30000 to 60000 Hz, given as a min and max pair.
        return new int[] {30000, 60000};
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
