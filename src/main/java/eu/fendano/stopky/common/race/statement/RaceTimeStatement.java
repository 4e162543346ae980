/*
 * Summarises one racer's RaceTime for a statement: the player's name, position, summed lap time
 * and fastest lap, plus the lap list itself.
 */
package eu.fendano.stopky.common.race.statement;

import eu.fendano.stopky.common.racetrack.Lap;
import eu.fendano.stopky.common.racetrack.RaceTime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class RaceTimeStatement {
	
	private String username;
	private int position;
	private long timeTaken;
	private long bestTime;
	
	private List<Lap> laps = new ArrayList<>();
	
	public RaceTimeStatement(UUID uuid, RaceTime raceTime) {
		EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
		if (player != null) {
			this.username = player.func_70005_c_();
		} else {
			// Used when the server returns no player for the UUID.
			this.username = "Unknown";
		}
		// Shares the RaceTime's own list rather than copying it.
		this.laps = raceTime.getLaps();
		position = raceTime.getPosition();
		
		long timeTaken = 0;
		long bestTime = 0;
		for (Lap lap : raceTime.getLaps()) {
			long time = lap.getEndTime() - lap.getStartTime();
			timeTaken += time;
			// Only positive durations can be the best; laps of 60000, 55000 and 0 give a total of
			// 115000 and a best of 55000, and with no positive lap the best stays 0.
			if (time > 0 && (time < bestTime || bestTime == 0)) {
				bestTime = time;
			}
		}
		this.timeTaken = timeTaken;
		this.bestTime = bestTime;
	}
	
	public String getUsername() {
		return username;
	}
	
	public int getPosition() {
		return position;
	}
	
	public long getTimeTaken() {
		return timeTaken;
	}
	
	public long getBestTime() {
		return bestTime;
	}
	
	public List<Lap> getLaps() {
		return laps;
	}
}
