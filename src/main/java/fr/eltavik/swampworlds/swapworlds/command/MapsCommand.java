/*
 * Defines /maps, which lists each subfolder of themed_maps as a chat line whose name can be
 * clicked to run /switchmap on it. It only reads the folder and returns 1 in every case, reporting
 * a missing or empty folder as a message rather than as a failure.
 */
package fr.eltavik.swampworlds.swapworlds.command;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;

public class MapsCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("maps")
                .requires(src -> src.m_6761_(2)) // requires permission level 2
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    File folder = new File("themed_maps");

                    if (!folder.exists() || !folder.isDirectory()) {
                        src.m_288197_(() -> Component.m_237113_("§cFolder 'themed_maps' not found."), false);
                        return 1;
                    }

                    // The filter keeps only directories, so loose files are not offered. listFiles
                    // returns null on an I/O error, which is handled the same as an empty folder.
                    File[] files = folder.listFiles(File::isDirectory);
                    if (files == null || files.length == 0) {
                        src.m_288197_(() -> Component.m_237113_("§eNo maps available."), false);
                        return 1;
                    }

                    src.m_288197_(() -> Component.m_237113_("§6=== Available Maps ==="), false);

                    // Entries appear in whatever order listFiles returns, which is not guaranteed
                    // to be sorted.
                    for (File f : files) {
                        String name = f.getName();

                        // Each entry gets its own style. For a folder named "desert", the
                        // clickable text is "desert", clicking runs "/switchmap desert", and
                        // hovering shows "Click to switch to: desert".
                        Style style = Style.f_131099_
                                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/switchmap " + name))
                                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                        Component.m_237113_("Click to switch to: " + name)));

                        src.m_288197_(() -> Component.m_237113_("- ")
                                .m_7220_(Component.m_237113_(name).m_6270_(style)), false);
                    }

                    return 1;
                }));
    }
}
