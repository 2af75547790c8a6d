// Stand-in for Minecraft's hover event: f_130831_ shows a text when hovering a chat component.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
	public enum Action { f_130831_ }
}
