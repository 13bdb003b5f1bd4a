// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	boolean asBoolean();

	Plugin getOwningPlugin();
}
