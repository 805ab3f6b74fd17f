// Stand-in for Minecraft's Block, not the game: blast resistance, opacity and the properties of its states.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    private final float blastResistance;
    final boolean opaqueFullCube;
    private final class_2680 defaultState;

    public class_2248(float blastResistance, boolean opaqueFullCube, class_2769<?>... properties) {
        this.blastResistance = blastResistance;
        this.opaqueFullCube = opaqueFullCube;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.defaultValue());
        }
        defaultState = new class_2680(this, values);
    }

    /** getBlastResistance */
    public float method_9520() {
        return blastResistance;
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }
}
