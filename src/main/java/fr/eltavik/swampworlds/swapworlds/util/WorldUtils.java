package fr.eltavik.swampworlds.swapworlds.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class WorldUtils {
	// Copy the whole tree of source into target, creating target and its folders
	public static void copyFolder(Path source, Path target) throws IOException {
		// Files.walk gives each folder before its contents, so a folder is always created before
		// the files copied into it.
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Resolving the string, not the Path, lets target sit on another file system than
				// source.
				Path copy = target.resolve(source.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(copy);
				} else {
					// Throws if the file already exists in target, since no replace option is
					// given.
					Files.copy(path, copy);
				}
			}
		}
	}

	// Delete the folder and all that it holds; a missing folder is nothing to delete
	public static void deleteFolder(Path folder) throws IOException {
		if (!Files.exists(folder)) return;
		try (Stream<Path> paths = Files.walk(folder)) {
			// Reverse order puts every path after its contents, so each folder is empty when
			// deleted.
			for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(path);
			}
		}
	}
}
