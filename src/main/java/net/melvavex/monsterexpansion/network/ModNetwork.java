/*
 * Owns the single SimpleChannel the mod's packets travel on and the numbering of its messages.
 * register() adds every packet class through toServer or toClient, each taking the next integer id
 * from a shared counter and fixing the direction the message may travel; each registration pairs
 * an encoder, a decoder that rebuilds the message from the buffer, and a handler run on arrival.
 * The send helpers then choose who receives a message of an already registered class.
 */
package net.melvavex.monsterexpansion.network;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.melvavex.monsterexpansion.MonsterExpansion;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel. Message ids follow the order of register(), so both sides must call it
 * in the same order.
 */
public class ModNetwork {
    /**
     * Reported to the peer on connection; both checks on the next lines accept only an exact match
     * of "1", so a peer reporting any other string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Channel name is monsterexpansion's mod id with path main. Arguments after it are the local
     * version supplier, then the test of versions the client accepts and the test the server
     * accepts.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MonsterExpansion.MOD_ID, "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    /**
     * Next message id, shared by both helpers, so ids run in call order across both directions
     * rather than per direction.
     */
    private static int id = 0;

    /**
     * Must run once on each side before messages flow. The 18 server-bound registrations take ids
     * 0 to 17 and the 16 client-bound ones 18 to 33; FlashbangSequencePacket, eighth in the client
     * list, gets 25. Inserting a line shifts every later id, while appending at the end leaves
     * existing ids unchanged. A second call would continue from 34.
     */
    public static void register() {
        // Both encoder styles fit: encode or toBytes as BiConsumer<M, FriendlyByteBuf>, and a
        // static decode or a FriendlyByteBuf constructor as Function<FriendlyByteBuf, M>.
        toServer(ArborixAutoPilotPacket.class, ArborixAutoPilotPacket::encode, ArborixAutoPilotPacket::decode, ArborixAutoPilotPacket::handle);
        toServer(ArborixCallPacket.class, ArborixCallPacket::toBytes, ArborixCallPacket::new, ArborixCallPacket::handle);
        toServer(ArborixGlidePacket.class, ArborixGlidePacket::encode, ArborixGlidePacket::decode, ArborixGlidePacket::handle);
        toServer(ArborixInstantActionPacket.class, ArborixInstantActionPacket::encode, ArborixInstantActionPacket::decode, ArborixInstantActionPacket::handle);
        toServer(ArborixMountStatePacket.class, ArborixMountStatePacket::encode, ArborixMountStatePacket::decode, ArborixMountStatePacket::handle);
        toServer(ArborixMovementInputPacket.class, ArborixMovementInputPacket::encode, ArborixMovementInputPacket::decode, ArborixMovementInputPacket::handle);
        toServer(AttackPartPacket.class, AttackPartPacket::encode, AttackPartPacket::decode, AttackPartPacket::handle);
        toServer(ParticleImpactPacket.class, ParticleImpactPacket::toBytes, ParticleImpactPacket::new, ParticleImpactPacket::handle);
        toServer(RiderInputPacket.class, RiderInputPacket::encode, RiderInputPacket::decode, RiderInputPacket::handle);
        toServer(RollPacket.class, RollPacket::toBytes, RollPacket::new, RollPacket::handle);
        toServer(ServerboundClimbPacket.class, ServerboundClimbPacket::toBytes, ServerboundClimbPacket::new, ServerboundClimbPacket::handle);
        toServer(ServerboundClimbSyncPacket.class, ServerboundClimbSyncPacket::toBytes, ServerboundClimbSyncPacket::new, ServerboundClimbSyncPacket::handle);
        toServer(ServerboundDolphinLeapPacket.class, ServerboundDolphinLeapPacket::toBytes, ServerboundDolphinLeapPacket::new, ServerboundDolphinLeapPacket::handle);
        toServer(ServerboundLeapPacket.class, ServerboundLeapPacket::toBytes, ServerboundLeapPacket::new, ServerboundLeapPacket::handle);
        toServer(ServerboundLedgeCrestPacket.class, ServerboundLedgeCrestPacket::toBytes, ServerboundLedgeCrestPacket::new, ServerboundLedgeCrestPacket::handle);
        toServer(ServerboundPivotPacket.class, ServerboundPivotPacket::toBytes, ServerboundPivotPacket::new, ServerboundPivotPacket::handle);
        toServer(ServerboundStartQuestPacket.class, ServerboundStartQuestPacket::encode, ServerboundStartQuestPacket::decode, ServerboundStartQuestPacket::handle);
        toServer(WeaponActionPacket.class, WeaponActionPacket::encode, WeaponActionPacket::decode, WeaponActionPacket::handle);

        // Client-bound ids start at 18, straight after the last server-bound one.
        toClient(ArborixOneShotAnimationPacket.class, ArborixOneShotAnimationPacket::toBytes, ArborixOneShotAnimationPacket::new, ArborixOneShotAnimationPacket::handle);
        toClient(ClientboundAnimationSpeedPacket.class, ClientboundAnimationSpeedPacket::toBytes, ClientboundAnimationSpeedPacket::new, ClientboundAnimationSpeedPacket::handle);
        toClient(ClientboundMonsterologyPacket.class, ClientboundMonsterologyPacket::encode, ClientboundMonsterologyPacket::decode, ClientboundMonsterologyPacket::handle);
        toClient(ClientboundPlayAnimationPacket.class, ClientboundPlayAnimationPacket::toBytes, ClientboundPlayAnimationPacket::new, ClientboundPlayAnimationPacket::handle);
        toClient(ClientboundQuestDataPacket.class, ClientboundQuestDataPacket::encode, ClientboundQuestDataPacket::decode, ClientboundQuestDataPacket::handle);
        toClient(ClientboundQuestRegistryPacket.class, ClientboundQuestRegistryPacket::encode, ClientboundQuestRegistryPacket::decode, ClientboundQuestRegistryPacket::handle);
        toClient(DamageIndicatorPacket.class, DamageIndicatorPacket::encode, DamageIndicatorPacket::decode, DamageIndicatorPacket::handle);
        // handle here returns boolean, yet still fits the BiConsumer handler because the returned
        // value is dropped.
        toClient(FlashbangSequencePacket.class, FlashbangSequencePacket::toBytes, FlashbangSequencePacket::new, FlashbangSequencePacket::handle);
        toClient(GenericParticlePacket.class, GenericParticlePacket::encode, GenericParticlePacket::decode, GenericParticlePacket::handle);
        toClient(KillSyncPacket.class, KillSyncPacket::encode, KillSyncPacket::decode, KillSyncPacket::handle);
        toClient(QuestSyncPacket.class, QuestSyncPacket::encode, QuestSyncPacket::decode, QuestSyncPacket::handle);
        toClient(ScreenShakePacket.class, ScreenShakePacket::encode, ScreenShakePacket::decode, ScreenShakePacket::handle);
        toClient(ShockwaveEffectPacket.class, ShockwaveEffectPacket::encode, ShockwaveEffectPacket::decode, ShockwaveEffectPacket::handle);
        toClient(SoundPacket.class, SoundPacket::encode, SoundPacket::decode, SoundPacket::handle);
        toClient(StunFlagPacket.class, StunFlagPacket::toBytes, StunFlagPacket::new, StunFlagPacket::handle);
        toClient(WeaponStateSyncPacket.class, WeaponStateSyncPacket::encode, WeaponStateSyncPacket::decode, WeaponStateSyncPacket::handle);
    }

    private static <M> void toServer(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // id++ hands out the current value, then advances it. Optional.of(PLAY_TO_SERVER) binds
        // the message to client-to-server travel; one arriving the other way is not passed to the
        // handler.
        CHANNEL.registerMessage(id++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    private static <M> void toClient(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Same as toServer, but the message is bound to server-to-client travel.
        CHANNEL.registerMessage(id++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToServer(Object message) {
        // Used from the client; message must be an instance of a class registered above, since the
        // channel picks id and encoder by the message's class.
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(Object message, ServerPlayer player) {
        // Sends to that one player's connection only; the supplier just returns the given player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /** Every client tracking the entity, not the entity itself if it is a player. */
    public static void sendToClientsTracking(Object message, Entity entity) {
        // The set of trackers is taken at the moment of sending, so clients that start tracking
        // later do not get this message.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }
}
