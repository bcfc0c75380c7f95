// Stand-in for net.minecraftforge.entity.IEntityAdditionalSpawnData: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

/** Extra spawn data: written from the server entity and read into the client copy when the client level adds it. */
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
