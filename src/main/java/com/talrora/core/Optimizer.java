/*
 * Base class for optimizers: subclasses decide shouldOptimize and shouldDebug, and log passes
 * tagged messages to Debugger only when debugging is on.
 */
package com.talrora.core;

import com.talrora.shared.Debugger;

import net.minecraft.class_310;

public abstract class Optimizer {
    private int revision;

    protected void log(String tag, Object message) {
        if (!shouldDebug()) return;
        // revision advances only for emitted messages, so the third one shows (2).
        Debugger.debug(tag + " (" + revision++ + "): " + message);
    }

    protected boolean isMultiplayer() {
        var client = class_310.method_1551();
        // True only when field_1724 is set and method_1542 returns false.
        return client.field_1724 != null && !client.method_1542();
    }

    protected abstract boolean shouldOptimize();
    protected abstract boolean shouldDebug();
}
