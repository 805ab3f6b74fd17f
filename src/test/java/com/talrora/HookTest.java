/*
 * Base for the hook tests. Before each test it points the client at a new world and player, clears
 * integratedServerRunning, and runs both disconnect hooks to reset the handlers' state and any
 * opt-out. Helpers build callbacks, place blocks and send custom payloads.
 */
package com.talrora;

import com.talrora.example.ExampleGame;
import com.talrora.hook.CommonNetworkHandlerMixin;
import com.talrora.hook.ClientWorldMixin;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_8711;
import net.minecraft.class_9812;

import org.junit.jupiter.api.BeforeEach;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A fresh multiplayer client and world for each test; the handlers' state is reset through the disconnect hooks. */
abstract class HookTest {
    protected final class_310 client = class_310.method_1551();
    protected class_638 world;
    protected class_746 player;

    @BeforeEach
    void newGame() throws ReflectiveOperationException {
        world = ExampleGame.newWorld();
        player = new class_746(world);
        client.field_1687 = world;
        client.field_1724 = player;
        // The chat HUD is left null here, unlike ExampleGame, which creates one.
        client.field_1705 = null;
        client.integratedServerRunning = false;
        new ClientWorldMixin().onDisconnect(class_2561.method_30163("reset"), ci());
        ExampleGame.hook(CommonNetworkHandlerMixin.class, new CommonNetworkHandlerMixin(), "talrora$onDisconnect", new class_9812(), ci());
    }

    static CallbackInfo ci() {
        // Cancellable, so a hook that cancels this callback does not throw.
        return new CallbackInfo("hook", true);
    }

    void place(class_2338 pos, class_2248 block) {
        world.method_8501(pos, block.method_9564());
    }

    static void payload(class_8710 payload) throws ReflectiveOperationException {
        ExampleGame.hook(CommonNetworkHandlerMixin.class, new CommonNetworkHandlerMixin(), "talrora$onCustomPayload", new class_2658(payload), ci());
    }

    static void optOut(String namespace) throws ReflectiveOperationException {
        // An opt-out is a payload whose id is namespace:disable, for example
        // talrora-anchor:disable.
        payload(new class_8711(class_2960.method_60655(namespace, "disable")));
    }
}
