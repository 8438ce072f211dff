// Stand-in for Bukkit 1.8.8's org.bukkit.plugin.PluginManager (a class here, not an interface), with the event bus (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class PluginManager {
    private final Logger logger;
    private final List<Handler> handlers = new ArrayList<>(); // in registration order

    public PluginManager(Logger logger) {
        this.logger = logger;
    }

    // Every public method, inherited ones included, with @EventHandler and one Event parameter
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods; Bukkit also takes the listener class's own non-public ones.
        for (Method method : listener.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // A bad signature is skipped silently here; Bukkit logs it as invalid.
            if (method.isAnnotationPresent(EventHandler.class) && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, plugin));
            }
        }
    }

    // The stand-in's own: drops a listener (AnvilGUI's, once its anvil is gone)
    public void unregisterEvents(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    // Over a copy, so a handler may register, unregister or open inventories
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), cause);
                }
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final Plugin plugin;

        Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }
}
