// Stand-in for brigadier's string argument: word() makes a node take one unquoted word, kept under its name.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public class StringArgumentType {
	public static StringArgumentType word() {
		return new StringArgumentType();
	}

	public static String getString(CommandDispatcher.Context<?> context, String name) {
		// A missing name gives null here; brigadier throws.
		return context.arguments().get(name);
	}
}
