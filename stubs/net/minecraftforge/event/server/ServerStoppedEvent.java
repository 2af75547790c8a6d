// Stand-in for Forge's ServerStoppedEvent: posted once the server has stopped.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public record ServerStoppedEvent(MinecraftServer server) {
}
