// Stand-in for the one player of a Minecraft 1.8 server, which cannot run here; what it is shown is printed on the console.
package standin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final StandInInventory inventory = new StandInInventory(36, "Inventory");
	int held;
	private int level;
	private Inventory window;

	StandInPlayer(StandInServer server) {
		this.server = server;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(held);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		window = inventory;
		server.out.println("window opened: " + inventory.getName() + " (" + inventory.getContents().length + " slots)");
		server.show(inventory);
		return getOpenInventory();
	}

	/** The window shown, or the player's own inventory when none is open. */
	public InventoryView getOpenInventory() {
		Inventory shown = window == null ? inventory : window;
		return new InventoryView() {
			public Inventory getTopInventory() {
				return shown;
			}
		};
	}

	/**
	 * Fires no close event, unlike a server's closeInventory.
	 */
	public void closeInventory() {
		if (window != null) {
			server.out.println("window closed: " + window.getName());
		}
		window = null;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void sendMessage(String message) {
		server.out.println("to player: " + message);
	}

	/**
	 * Prints only the sound; location, volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.out.println("sound: " + sound);
	}

	public Location getLocation() {
		return new Location();
	}
}
