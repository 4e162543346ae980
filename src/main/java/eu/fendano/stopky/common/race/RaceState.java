/*
 * Three race phases, each with a fixed numeric index; fromIndex maps a byte back to its phase and
 * returns null for an unknown value.
 */
package eu.fendano.stopky.common.race;

public enum RaceState {
	CREATED(0),
	RUNNING(1),
	ENDED(2);
	
	private int index;
	
	RaceState(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
	
	public byte getIndexByte() {
		return (byte) index;
	}
	
	public static RaceState fromIndex(byte index) {
		for (RaceState state : values()) {
			if (state.getIndex() == index) {
				return state;
			}
		}
		return null;
	}
}
