/*
 * Empty base type that CubeCheckpoint extends; it holds no state of its own.
 */
package eu.fendano.stopky.common.checkpoint;

public class Checkpoint {
    public Checkpoint()
    {
        super();
    }
}
