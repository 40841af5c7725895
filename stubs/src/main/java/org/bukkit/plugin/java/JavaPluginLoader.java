// Stand-in for a Minecraft 1.8 server's plugin loader, which no registry here serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

public class JavaPluginLoader {
	/** Loads a plugin jar or classes folder through its plugin.yml, with its data folder in pluginsFolder. */
	public static JavaPlugin load(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
		Properties description = new Properties(); // reads plugin.yml's "key: value" lines
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description.load(in);
		}
		Class<?> main = Class.forName(description.getProperty("main"), true, loader);
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, description.getProperty("name"));
		return plugin;
	}
}
