/*
 * Defines /switchmap <name>, which validates the themed map, copies the current world into a
 * timestamped folder under backups, records the name in SwapWorldsMod.PENDING_SWITCH and asks the
 * server to stop. The actual replacement happens later in the server-stopped handler. Every path
 * returns 1, so errors show up only as chat messages.
 */
package fr.eltavik.swampworlds.swapworlds.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.eltavik.swampworlds.swapworlds.SwapWorldsMod;
import fr.eltavik.swampworlds.swapworlds.util.WorldUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class SwitchMapCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("switchmap")
				.requires(src -> src.m_6761_(2))
				.then(Commands.m_82129_("name", StringArgumentType.word())
						.executes(ctx -> {
							CommandSourceStack src = ctx.getSource();
							String name = StringArgumentType.getString(ctx, "name");

							Path themed = Paths.get("themed_maps").resolve(name);
							Path world = Paths.get("world");
							Path backups = Paths.get("backups");
							// Appending the current epoch milliseconds gives each pre-switch
							// backup its own folder name, so earlier backups are not overwritten.
							Path backupTarget = backups.resolve("pre-switch-" + System.currentTimeMillis());

							// The map must be a folder directly inside themed_maps
							if (!Paths.get("themed_maps").equals(themed.normalize().getParent())
									|| !Files.exists(themed) || !Files.isDirectory(themed)) {
								// This uses the same containment check as backupmap: "." and ".."
								// normalize to a path whose parent is not themed_maps, so they are
								// reported as not found.
								src.m_288197_(() -> Component.m_237113_("§cThe map '" + name + "' was not found."), false);
								return 1;
							}

							try {
								// 1) create backup of current world (copy "world" -> backups/...)
								if (!Files.exists(backups)) {
									Files.createDirectories(backups);
								}
								src.m_81377_().m_195514_(true, true, true);
								WorldUtils.copyFolder(world, backupTarget);
								src.m_288197_(() -> Component.m_237113_("§aBackup create: " + backupTarget.getFileName().toString()), false);

								// 2) mark pending switch and request server stop
								SwapWorldsMod.PENDING_SWITCH.set(name);

								// request graceful stop
								src.m_81377_().m_7570_(false);

								src.m_288197_(() -> Component.m_237113_("§6Scheduled switch: the map will be applied at the next shutdown."), false);

							} catch (IOException e) {
								// Only IOException is caught here; any other exception leaves the
								// lambda.
								src.m_288197_(() -> Component.m_237113_("§cError during switch: " + e.getMessage()), false);
								e.printStackTrace();
							}

							return 1;
						}))
		);
	}
}
