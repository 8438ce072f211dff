// Compile-only stand-in for NMS v1_8_R2's EntityPlayer: only ActionBar_1_8_R2 uses it, and nothing runs it (see shared/HOST.md §2).
package net.minecraft.server.v1_8_R2;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
