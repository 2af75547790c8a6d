// Stand-in for Minecraft's dedicated server, which can't be had here. Its main does the host's part: it loads the
// mod named by its argument, posts Forge's events to it and runs console lines as commands until halted.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class MinecraftServer {
	private boolean running = true;

	public void m_7570_(boolean waitForServer) {
		// Only clears the flag; waitForServer is ignored, while Minecraft also waits for its
		// server thread to end when it is true.
		running = false;
	}

	// Saves the players and levels; this stand-in holds none in memory
	public boolean m_195514_(boolean suppressLogs, boolean flush, boolean force) {
		return true;
	}

	public boolean isRunning() {
		return running;
	}

	public static void main(String[] args) throws Exception {
		Class<?> mod = Class.forName(args[0]);
		mod.getConstructor().newInstance();
		List<Method> subscribers = new ArrayList<>();
		for (Class<?> nested : mod.getDeclaredClasses()) {
			if (!nested.isAnnotationPresent(Mod.EventBusSubscriber.class)) continue;
			for (Method method : nested.getMethods()) {
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
						&& method.getParameterCount() == 1) {
					subscribers.add(method);
				}
			}
		}

		MinecraftServer server = new MinecraftServer();
		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		post(subscribers, new RegisterCommandsEvent(dispatcher));

		CommandSourceStack console = new CommandSourceStack(4, server, message -> System.out.println(message.getString()));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.running && (line = input.readLine()) != null) {
			try {
				dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		post(subscribers, new ServerStoppedEvent(server));
	}

	private static void post(List<Method> subscribers, Object event) throws Exception {
		for (Method subscriber : subscribers) {
			if (subscriber.getParameterTypes()[0].isInstance(event)) {
				subscriber.invoke(null, event);
			}
		}
	}
}
