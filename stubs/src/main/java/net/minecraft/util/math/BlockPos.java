// Stand-in for Minecraft's block position, written for this project.
package net.minecraft.util.math;

public class BlockPos extends Vec3i {
    public BlockPos(double x, double y, double z) {
        super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
