/*
 * Keeps the race tracks being edited in memory, one per UUID, and stores each track as a JSON file
 * named after its id inside Stopky.RACE_TRACKS_DIR. createRaceTrack or loadRaceTrack puts a track
 * into loadedTracks. saveRaceTrack writes it out and then drops it, while closeRaceTrack drops it
 * without writing. Every file path is built by getRaceTrackFile, which refuses ids that would
 * resolve outside the track directory.
 */
package eu.fendano.stopky.common.racetrack;

import eu.fendano.stopky.common.Stopky;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RaceTrackManager {

    /**
     * Holds at most one open track per UUID, because put replaces any track that UUID already had
     * open.
     */
    public static final Map<UUID, RaceTrack> loadedTracks = new HashMap<>();

    public static void saveRaceTrackToFile(RaceTrack raceTrack) throws IOException {
        // The directory is created on first save, so the FileWriter below has a parent to write
        // into.
        if(!Stopky.RACE_TRACKS_DIR.exists()) {
            Stopky.RACE_TRACKS_DIR.mkdirs();
        }
        File file = getRaceTrackFile(raceTrack.getId());
        // FileWriter truncates an existing file, so saving an id that is already on disk
        // overwrites it.
        try (FileWriter writer = new FileWriter(file)) {
            Stopky.GSON.toJson(raceTrack, writer);
        }
    }

    public static RaceTrack loadRaceTrackFromFile(String id) throws IOException {
        File file = getRaceTrackFile(id);
        // A missing file is reported as an IOException, so loadRaceTrack handles it the same way
        // as a read or parse failure.
        if(!file.exists()) {
            throw new IOException("RaceTrack file not found: " + file.getAbsolutePath());
        }
        try (FileReader reader = new FileReader(file)) {
            return Stopky.GSON.fromJson(reader, RaceTrack.class);
        }
    }

    /**
     * Id "oval" maps to RACE_TRACKS_DIR/oval.json; an id such as "../x" canonicalises outside the
     * directory and is rejected.
     */
    private static File getRaceTrackFile(String id) throws IOException {
        File file = new File(Stopky.RACE_TRACKS_DIR, id + ".json");
        String base = Stopky.RACE_TRACKS_DIR.getCanonicalPath();
        // The trailing separator stops a sibling directory whose name merely begins with the same
        // text from passing the prefix check.
        if(!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if(!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid race track id: " + id);
        }
        return file;
    }

    public static List<String> getRaceTracks() {
        List<String> raceTrackIds = new ArrayList<>();
        if(!Stopky.RACE_TRACKS_DIR.exists()) {
            Stopky.RACE_TRACKS_DIR.mkdirs();
            return raceTrackIds;
        }
        // Only names ending in ".json" are listed, and the ".json" suffix is stripped to give back
        // the id that getRaceTrackFile expects.
        File[] files = Stopky.RACE_TRACKS_DIR.listFiles((dir, name) -> name.endsWith(".json"));
        if(files != null) {
            for(File file : files) {
                String fileName = file.getName();
                String id = fileName.substring(0, fileName.length() - 5); // Remove .json
                raceTrackIds.add(id);
            }
        }
        return raceTrackIds;
    }

    public static boolean createRaceTrack(UUID uuid, String id) {
        // Uniqueness is checked only against saved files. The new track exists only in memory
        // until saveRaceTrack is called.
        if(!getRaceTracks().contains(id)) {
            loadedTracks.put(uuid, new RaceTrack(id));
            return true;
        } else {
            return false;
        }
    }

    public static boolean loadRaceTrack(UUID uuid, String id) {
        try {
            RaceTrack raceTrack = loadRaceTrackFromFile(id);
            loadedTracks.put(uuid, raceTrack);
            return true;
        } catch (IOException e) {
            Stopky.LOGGER.error("Failed to load race track {}", id, e);
            return false;
        }
    }

    /**
     * Returns the track id on success, "!error" if writing fails, and "" if the UUID has no open
     * track.
     */
    public static String saveRaceTrack(UUID uuid) {
        if(loadedTracks.containsKey(uuid)) {
            RaceTrack raceTrack = loadedTracks.get(uuid);
            try {
                saveRaceTrackToFile(raceTrack);
                // Removal happens only after a successful write, so after a failure the track
                // stays open and the save can be retried.
                loadedTracks.remove(uuid);
                return raceTrack.getId();
            } catch (IOException e) {
                Stopky.LOGGER.error("Failed to save race track {}", raceTrack.getId(), e);
                return "!error";
            }
        } else {
            return "";
        }
    }

    /**
     * Discards the open track without writing it. The return value follows saveRaceTrack's
     * convention of id or "".
     */
    public static String closeRaceTrack(UUID uuid) {
        if(loadedTracks.containsKey(uuid)) {
            RaceTrack raceTrack = loadedTracks.get(uuid);
            loadedTracks.remove(uuid);
            return raceTrack.getId();
        } else {
            return "";
        }
    }

    public static RaceTrack getLoadedTrack(UUID uuid) {
        if(loadedTracks.containsKey(uuid)) {
            return loadedTracks.get(uuid);
        }
        return null;
    }

}
