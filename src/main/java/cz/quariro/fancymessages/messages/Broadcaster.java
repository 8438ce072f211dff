/*
 * Schedules repeated broadcasts of a message, drawing each delay afresh around the message's
 * interval, for as long as the manager still lists the message.
 */
package cz.quariro.fancymessages.messages;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.config.Config;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.scheduler.BukkitRunnable;

public class Broadcaster {

    private Main plugin;
    private MessageManager messageManager;

    public Broadcaster(Main plugin, MessageManager messageManager) {
        this.plugin = plugin;
        this.messageManager = messageManager;
    }

    public void start(Message message, int interval) {
        if (messageManager.getMessages().contains(message)) {
            int i;
            // Half the configured range is the spread around the interval. Range 20 with interval
            // 30 gives 20 to 39 seconds; interval 5 gives 5 to 14. A configured 1 halves to 0,
            // which means a fixed delay.
            int range = Config.config.getConfig().getInt("message-broadcasting-range") / 2;

            if (range == 0) {
                i = interval;
            } else if (interval < range) {
                i = ThreadLocalRandom.current().nextInt(interval, interval + range);
            } else {
                i = ThreadLocalRandom.current().nextInt(interval - range, interval + range);
            }

            new BukkitRunnable() {
                @Override
                public void run() {
                    // Rechecked at run time so removing the message ends the chain; each run
                    // reschedules with the original interval.
                    if (messageManager.getMessages().contains(message)) {
                        message.broadcast();
                        start(message, interval);
                    }
                }
            }.runTaskLater(plugin, i*20);
        }
    }
}
