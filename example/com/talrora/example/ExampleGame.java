/*
 * Does the game's part, over the stand-in in stubs/: starts the mod from fabric.mod.json as Fabric
 * Loader does, then calls each mixin hook once, in the order the game would and the way the injected
 * code calls it, printing what changed. Not packed into the mod jar; the tests reuse its helpers.
 */
package com.talrora.example;

import com.talrora.anchor.AnchorHandler;
import com.talrora.hook.AbstractBlockMixin;
import com.talrora.hook.AnchorClientPlayerEntityMixin;
import com.talrora.hook.AnchorItemMixin;
import com.talrora.hook.AnchorPlayNetworkHandlerMixin;
import com.talrora.hook.ClientPlayNetworkHandlerMixin;
import com.talrora.hook.ClientPlayerInteractionManagerMixin;
import com.talrora.hook.ClientWorldMixin;
import com.talrora.hook.CommonNetworkHandlerMixin;
import com.talrora.hook.EndCrystalItemMixin;
import com.talrora.shared.ServerOptOut;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2626;
import net.minecraft.class_2658;
import net.minecraft.class_2664;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8711;
import net.minecraft.class_9812;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

public final class ExampleGame {

    private ExampleGame() {}

    /**
     * Runs the setup first and then every hook in one fixed sequence. Each step reads the world
     * the steps before it left behind, so reordering the steps changes what the later prints
     * report.
     */
    public static void main(String[] argv) throws Exception {
        // The entrypoints start before the client singleton gets its world, HUD and player. They
        // therefore start with those fields still unset, as at game start.
        System.out.println("Started client entrypoints: " + startMods());

        // The hooks further down run only after this shared client instance holds the world, HUD
        // and player assigned just below.
        class_310 client = class_310.method_1551();
        class_638 world = newWorld();
        client.field_1687 = world;
        client.field_1705 = new class_329();
        class_746 player = new class_746(world);
        client.field_1724 = player;

        // An obsidian floor, a respawn anchor on it and glowstone around it.
        for (int x = -3; x <= 5; x++) {
            for (int z = -3; z <= 3; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10540.method_9564());
            }
        }
        class_2338 anchorPos = new class_2338(0, 64, 0);
        class_2680 anchor = class_2246.field_23152.method_9564();
        world.method_8501(anchorPos, anchor);
        // There are three glowstone blocks, two blocks east, west and south of the anchor, so the
        // blast count printed later is out of 3.
        List<class_2338> glowstone = List.of(new class_2338(2, 64, 0), new class_2338(-2, 64, 0), new class_2338(0, 64, 2));
        glowstone.forEach(pos -> world.method_8501(pos, class_2246.field_10171.method_9564()));

        // The player stands north of the anchor and looks down at it.
        player.method_5814(0.5, 64, -2.5);
        player.method_36457(19.0F);
        // The cast assumes the 4.5-block ray meets a block. A miss or an entity hit would throw
        // ClassCastException here.
        class_3965 hit = (class_3965) player.method_5745(4.5, 1.0F, false);

        // The returnable callback is built non-cancellable, and the unused context arguments are
        // passed as null.
        new AbstractBlockMixin().talrora$onCharge(null, anchor, world, anchorPos, player,
                null, hit, new CallbackInfoReturnable<>("method_55765", false));
        // The charge level is set to 1 by hand after the hook. The following use therefore sees a
        // charged anchor.
        world.method_8501(anchorPos, anchor.method_11657(class_4969.field_23153, 1));
        // Index 0 is the first sound recorded in this world, and no sound has been played before
        // the charge hook.
        System.out.println("Charge: played " + world.playedSounds().get(0).sound());

        // The state is read back from the world, so the hook receives the charged state written
        // just above rather than the uncharged `anchor`.
        new AbstractBlockMixin().talrora$onUse(world.method_8320(anchorPos), world, anchorPos, player, hit,
                new CallbackInfoReturnable<>("method_55766", false));
        // The blast count is the number of the three glowstone positions that now read as air.
        long destroyed = glowstone.stream().filter(pos -> world.method_8320(pos).method_26215()).count();
        System.out.println("Use charged anchor: anchor air " + world.method_8320(anchorPos).method_26215()
                + ", blast destroyed " + destroyed + " of " + glowstone.size() + " glowstone, played "
                + world.playedSounds().get(1).sound());

