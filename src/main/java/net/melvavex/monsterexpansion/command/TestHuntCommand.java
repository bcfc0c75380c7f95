/*
 * Registers a /testhunt command gated by m_6761_(2). It picks the first living entity other than
 * the caller along a 10-block ray from the eye and passes it to QuestManager.startQuest. It
 * returns 1 only after startQuest accepts the target. A miss gives an error and 0, and a rejected
 * start returns 0 with no message from here.
 */
package net.melvavex.monsterexpansion.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.melvavex.monsterexpansion.quest.QuestManager;

/**
 * Test command: ray-traces from the player's eye to find a living entity in their looking direction
 * and starts a hunt quest for it.
 *
 * Usage: /testhunt  (look at a mob first)
 */
public class TestHuntCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("testhunt")
                .requires(src -> src.m_6761_(2))
                .executes(TestHuntCommand::execute)
        );
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();

        Vec3 eye  = player.m_20299_(1.0f);
        Vec3 look = player.m_20154_();
        // The end point is eye plus look times 10. For example, an eye at (0, 65, 0) with look (1,
        // 0, 0) gives an end point of (10, 65, 0).
        Vec3 end  = eye.m_82549_(look.m_82490_(10.0));

        // The caller's box is stretched along the same 10-block look offset, then grown by 1.0.
        // This box limits which entities the ray test considers.
        AABB searchBox = player.m_20191_().m_82369_(look.m_82490_(10.0)).m_82400_(1.0);
        // The filter rejects the caller and any entity that is not a LivingEntity, so only other
        // living entities can be hit.
        EntityHitResult hit = ProjectileUtil.m_37287_(
                player, eye, end, searchBox,
                e -> e instanceof LivingEntity && e != player, 100.0);

        // The pattern binds target. A null hit and a non-living hit both produce the same error
        // and return 0.
        if (hit == null || !(hit.m_82443_() instanceof LivingEntity target)) {
            ctx.getSource().m_81352_(Component.m_237113_("Look at a living entity within 10 blocks."));
            return 0;
        }

        if (!QuestManager.startQuest(player, target)) {
            return 0;
        }

        ctx.getSource().m_288197_(() ->
                Component.m_237113_("Hunt started: Slay " + target.m_7755_().getString()), false);
        return 1;
    }
}
