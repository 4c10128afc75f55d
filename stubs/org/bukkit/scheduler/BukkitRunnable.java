// Stand-in for the Bukkit API (the host): a task the server's scheduler runs by ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long period;

    /**
     * A second call reschedules; Bukkit throws.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        ((CraftServer) plugin.getServer()).schedule(this, delay);
    }

    public void cancel() {
        ((CraftServer) Bukkit.getServer()).unschedule(this);
    }

    public long getPeriod() {
        return period;
    }
}