        // This callback is cancellable, so the hook may replace its return value, which is then
        // read as a block hit below.
        CallbackInfoReturnable<class_239> crosshair = new CallbackInfoReturnable<>("method_76763", true);
        // The instance is null, which only works if the hook is static. `Method.invoke` throws
        // NullPointerException for an instance method with a null target.
        hook(AnchorClientPlayerEntityMixin.class, null, "talrora$reinteractThroughWipedAnchors", player, 4.5, 3.0, 1.0F, crosshair);
        System.out.println("Crosshair: hits " + ((class_3965) crosshair.getReturnValue()).method_17777());

        // The packet reports the anchor position as air, as the server would after the explosion.
        new AnchorPlayNetworkHandlerMixin().talrora$onBlockUpdate(
                new class_2626(anchorPos, class_2246.field_10124.method_9564()), new CallbackInfo("method_11136", false));
        System.out.println("Server block update: anchor still interacted " + AnchorHandler.isInteracted(anchorPos));

        // The anchor's centre is (0.5, 64.5, 0.5), and that is where this sound call is placed.
        System.out.println("Server explosion sound at the anchor: volume " + serverExplosionSound(anchorPos.method_46558()));

        // The respawn anchor is placed at (3, 64, 0), east of the first anchor.
        new AnchorItemMixin().talrora$onPlace(new class_1750(new class_2338(3, 64, 0), new class_1799(class_1802.field_23141)),
                new CallbackInfoReturnable<>("method_7712", false));
        System.out.println("Place respawn anchor: logged, chat lines " + client.field_1705.method_1743().messages().size()
                + " (debugging is off)");

        class_2338 base = new class_2338(4, 63, 0);
        // The context carries a null stack, so this path must not read the stack.
        new EndCrystalItemMixin().onUse(new class_1838(base, null), new CallbackInfoReturnable<>("method_7884", false));
        // The first entity in the world's list is taken to be the client crystal that the use just
        // added.
        class_1297 clientCrystal = world.entities().get(0);
        System.out.println("Use end crystal: " + clientCrystal.getClass().getSimpleName() + " at " + clientCrystal.method_19538());

        ((class_1511) clientCrystal).field_7034 = 7;
        class_1511 serverCrystal = new class_1511(world, 4.5, 64, 0.5);
        // The spawn hook runs before the server crystal is added to the world, as the injected
        // call comes first. The hook therefore still finds the client crystal in place.
        new ClientPlayNetworkHandlerMixin().onEntitySpawn(args(serverCrystal));
        world.method_53875(serverCrystal);
        System.out.println("Server crystal spawn: entities " + world.entities().size() + ", client one replaced "
                + !world.entities().contains(clientCrystal) + ", age " + serverCrystal.field_7034);

        // The interaction manager comes from `interactionManager`, which sets the mixin's client
        // field so the hook can reach this client.
        interactionManager(client).onCrystalBreak(player, serverCrystal, new CallbackInfo("method_2918", false));
        System.out.println("Hit crystal: entities " + world.entities().size() + ", played "
                + world.playedSounds().get(world.playedSounds().size() - 1).sound());

        System.out.println("Server explosion sound at the crystal: volume " + serverExplosionSound(serverCrystal.method_19538()));

        // The hook is called on a fresh instance through reflection. The payload id is
        // `talrora-crystal:disable`.
        hook(CommonNetworkHandlerMixin.class, new CommonNetworkHandlerMixin(), "talrora$onCustomPayload",
                new class_2658(new class_8711(class_2960.method_60655("talrora-crystal", "disable"))), new CallbackInfo("method_52780", false));
        System.out.println("Server opt-out talrora-crystal:disable: crystal off " + ServerOptOut.isCrystalDisabled()
                + ", anchor off " + ServerOptOut.isAnchorDisabled());

