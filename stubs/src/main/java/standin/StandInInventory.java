// Stand-in for a Minecraft 1.8 server's inventories, which cannot run here.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final ItemStack[] slots;
	private final String name;

	public StandInInventory(int size, String name) {
		slots = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	/** Stores a copy, as a server does; air empties the slot. */
	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/**
	 * Each item takes the first empty slot and never merges into a similar stack, unlike a
	 * server's addItem.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int empty = Arrays.asList(slots).indexOf(null);
			if (empty < 0) {
				left.put(i, items[i]);
			} else {
				setItem(empty, items[i]);
			}
		}
		return left;
	}
}
