// Stand-in for Mojang's brigadier: a tree of literal and word nodes, run on space-separated words.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
	private final Node<S> root = new Node<>("", false);

	public void register(Node<S> command) {
		root.then(command);
	}

	// Runs the command; an unknown, refused or incomplete one throws an error to print
	public int execute(String input, S source) {
		Node<S> node = root;
		Map<String, String> arguments = new HashMap<>();
		for (String word : input.trim().split(" +")) {
			node = node.children.stream().filter(child -> child.requirement.test(source) && child.accepts(word)).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("Unknown command or argument: " + word));
			if (node.argument) arguments.put(node.name, word);
		}
		if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + input);
		return node.command.applyAsInt(new Context<>(source, arguments));
	}

	public static class Node<S> {
		private final String name;
		private final boolean argument;
		private final List<Node<S>> children = new ArrayList<>();
		private Predicate<S> requirement = source -> true;
		private ToIntFunction<Context<S>> command;

		public Node(String name, boolean argument) {
			this.name = name;
			this.argument = argument;
		}

		public Node<S> requires(Predicate<S> requirement) {
			this.requirement = requirement;
			return this;
		}

		public Node<S> then(Node<S> child) {
			children.add(child);
			return this;
		}

		public Node<S> executes(ToIntFunction<Context<S>> command) {
			this.command = command;
			return this;
		}

		// A literal takes its own name, an argument an unquoted word
		private boolean accepts(String word) {
			return argument ? word.matches("[0-9A-Za-z_.+-]+") : word.equals(name);
		}
	}

	public record Context<S>(S source, Map<String, String> arguments) {
		public S getSource() {
			return source;
		}
	}
}
