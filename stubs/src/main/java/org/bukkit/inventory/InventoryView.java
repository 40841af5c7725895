// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit.inventory;

public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public String getTitle() {
		return getTopInventory().getName();
	}
}
