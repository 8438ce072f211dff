// Compile-only stand-in for NMS v1_11_R1's EntityPlayer: only ActionBar_1_11_R1 uses it, and nothing runs it (see shared/HOST.md §2).
package net.minecraft.server.v1_11_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
