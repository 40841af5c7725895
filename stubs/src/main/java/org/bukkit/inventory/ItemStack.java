// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private String displayName;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return displayName != null || !enchantments.isEmpty();
	}

	/**
	 * The meta here holds only the display name, while Bukkit's meta also carries enchantments.
	 */
	public ItemMeta getItemMeta() {
		Meta meta = new Meta();
		meta.displayName = displayName;
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta == null ? null : meta.getDisplayName();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(enchantments);
	}

	public int getEnchantmentLevel(Enchantment ench) {
		return enchantments.getOrDefault(ench, 0);
	}

	/**
	 * Bukkit also throws when the enchantment cannot go on this material; this stub accepts any
	 * material.
	 */
	public void addEnchantment(Enchantment ench, int level) {
		if (ench == null || level < 1 || level > ench.getMaxLevel()) {
			throw new IllegalArgumentException("Enchantment level " + level + " is out of bounds");
		}
		enchantments.put(ench, level);
	}

	public int removeEnchantment(Enchantment ench) {
		Integer level = enchantments.remove(ench);
		return level == null ? 0 : level;
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && Objects.equals(displayName, stack.displayName)
				&& enchantments.equals(stack.enchantments);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.displayName = displayName;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	private static class Meta implements ItemMeta {
		private String displayName;

		public boolean hasDisplayName() {
			return displayName != null;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}
	}
}
