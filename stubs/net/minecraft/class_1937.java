// Stand-in for Minecraft's World, not the game: keeps its blocks (with their fluids), entities and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    /** A sound played in this world, kept so that it can be read back. */
    public record PlayedSound(class_3414 sound, class_243 pos, float volume, float pitch) {}

    public final class_5819 field_9229 = new class_5819();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** getFluidState */
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).fluidState();
    }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** setBlockState with flags */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_24794(pos)) return false;
        blocks.put(pos.method_10062(), state);
        return true;
    }

    /** getOtherEntities: every entity but except whose box intersects the given one */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return entities.stream().filter(e -> e != except && e.boundingBox().method_994(box)).toList();
    }

    /** playSound */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, new class_243(x, y, z), volume, pitch));
    }

    /** isInBuildLimit */
    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() <= 319;
    }

    public List<class_1297> entities() {
        return entities;
    }

    public List<PlayedSound> playedSounds() {
        return sounds;
    }
}
