// Stand-in for Minecraft's OpenGL state manager, written for this project: every call does nothing.
package net.minecraft.client.renderer;

public class GlStateManager {
    /**
     * Minecraft's factor enums list many more factors, each carrying its OpenGL constant; these
     * hold two bare names each.
     */
    public enum SourceFactor {
        ONE,
        SRC_ALPHA
    }

    public enum DestFactor {
        ZERO,
        ONE_MINUS_SRC_ALPHA
    }

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179137_b(double x, double y, double z) {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179140_f() {
    }

    public static void func_179145_e() {
    }

    public static void func_179097_i() {
    }

    public static void func_179126_j() {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_179141_d() {
    }

    public static void func_179090_x() {
    }

    public static void func_179098_w() {
    }

    public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha, DestFactor dstFactorAlpha) {
    }

    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
    }

    public static void func_187441_d(float width) {
    }

    public static void func_179132_a(boolean flag) {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179103_j(int mode) {
    }
}
