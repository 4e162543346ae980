/*
 * Runs races on the server: sessions are kept by race id, each player maps to at most one race
 * they race in or watch, and load, join, spectate, start, stop, clear and leave calls change both
 * maps and push updates to clients. At the start of each server tick, onServerTick moves every
 * online running racer through the checkpoint chain and completes laps. It then re-sorts racers
 * into standings, renumbers their positions and sends lap times, checkpoints and the standings
 * table. A running session with no online running racers is stopped.
 */
package eu.fendano.stopky.common.race;

import eu.fendano.stopky.common.Stopky;
import eu.fendano.stopky.common.Utils;
import eu.fendano.stopky.common.checkpoint.Checkpoint;
import eu.fendano.stopky.common.checkpoint.CheckpointUtil;
import eu.fendano.stopky.common.checkpoint.CubeCheckpoint;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;
import eu.fendano.stopky.common.networking.packet.RaceCheckpointPacket;
import eu.fendano.stopky.common.networking.packet.RaceTabPacket;
import eu.fendano.stopky.common.networking.packet.RaceTimePacket;
import eu.fendano.stopky.common.networking.packet.RaceUpdatePacket;
import eu.fendano.stopky.common.racetrack.RaceTime;
import eu.fendano.stopky.common.racetrack.RaceTrackManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class RaceManager {
	/**
	 * Race sessions by race id; this is a HashMap, so getRacesNames returns ids in no fixed order.
	 */
	public final static Map<String, RaceSession> races = new HashMap<String, RaceSession>();
	/**
	 * Player UUID to the id of the race they race or spectate in; joinRace and spectateRace leave
	 * any earlier race first, so a player is in at most one race.
	 */
	public final static Map<UUID, String> playersInRaces = new HashMap<UUID, String>();

	/**
	 * One shared instance sent to every spectator in place of a personal race time.
	 */
	public final static RaceTime SPECTATE_RACE_TIME = new RaceTime();

	/**
	 * Reads the track from raceMap; on IOException it logs and returns false without touching
	 * races, and a session already stored under raceId is replaced.
	 */
	public static boolean loadRace(String raceId, String raceMap, String raceName) {
		try {
			RaceSession raceSession = new RaceSession(raceId, raceName, RaceTrackManager.loadRaceTrackFromFile(raceMap));
			races.put(raceId, raceSession);
			return true;
		} catch (IOException e) {
			Stopky.LOGGER.error("Failed to load race track " + raceMap, e);
			return false;
		}
	}

	/**
	 * Yields null when the player is in no race, since both lookups return null for a missing key.
	 */
	public static RaceSession getRace(UUID uuid) {
		return races.get(playersInRaces.get(uuid));
	}

	public static List<String> getRacesNames() {
		return new ArrayList<String>(races.keySet());
	}

	/**
	 * Returns true as soon as the countdown thread starts, well before the race runs; returns
	 * false for an unknown id.
	 */
	public static boolean startRace(String raceId) {
		if (races.containsKey(raceId)) {
			RaceSession raceSession = races.get(raceId);
			// The countdown runs on its own thread so the one-second sleeps don't block the
			// server.
			new Thread(() -> {
				try {
					// Recipients are fixed here, so only participants online at this moment see
					// the countdown.
					List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
					raceSession.getParticipants().forEach(participant -> {
						EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(participant);
						if (player != null) {
							players.add(player);
						}
					});

					// Five titles, 5 down to 1, each followed by a one-second sleep, so GO comes
					// about five seconds after the call.
					for (int i = 5; i >= 1; i--) {
						Utils.sendTitle(players, new TextComponentString(String.valueOf(i)), 0, 5, 15);
						Utils.playSound(players, SoundEvents.field_193808_ex, 1.0f);
						Thread.sleep(1000);
					}
					Utils.sendTitle(players, new TextComponentString(TextFormatting.GREEN + "GO!" + TextFormatting.RESET), 0, 10, 30);
					Utils.playSound(players, SoundEvents.field_193808_ex, 2.0f);
					// The session is started only after GO has been shown.
					raceSession.startRace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}).start();
			return true;
		}
		return false;
	}

	public static boolean stopRace(String raceId) {
		if (races.containsKey(raceId)) {
			RaceSession raceSession = races.get(raceId);
			raceSession.stopRace();
			return true;
		}
		return false;
	}

	/**
	 * After the session's clearRace, each racer is sent their race time (the racers map's uuid and
	 * time pairs match sendUpdateToClient's parameters) and everyone gets a rebuilt table.
	 */
	public static boolean clearRace(String raceId) {
		if (races.containsKey(raceId)) {
			RaceSession raceSession = races.get(raceId);
			raceSession.clearRace();
			raceSession.getRacers().forEach(RaceManager::sendUpdateToClient);
			sendTabToClients(raceSession, getRacerTabs(raceSession));
			return true;
		}
		return false;
	}

	/**
	 * Stops the race and makes each participant leave, which sends each one a null race time,
	 * before the session is dropped from races.
	 */
	public static boolean removeRace(String raceId) {
		if (races.containsKey(raceId)) {
			RaceSession raceSession = races.get(raceId);
			raceSession.stopRace();
			for (UUID uuid : raceSession.getParticipants()) {
				leaveRace(uuid);
			}
			races.remove(raceId);
			return true;
		}
		return false;
	}

	/**
	 * Leaving an earlier race first keeps playersInRaces pointing at one race and refreshes that
	 * race's table; the new racer then gets their own race time, and this race's racers and
	 * spectators get the updated table.
	 */
	public static boolean joinRace(String raceId, UUID playerUUID) {
		if (races.containsKey(raceId)) {
			RaceSession raceSession = races.get(raceId);
			if (playersInRaces.containsKey(playerUUID)) {
				leaveRace(playerUUID);
			}

			raceSession.addRacer(playerUUID);
			playersInRaces.put(playerUUID, raceId);

			sendUpdateToClient(playerUUID, raceSession.getRacer(playerUUID));
			sendTabToClients(raceSession, getRacerTabs(raceSession));
			return true;
		}
		return false;
	}

	/**
	 * Works like joinRace, but the player is added as a spectator and is sent SPECTATE_RACE_TIME
	 * instead of a personal time.
	 */
	public static boolean spectateRace(String raceId, UUID playerUUID) {
		if (races.containsKey(raceId)) {
			RaceSession raceSession = races.get(raceId);
			if (playersInRaces.containsKey(playerUUID)) {
				leaveRace(playerUUID);
			}

			raceSession.addSpectator(playerUUID);
			playersInRaces.put(playerUUID, raceId);

			sendUpdateToClient(playerUUID, SPECTATE_RACE_TIME);
			sendTabToClients(raceSession, getRacerTabs(raceSession));
			return true;
		}
		return false;
	}

	public static boolean leaveRace(UUID playerUUID) {
		if (playersInRaces.containsKey(playerUUID) || races.containsKey(playersInRaces.get(playerUUID))) {
			RaceSession raceSession = races.get(playersInRaces.get(playerUUID));
			if(raceSession != null) {
				// removeRacer returning false means the player was not a racer, so they are
				// removed as a spectator instead.
				if (!raceSession.removeRacer(playerUUID)) {
					raceSession.removeSpectator(playerUUID);
				}
				sendTabToClients(raceSession, getRacerTabs(raceSession));
			}
			playersInRaces.remove(playerUUID);
			// The mapping is dropped and the player gets a null race time even when their session
			// no longer exists.
			sendUpdateToClient(playerUUID, null);
			return true;
		}
		return false;
	}

	/**
	 * Only a player found online gets the packet; anyone else is skipped silently.
	 */
	private static void sendUpdateToClient(UUID uuid, RaceTime raceTime) {
		EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
		if (player != null) {
			Stopky.NETWORK.sendTo(new RaceUpdatePacket(raceTime), player);
		}
	}

	/**
	 * Work happens once per tick in the START phase; sessions not RUNNING are skipped, and inside
	 * a session only racers whose own state is RUNNING and who are online are tracked.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.START) {
			for (RaceSession raceSession : races.values()) {
				if (raceSession.getState() != RaceState.RUNNING) continue;
				// Counts online running racers; a count of zero after the loop stops the session.
				int playerRacing = 0;
				int checkpointCount = raceSession.getMap().getCheckpoints().size();
				CubeCheckpoint finishPos = raceSession.getMap().getFinishPos();
				for (Map.Entry<UUID, RaceTime> entry : raceSession.getRacers().entrySet()) {
					if (entry.getValue().getState() == RaceState.RUNNING) {
						EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(entry.getKey());
						if (player == null) {
							continue;
						}
						playerRacing++;
						int passedCheckpoint = entry.getValue().getPassedCheckpointIndex();

						// -10 marks that no checkpoint was entered; -1 stands for the start and -2
						// for the finish, as in getCheckpoint, and 0 and up index the checkpoint
						// list.
						int currentCheckpointIndex = -10;
						int nextCheckpointIndex = CheckpointUtil.getNextCheckpoint(passedCheckpoint, checkpointCount);
						Checkpoint nextCheckpoint = getCheckpoint(nextCheckpointIndex, raceSession);

						boolean isInsideNext = isInside(player, nextCheckpoint);
						if (isInsideNext) {
							currentCheckpointIndex = nextCheckpointIndex;
						} else {
							// If the next checkpoint was missed, being inside the one after it
							// still counts, so one skipped checkpoint does not stall the racer.
							int nextNextCheckpointIndex = CheckpointUtil.getNextCheckpoint(nextCheckpointIndex, checkpointCount);
							Checkpoint nextNextCheckpoint = getCheckpoint(nextNextCheckpointIndex, raceSession);

							boolean isInsideNextNext = isInside(player, nextNextCheckpoint);
							if (isInsideNextNext) {
								currentCheckpointIndex = nextNextCheckpointIndex;
							} else {
								// The last checkpoint and the finish are tried only once a list
								// checkpoint (index 0 or more) has been passed, so standing in
								// them right after the start does not count.
								int lastCheckpointIndex = checkpointCount - 1;
								Checkpoint lastCheckpoint = getCheckpoint(lastCheckpointIndex, raceSession);

								boolean isInsideLast = isInside(player, lastCheckpoint);
								if (isInsideLast && passedCheckpoint >= 0) {
									currentCheckpointIndex = lastCheckpointIndex;
								} else {
									boolean isInsideFinish = isInside(player, finishPos);
									if (isInsideFinish && passedCheckpoint >= 0) {
										currentCheckpointIndex = -2;
									}
								}
							}
						}

						// Any value from -2 up means a checkpoint was entered; the -10 marker
						// fails this test, so the racer's progress is left alone this tick.
						if (currentCheckpointIndex >= -2) {
							// The finish message is checked before nextCheckpoint, while
							// getCurrentLap still equals the lap count; entering the finish on an
							// earlier lap only counts the lap.
							if (currentCheckpointIndex == -2 && entry.getValue().getCurrentLap() == raceSession.getMap().getLapCount()) {
								sendFinishMessage(raceSession, entry.getKey());
							}
							boolean lapUpdate = nextCheckpoint(entry.getValue(), checkpointCount, currentCheckpointIndex);
							if (lapUpdate) {
								sendUpdateToClient(entry.getKey(), entry.getValue());
							}
							// The client's checkpoint index is refreshed after every detected
							// entry, using the value nextCheckpoint stored.
							sendCheckpointToClient(entry.getKey(), entry.getValue().getPassedCheckpointIndex());
						}

						// Only spheres from index 0 on update the distance; for the start and the
						// finish the previous value stays. The value is squared, which keeps the
						// ordering the same.
						int distanceCheckpointIndex = CheckpointUtil.getNextCheckpoint(entry.getValue().getPassedCheckpointIndex(), checkpointCount);
						Checkpoint distanceCheckpoint = getCheckpoint(distanceCheckpointIndex, raceSession);
						if (distanceCheckpointIndex >= 0 && distanceCheckpoint instanceof SphereCheckpoint) {
							double distance = getDistance(player, (SphereCheckpoint) distanceCheckpoint);
							entry.getValue().setDistanceToCheckpoint(distance);
						}

						// The lap time goes to each tracked racer every tick, whether or not a
						// checkpoint changed.
						sendLapTimeToClient(entry.getValue(), entry.getKey());
					}
				}
				// Standings order puts ended racers first by their recorded position, then a
				// higher lap, then a higher passed checkpoint index, then a smaller squared
				// distance. For example, two racers on lap 2 with passed indices 1 and 3 place the
				// one at 3 ahead, and racers not tracked this tick are compared on their old
				// values.
				raceSession.setRacers(raceSession.getRacers().entrySet().stream().sorted((a, b) -> {
					RaceTime ra = a.getValue();
					RaceTime rb = b.getValue();
					if (ra.getState() == RaceState.ENDED && rb.getState() == RaceState.ENDED) {
						return Integer.compare(ra.getPosition(), rb.getPosition());
					}
					if (ra.getState() == RaceState.ENDED) {
						return -1;
					}
					if (rb.getState() == RaceState.ENDED) {
						return 1;
					}
					if (ra.getCurrentLap() != rb.getCurrentLap()) {
						return Integer.compare(rb.getCurrentLap(), ra.getCurrentLap());
					}
					if (ra.getPassedCheckpointIndex() != rb.getPassedCheckpointIndex()) {
						return Integer.compare(rb.getPassedCheckpointIndex(), ra.getPassedCheckpointIndex());
					}

					return Double.compare(ra.getDistanceToCheckpoint(), rb.getDistanceToCheckpoint());
				}).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue, LinkedHashMap::new)));
				// Positions are renumbered 1 to n in that order every tick, so two ended racers
				// holding 1 and 2 keep them and the first running racer becomes 3.
				int position = 1;
				for (Map.Entry<UUID, RaceTime> entry : raceSession.getRacers().entrySet()) {
					entry.getValue().setPosition(position);
					position++;
				}

				// The table is built after renumbering, so it carries the new positions.
				sendTabToClients(raceSession, getRacerTabs(raceSession));

				// Checked after the table is sent, so clients get this tick's standings before the
				// session stops.
				if (playerRacing == 0) {
					raceSession.stopRace();
				}
			}
		}
	}

	/**
	 * The racer's name lookup relies on them being online, which holds because onServerTick only
	 * reaches this call for a player it just found; the notice goes to every online participant.
	 */
	private static void sendFinishMessage(RaceSession raceSession, UUID racer) {
		List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
		raceSession.getParticipants().forEach(participant -> {
			EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(participant);
			if (player != null) {
				players.add(player);
			}
		});
		Utils.sendActionBar(players, new TextComponentString(TextFormatting.YELLOW
				+ FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(racer).func_70005_c_()
				+ TextFormatting.RESET + " finished the race!"));
	}

	/**
	 * Squared distance from the player to the checkpoint position, without a square root, so
	 * callers compare it with squared values. For example, offsets 3, 0 and 4 give 25, which is
	 * inside a radius-5 sphere because 25 <= 5*5.
	 */
	private static double getDistance(EntityPlayerMP player, SphereCheckpoint checkpoint) {
		double dx = player.field_70165_t - checkpoint.getPosition().func_177958_n();
		double dy = player.field_70163_u - checkpoint.getPosition().func_177956_o();
		double dz = player.field_70161_v - checkpoint.getPosition().func_177952_p();
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Only sphere and cube checkpoints can be entered; any other type, or null, returns false.
	 */
	public static boolean isInside(EntityPlayerMP player, Checkpoint checkpoint) {
		if (checkpoint instanceof SphereCheckpoint) {
			SphereCheckpoint sphereCheckpoint = (SphereCheckpoint) checkpoint;

			return getDistance(player, sphereCheckpoint) <= sphereCheckpoint.getRadius() * sphereCheckpoint.getRadius();
		} else if (checkpoint instanceof CubeCheckpoint) {
			CubeCheckpoint cubeCheckpoint = (CubeCheckpoint) checkpoint;

			Vec3d playerPos = player.func_174791_d();

			Vec3d posA;
			Vec3d posB;

			// The higher corner is brought down to the other corner's height, so the A-to-B
			// direction is horizontal and the box floor sits at the lower corner.
			if (cubeCheckpoint.isPosALowest()) {
				posA = cubeCheckpoint.getPosA();
				posB = cubeCheckpoint.getPosB().func_178786_a(0, cubeCheckpoint.getPosB().field_72448_b - cubeCheckpoint.getPosA().field_72448_b, 0);
			} else {
				posA = cubeCheckpoint.getPosA().func_178786_a(0, cubeCheckpoint.getPosA().field_72448_b - cubeCheckpoint.getPosB().field_72448_b, 0);
				posB = cubeCheckpoint.getPosB();
			}

			// mid is the centre of the A-B edge, forward its unit direction and length half its
			// span, with left perpendicular to both up and forward. For example, A at (0,64,0) and
			// B at (10,66,0) give B lowered to (10,64,0), mid (5,64,0) and length 5.
			Vec3d mid = posB.func_178787_e(posA).func_186678_a(0.5);
			Vec3d forward = posB.func_178788_d(posA);
			double length = forward.func_72433_c() / 2;
			forward = forward.func_72432_b();
			Vec3d up = new Vec3d(0, 1, 0);
			Vec3d left = up.func_72431_c(forward).func_72432_b();
			Vec3d offset = playerPos.func_178788_d(mid);
			// "Rotate" the player position to match the cube orientation
			double x = offset.func_72430_b(left);
			double y = offset.field_72448_b;
			double z = offset.func_72430_b(forward);

			// The box reaches depth blocks to one side of the A-B line only, from 1 below the
			// corner height up to the calculated height, and half the edge length each way from
			// mid; in the example above, z must lie between -5 and 5.
			return x >= 0 && x <= cubeCheckpoint.getDepth()
					&& y >= -1 && y <= cubeCheckpoint.getCalculatedHeight()
					&& z >= -length && z <= length;
		}
		return false;
	}

	/**
	 * -2 selects the finish, -1 the start, and any other value indexes the checkpoint list.
	 */
	private static Checkpoint getCheckpoint(int checkpointIndex, RaceSession raceSession) {
		if (checkpointIndex == -2) {
			return raceSession.getMap().getFinishPos();
		}
		if (checkpointIndex == -1) {
			return raceSession.getMap().getStartPos();
		}
		return raceSession.getMap().getCheckpoints().get(checkpointIndex);
	}

	/**
	 * Records the entered checkpoint, then treats a next index of -1 (the start) as a completed
	 * lap: doLap gets the current time, a result of 0 marks the racer ENDED, and true tells the
	 * caller to send a full update.
	 */
	private static boolean nextCheckpoint(RaceTime raceTime, int checkpointCount, int passedCheckpoint) {
		raceTime.setPassedCheckpoint(passedCheckpoint);
		int nextCheckpoint = CheckpointUtil.getNextCheckpoint(raceTime.getPassedCheckpointIndex(), checkpointCount);
		if (nextCheckpoint == -1 && raceTime.getState() == RaceState.RUNNING) {
			int nextLap = raceTime.doLap(System.currentTimeMillis());
			if (nextLap == 0) {
				raceTime.setState(RaceState.ENDED);
			}
			return true;
		}
		return false;
	}

	/**
	 * There is no online check here; onServerTick only calls this for a player it has just found
	 * online, and the same holds for sendLapTimeToClient.
	 */
	private static void sendCheckpointToClient(UUID uuid, int id) {
		Stopky.NETWORK.sendTo(new RaceCheckpointPacket(id), FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid));
	}

	/**
	 * Snapshots each racer's position, lap, checkpoint and lap times, then sorts them by position
	 * into a LinkedHashMap whose iteration order is the standings order; an empty racer map gives
	 * an empty table.
	 */
	private static LinkedHashMap<UUID, RacerTab> getRacerTabs(RaceSession raceSession) {
		Map<UUID, RacerTab> racerTabs = new HashMap<UUID, RacerTab>();
		for (Map.Entry<UUID, RaceTime> entry : raceSession.getRacers().entrySet()) {
			racerTabs.put(entry.getKey(),
					new RacerTab(entry.getKey(), entry.getValue().getPosition(), entry.getValue().getCurrentLap(),
							entry.getValue().getPassedCheckpointIndex(), entry.getValue().getCurrentLapTime(), entry.getValue().getBestLapTime()));
		}

		return racerTabs.entrySet().stream()
				.sorted(Comparator.comparingInt(value -> value.getValue().getPosition()))
				.collect(LinkedHashMap<UUID, RacerTab>::new, (m, e) -> {
					m.put(e.getKey(), e.getValue());
				}, Map::putAll);
	}

	/**
	 * Each online racer receives the table with their own position, and each online spectator
	 * receives it with position 0; offline players are skipped.
	 */
	private static void sendTabToClients(RaceSession raceSession, LinkedHashMap<UUID, RacerTab> racerTabUpdate) {
		for (Map.Entry<UUID, RaceTime> entry : raceSession.getRacers().entrySet()) {
			EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(entry.getKey());
			if(player != null) {
				Stopky.NETWORK.sendTo(new RaceTabPacket(entry.getValue().getPosition(), racerTabUpdate), player);
			}
		}

		for (UUID uuid : raceSession.getSpectators()) {
			EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
			if (player != null) {
				Stopky.NETWORK.sendTo(new RaceTabPacket(0, racerTabUpdate), player);
			}
		}
	}

	private static void sendLapTimeToClient(RaceTime raceTime, UUID uuid) {
		Stopky.NETWORK.sendTo(new RaceTimePacket(raceTime.getCurrentLap(), raceTime.getCurrentLapTime()),
				FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid));
	}
}
