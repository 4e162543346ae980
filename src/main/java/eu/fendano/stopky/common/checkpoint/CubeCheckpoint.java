package eu.fendano.stopky.common.checkpoint;

import net.minecraft.util.math.Vec3d;

/**
 * Box checkpoint between posA and posB, extended by height and depth. Gson leaves the transient
 * fields out of its output.
 */
public class CubeCheckpoint extends Checkpoint {
    private Vec3d posA = new Vec3d(0, 0, 0);
    private Vec3d posB = new Vec3d(0, 0, 0);
    private int height = 5;
    private int depth = 5;

    private transient boolean isPosALowest = true;
    /**
     * Cached by setIsPosALowest; the setters never refresh it.
     */
    private transient double calculatedHeight = 0;

    public CubeCheckpoint() {
        super();
    }

    public CubeCheckpoint(Vec3d posA, Vec3d posB, int height, int depth) {
        this.posA = posA;
        this.posB = posB;
        this.height = height;
        this.depth = depth;

        setIsPosALowest();
    }


    /** The first position of the cube */
    public Vec3d getPosA() {
        return posA;
    }
    public void setPosA(Vec3d pos) {
        this.posA = pos;
    }

    /** The second position of the cube */
    public Vec3d getPosB() {
        return posB;
    }
    public void setPosB(Vec3d pos) {
        this.posB = pos;
    }

    /** The height of the cube, from the bottom position */
    public int getHeight() {
        return height;
    }
    public double getCalculatedHeight() {
        // Zero means not yet computed, as after the no-arg constructor. A box with height 0 and
        // equal field_72448_b values recomputes on every call.
        if(calculatedHeight == 0) setIsPosALowest();
        return calculatedHeight;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    /** The depth of the cube */
    public int getDepth() {
        return depth;
    }
    public void setDepth(int depth) {
        this.depth = depth;
    }

    /** Sets the flag to whether posA is not above posB and computes the height including the y difference */
    public void setIsPosALowest() {
        isPosALowest = posA.field_72448_b <= posB.field_72448_b;
        // For example, height 5 with field_72448_b values 64 and 67 gives 8.
        calculatedHeight = height+Math.abs(posA.field_72448_b - posB.field_72448_b);
    }

    /** Is the first position the lowest init point of the cube */
    public boolean isPosALowest() {
        return isPosALowest;
    }
}
