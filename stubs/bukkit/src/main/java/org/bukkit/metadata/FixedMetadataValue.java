// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Plugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	@Override
	public boolean asBoolean() {
		return Boolean.TRUE.equals(value);
	}

	@Override
	public Plugin getOwningPlugin() {
		return owningPlugin;
	}
}
