// Stand-in for Forge's network message context, written for this project.
package net.minecraftforge.fml.common.network.simpleimpl;

public class MessageContext {
}
