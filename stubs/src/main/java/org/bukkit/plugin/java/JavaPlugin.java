// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	File dataFolder;

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Writes the configuration, which the plugin never changes: the one in config.yml, else an empty one. */
	public void saveConfig() {
		Path config = new File(dataFolder, "config.yml").toPath();
		try {
			Files.createDirectories(dataFolder.toPath());
			Files.write(config, Files.exists(config) ? Files.readAllBytes(config) : new byte[0]);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
