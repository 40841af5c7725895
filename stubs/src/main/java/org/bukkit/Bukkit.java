// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

import standin.StandInInventory;
import standin.StandInServer;

public final class Bukkit {
	private static StandInServer server;

	/** Called by the stand-in server as it starts. */
	public static void setServer(StandInServer server) {
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server;
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (title.length() > 32) throw new IllegalArgumentException("Title longer than 32 characters");
		return new StandInInventory(size, title);
	}
}
