// Stand-in for Forge's overlay render events, written for this project.
package net.minecraftforge.client.event;

import java.util.ArrayList;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType {
        ALL,
        TEXT,
        PLAYER_LIST
    }

    private final ElementType type;

    public RenderGameOverlayEvent(ElementType type) {
        this.type = type;
    }

    public ElementType getType() {
        return type;
    }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ElementType type) {
            super(type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(ElementType type) {
            super(type);
        }
    }

    public static class Text extends RenderGameOverlayEvent {
        /**
         * Only the left column exists here, but Forge's Text event also has a right one.
         */
        private final ArrayList<String> left = new ArrayList<>();

        public Text() {
            super(ElementType.TEXT);
        }

        public ArrayList<String> getLeft() {
            return left;
        }
    }
}
