// Stand-in for Minecraft's command source: a permission level, the server, and the output its messages go to.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(int permissionLevel, MinecraftServer server, Consumer<Component> output) {
	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
		// broadcastToOps is ignored; Minecraft also tells operators when it is true.
		output.accept(message.get());
	}

	public void m_81352_(Component message) {
		output.accept(message);
	}

	public MinecraftServer m_81377_() {
		return server;
	}
}
