// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Time advances only through advance; a task runs once the tick it falls due on is reached.
 */
public class BukkitScheduler {
	private long tick;
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(Map.entry(tick + delay, task));
	}

	public void advance(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks))
				if (task.getKey() <= tick && tasks.remove(task))
					task.getValue().run();
		}
	}
}
