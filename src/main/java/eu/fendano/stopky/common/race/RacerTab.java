/*
 * Data holder for one racer's row: position, lap, last passed checkpoint, current lap time and
 * best time, with getters only, so values are set only through the full constructor.
 */
package eu.fendano.stopky.common.race;

import java.util.UUID;

/**
 * Contains a single entry in the tab of the player list while in a race
 *
 */
public class RacerTab {
	
	private UUID uuid;
	private int position;
	private int lap;
	private int passedCheckpoint;
	private long lapTime;
	private long bestTime;
	
	/**
	 * Leaves uuid null and every number at 0.
	 */
	public RacerTab() {
	
	}
	
	public RacerTab(UUID uuid, int position, int lap, int passedCheckpoint, long lapTime, long bestTime) {
		this.uuid = uuid;
		this.position = position;
		this.lap = lap;
		this.passedCheckpoint = passedCheckpoint;
		this.lapTime = lapTime;
		this.bestTime = bestTime;
	}
	
	public UUID getUuid() {
		return uuid;
	}
	
	public int getPosition() {
		return position;
	}
	
	public int getLap() {
		return lap;
	}
	
	public int getPassedCheckpoint() {
		return passedCheckpoint;
	}
	
	public long getLapTime() {
		return lapTime;
	}
	
	public long getBestTime() {
		return bestTime;
	}
}
