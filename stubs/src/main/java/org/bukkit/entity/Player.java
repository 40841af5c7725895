// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
	int getLevel();

	void setLevel(int level);

	void sendMessage(String message);

	void playSound(Location location, Sound sound, float volume, float pitch);

	Location getLocation();
}
