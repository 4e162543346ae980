package eu.fendano.stopky.common.checkpoint;

import eu.fendano.stopky.common.config.StopkyConfig;

import net.minecraft.util.math.Vec3i;

/**
 * Sphere checkpoint around a block position. The no-arg constructor takes the radius from the
 * server config.
 */
public class SphereCheckpoint extends Checkpoint {
    private Vec3i position = new Vec3i(0, 0, 0);
    private int radius = StopkyConfig.CHECKPOINT_RADIUS;

    public SphereCheckpoint() {
        super();
    }

    public SphereCheckpoint(Vec3i position, int radius) {
        this.position = position;
        this.radius = radius;
    }

    /** The centre of the sphere */
    public Vec3i getPosition() {
        return position;
    }

    /** The radius of the sphere in blocks */
    public int getRadius() {
        return radius;
    }
}
