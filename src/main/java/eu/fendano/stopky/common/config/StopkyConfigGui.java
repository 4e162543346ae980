/*
 * Forge config screen built from the entries of the client category, which needs configClient to
 * exist before the screen is constructed.
 */
package eu.fendano.stopky.common.config;

import eu.fendano.stopky.common.Stopky;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fml.client.config.GuiConfig;

public class StopkyConfigGui extends GuiConfig
{
    public StopkyConfigGui(GuiScreen parentScreen)
    {
        super(
                parentScreen,
                new ConfigElement(StopkyConfig.configClient.getCategory("client")).getChildElements(),
                Stopky.MODID,
                false,
                false,
                "Stopky Config");
    }

    /**
     * On closing, any changed configuration is saved and reloaded so the static fields in
     * StopkyConfig match the edits; the null checks skip a side whose init method never ran.
     */
    @Override
    public void func_146281_b() {
        if (StopkyConfig.configClient != null && StopkyConfig.configClient.hasChanged())
        {
            StopkyConfig.configClient.save();
            StopkyConfig.loadClient();
        }

        if (StopkyConfig.configServer != null && StopkyConfig.configServer.hasChanged())
        {
            StopkyConfig.configServer.save();
            StopkyConfig.loadServer();
        }
        super.func_146281_b();
    }
}
