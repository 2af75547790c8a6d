// Stand-in for Forge's RegisterCommandsEvent: hands the server's command dispatcher to the mods.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public record RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}
}
