// Stand-in for Minecraft's Util, not the game.
package net.minecraft;

import java.util.Collections;
import java.util.List;

public final class class_156 {
    /** shuffle in place, Fisher-Yates over the given random */
    public static <T> void method_43028(List<T> list, class_5819 random) {
        for (int i = list.size(); i > 1; i--) {
            Collections.swap(list, i - 1, random.method_43048(i));
        }
    }
}
