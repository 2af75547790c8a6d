/*
 * Defines /backupmap <name> [force], which copies the world folder into themed_maps/<name>, where
 * /maps lists it and /switchmap can select it. Both branches call execute and differ only in
 * whether an existing backup with the same name is replaced. The result is 1 on success and 0 on
 * any refusal or error.
 */
package fr.eltavik.swampworlds.swapworlds.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.eltavik.swampworlds.swapworlds.util.WorldUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BackupMapCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare-name branch passes force=false, and the trailing literal "force" branch passes
        // true.
        dispatcher.register(Commands.m_82127_("backupmap")
                .requires(src -> src.m_6761_(2)) // requires permission level 2
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(context -> {
                            String name = StringArgumentType.getString(context, "name");
                            return execute(context.getSource(), name, false);
                        })
                        .then(Commands.m_82127_("force")
                                .executes(context -> {
                                    String name = StringArgumentType.getString(context, "name");
                                    return execute(context.getSource(), name, true);
                                })
                        )
                )
        );
    }

    /**
     * Creates themed_maps if needed, rejects names that leave it, refuses or replaces an existing
     * backup, then copies world/ into it. Any exception, including I/O errors during the copy, is
     * caught and reported as a failure returning 0.
     */
    private static int execute(CommandSourceStack source, String name, boolean force) {
        try {
            // Calculer les chemins
            Path themedMaps = Paths.get("themed_maps");

            // Create the themed_maps folder if it does not exist
            if (!Files.exists(themedMaps)) {
                Files.createDirectories(themedMaps);
            }

            // For name "desert", backupPath is themed_maps/desert and its normalized parent is
            // themed_maps, so it passes the check below. "." normalizes to themed_maps itself and
            // ".." to the empty path; both have a null parent and are rejected.
            Path backupPath = themedMaps.resolve(name);
            Path worldPath = Paths.get("world");

            // Only allow names that stay directly inside themed_maps
            if (!themedMaps.equals(backupPath.normalize().getParent())) {
                source.m_81352_(Component.m_237113_("Invalid backup name."));
                return 0;
            }

            // With force, the old folder is deleted before the copy, so files that are not in the
            // current world do not linger in the backup.
            if (Files.exists(backupPath)) {
                if (!force) {
                    source.m_288197_(() -> Component.m_237113_("A backup with the same name already exists. Use 'force' to overwrite."), false);
                    return 0;
                } else {
                    // Delete existing backup if 'force' option is specified
                    WorldUtils.deleteFolder(backupPath);
                }
            }

            // Perform map backup
            source.m_81377_().m_195514_(true, true, true);
            // The copy comes only after the name check and the optional deletion, so without force
            // an existing backup is never modified.
            WorldUtils.copyFolder(worldPath, backupPath);
            source.m_288197_(() -> Component.m_237113_("Backup created successfully: " + name), true);

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            source.m_81352_(Component.m_237113_("Error while creating the backup."));
            return 0;
        }
	}
}
