// Stand-in for a Minecraft 1.8 server, which cannot run here: loads the plugins in ./plugins/ and lets one player act from the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements ConsoleCommandSender, PluginManager {
	final PrintStream out;
	public final StandInPlayer player = new StandInPlayer(this);
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(System.out, true, "UTF-8"));
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar, folder);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.command(line);
		}
		server.stop();
	}

	public void load(File file, File pluginsFolder) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.load(file, pluginsFolder);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		// Only calls onDisable; listeners stay registered and plugins stay in the list, unlike
		// Bukkit's disable.
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** One action of the player, as typed on the console. */
	public void command(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "give": player.getInventory().addItem(item(words)); break;
				case "hold": player.held = Integer.parseInt(words[1]); break;
				case "level": player.setLevel(Integer.parseInt(words[1])); break;
				case "use": callEvent(new PlayerInteractEvent(player)); break;
				case "click": click(Integer.parseInt(words[1])); break;
				case "inventory":
					out.println("level " + player.getLevel() + ", holding slot " + player.held);
					show(player.getInventory());
					break;
				default: out.println("Commands: give MATERIAL [ENCHANTMENT:LEVEL ...] [name], hold SLOT, level N, use, click SLOT, inventory, stop");
			}
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	private static ItemStack item(String[] words) {
		ItemStack item = new ItemStack(Material.valueOf(words[1]));
		int i = 2;
		for (; i < words.length && words[i].matches("[A-Z_]+:\\d+"); i++) {
			String[] enchantment = words[i].split(":");
			item.addEnchantment(Enchantment.getByName(enchantment[0]), Integer.parseInt(enchantment[1]));
		}
		if (i < words.length) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(words, i, words.length))));
			item.setItemMeta(meta);
		}
		return item;
	}

	private void click(int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory().getTopInventory(), slot);
		callEvent(event);
		if (event.isCancelled()) {
			out.println("click cancelled");
		}
	}

	void show(Inventory inventory) {
		ItemStack[] contents = inventory.getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				out.println("  " + slot + ": " + describe(contents[slot]));
			}
		}
	}

	/** An item as the give command writes it: material, enchantments, display name. */
	public static String describe(ItemStack item) {
		String text = item.getType().name();
		for (Map.Entry<Enchantment, Integer> enchantment : item.getEnchantments().entrySet()) {
			text += " " + enchantment.getKey().getName() + ":" + enchantment.getValue();
		}
		return item.getItemMeta().hasDisplayName() ? text + " " + item.getItemMeta().getDisplayName() : text;
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned here, while Bukkit also registers non-public handlers;
		// no priority or ignoreCancelled is read.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(event -> {
					// Any single-parameter method counts and gets every event its type accepts;
					// Bukkit requires an Event subclass and dispatches per event class.
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace(out);
						}
					}
				});
			}
		}
	}

	private void callEvent(Object event) {
		// Handlers run in registration order, while Bukkit orders them by EventPriority.
		handlers.forEach(handler -> handler.accept(event));
	}
}
