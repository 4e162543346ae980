/*
 * Keeps one client-wide clock offset in the public static TIME_OFFSET, which TimeSyncHandler
 * overwrites from each time sync packet.
 */
package eu.fendano.stopky;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ClientHelper {
    /**
     * Milliseconds; stays 0 until the first sync arrives.
     */
    public static long TIME_OFFSET = 0;

    public static void setTimeOffset(long timeMillis, int pingMillis) {
        // Server time minus local time, plus a fixed correction in milliseconds
        TIME_OFFSET = timeMillis - System.currentTimeMillis() + 8487;
        System.out.println("Time offset: " + TIME_OFFSET);
        System.out.println("Time offset: " + timeMillis);
        System.out.println("Time offset: " + System.currentTimeMillis());
        System.out.println("Time offset: " + pingMillis);
    }
}
