// Stand-in for the Bukkit API (the host): keeps the listeners and hands each fired event to their
// @EventHandler methods that take it; a handler that throws is logged, as on a server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * The plugin is ignored; Bukkit refuses listeners of a disabled plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (Exception ex) {
                        System.err.println("Could not pass event " + event.getClass().getSimpleName());
                        (ex.getCause() != null ? ex.getCause() : ex).printStackTrace();
                    }
                }
            }
        }
    }
}
