/*
 * Tracks one participant's progress: a fixed-size list of Lap objects, the current lap counted
 * from 1, the best lap and the last passed checkpoint. startRace resets the laps and opens the
 * first; each doLap closes the current lap and opens the next at the same instant; stopRace closes
 * whatever lap is still open. The current lap is found at index currentLap - 1.
 */
package eu.fendano.stopky.common.racetrack;

import eu.fendano.stopky.common.race.RaceState;

import java.util.ArrayList;
import java.util.List;

public class RaceTime {
	
	private RaceState state = RaceState.CREATED;
	// true if this person is a spectator
	private boolean isSpectator = false;
	
	private int position = 0;
	
	private int currentLap = 1;
	/**
	 * Stays -1 until a checkpoint is recorded, and clearRace resets it to -1.
	 */
	private int passedCheckpointIndex = -1;
	private long bestLapTime = 0;
	
	private List<Lap> laps = new ArrayList<>();
	
	private double distanceToCheckpoint = 0.0d;
	
	public RaceTime(int lapCount) {
		clearLaps(lapCount);
	}
	
	/**
	 * Spectator form: the lap list stays empty, so startRace on it throws
	 * IndexOutOfBoundsException at set(0).
	 */
	public RaceTime() {
		this.isSpectator = true;
	}
	
	private void clearLaps(int lapCount) {
		laps.clear();
		for (int i = 0; i < lapCount; i++) {
			laps.add(new Lap());
		}
	}
	
	public boolean isSpectator() {
		return isSpectator;
	}
	
	public void setSpectator(boolean spectator) {
		isSpectator = spectator;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getCurrentLap() {
		return currentLap;
	}
	
	public void setCurrentLap(int currentLap) {
		this.currentLap = currentLap;
	}
	
	public int getPassedCheckpointIndex() {
		return passedCheckpointIndex;
	}
	
	public void setPassedCheckpoint(int passedCheckpointIndex) {
		this.passedCheckpointIndex = passedCheckpointIndex;
	}
	
	public RaceState getState() {
		return state;
	}
	
	public void setState(RaceState state) {
		this.state = state;
	}
	
	public int getLapCount() {
		return this.laps.size();
	}
	
	public List<Lap> getLaps() {
		return this.laps;
	}
	
	public void setLaps(List<Lap> laps) {
		this.laps = laps;
	}
	
	public void setLapTime(int lap, long lapTime) {
		// lap is counted from 1, so lap 1 sets laps[0].
		this.laps.get(lap - 1).setTime(lapTime);
	}
	
	public double getDistanceToCheckpoint() {
		return distanceToCheckpoint;
	}
	
	public void setDistanceToCheckpoint(double distanceToCheckpoint) {
		this.distanceToCheckpoint = distanceToCheckpoint;
	}
	
	public void startRace(long startTime) {
		this.state = RaceState.RUNNING;
		int lapCount = this.laps.size();
		clearLaps(lapCount);
		// A start time of 0 or less is replaced with the current time.
		this.laps.set(0, new Lap(startTime > 0 ? startTime : System.currentTimeMillis()));
	}
	
	public void stopRace(long endTime) {
		this.state = RaceState.ENDED;
		Lap lap = this.laps.get(this.currentLap - 1);
		// A lap already closed by doLap keeps its end, so a racer who finished at 180000 is not
		// moved to the later stop time.
		if (lap.getEndTime() == 0) {
			lap.setEndTime(endTime > 0 ? endTime : System.currentTimeMillis());
		}
	}
	
	public void clearRace() {
		this.state = RaceState.CREATED;
		this.currentLap = 1;
		this.passedCheckpointIndex = -1;
		this.bestLapTime = 0;
		clearLaps(this.laps.size());
	}
	
	/**
	 * Has no state check of its own; RaceSession checks for RUNNING before calling it. With 3 laps
	 * and currentLap 2, lap 2 closes at lapTime, lap 3 opens at lapTime, and 3 is returned; on lap
	 * 3 the state becomes ENDED, 0 is returned, and currentLap stays 3.
	 */
	public int doLap(long lapTime) {
		// Set lap time and increase index
		Lap lap = this.laps.get(this.currentLap - 1);
		lap.setEndTime(lapTime);
		// The comparison uses Lap.getTime, which on the server is end minus start once an end is
		// set.
		if (lap.getTime() < this.bestLapTime || this.bestLapTime == 0) {
			this.bestLapTime = lap.getTime();
		}
		this.laps.set(this.currentLap - 1, lap);
		if (this.currentLap < this.laps.size()) {
			this.laps.set(this.currentLap, new Lap(lapTime));
			return ++this.currentLap;
		} else {
			// Finished
			this.state = RaceState.ENDED;
			return 0;
		}
	}
	
	public long getCurrentLapTime() {
		return getLapTime(this.currentLap);
	}
	
	public long getLapTime(int lapIndex) {
		// Before the race starts, every lap reads 0.
		if ((this.state != RaceState.RUNNING && this.state != RaceState.ENDED)) {
			return 0;
		}
		Lap lap = this.laps.get(lapIndex - 1);
		return lap.getTime();
	}
	
	public long getBestLapTime() {
		return bestLapTime;
	}
	
	public void setBestLapTime(long bestLapTime) {
		this.bestLapTime = bestLapTime;
	}
	
	public List<Long> getLapTimes() {
		List<Long> times = new ArrayList<>();
		for (Lap lap : this.laps) {
			times.add(lap.getTime());
		}
		return times;
	}
	
	public long getTotalTime() {
		if (this.state == RaceState.ENDED) {
			// From the first lap's start to the current lap's end, which is the last lap once
			// finished. For example, a start of 1000 and an end of 181000 give 180000.
			return this.laps.get(this.currentLap - 1).getEndTime() - this.laps.get(0).getStartTime();
		} else if (this.state == RaceState.CREATED) {
			return 0;
		} else { // RaceState.RUNNING
			return System.currentTimeMillis() - this.laps.get(0).getStartTime();
		}
	}
	
}
