// Stand-in for Minecraft's click event: what clicking a chat component does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
	public enum Action { RUN_COMMAND }
}
