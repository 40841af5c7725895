/*
 * Lets a player holding a yellow-named enchanted book choose an item from a menu and apply that
 * book's enchantment to it. onClick reads the enchantment name and level from the book's display
 * name. It then collects the armor, swords or bows in the player's inventory that qualify for that
 * enchantment and opens a menu titled with the name and level. onInvClick blocks item movement
 * while that menu is open and reads the title back into an enchantment. It then replaces the
 * clicked item with an enchanted copy, removes one matching book and takes 10 experience levels.
 * The two handlers share data only through the title "Enchanting &e<name> <level>", so both sides
 * must build and parse it the same way.
 */
package Listeners;

import static Main.Main_2.color;
import static Main.Main_2.prefix;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Book implements Listener {
	@EventHandler
	public void onClick(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(p.getItemInHand() != null){
			// Only enchanted books whose display name starts with color("&e") are handled, and the
			// rest of the name must be an enchantment name followed by a roman level.
			if(p.getItemInHand().hasItemMeta() && p.getItemInHand().getType() == Material.ENCHANTED_BOOK
					&& p.getItemInHand().getItemMeta().hasDisplayName()
					&& p.getItemInHand().getItemMeta().getDisplayName().startsWith(color("&e"))){
				// The name is the display name with the level stripped off. For "Fire Protection
				// II", removing " I" gives "Fire ProtectionI", and removing the remaining "I"
				// gives "Fire Protection".
				String enchantmentString = p.getItemInHand().getItemMeta().getDisplayName();
				enchantmentString = enchantmentString.replaceAll(color("&e"), "");
				enchantmentString = enchantmentString.replaceAll(" I", "");
				enchantmentString = enchantmentString.replaceAll("I", "");
				// The level is what is left after each known name and its trailing space is
				// removed. "Fire Protection " must be removed before "Protection ", or "Fire
				// Protection II" would become "Fire II" and fail to parse.
				String enchantmentLevelString = p.getItemInHand().getItemMeta().getDisplayName();
				enchantmentLevelString = enchantmentLevelString.replaceAll(color("&e"), "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Punch ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Flame ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Knockback ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Fire Aspect ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Thorns ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Fire Protection ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Sharpness ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Unbreaking ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Protection ", "");
				enchantmentLevelString = enchantmentLevelString.replaceAll("Power ", "");
				// Only I, II and III are converted to digits. Any other leftover text reaches
				// parseInt unchanged, and text that is not a number ends the handler with an error
				// message.
				if(enchantmentLevelString.equalsIgnoreCase("I")){
					enchantmentLevelString = "1";
				}else if(enchantmentLevelString.equalsIgnoreCase("II")){
					enchantmentLevelString = "2";
				}else if(enchantmentLevelString.equalsIgnoreCase("III")){
					enchantmentLevelString = "3";
				}
				int enchantmentLevel = 0;
				try {
					enchantmentLevel = Integer.parseInt(enchantmentLevelString);
				}catch (NumberFormatException exp){
					p.sendMessage(color(prefix+"&cUnknown enchantment type."));
					return;
				}
				// Candidates are items that either lack the book's enchantment or already have it
				// at a level no higher than the book's. With a Protection II book, a helmet with
				// Protection II qualifies and a helmet with Protection III does not.
				ArrayList<ItemStack> itemsList = new ArrayList<>();
				// The armor enchantments accept any item whose material name contains HELMET,
				// CHESTPLATE, LEGGINGS or BOOTS.
				if(enchantmentString.equalsIgnoreCase("protection") || enchantmentString.equalsIgnoreCase("Thorns") || enchantmentString.equalsIgnoreCase("Fire Protection")){
					for(ItemStack items : p.getInventory().getContents()){
						if(items != null){
							if(items.getType().toString().contains("HELMET") || items.getType().toString().contains("CHESTPLATE") || items.getType().toString().contains("LEGGINGS") || items.getType().toString().contains("BOOTS")) {
								if(enchantmentString.equalsIgnoreCase("protection")){
									if(!items.getEnchantments().containsKey(Enchantment.PROTECTION_ENVIRONMENTAL) || items.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}else if(enchantmentString.equalsIgnoreCase("thorns")){
									if(!items.getEnchantments().containsKey(Enchantment.THORNS) || items.getEnchantmentLevel(Enchantment.THORNS) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}else{
									if(!items.getEnchantments().containsKey(Enchantment.PROTECTION_FIRE) || items.getEnchantmentLevel(Enchantment.PROTECTION_FIRE) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}
							}
						}
					}
				}else if(enchantmentString.equalsIgnoreCase("unbreaking")){
					for(ItemStack items : p.getInventory().getContents()){
						if(items != null){
							if(items.getType().toString().contains("HELMET") || items.getType().toString().contains("CHESTPLATE") || items.getType().toString().contains("LEGGINGS") || items.getType().toString().contains("BOOTS")
									|| items.getType().toString().contains("SWORD") || items.getType() == Material.BOW) {
								if((!items.getEnchantments().containsKey(Enchantment.DURABILITY) || items.getEnchantmentLevel(Enchantment.DURABILITY) <= enchantmentLevel)) {
									itemsList.add(items);
								}
							}
						}
					}
				}else if(enchantmentString.equalsIgnoreCase("sharpness") || enchantmentString.equalsIgnoreCase("knockback") || enchantmentString.equalsIgnoreCase("Fire Aspect")){
					for(ItemStack items : p.getInventory().getContents()){
						if(items != null){
							if(items.getType().toString().contains("SWORD")) {
								if(enchantmentString.equalsIgnoreCase("sharpness")){
									if(!items.getEnchantments().containsKey(Enchantment.DAMAGE_ALL) || items.getEnchantmentLevel(Enchantment.DAMAGE_ALL) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}else if(enchantmentString.equalsIgnoreCase("knockback")){
									if(!items.getEnchantments().containsKey(Enchantment.KNOCKBACK) || items.getEnchantmentLevel(Enchantment.KNOCKBACK) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}else{
									if(!items.getEnchantments().containsKey(Enchantment.FIRE_ASPECT) || items.getEnchantmentLevel(Enchantment.FIRE_ASPECT) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}
							}
						}
					}
				}else if(enchantmentString.equalsIgnoreCase("power") || enchantmentString.equalsIgnoreCase("flame") || enchantmentString.equalsIgnoreCase("Punch")){
					for(ItemStack items : p.getInventory().getContents()){
						if(items != null){
							if(items.getType() == Material.BOW) {
								if(enchantmentString.equalsIgnoreCase("power")){
									if(!items.getEnchantments().containsKey(Enchantment.ARROW_DAMAGE) || items.getEnchantmentLevel(Enchantment.ARROW_DAMAGE) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}else if(enchantmentString.equalsIgnoreCase("flame")){
									if(!items.getEnchantments().containsKey(Enchantment.ARROW_FIRE) || items.getEnchantmentLevel(Enchantment.ARROW_FIRE) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}else{
									if(!items.getEnchantments().containsKey(Enchantment.ARROW_KNOCKBACK) || items.getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK) <= enchantmentLevel) {
										itemsList.add(items);
									}
								}
							}
						}
					}
				}
				// The title carries the name and the digit level, which is the only way onInvClick
				// learns which enchantment was chosen.
				Inventory inv = Bukkit.createInventory(null, 9, color("Enchanting &e"+enchantmentString+" "+enchantmentLevel));
				if(itemsList.isEmpty()){
					p.openInventory(inv);
				}else{
					// The menu grows in rows of nine to fit the candidates. For example, 12 items
					// get an 18-slot menu.
					if (itemsList.size() > 9 && itemsList.size() <= 18) {
						inv = Bukkit.createInventory(null, 18, color("Enchanting &e" + enchantmentString + " " + enchantmentLevel));
					} else if (itemsList.size() > 18 && itemsList.size() <= 27) {
						inv = Bukkit.createInventory(null, 27, color("Enchanting &e" + enchantmentString + " " + enchantmentLevel));
					} else if (itemsList.size() > 27 && itemsList.size() <= 36) {
						inv = Bukkit.createInventory(null, 36, color("Enchanting &e" + enchantmentString + " " + enchantmentLevel));
					}
					for(ItemStack item : itemsList) {
						inv.addItem(item);
					}
					p.openInventory(inv);
				}
			}
		}
	}
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		if(e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			if (p.getOpenInventory() != null) {
				// While the menu is the open view, every click is cancelled, including clicks in
				// the player's own inventory, so no items can be moved in or out.
				if (p.getOpenInventory().getTitle().startsWith(color("Enchanting &e"))) {
					e.setCancelled(true);
				}
			}
			if (e.getClickedInventory() != null) {
				if (e.getClickedInventory().getName().startsWith(color("Enchanting &e"))) {
					e.setCancelled(true);
					// Clicking an empty slot closes the menu without enchanting.
					if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
						if (p.getLevel() >= 10) {
							// Enchantment name and level are parsed back from the inventory title
							String enchantmentString = e.getClickedInventory().getName();
							// Removing the prefix and " 1", " 2" or " 3" leaves the display name,
							// for example "Fire Protection". It is kept with its spaces so the
							// book's display name can be rebuilt.
							enchantmentString = enchantmentString.replaceAll(color("Enchanting &e"), "");
							enchantmentString = enchantmentString.replaceAll(" 1", "");
							enchantmentString = enchantmentString.replaceAll(" 2", "");
							enchantmentString = enchantmentString.replaceAll(" 3", "");
							String enchantmentName = enchantmentString;
							enchantmentString = enchantmentString.replaceAll(" ", "");
							// Each title name is mapped to its Bukkit enchantment constant name.
							// "FireProtection" must be mapped before "Protection", or it would
							// become "FirePROTECTION_ENVIRONMENTAL" and match no enchantment.
							enchantmentString = enchantmentString.replaceAll("Thorns", "THORNS");
							enchantmentString = enchantmentString.replaceAll("FireAspect", "FIRE_ASPECT");
							enchantmentString = enchantmentString.replaceAll("Flame", "ARROW_FIRE");
							enchantmentString = enchantmentString.replaceAll("Knockback", "KNOCKBACK");
							enchantmentString = enchantmentString.replaceAll("FireProtection", "PROTECTION_FIRE");
							enchantmentString = enchantmentString.replaceAll("Punch", "ARROW_KNOCKBACK");
							enchantmentString = enchantmentString.replaceAll("Sharpness", "DAMAGE_ALL");
							enchantmentString = enchantmentString.replaceAll("Protection", "PROTECTION_ENVIRONMENTAL");
							enchantmentString = enchantmentString.replaceAll("Unbreaking", "DURABILITY");
							enchantmentString = enchantmentString.replaceAll("Power", "ARROW_DAMAGE");
							Enchantment enchantment = Enchantment.getByName(enchantmentString);
							// This mirrors the name parsing but removes the names instead, leaving
							// only the digit. "Enchanting &eFire Protection 2" gives "2", and
							// again "FireProtection" is removed before "Protection".
							String enchantmentLevelString = e.getClickedInventory().getName();
							enchantmentLevelString = enchantmentLevelString.replaceAll(color("Enchanting &e"), "");
							enchantmentLevelString = enchantmentLevelString.replaceAll(" ", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Thorns", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("FireAspect", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Flame", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Knockback", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("FireProtection", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Punch", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Sharpness", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Protection", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Unbreaking", "");
							enchantmentLevelString = enchantmentLevelString.replaceAll("Power", "");
							int enchantmentLevel = Integer.parseInt(enchantmentLevelString);
							// The level goes back to roman numerals so the rebuilt book's display
							// name matches the one the player used, for example "&eFire Protection
							// II".
							String enchantmentTier = "I";
							if(enchantmentLevel == 2){
								enchantmentTier = "II";
							}else if (enchantmentLevel == 3){
								enchantmentTier = "III";
							}
							// This book is built only as a template for isSimilar, so the matching
							// book can be found in the inventory and removed.
							ItemStack enchantmentBook = new ItemStack(Material.ENCHANTED_BOOK);
							ItemMeta meta = enchantmentBook.getItemMeta();
							meta.setDisplayName(color("&e"+enchantmentName+" "+enchantmentTier));
							enchantmentBook.setItemMeta(meta);
							// The clicked item is cloned, and the first inventory slot holding a
							// similar item is emptied. The clone then stands in for the original
							// until it is added back.
							ItemStack enchantedItem = e.getCurrentItem().clone();
							for(int j = 0; j <p.getInventory().getContents().length; j++){
								ItemStack item = p.getInventory().getItem(j);
								if(item != null){
									if(item.isSimilar(enchantedItem)){
										p.getInventory().setItem(j, new ItemStack(Material.AIR));
										break;
									}
								}
							}
							// Bukkit's addEnchantment throws IllegalArgumentException when a level
							// is above the enchantment's maximum or the item cannot take it, and
							// this catch handles that case.
							try {
								if (enchantedItem.getEnchantments().containsKey(enchantment)) {
									enchantedItem.removeEnchantment(enchantment);
								}
								if (e.getCurrentItem().getEnchantments().containsKey(enchantment) && e.getCurrentItem().getEnchantmentLevel(enchantment) >= enchantmentLevel) {
									enchantedItem.addEnchantment(enchantment, enchantmentLevel + 1);
								} else {
									enchantedItem.addEnchantment(enchantment, enchantmentLevel);
								}
								// Levels and the book are taken only after the enchantment has
								// been added, so a failed enchant costs nothing.
								p.setLevel(p.getLevel()-10);
								for(int i = 0; i <p.getInventory().getContents().length; i++){
									ItemStack item = p.getInventory().getItem(i);
									if(item != null){
										if(item.isSimilar(enchantmentBook)){
											p.getInventory().setItem(i, new ItemStack(Material.AIR));
											break;
										}
									}
								}
								p.getInventory().addItem(enchantedItem);
							}catch (IllegalArgumentException exp){
								p.sendMessage(color(prefix+"&cYour item enchanted is max level of this enchantment!"));
								// The original item was already removed from the inventory, so it
								// is given back here unchanged.
								p.getInventory().addItem(e.getCurrentItem());
							}
							// The menu closes and the sound plays after both a successful enchant
							// and a rejected one.
							p.closeInventory();
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 1F, 1F);
						}else{
							p.sendMessage(color(prefix+"&cYou don't have enough level to enchant."));
						}
					}else{
						e.getWhoClicked().closeInventory();
					}
				}
			}
		}
	}
}
