/*
 * Shows any object's String.valueOf text through client.field_1705's method_1743().method_1812,
 * doing nothing while field_1705 is null.
 */
package com.talrora.shared;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class Debugger {

    private Debugger() {}

    public static void debug(Object message) {
        class_310 client = class_310.method_1551();
        if (client.field_1705 == null) return;
        client.field_1705.method_1743().method_1812(class_2561.method_30163(String.valueOf(message)));
    }
}
