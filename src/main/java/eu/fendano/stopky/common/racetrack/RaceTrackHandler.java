/*
 * Holds one static loaded RaceTrack, shared by every caller, and edits its start point and
 * checkpoints in place.
 */
package eu.fendano.stopky.common.racetrack;

import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;

public class RaceTrackHandler {
	
	private static RaceTrack loadedTrack;
	
	public static void updateRaceTrack(RaceTrack track) {
		// Set to null if ID is missing (track unloaded)
		RaceTrackHandler.loadedTrack = track.getId().isEmpty() ? null : track;
	}
	
	/**
	 * Needs a loaded track. id -1 sets the start point, an existing index replaces that
	 * checkpoint, and any larger id appends, so id 5 on a list of 2 checkpoints lands at index 2.
	 */
	public static void setRaceTrack(int id, SphereCheckpoint checkpoint) {
		if (id == -1) {
			RaceTrackHandler.loadedTrack.setStartPos(checkpoint);
		} else {
			if (RaceTrackHandler.loadedTrack.getCheckpoints().size() > id) {
				RaceTrackHandler.loadedTrack.setCheckpoint(id, checkpoint);
			} else {
				RaceTrackHandler.loadedTrack.addCheckpoint(checkpoint);
			}
		}
	}
	
	public static boolean isTrackLoaded() {
		return loadedTrack != null;
	}
	
	public static RaceTrack getLoadedTrack() {
		return loadedTrack;
	}
	
	public static void unloadTrack() {
		RaceTrackHandler.loadedTrack = null;
	}
	
}