        // The client world's disconnect hook runs before the network handler's. Both must run
        // before the opt-out is read below.
        new ClientWorldMixin().onDisconnect(class_2561.method_30163("left"), new CallbackInfo("method_8525", false));
        hook(CommonNetworkHandlerMixin.class, new CommonNetworkHandlerMixin(), "talrora$onDisconnect",
                new class_9812(), new CallbackInfo("method_10839", false));
        System.out.println("Disconnect: opt-out cleared " + !ServerOptOut.isCrystalDisabled()
                + ", crystal sound still muted " + (serverExplosionSound(serverCrystal.method_19538()) == 0F));
    }

    /** Creates each client entrypoint that fabric.mod.json lists and starts it, as Fabric Loader does. */
    public static List<String> startMods() throws Exception {
        // `getResourceAsStream` returns null when fabric.mod.json is not on the classpath. In that
        // case `readAllBytes` throws NullPointerException.
        String json = new String(ExampleGame.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        // The regex captures everything between the `"client"` key's `[` and the first `]`. For
        // example `"client": ["a.B", "c.D"]` captures `"a.B", "c.D"`.
        Matcher client = Pattern.compile("\"client\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        // The result of `find` is not checked. When there is no client list, `group(1)` throws
        // IllegalStateException.
        client.find();
        List<String> started = new ArrayList<>();
        // Quotes and whitespace are removed before splitting, so the example becomes `a.B` and
        // `c.D`. An empty list `[]` yields one empty name, and `Class.forName` rejects it.
        for (String name : client.group(1).replaceAll("[\"\\s]", "").split(",")) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            started.add(name);
        }
        return started;
    }

    /** A client world that runs ClientWorldMixin's hook at the head of addEntity, as the game's does. */
    public static class_638 newWorld() {
        // This single mixin instance serves every `addEntity` call on the returned world.
        ClientWorldMixin hooks = new ClientWorldMixin();
        return new class_638() {
            @Override
            public void method_53875(class_1297 entity) {
                // The callback is cancellable, so the hook can stop the entity from being added.
                CallbackInfo ci = new CallbackInfo("method_53875", true);
                hooks.addEntity(entity, ci);
                // Skipping the real add on cancel mirrors a cancellable injection at the head of
                // the method.
                if (!ci.isCancelled()) super.method_53875(entity);
            }
        };
    }

    /** The arguments of an intercepted call, as @ModifyArgs hands them to a hook. */
    public static Args args(Object... values) {
        // The Mixin library's `Args` leaves `set` and `setAll` abstract. This subclass writes
        // straight into the backing array with no type check.
        return new Args(values) {
            @Override
            public <T> void set(int index, T value) {
                // Writing into `values` is what lets `get` return a hook's change afterwards, as
                // `serverExplosionSound` relies on.
                this.values[index] = value;
            }

            @Override
            public void setAll(Object... all) {
                // Only `all.length` values are copied. Passing more values than the call has
                // throws ArrayIndexOutOfBoundsException.
                System.arraycopy(all, 0, this.values, 0, all.length);
            }
        };
    }

    /** Calls a private or static hook by reflection, as the injected code would call it. */
    public static void hook(Class<?> type, Object mixin, String name, Object... arguments) throws ReflectiveOperationException {
        // Only methods declared on `type` itself are searched. Among overloads, whichever
        // `getDeclaredMethods` lists first is used, and that order is unspecified.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                // This is needed because mixin hooks are often private.
                method.setAccessible(true);
                // An exception thrown by the hook arrives wrapped in InvocationTargetException.
                method.invoke(mixin, arguments);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The abstract interaction-manager mixin, with its shadowed client field set. */
    public static ClientPlayerInteractionManagerMixin interactionManager(class_310 client) throws ReflectiveOperationException {
        // The class is abstract, so an empty anonymous subclass stands in for the instance the
        // game would have.
        ClientPlayerInteractionManagerMixin manager = new ClientPlayerInteractionManagerMixin() {};
        // The shadowed field is private to the mixin, so it is set through reflection.
        var field = ClientPlayerInteractionManagerMixin.class.getDeclaredField("field_3712");
        field.setAccessible(true);
        field.set(manager, client);
        return manager;
    }

    /** The server's explosion sound call, passed through both hooks that modify it; returns its volume. */
    public static float serverExplosionSound(class_243 pos) {
        // The argument order is x, y, z, sound, category, volume, pitch and a final flag. That
        // puts the volume, 4.0F, at index 5, the index the crystal handler zeroes to mute a sound.
        Args call = args(pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15152.comp_349(),
                class_3419.field_15245, 4.0F, 1.0F, false);
        // Both hooks modify the same `Args`, the anchor hook first, so a volume muted by either
        // one stays muted.
        new AnchorPlayNetworkHandlerMixin().talrora$modifyExplosionSoundVolume(call, new class_2664());
        new ClientPlayNetworkHandlerMixin().modifyExplosionSoundVolume(call);
        // This returns 4.0F when neither hook changed the volume and 0.0F when one of them muted
        // it.
        return call.get(5);
    }
}
