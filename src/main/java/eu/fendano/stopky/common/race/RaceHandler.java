/*
 * Keeps the client's current race time and standings table as static state, which the setters
 * update and clearRaceTime resets; the class exists only on the client side.
 */
package eu.fendano.stopky.common.race;

import eu.fendano.stopky.common.racetrack.RaceTime;

import java.util.LinkedHashMap;
import java.util.UUID;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RaceHandler {
	private static RaceTime raceTime;
	private static LinkedHashMap<UUID, RacerTab> racerTabList = new LinkedHashMap<UUID, RacerTab>();

	public static void updateRaceTime(RaceTime raceTimeUpdate) {
		raceTime = raceTimeUpdate;
	}

	/**
	 * These calls need a prior updateRaceTime; raceTime is null before that and after
	 * clearRaceTime.
	 */
	public static void checkpointRaceTime(int id) {
		raceTime.setPassedCheckpoint(id);
	}

	public static void tabRaceTime(int position, LinkedHashMap<UUID, RacerTab> racerTabUpdate) {
		raceTime.setPosition(position);
		// The whole table is replaced rather than merged, so racers missing from the update drop
		// out.
		racerTabList = racerTabUpdate;
	}

	public static void setLapTime(int lap, long time) {
		raceTime.setLapTime(lap, time);
	}

	public static RaceTime getRaceTime() {
		return raceTime;
	}

	public static LinkedHashMap<UUID, RacerTab> getRacerTabList() {
		return racerTabList;
	}

	public static void clearRaceTime() {
		raceTime = null;
		// A fresh empty map rather than null, so getRacerTabList stays usable after clearing.
		racerTabList = new LinkedHashMap<UUID, RacerTab>();
	}
}
