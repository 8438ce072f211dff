// Compile-only stand-in for CraftBukkit v1_9_R2's CraftPlayer: only ActionBar_1_9_R2 uses it, and nothing runs it (see shared/HOST.md §2).
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        throw new UnsupportedOperationException("compile-only stand-in");
    }
}
