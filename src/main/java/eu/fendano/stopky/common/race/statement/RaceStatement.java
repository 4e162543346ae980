/*
 * Captures a RaceSession as a plain snapshot that Gson can write as JSON and that can be printed
 * line by line to a log4j Logger. The constructor copies the session's id, name, start and end
 * times, and builds one RaceTimeStatement per racer in the session's racer order.
 */
package eu.fendano.stopky.common.race.statement;

import eu.fendano.stopky.common.Utils;
import eu.fendano.stopky.common.race.RaceSession;
import eu.fendano.stopky.common.racetrack.Lap;
import eu.fendano.stopky.common.racetrack.RaceTime;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.Logger;

public class RaceStatement {
	
	private String id;
	private String name;
	private long startTime;
	private long endTime;
	private LinkedHashMap<UUID, RaceTimeStatement> racers = new LinkedHashMap<>();
	
	public RaceStatement(RaceSession raceSession) {
		this.id = raceSession.getId();
		this.name = raceSession.getName();
		this.startTime = raceSession.getStartTime();
		this.endTime = raceSession.getEndTime();
		
		for (Map.Entry<UUID, RaceTime> entry : raceSession.getRacers().entrySet()) {
			racers.put(entry.getKey(), new RaceTimeStatement(entry.getKey(), entry.getValue()));
		}
	}
	
	public void printToLogger(Logger logger) {
		// Each time is logged both formatted and as raw milliseconds in brackets.
		logger.info("RACE STATEMENT FOR RACE " + this.name);
		logger.info("ID: " + this.id);
		logger.info("Start time: " + Utils.formatDateTime(startTime) + "(" + startTime + ")");
		logger.info("End time: " + Utils.formatDateTime(endTime) + "(" + endTime + ")");
		
		for (Map.Entry<UUID, RaceTimeStatement> entry : this.racers.entrySet()) {
			logger.info("");
			logger.info(entry.getValue().getPosition() + "# RACER " + entry.getValue().getUsername() + " (" + entry.getKey() + ")");
			logger.info("Time taken: " + Utils.formatTime(entry.getValue().getTimeTaken()) + " (" + entry.getValue().getTimeTaken() + ")");
			logger.info("Best Time: " + Utils.formatTime(entry.getValue().getBestTime()) + " (" + entry.getValue().getBestTime() + ")");
			// Laps are numbered from 0 in the log, not from 1.
			for (int lapIndex = 0; lapIndex < entry.getValue().getLaps().size(); lapIndex++) {
				Lap lap = entry.getValue().getLaps().get(lapIndex);
				logger.info(" Lap #" + lapIndex + ":");
				// Taken directly from the lap's start and end rather than Lap.getTime; a lap from
				// 5000 to 65000 logs 60000, and a lap with neither set logs 0.
				long timeTaken = lap.getEndTime() - lap.getStartTime();
				logger.info("  Time Taken: " + Utils.formatTime(timeTaken) + " (" + timeTaken + ")");
				logger.info("  Start Time: " + Utils.formatDateTime(lap.getStartTime()) + " (" + lap.getStartTime() + ")");
				logger.info("  End Time: " + Utils.formatDateTime(lap.getEndTime()) + " (" + lap.getEndTime() + ")");
			}
		}
	}
}
