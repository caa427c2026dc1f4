// Stand-in for Forge's mod loader: mods.toml, then the @Mod class, then the subscribers.
package net.minecraftforge.fml;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModLoader {

    public static void loadMods() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path toml = Path.of(url.toURI()), root = toml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
            for (String line : Files.readAllLines(toml)) {
                if (!line.startsWith("modId=")) continue;
                // Expects exactly modId="id" with no spaces; Forge parses mods.toml as TOML.
                String modId = line.substring(7, line.length() - 1);
                boolean loaded = false;
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod == null || !mod.value().equals(modId)) continue;
                    type.getConstructor().newInstance();
                    loaded = true;
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    // The bus is ignored; Forge puts MOD-bus subscribers on the mod's own bus.
                    if (loaded && subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(type);
                }
            }
        }
    }
}
