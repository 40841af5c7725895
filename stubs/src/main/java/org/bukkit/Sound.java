// Stand-in for the Bukkit 1.8 API, which no registry here serves.
package org.bukkit;

public enum Sound {
	SUCCESSFUL_HIT
}
