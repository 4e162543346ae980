/*
 * Advances and labels checkpoint indices, where -1 stands for start and -2 for finish.
 */
package eu.fendano.stopky.common.checkpoint;

public class CheckpointUtil {
    /**
     * With num 3 the cycle is -1, 0, 1, 2, -2, -1; an index above num - 1 jumps to -2.
     */
    public static int getNextCheckpoint(int currentCheckpoint, int num) {
        if (currentCheckpoint < num - 1) {
            currentCheckpoint++;
        } else if (currentCheckpoint == num - 1) {
            currentCheckpoint = -2;
        } else if (currentCheckpoint == -2) {
            currentCheckpoint = -1;
        } else {
            currentCheckpoint = -2;
        }

        return currentCheckpoint;
    }

    public static String getCheckpointString(int index) {
        if (index == -1) {
            return "STA";
        } else if (index == -2) {
            return "FIN";
        }

        return String.valueOf(index + 1);
    }
}
