// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	String getName();

	ItemStack[] getContents();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
