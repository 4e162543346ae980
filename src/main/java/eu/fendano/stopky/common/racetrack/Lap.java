package eu.fendano.stopky.common.racetrack;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

/**
 * A datahandler for information about a single lap.
 *
 */
public class Lap {
	
	/**
	 * time is only the client-side fallback. A start or end of 0 means that value is not set yet.
	 */
	private long time = 0;
	private long startTime = 0;
	private long endTime = 0;
	
	public Lap() {
	}
	
	public Lap(long startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Get's the time to complete this lap.
	 * On the client side: (EndTime - StartTime) or time
	 * On the server side: (EndTime - StartTime), the running time since StartTime, or 0
	 *
	 * @return the time to complete this lap
	 */
	public long getTime() {
		final Side side = FMLCommonHandler.instance().getEffectiveSide();
		if (side.isServer()) {
			if (endTime > 0) {
				return endTime - startTime;
			} else if (startTime > 0) {
				// A lap that has started but not ended reports its running time. For example, a
				// lap started 5000 ms ago returns 5000.
				return System.currentTimeMillis() - startTime;
			} else {
				return 0;
			}
		}
		
		// Client side
		if (startTime > 0 && endTime > 0) {
			return endTime - startTime;
		}
		
		return time;
	}
	
	/**
	 * Sets the time returned on the client side when start or end time is unknown.
	 */
	public void setTime(long time) {
		this.time = time;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
