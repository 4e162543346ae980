/*
 * Describes a track: an id, a lap count that defaults to 1, a sphere start checkpoint, a cube
 * finish line and an ordered list of sphere checkpoints. The finish setters that take one value at
 * a time first create an empty CubeCheckpoint when finishPos is null, so the line can be built
 * from separate A and B points, a height and a depth.
 */
package eu.fendano.stopky.common.racetrack;

import eu.fendano.stopky.common.checkpoint.CubeCheckpoint;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;

public class RaceTrack {
	
	private String id;
	
	/**
	 * RaceSession reads this when each racer joins, to size that racer's lap list.
	 */
	private int lapCount = 1;
	
	private SphereCheckpoint startPos = new SphereCheckpoint();
	private CubeCheckpoint finishPos = new CubeCheckpoint();
	
	private List<SphereCheckpoint> checkpoints = new ArrayList<>();
	
	public RaceTrack() {
	
	}
	
	public RaceTrack(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public int getLapCount() {
		return lapCount;
	}
	
	public void setLapCount(int lapCount) {
		this.lapCount = lapCount;
	}
	
	public SphereCheckpoint getStartPos() {
		return startPos;
	}
	
	public void setStartPos(Vec3i startPos, int radius) {
		setStartPos(new SphereCheckpoint(startPos, radius));
	}
	
	public void setStartPos(SphereCheckpoint startPos) {
		this.startPos = startPos;
	}
	
	public CubeCheckpoint getFinishPos() {
		return finishPos;
	}
	
	public void setFinishPos(Vec3d posA, Vec3d posB, int height, int depth) {
		setFinishPos(new CubeCheckpoint(posA, posB, height, depth));
	}
	
	public void setFinishPosA(BlockPos posA) {
		if (this.finishPos == null) {
			this.finishPos = new CubeCheckpoint();
		}
		// Builds a Vec3d from three values read off the block position.
		this.finishPos.setPosA(new Vec3d(posA.func_177958_n(), posA.func_177956_o(), posA.func_177952_p()));
	}
	
	public void setFinishPosB(BlockPos posB) {
		if (this.finishPos == null) {
			this.finishPos = new CubeCheckpoint();
		}
		this.finishPos.setPosB(new Vec3d(posB.func_177958_n(), posB.func_177956_o(), posB.func_177952_p()));
	}
	
	public void setFinishHeight(int height) {
		if (this.finishPos == null) {
			this.finishPos = new CubeCheckpoint();
		}
		this.finishPos.setHeight(height);
	}
	
	public void setFinishDepth(int depth) {
		if (this.finishPos == null) {
			this.finishPos = new CubeCheckpoint();
		}
		this.finishPos.setDepth(depth);
	}
	
	public void setFinishPos(CubeCheckpoint finishPos) {
		this.finishPos = finishPos;
	}
	
	public List<SphereCheckpoint> getCheckpoints() {
		return checkpoints;
	}
	
	public void setCheckpoint(int id, int radius, Vec3i checkpoint) {
		setCheckpoint(id, new SphereCheckpoint(checkpoint, radius));
	}
	
	public void setCheckpoint(int id, SphereCheckpoint checkpoint) {
		// Only replaces an existing entry; id must be below the list size, or List.set throws
		// IndexOutOfBoundsException.
		this.checkpoints.set(id, checkpoint);
	}
	
	public void setCheckpoints(List<SphereCheckpoint> checkpoints) {
		// Replaces the whole list by reference.
		this.checkpoints = checkpoints;
	}
	
	public int addCheckpoint(int radius, Vec3i checkpoint) {
		return addCheckpoint(new SphereCheckpoint(checkpoint, radius));
	}
	
	public int addCheckpoint(SphereCheckpoint checkpoint) {
		this.checkpoints.add(checkpoint);
		// Returns the new checkpoint's index, so adding a third checkpoint returns 2.
		return this.checkpoints.size() - 1;
	}
	
}
