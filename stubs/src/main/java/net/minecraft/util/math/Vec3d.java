// Stand-in for Minecraft's vector, written for this project.
package net.minecraft.util.math;

/**
 * This stub has no equals or hashCode, so vectors with equal coordinates compare by identity,
 * unlike Minecraft's Vec3d, which compares coordinates.
 */
public class Vec3d {
    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3d(double x, double y, double z) {
        field_72450_a = x;
        field_72448_b = y;
        field_72449_c = z;
    }

    /** this minus the other vector */
    public Vec3d func_178788_d(Vec3d vec) {
        return func_178786_a(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    public Vec3d func_178786_a(double x, double y, double z) {
        return func_72441_c(-x, -y, -z);
    }

    public Vec3d func_178787_e(Vec3d vec) {
        return func_72441_c(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    public Vec3d func_72441_c(double x, double y, double z) {
        return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public Vec3d func_186678_a(double factor) {
        return new Vec3d(field_72450_a * factor, field_72448_b * factor, field_72449_c * factor);
    }

    public double func_72430_b(Vec3d vec) {
        return field_72450_a * vec.field_72450_a + field_72448_b * vec.field_72448_b + field_72449_c * vec.field_72449_c;
    }

    public Vec3d func_72431_c(Vec3d vec) {
        return new Vec3d(field_72448_b * vec.field_72449_c - field_72449_c * vec.field_72448_b,
                field_72449_c * vec.field_72450_a - field_72450_a * vec.field_72449_c,
                field_72450_a * vec.field_72448_b - field_72448_b * vec.field_72450_a);
    }

    public double func_72433_c() {
        return Math.sqrt(func_72430_b(this));
    }

    /** A vector too short to have a direction gives the zero vector. */
    public Vec3d func_72432_b() {
        double length = func_72433_c();
        return length < 1.0E-4 ? new Vec3d(0, 0, 0) : func_186678_a(1 / length);
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
