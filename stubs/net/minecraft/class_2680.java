// Stand-in for Minecraft's BlockState, not the game: a block with its property values, equal by value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** isOf */
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** isAir */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** isOpaqueFullCube */
    public boolean method_26216() {
        return block.opaqueFullCube;
    }

    /** get: the value of a property this state has */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + this);
        return (T) values.get(property);
    }

    /** with: this state with one property changed */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        method_11654(property);
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    /** The fluid that belongs to this state: water for the water block, by its level property. */
    class_3610 fluidState() {
        if (!(block instanceof class_2404)) return class_3610.EMPTY;
        int level = method_11654(class_2404.field_11278);
        return level == 0 ? new class_3610(8, true) : new class_3610(level >= 8 ? 8 : 8 - level, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && block == s.block && values.equals(s.values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return "BlockState" + values;
    }
}
