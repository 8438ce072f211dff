// Compile-only stand-in for CraftBukkit v1_8_R1's CraftPlayer: only ActionBar_1_8_R1 uses it, and nothing runs it (see shared/HOST.md §2).
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        throw new UnsupportedOperationException("compile-only stand-in");
    }
}
