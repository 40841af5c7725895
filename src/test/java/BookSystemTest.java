import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** The plugin, loaded from target/classes through its plugin.yml, driven by the stand-in server's console. */
public class BookSystemTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Gets everything the server prints, including messages to the player and sounds.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void enable() throws Exception {
		// UTF-8 is used both here and in console(), so the section sign in colour codes reads back
		// unchanged.
		server = new StandInServer(new PrintStream(console, true, "UTF-8"));
		server.load(new File("target/classes"), plugins.getRoot());
	}

	private void run(String... commands) {
		for (String command : commands) {
			server.command(command);
		}
	}

	private String console() throws Exception {
		return console.toString("UTF-8");
	}

	/**
	 * Only filled slots count, in slot order, written as describe writes them.
	 */
	private static List<String> items(Inventory inventory) {
		List<String> items = new ArrayList<>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				items.add(StandInServer.describe(item));
			}
		}
		return items;
	}

	private Inventory window() {
		return server.player.getOpenInventory().getTopInventory();
	}

	@Test
	public void enablingLoadsAndRegistersBook() throws Exception {
		assertTrue(console().contains("\u00A7aBookSystem plugin by quillmaker has been loaded successfully."));
		run("give ENCHANTED_BOOK &eSharpness I", "use");
		assertEquals("Enchanting \u00A7eSharpness 1", window().getName());
	}

	@Test
	public void disablingWritesConfig() {
		server.stop();
		assertTrue(new File(plugins.getRoot(), "BookSystem/config.yml").isFile());
	}

	@Test
	public void rightClickOpensWindowOfFittingItems() {
		// Each give takes the first empty slot, so hold 5 holds the book; only the iron sword and
		// the level 2 diamond sword are expected to fit.
		run("give IRON_SWORD", "give BOW", "give DIAMOND_SWORD DAMAGE_ALL:2", "give GOLD_SWORD DAMAGE_ALL:3",
				"give DIAMOND_HELMET", "give ENCHANTED_BOOK &eSharpness II", "hold 5", "use");
		assertEquals("Enchanting \u00A7eSharpness 2", server.player.getOpenInventory().getTitle());
		assertEquals(9, window().getContents().length);
		assertEquals(Arrays.asList("IRON_SWORD", "DIAMOND_SWORD DAMAGE_ALL:2"), items(window()));
	}

	@Test
	public void rightClickRules() throws Exception {
		// held starts at 0, where this book lands, so it is used without a hold command.
		run("give ENCHANTED_BOOK &eSharpness IV", "use");
		assertTrue(console().contains("\u00A7cUnknown enchantment type."));
		assertEquals("Inventory", window().getName());

		run("give ENCHANTED_BOOK &aProtection I", "hold 1", "use", "give IRON_HELMET", "hold 2", "use");
		assertEquals("Inventory", window().getName());

		for (int i = 0; i < 9; i++) {
			run("give LEATHER_BOOTS"); // with the helmet, 10 fit
		}
		// Slots 0 to 11 hold two books, the helmet and nine boots, so this book is in slot 12; ten
		// fitting items need an 18-slot window.
		run("give ENCHANTED_BOOK &eProtection III", "hold 12", "use");
		assertEquals(18, window().getContents().length);
		assertEquals(10, items(window()).size());
		run("give ENCHANTED_BOOK &eFire Protection II", "hold 13", "use");
		assertEquals("Enchanting \u00A7eFire Protection 2", window().getName());
	}

	@Test
	public void clickEnchantsForTenLevels() throws Exception {
		// Level 30 minus the expected cost of 10 leaves 20, and the book is expected to be used
		// up.
		run("give DIAMOND_SWORD DAMAGE_ALL:1", "give ENCHANTED_BOOK &eSharpness I", "hold 1", "level 30", "use", "click 0");
		assertEquals(Arrays.asList("DIAMOND_SWORD DAMAGE_ALL:2"), items(server.player.getInventory()));
		assertEquals(20, server.player.getLevel());
		assertEquals("Inventory", window().getName());
		assertTrue(console().contains("click cancelled\n") && console().contains("sound: SUCCESSFUL_HIT"));
	}

	@Test
	public void clickRules() throws Exception {
		run("give BOW ARROW_FIRE:1", "give ENCHANTED_BOOK &eFlame I", "hold 1", "level 9", "use", "click 0");
		assertTrue(console().contains("\u00A7cYou don't have enough level to enchant."));
		assertEquals(Arrays.asList("BOW ARROW_FIRE:1", "ENCHANTED_BOOK \u00A7eFlame I"), items(server.player.getInventory()));
		assertEquals(9, server.player.getLevel());

		run("level 10", "click 0");
		assertTrue(console().contains("\u00A7cYour item enchanted is max level of this enchantment!"));
		assertEquals(Arrays.asList("BOW ARROW_FIRE:1", "ENCHANTED_BOOK \u00A7eFlame I"), items(server.player.getInventory()));
		assertEquals(10, server.player.getLevel());

		// The new bow and book take slots 2 and 3, so hold 2 holds the plain bow.
		run("give BOW", "give ENCHANTED_BOOK &ePower II", "hold 2", "use", "click 5");
		assertEquals("Inventory", window().getName());
	}
}
