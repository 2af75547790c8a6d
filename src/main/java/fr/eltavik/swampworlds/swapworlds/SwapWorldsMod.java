/*
 * Registers the three commands and, once the server has fully stopped, replaces the world folder
 * with a themed map chosen earlier. SwitchMapCommand stores the chosen folder name in
 * PENDING_SWITCH and then asks the server to stop. onServerStopped consumes that name and does the
 * swap, so the world files are rewritten only after the server has stopped. All paths are relative
 * to the process working directory.
 */
package fr.eltavik.swampworlds.swapworlds;

import fr.eltavik.swampworlds.swapworlds.command.BackupMapCommand;
import fr.eltavik.swampworlds.swapworlds.command.MapsCommand;
import fr.eltavik.swampworlds.swapworlds.command.SwitchMapCommand;
import fr.eltavik.swampworlds.swapworlds.util.WorldUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SwapWorldsMod.MODID)
public class SwapWorldsMod {
	public static final String MODID = "swapworlds";
	public static final Logger LOGGER = LogManager.getLogger();

	// Pending map to be applied at next shutdown (folder name under themed_maps)
	public static final AtomicReference<String> PENDING_SWITCH = new AtomicReference<>(null);

	public SwapWorldsMod() {
		// Mod initialization (commands are registered in ForgeEvents)
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class ForgeEvents {

		@SubscribeEvent
		public static void onRegisterCommands(RegisterCommandsEvent event) {
			MapsCommand.register(event.getDispatcher());
			BackupMapCommand.register(event.getDispatcher());
			SwitchMapCommand.register(event.getDispatcher());
		}

		// When the server fully stops, apply the pending switch by copying files into world/
		@SubscribeEvent
		public static void onServerStopped(ServerStoppedEvent event) {
			// Reading and clearing happen in one step, so a later stop with no new switch finds
			// null and does nothing.
			String map = SwapWorldsMod.PENDING_SWITCH.getAndSet(null);
			if (map == null) return;

			LOGGER.info("Applying pending map switch to: {}", map);

			try {
				Path themed = Paths.get("themed_maps").resolve(map);
				Path world = Paths.get("world");
				// If the map folder is missing, the current world is left in place rather than
				// deleted.
				if (!Files.exists(themed) || !Files.isDirectory(themed)) {
					LOGGER.warn("Pending map not found: {}", themed.toAbsolutePath());
					return;
				}

				// Delete current world and copy the themed map in place
				WorldUtils.deleteFolder(world);
				// The copy runs only after world/ has been deleted, so the new map lands in an
				// empty target. Any exception from either step is logged below and not rethrown.
				WorldUtils.copyFolder(themed, world);

				LOGGER.info("Map switch applied (on shutdown): {}", map);

			} catch (Exception e) {
				LOGGER.error("Error applying pending map switch:", e);
			}
		}
	}

}
