// Stand-in for Minecraft's Commands: literal (m_82127_) and argument (m_82129_) nodes of the brigadier stand-in.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

public class Commands {
	public static CommandDispatcher.Node<CommandSourceStack> m_82127_(String name) {
		return new CommandDispatcher.Node<>(name, false);
	}

	public static CommandDispatcher.Node<CommandSourceStack> m_82129_(String name, StringArgumentType type) {
		// The type is ignored here.
		return new CommandDispatcher.Node<>(name, true);
	}
}
