// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): plug-ins, and the listeners whose @EventHandler methods get each event.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /**
     * Each handler whose parameter type the event is gets it, in the order of registration. An
     * exception in a handler is reported and the others still run.
     */
    public void callEvent(Event event) {
        for(Handler handler : new ArrayList<>(handlers)) {
            if(!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                server.log("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
                (e.getCause() == null ? e : e.getCause()).printStackTrace();
            }
        }
    }

    /**
     * A plug-in that throws while enabling is disabled again, as on a server.
     */
    public void enablePlugin(Plugin plugin) {
        server.log("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        ((JavaPlugin) plugin).setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            server.log("Error occurred while enabling " + plugin.getName());
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if(!plugin.isEnabled()) return;
        server.log("[" + plugin.getName() + "] Disabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(false);
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            server.log("Error occurred while disabling " + plugin.getName());
            e.printStackTrace();
        }
        handlers.removeIf(handler -> handler.plugin() == plugin);
        server.getScheduler().cancelTasks(plugin);
    }
}
