/*
 * Bukkit plugin entry point: on enable it logs to the console, registers one event listener and
 * logs again, and on disable it saves the plugin config.
 */
package Main;

import Listeners.Book;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main_2 extends JavaPlugin {

    /**
     * Stored with raw '&' codes; pass it through color before sending.
     */
    public static String prefix = "&8&9&lSky&7&lPvP &8&f";

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(color("&aBookSystem plugin by quillmaker is now loading..."));
        onRegister();
        Bukkit.getConsoleSender().sendMessage(color("&aBookSystem plugin by quillmaker has been loaded successfully."));
    }

    @Override
    public void onDisable() {
        saveConfig();
    }

    /**
     * Replaces '&' before a valid color code with Bukkit's color character, so "&aHi" shows "Hi"
     * in green; any other '&' stays as written.
     */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public void onRegister() {
        PluginManager pm = Bukkit.getPluginManager();
        // Passing this plugin ties the listener to it, so Bukkit unregisters it when the plugin is
        // disabled.
        pm.registerEvents(new Book(), this);
    }
}
