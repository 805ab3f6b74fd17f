/*
 * Drives the end crystal hooks against HookTest's fresh world: using the item on the block at (4,
 * 63, 0) shows a client crystal at (4.5, 64, 0.5). A server crystal arriving at exactly that spot
 * replaces it and takes its age. Hitting a real crystal removes it at once and mutes the server's
 * explosion sound there once. Hitting a client crystal just drops it, and so does an air update
 * under its base. The crystal opt-out stops all of this, and ClientCrystalBuffer keeps the first
 * crystal for a block.
 */
package com.talrora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrora.crystal.ClientCrystalBuffer;
import com.talrora.crystal.ClientCrystalEntity;
import com.talrora.example.ExampleGame;
import com.talrora.hook.ClientPlayNetworkHandlerMixin;
import com.talrora.hook.ClientWorldMixin;
import com.talrora.hook.EndCrystalItemMixin;

import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class CrystalTest extends HookTest {
    static final class_2338 BASE = new class_2338(4, 63, 0);
    static final class_243 CRYSTAL = new class_243(4.5, 64, 0.5);

    void useCrystal() {
        new EndCrystalItemMixin().onUse(new class_1838(BASE, null), new CallbackInfoReturnable<>("method_7884", false));
    }

    class_1511 serverCrystalAt(class_243 pos) {
        // The spawn hook gets the crystal as the intercepted call's arguments before the world
        // adds it, in the order ExampleGame uses; the add then goes through newWorld's addEntity
        // hook.
        class_1511 crystal = new class_1511(world, pos.field_1352, pos.field_1351, pos.field_1350);
        new ClientPlayNetworkHandlerMixin().onEntitySpawn(ExampleGame.args(crystal));
        world.method_53875(crystal);
        return crystal;
    }

    void hit(class_1297 crystal) throws ReflectiveOperationException {
        // Hits go through the interaction-manager mixin with this test's client set in it.
        ExampleGame.interactionManager(client).onCrystalBreak(player, crystal, ci());
    }

    @Test
    void usingAnEndCrystalShowsOneClientCrystalPerBlock() {
        useCrystal();
        useCrystal();
        // The second use is cancelled in addEntity, so only one client crystal stays.
        assertEquals(1, world.entities().size());
        assertInstanceOf(ClientCrystalEntity.class, world.entities().get(0));
        assertEquals(CRYSTAL, world.entities().get(0).method_19538());
    }

    @Test
    void theServersCrystalTakesOverAtTheSamePositionOnly() {
        useCrystal();
        ((class_1511) world.entities().get(0)).field_7034 = 7;
        // A z off by 0.0001 is no match, so the client crystal stays beside the new one and the
        // world holds two entities.
        serverCrystalAt(new class_243(4.5, 64, 0.5001));
        assertEquals(2, world.entities().size());
        class_1511 server = serverCrystalAt(CRYSTAL);
        assertEquals(7, server.field_7034);
        assertFalse(world.entities().stream().anyMatch(ClientCrystalEntity.class::isInstance));
    }

    @Test
    void hittingACrystalBreaksItAndMutesTheServersSoundOnce() throws ReflectiveOperationException {
        class_1511 crystal = serverCrystalAt(CRYSTAL);
        hit(crystal);
        assertTrue(world.entities().isEmpty());
        assertEquals(class_3417.field_15152.comp_349(), world.playedSounds().get(0).sound());
        // The sound at z 0.6 is not the broken crystal's and keeps volume 4; the exact position is
        // muted once, then plays at 4.
        assertEquals(4F, ExampleGame.serverExplosionSound(new class_243(4.5, 64, 0.6)));
        assertEquals(0F, ExampleGame.serverExplosionSound(CRYSTAL));
        assertEquals(4F, ExampleGame.serverExplosionSound(CRYSTAL));
    }

    @Test
    void hittingAClientCrystalDropsThePrediction() throws ReflectiveOperationException {
        useCrystal();
        hit(world.entities().get(0));
        // A client crystal is dropped without any sound, and its block is free again for the next
        // use.
        assertTrue(world.entities().isEmpty() && world.playedSounds().isEmpty());
        useCrystal();
        assertEquals(1, world.entities().size());
    }

    @Test
    void aPredictionWhoseBaseTurnsToAirIsDropped() {
        useCrystal();
        // Flag 3 is passed through as given. A non-air state under the base keeps the crystal, and
        // the field_10124 state removes it.
        new ClientWorldMixin().handleBlockUpdate(BASE, class_2246.field_10540.method_9564(), 3, ci());
        assertEquals(1, world.entities().size());
        new ClientWorldMixin().handleBlockUpdate(BASE, class_2246.field_10124.method_9564(), 3, ci());
        assertTrue(world.entities().isEmpty());
    }

    @Test
    void underTheCrystalOptOutNothingChanges() throws ReflectiveOperationException {
        class_1511 crystal = serverCrystalAt(CRYSTAL);
        // The opt-out comes after the server crystal is in the world, so the use adds nothing and
        // the hit neither removes the crystal nor plays a sound.
        optOut("talrora-crystal");
        useCrystal();
        hit(crystal);
        assertEquals(1, world.entities().size());
        assertTrue(world.playedSounds().isEmpty());
    }

    @Test
    void theBufferKeepsTheFirstAndRemovesOnlyThatInstance() {
        ClientCrystalBuffer buffer = ClientCrystalBuffer.createBuffer();
        ClientCrystalEntity first = new ClientCrystalEntity(world, BASE, 4.5, 64, 0.5);
        ClientCrystalEntity second = new ClientCrystalEntity(world, BASE, 4.5, 64, 0.5);
        assertTrue(buffer.add(first, BASE));
        assertFalse(buffer.add(second, BASE));
        // Removal goes by instance: the rejected second crystal is not in the buffer, so remove
        // returns false and the first one stays.
        assertFalse(buffer.remove(second));
        assertEquals(first, buffer.get(BASE));
    }
}
