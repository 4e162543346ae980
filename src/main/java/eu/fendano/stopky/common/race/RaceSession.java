/*
 * Runs one race on a RaceTrack. It keeps racers, each mapped by UUID to a RaceTime in join order,
 * plus a list of spectators, and moves through CREATED, RUNNING and ENDED; clearRace returns it to
 * CREATED. Racers are added first, then startRace opens every racer's first lap, and doLap only
 * counts laps while RUNNING. Each timing change is pushed to that player as a RaceUpdatePacket.
 * When the race ends, the final times are saved as JSON and printed to the log.
 */
package eu.fendano.stopky.common.race;

import eu.fendano.stopky.common.Stopky;
import eu.fendano.stopky.common.Utils;
import eu.fendano.stopky.common.networking.packet.RaceUpdatePacket;
import eu.fendano.stopky.common.race.statement.RaceStatement;
import eu.fendano.stopky.common.racetrack.RaceTime;
import eu.fendano.stopky.common.racetrack.RaceTrack;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class RaceSession {
	
	private String id;
	private String name;
	
	private RaceTrack map;
	
	/**
	 * Epoch milliseconds; both stay 0 until startRace and stopRace set them, and clearRace puts
	 * them back to 0.
	 */
	private long startTime = 0;
	private long endTime = 0;
	
	private RaceState state = RaceState.CREATED;
	
	// The UUID is telling us who is the racer and the RaceTime stores all his times and progress
	private LinkedHashMap<UUID, RaceTime> racers = new LinkedHashMap<>();
	private List<UUID> spectators = new ArrayList<>();
	
	public RaceSession(String id, String name, RaceTrack map) {
		this.id = id;
		this.name = name;
		this.map = map;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public RaceState getState() {
		return state;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public boolean addRacer(UUID racer) {
		if (racers.containsKey(racer)) {
			return false;
		} else {
			// The lap count is read from the track once, here, so a racer keeps this many laps
			// even if the track's count changes later.
			RaceTime raceTime = new RaceTime(map.getLapCount());
			racers.put(racer, raceTime);
			sendUpdateToClient(racer, racers.get(racer));
			return true;
		}
	}
	
	public boolean addSpectator(UUID spectator) {
		if (!spectators.contains(spectator)) {
			spectators.add(spectator);
			return true;
		} else {
			return false;
		}
	}
	
	public RaceTrack getMap() {
		return map;
	}
	
	public RaceTime getRacer(UUID racer) {
		return racers.get(racer);
	}
	
	public Map<UUID, RaceTime> getRacers() {
		return racers;
	}
	
	public void setRacers(LinkedHashMap<UUID, RaceTime> racers) {
		this.racers = racers;
	}
	
	public List<UUID> getSpectators() {
		return spectators;
	}

	/**
	 * Racers come first in join order, then spectators; a UUID held in both appears twice.
	 */
	public List<UUID> getParticipants() {
		List<UUID> participants = new ArrayList<>();
		participants.addAll(racers.keySet());
		participants.addAll(spectators);
		return participants;
	}

	public Set<UUID> getRacersUUIDs() {
		return racers.keySet();
	}
	
	public boolean removeRacer(UUID racer) {
		if (racers.containsKey(racer)) {
			racers.remove(racer);
			sendUpdateToClient(racer, null);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean removeSpectator(UUID spectator) {
		if (spectators.contains(spectator)) {
			spectators.remove(spectator);
			sendUpdateToClient(spectator, null);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean containsRacer(UUID racer) {
		return racers.containsKey(racer);
	}
	
	public boolean containsSpectator(UUID spectator) {
		return spectators.contains(spectator);
	}
	
	public void startRace() {
		// There is no state check, so calling this again restarts every racer's laps from the new
		// start time.
		startTime = System.currentTimeMillis();
		racers.forEach((uuid, raceTime) -> {
			raceTime.startRace(startTime);
			sendUpdateToClient(uuid, raceTime);
		});
		state = RaceState.RUNNING;
	}
	
	public void stopRace() {
		// endTime is stamped before the state check, so a call outside RUNNING still overwrites it
		// but changes nothing else.
		endTime = System.currentTimeMillis();
		if (state == RaceState.RUNNING) {
			racers.forEach((uuid, raceTime) -> {
				raceTime.stopRace(endTime);
				sendUpdateToClient(uuid, raceTime);
			});
			this.state = RaceState.ENDED;
			// The save runs only after every racer's open lap is closed and the state is ENDED, so
			// the statement holds final times.
			saveTimesToFile(this);
			Stopky.LOGGER.warn("Race ended!");
		}
	}
	
	public void clearRace() {
		state = RaceState.CREATED;
		startTime = 0;
		endTime = 0;
		// Racers stay in the session; only their timings are reset, and no packets are sent.
		racers.forEach((uuid, raceTime) -> {
			raceTime.clearRace();
		});
	}
	
	public int doLap(UUID racer, long time) {
		// Laps from unknown racers or outside RUNNING are ignored and return 0, the same value a
		// finishing racer gets.
		if (racers.containsKey(racer) && state == RaceState.RUNNING) {
			RaceTime raceTime = racers.get(racer);
			int nextLap = raceTime.doLap(time);
			sendUpdateToClient(racer, raceTime);
			
			// The first racer to finish ends the race for all; with 3 laps, that racer's third
			// doLap returns 0 and stopRace runs.
			if (nextLap == 0) {
				stopRace();
			}
			
			return nextLap;
		}
		return 0;
	}
	
	private void sendUpdateToClient(UUID uuid, RaceTime raceTime) {
		EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
		// If the server returns no player for the UUID, the update is dropped and not resent.
		if (player != null) {
			Stopky.NETWORK.sendTo(new RaceUpdatePacket(raceTime), player);
		}
	}
	
	private static void saveTimesToFile(RaceSession raceSession) {
		RaceStatement raceStatement = new RaceStatement(raceSession);
		
		try {
			if (!Stopky.STATEMENTS_DIR.exists()) {
				Stopky.STATEMENTS_DIR.mkdirs();
			}
			
			// The file name is the current date-time string, an underscore and the session id,
			// with a .json ending; a write failure is only logged, and the statement is still
			// printed.
			File file = new File(Stopky.STATEMENTS_DIR, Utils.currentDateTimeStringFile() + "_" + raceSession.getId() + ".json");
			try (FileWriter writer = new FileWriter(file)) {
				Stopky.GSON.toJson(raceStatement, writer);
			}
		} catch (IOException e) {
			Stopky.LOGGER.error("Could not save race to file! ", e);
		}
		
		raceStatement.printToLogger(Stopky.LOGGER);
	}
}
