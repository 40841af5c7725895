// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
	private static final Map<String, Enchantment> byName = new HashMap<>();

	/**
	 * Only these ten are defined in this stub, so getByName gives null for any other name, such as
	 * ARROW_INFINITE, which Bukkit defines.
	 */
	public static final Enchantment PROTECTION_ENVIRONMENTAL = add("PROTECTION_ENVIRONMENTAL", 4);
	public static final Enchantment PROTECTION_FIRE = add("PROTECTION_FIRE", 4);
	public static final Enchantment THORNS = add("THORNS", 3);
	public static final Enchantment DURABILITY = add("DURABILITY", 3);
	public static final Enchantment DAMAGE_ALL = add("DAMAGE_ALL", 5);
	public static final Enchantment KNOCKBACK = add("KNOCKBACK", 2);
	public static final Enchantment FIRE_ASPECT = add("FIRE_ASPECT", 2);
	public static final Enchantment ARROW_DAMAGE = add("ARROW_DAMAGE", 5);
	public static final Enchantment ARROW_FIRE = add("ARROW_FIRE", 1);
	public static final Enchantment ARROW_KNOCKBACK = add("ARROW_KNOCKBACK", 2);

	private final String name;
	private final int maxLevel;

	Enchantment(String name, int maxLevel) {
		this.name = name;
		this.maxLevel = maxLevel;
	}

	private static Enchantment add(String name, int maxLevel) {
		Enchantment enchantment = new Enchantment(name, maxLevel) {};
		byName.put(name, enchantment);
		return enchantment;
	}

	public String getName() {
		return name;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public static Enchantment getByName(String name) {
		return byName.get(name);
	}
}
