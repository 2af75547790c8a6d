/*
 * Drives the mod's maps, backupmap and switchmap commands through the stub dispatcher and server,
 * on the world, themed_maps and backups folders of the working directory, and checks the chat
 * replies and files that result. Each test gets its commands from setUp, which also empties those
 * folders and clears the static pending switch. run sends a command at permission level 2 and
 * returns its last reply. The last test calls onServerStopped by hand to finish a switch that
 * switchmap left pending.
 */
package fr.eltavik.swampworlds.swapworlds;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;

import fr.eltavik.swampworlds.swapworlds.util.WorldUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SwapWorldsModTest {
	/**
	 * JUnit makes a new instance for each test, so this dispatcher starts empty and setUp
	 * registers the commands into it each time.
	 */
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	/**
	 * isRunning on this server shows whether switchmap halted it.
	 */
	private final MinecraftServer server = new MinecraftServer();
	/**
	 * Every message the commands send, in order; run reads the last one.
	 */
	private final List<Component> messages = new ArrayList<>();

	@BeforeEach
	void setUp() throws IOException {
		// The paths are relative to the working directory; deleteFolder skips any that are
		// missing, so the first run works too.
		for (String folder : List.of("world", "themed_maps", "backups")) {
			WorldUtils.deleteFolder(Path.of(folder));
		}
		// PENDING_SWITCH is static and outlives the test instance, so a switch left pending by one
		// test would reach the next.
		SwapWorldsMod.PENDING_SWITCH.set(null);
		SwapWorldsMod.ForgeEvents.onRegisterCommands(new RegisterCommandsEvent(dispatcher));
	}

	/**
	 * If the command sends no message, this returns an earlier reply, or throws when the list is
	 * still empty.
	 */
	private String run(String command) {
		dispatcher.execute(command, new CommandSourceStack(2, server, messages::add));
		return messages.get(messages.size() - 1).getString();
	}

	private static void write(String file, String text) throws IOException {
		// Makes the parent folders so a file can be written into a freshly emptied tree.
		Files.createDirectories(Path.of(file).getParent());
		Files.writeString(Path.of(file), text);
	}

	private static String read(String file) throws IOException {
		return Files.readString(Path.of(file));
	}

	@Test
	void mapsListsEachMapWithItsSwitchCommand() throws IOException {
		Files.createDirectories(Path.of("themed_maps/desert"));
		Files.createDirectories(Path.of("themed_maps/snow"));
		run("maps");

		// One header line plus one per map: two maps give three messages.
		assertEquals(3, messages.size());
		List<String> clicks = new ArrayList<>();
		for (Component line : messages.subList(1, 3)) {
			Component name = line.getSiblings().get(0);
			assertEquals("Click to switch to: " + name.getString(), name.getStyle().hoverEvent().value().getString());
			clicks.add(name.getStyle().clickEvent().value());
		}
		// The folder listing order is not fixed, so the click commands are compared as a set.
		assertTrue(clicks.containsAll(List.of("/switchmap desert", "/switchmap snow")));
	}

	@Test
	void mapsReportsMissingAndEmptyFolder() throws IOException {
		// The § codes are Minecraft formatting codes and stay in the text that getString returns.
		assertEquals("§cFolder 'themed_maps' not found.", run("maps"));
		Files.createDirectories(Path.of("themed_maps"));
		assertEquals("§eNo maps available.", run("maps"));
	}

	@Test
	void commandsNeedPermissionLevelTwo() {
		CommandSourceStack player = new CommandSourceStack(1, server, messages::add);
		for (String command : List.of("maps", "backupmap x", "switchmap x")) {
			// Level 1 fails the commands' requirement, so the stub dispatcher finds no node for
			// the first word and throws before any message is sent.
			assertThrows(IllegalArgumentException.class, () -> dispatcher.execute(command, player));
		}
		assertTrue(messages.isEmpty());
	}

	@Test
	void backupmapCopiesWorldAndReplacesItOnlyWithForce() throws IOException {
		write("world/region/r.0.0.mca", "region");
		write("world/level.dat", "first");
		assertEquals("Backup created successfully: castle", run("backupmap castle"));
		assertEquals("region", read("themed_maps/castle/region/r.0.0.mca"));
		assertEquals("first", read("themed_maps/castle/level.dat"));

		WorldUtils.deleteFolder(Path.of("world/region"));
		write("world/level.dat", "second");
		assertEquals("A backup with the same name already exists. Use 'force' to overwrite.", run("backupmap castle"));
		assertEquals("first", read("themed_maps/castle/level.dat"));

		assertEquals("Backup created successfully: castle", run("backupmap castle force"));
		assertEquals("second", read("themed_maps/castle/level.dat"));
		// The region folder was deleted before the forced backup, so its absence shows force
		// replaces the old backup instead of merging into it.
		assertFalse(Files.exists(Path.of("themed_maps/castle/region")));

		// ".." matches the stub's word pattern, so only the mod can refuse this name.
		assertEquals("Invalid backup name.", run("backupmap .."));
	}

	@Test
	void switchmapBacksUpWorldThenHaltsWithTheSwitchPending() throws IOException {
		write("world/level.dat", "old");
		Files.createDirectories(Path.of("themed_maps/desert"));
		assertEquals("§cThe map 'nowhere' was not found.", run("switchmap nowhere"));
		assertTrue(server.isRunning());
		assertNull(SwapWorldsMod.PENDING_SWITCH.get());

		run("switchmap desert");
		String[] backups = new File("backups").list();
		// Only the pre-switch- prefix is checked; the rest of the name is not fixed here.
		assertTrue(backups.length == 1 && backups[0].startsWith("pre-switch-"));
		assertEquals("old", read("backups/" + backups[0] + "/level.dat"));
		assertEquals("desert", SwapWorldsMod.PENDING_SWITCH.get());
		assertFalse(server.isRunning());
	}

	@Test
	void serverStoppedReplacesWorldWithThePendingMapOnce() throws IOException {
		write("world/level.dat", "old");
		write("world/old.txt", "old");
		write("themed_maps/desert/level.dat", "desert");
		run("switchmap desert");
		SwapWorldsMod.ForgeEvents.onServerStopped(new ServerStoppedEvent(server));
		assertEquals("desert", read("world/level.dat"));
		assertFalse(Files.exists(Path.of("world/old.txt")));
		assertNull(SwapWorldsMod.PENDING_SWITCH.get());

		write("world/new.txt", "new");
		// Nothing is pending after the first event, so this one must leave the world folder
		// untouched.
		SwapWorldsMod.ForgeEvents.onServerStopped(new ServerStoppedEvent(server));
		assertEquals("new", read("world/new.txt"));
	}
}
