// Stand-in for Forge's living entity render events, written for this project.
package net.minecraftforge.client.event;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderLivingEvent<T extends Entity> extends Event {
    private final T entity;

    /**
     * Keeps only the entity; Forge's event also carries renderer and position.
     */
    public RenderLivingEvent(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

    public static class Specials<T extends Entity> extends RenderLivingEvent<T> {
        public Specials(T entity) {
            super(entity);
        }

        public static class Pre<T extends Entity> extends Specials<T> {
            public Pre(T entity) {
                super(entity);
            }
        }
    }
}
