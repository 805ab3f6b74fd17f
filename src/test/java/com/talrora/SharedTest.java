/*
 * Tests behaviour shared by the anchor and crystal features: the mod entry points the example game
 * starts, numbered debug messages in chat, per-channel server opt-out, cleanup on disconnect, and
 * the blast resistance a ClientExplosion reports at its origin. Each test works on the client,
 * world and player inherited from HookTest, and the hook tests call mixin methods directly with
 * callback objects.
 */
package com.talrora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrora.anchor.AnchorHandler;
import com.talrora.core.Optimizer;
import com.talrora.example.ExampleGame;
import com.talrora.hook.AbstractBlockMixin;
import com.talrora.hook.ClientWorldMixin;
import com.talrora.shared.ClientExplosion;
import com.talrora.shared.ServerOptOut;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1511;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_329;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class SharedTest extends HookTest {

    @Test
    void theModStartsBothFeaturesFromFabricModJson() throws Exception {
        // List.of equality also checks order, so both entry points must be reported in exactly
        // this sequence.
        assertEquals(List.of("com.talrora.AnchorMod", "com.talrora.CrystalMod"), ExampleGame.startMods());
    }

    /**
     * Forces optimizing on and makes the debug switch a plain field, so one test can flip it
     * between log calls.
     */
    static class DebugOptimizer extends Optimizer {
        boolean debug;

        void say(String message) {
            log("Test", message);
        }

        @Override
        protected boolean shouldOptimize() {
            return true;
        }

        @Override
        protected boolean shouldDebug() {
            return debug;
        }
    }

    @Test
    void debugMessagesAreNumberedInTheChatWhileDebuggingIsOn() {
        DebugOptimizer optimizer = new DebugOptimizer();
        optimizer.debug = true;
        // This message is logged before the HUD below is assigned, so the test needs the call not
        // to throw, and the fresh HUD's chat cannot hold it.
        optimizer.say("no HUD");
        client.field_1705 = new class_329();
        optimizer.say("first");
        optimizer.debug = false;
        optimizer.say("hidden");
        optimizer.debug = true;
        optimizer.say("second");
        // Numbers count only messages that reach chat. Neither the message sent without a HUD nor
        // the one sent with debug off takes a number, so the second shown message is 2.
        assertEquals("[Test (1): first, Test (2): second]", client.field_1705.method_1743().messages().toString());
    }

    @Test
    void theServerOptsOutPerChannelUntilDisconnect() throws ReflectiveOperationException {
        // Each channel name sets its own flag, and the flags add up: first crystal, then anchor as
        // well.
        optOut("talrora-crystal");
        assertTrue(ServerOptOut.isCrystalDisabled() && !ServerOptOut.isAnchorDisabled());
        optOut("talrora-anchor");
        assertTrue(ServerOptOut.isAnchorDisabled());
        newGame();
        // After newGame, the bare talrora channel alone must set both flags.
        optOut("talrora");
        assertTrue(ServerOptOut.isCrystalDisabled() && ServerOptOut.isAnchorDisabled());
        newGame();
        // An unrelated channel and a payload of an anonymous type must leave both flags clear.
        optOut("other");
        payload(new class_8710() {});
        assertFalse(ServerOptOut.isCrystalDisabled() || ServerOptOut.isAnchorDisabled());
    }

    @Test
    void disconnectLeavesNothingBehind() throws ReflectiveOperationException {
        class_2338 anchor = new class_2338(0, 64, 0);
        world.method_8501(anchor, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, 4));
        // Uses the anchor through the block hook and breaks a crystal through the interaction
        // manager, so disconnect has both anchor and crystal state to clear.
        new AbstractBlockMixin().talrora$onUse(world.method_8320(anchor), world, anchor, player,
                new class_3965(anchor.method_46558(), null, anchor, false), new CallbackInfoReturnable<>("method_55766", false));
        class_1511 crystal = new class_1511(world, 4.5, 64, 0.5);
        ExampleGame.interactionManager(client).onCrystalBreak(player, crystal, ci());
        new ClientWorldMixin().onDisconnect(class_2561.method_30163("left"), ci());
        assertFalse(AnchorHandler.isInteracted(anchor));
        assertEquals(4F, ExampleGame.serverExplosionSound(crystal.method_19538()));
    }

    @Test
    void blastResistanceHonoursTheOriginOverride() {
        class_2338 origin = new class_2338(0, 64, 0);
        ClientExplosion shielded = new ClientExplosion(world, origin.method_46558(), 5, false, origin, true);
        ClientExplosion open = new ClientExplosion(world, origin.method_46558(), 5, false, origin, false);
        // With the last constructor argument false, air at the origin gives empty and obsidian
        // gives its own 1200. With it true, the same obsidian reports 100.
        assertEquals(Optional.empty(), open.getBlastResistance(origin, world.method_8320(origin), world.method_8316(origin)));
        world.method_8501(origin, class_2246.field_10540.method_9564());
        assertEquals(Optional.of(1200F), open.getBlastResistance(origin, world.method_8320(origin), world.method_8316(origin)));
        assertEquals(Optional.of(100F), shielded.getBlastResistance(origin, world.method_8320(origin), world.method_8316(origin)));
    }
}
