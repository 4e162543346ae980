/*
 * Exercises the /race and /ping commands through the Session host and asserts on the lines printed
 * for each sender. Ann (op, ping 25), Bob (ping 40) and Cid (ping 7) join once, and track rt is
 * created and saved for all the tests. RaceManager.races is a static map shared by every test, so
 * each test uses its own race ids and removes the races it loaded.
 */
package eu.fendano.stopky.server.commands;

import static eu.fendano.stopky.Session.count;
import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.race.RaceManager;
import eu.fendano.stopky.common.race.RaceSession;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RaceCommandTest {
    @BeforeAll
    static void start() {
        Session.start(true);
        run("join Ann 25", "op Ann", "join Bob 40", "join Cid 7", "Ann /racetrack create rt", "Ann /racetrack save");
    }

    /**
     * Looks up the UUID of a joined player. Host.player throws for a name that has not joined.
     */
    private static UUID uuid(String name) {
        return Session.host.player(name).func_110124_au();
    }

    @Test
    void loadListClearRemove() {
        // The words after the track id form the race name. "nosuch" is an unknown track and a
        // missing track id prints the usage, so race x is never loaded.
        String out = run("Ann /race load gp rt Grand Prix Day", "Ann /race load x nosuch", "Ann /race load x", "Ann /race list");
        assertTrue(out.contains("[Ann] Race Grand Prix Day (gp) loaded with map rt"));
        assertTrue(out.contains("[Ann] Race track nosuch not found."));
        assertTrue(out.contains("[Ann] /race load <race_id> <track_id> (race_name)"));
        // The list line must name gp on the same line as "Available Races:".
        assertTrue(out.matches("(?s).*Available Races: [^\n]*gp.*"));
        assertFalse(RaceManager.races.containsKey("x"));
        assertEquals("Grand Prix Day", RaceManager.races.get("gp").getName());

        // After gp is cleared and removed, Bob is in no race. A second remove, and a clear of an
        // unknown id, both report the race as not loaded.
        out = run("Bob /race join gp", "Ann /race clear gp", "Ann /race clear nope", "Ann /race remove gp", "Ann /race remove gp");
        assertTrue(out.contains("[Ann] Race cleared"));
        assertTrue(out.contains("[Ann] Race nope is not loaded."));
        assertTrue(out.contains("[Ann] Race gp removed."));
        assertTrue(out.contains("[Ann] Race gp is not loaded."));
        assertNull(RaceManager.getRace(uuid("Bob")));
    }

    @Test
    void joiningSpectatingAndLeaving() {
        // Cid leaves twice, so the second leave finds him in no race. Join and spectators with an
        // unknown id each fail with their own message.
        String out = run("Ann /race load tp rt", "Bob /race join tp", "Cid /race spectate tp", "Bob /race spectators tp",
                "Cid /race leave", "Cid /race leave", "Bob /race spectators tp", "Bob /race join nope", "Bob /race spectators nope");
        assertTrue(out.contains("[Bob] Race tp joined."));
        assertTrue(out.contains("[Cid] Now spectating race tp."));
        assertTrue(out.contains("[Cid] Specators of race tp: Cid"));
        assertTrue(out.contains("[Cid] Race left."));
        assertTrue(out.contains("[Cid] You aren't in any race to be able to leave."));
        assertTrue(out.contains("[console] No one is spectating race tp"));
        assertTrue(out.contains("[Bob] Could not join race nope!"));
        assertTrue(out.contains("[Bob] You need to choose a race to show spectators!"));

        // Forcejoin with named players makes them racers and every other online player a
        // spectator: Bob races, Ann and Cid spectate. A bad race id and a missing one fail with
        // different messages.
        out = run("Ann /race forcejoin tp Bob", "Ann /race forcejoin nope Bob", "Ann /race forcejoin tp");
        assertTrue(out.contains("[Ann] Race tp filled with 1 racers and 2 spectators."));
        assertTrue(out.contains("[Ann] You need to choose a valid race to forceinvite to!"));
        assertTrue(out.contains("[Ann] You need to choose a race to invite to!"));
        RaceSession race = RaceManager.races.get("tp");
        assertTrue(race.containsRacer(uuid("Bob")) && race.containsSpectator(uuid("Ann")) && race.containsSpectator(uuid("Cid")));

        // The * argument puts all three online players in as racers and leaves no spectators.
        out = run("Ann /race forcejoin tp *");
        assertTrue(out.contains("[Ann] Race tp filled with 3 racers and 0 spectators."));
        assertEquals(3, race.getRacers().size());
        assertTrue(race.getSpectators().isEmpty());

        // Invites reach every player and the console. The race is then removed.
        out = run("Ann /race invite tp", "Ann /race invite-spectate tp", "Ann /race remove tp");
        assertTrue(out.contains("[console] Ann is inviting all players to come and join race tp (Click and send to join)"));
        assertTrue(out.contains("[Cid] Ann is inviting all players to come and join race tp (Click and send to join)"));
        assertTrue(out.contains("[Bob] Ann is inviting all players to come and spectate race tp (Click and send to join)"));
    }

    @Test
    void signsForEachRacerDroppedWhenTheInventoryIsFull() {
        run("Ann /race load sg rt", "Ann /race forcejoin sg Ann Bob");
        // 65432 ms is shown as 01:05.432: one minute, five seconds and 432 ms. Ann has no best lap
        // set and shows 00:00.000.
        RaceManager.races.get("sg").getRacer(uuid("Bob")).setBestLapTime(65432);
        // Ann gets one sign per racer. Cid lacks the permission.
        String out = run("Ann /race signs", "Cid /race signs");
        assertTrue(out.contains("[Ann item] 1xminecraft:sign{display:{Name:\"Ann - 00:00.000\"},BlockEntityTag:{Text2:\"{\\\"text\\\":\\\"00:00.000\\\"}\"}}"));
        assertTrue(out.contains("[Ann item] 1xminecraft:sign{display:{Name:\"Bob - 01:05.432\"},BlockEntityTag:{Text2:\"{\\\"text\\\":\\\"01:05.432\\\"}\"}}"));
        assertEquals(2, count(out, "[Ann item]"));
        assertTrue(out.contains("[Cid] commands.generic.permission"));

        EntityPlayerMP ann = Session.host.player("Ann");
        // Adds signs until the inventory refuses one, so it is full before the signs are handed
        // out again.
        while (ann.field_71071_by.func_70441_a(new ItemStack(Items.field_151155_ap))) {
        }
        out = run("Ann /race signs", "Ann /race remove sg");
        assertEquals(0, count(out, "[Ann item]"));
        // With no room left, both signs are dropped instead of given.
        assertTrue(out.contains("[Ann drop] 1xminecraft:sign{display:{Name:\"Bob - 01:05.432\"}"));
        assertEquals(2, count(out, "[Ann drop]"));
    }

    @Test
    void permissionsUsageAndCompletion() {
        // Bob may use /race but not start or load, so those two give the permission message. Start
        // without a race id gives its usage instead, so the missing id is reported before the
        // permission check.
        String out = run("Bob /race start pm", "Bob /race load a rt", "Bob /race", "Ann /race nonsense x", "Bob /race start");
        assertEquals(2, count(out, "[Bob] commands.generic.permission"));
        assertFalse(RaceManager.races.containsKey("a"));
        assertTrue(out.contains("[Bob] /race - manage races"));
        assertTrue(out.contains("[Ann] /race - manage races"));
        // forcejoin appears only once: in Ann's usage, not in Bob's.
        assertEquals(1, count(out, "├ forcejoin"));
        assertTrue(out.contains("[Bob] /race start <race_id>"));

        // A trailing space in a tab line adds an empty argument, so "/race " completes the
        // subcommand itself.
        out = run("Ann /race load pm rt", "Bob tab /race ", "Ann tab /race s", "Bob tab /race join p", "Ann tab /race load x r",
                "Ann tab /race forcejoin pm C", "Ann /race remove pm");
        // Bob is offered only the subcommands he may run. Ann's "s" gives those starting with s.
        // After that, race ids complete for join, track ids for load and player names for
        // forcejoin.
        assertTrue(out.contains("[Bob tab] list, join, spectate, leave, spectators\n"));
        assertTrue(out.contains("[Ann tab] start, stop, signs, spectate, spectators\n"));
        assertTrue(out.contains("[Bob tab] pm\n"));
        assertTrue(out.contains("[Ann tab] rt\n"));
        assertTrue(out.contains("[Ann tab] Cid\n"));
    }

    @Test
    void ping() {
        // Pings come from the values given on join. Two arguments give the usage. The console has
        // no ping of its own but may ask for a player's.
        String out = run("Bob /ping", "Bob /ping Cid", "Bob /ping Nobody", "Bob /ping a b", "console /ping", "console /ping Bob", "Bob tab /ping C");
        assertTrue(out.contains("[Bob] Your ping: 40 ms"));
        assertTrue(out.contains("[Bob] Cid's ping: 7 ms"));
        assertTrue(out.contains("[Bob] Player Nobody cannot be found"));
        assertTrue(out.contains("[Bob] Usage: /ping [player]"));
        assertTrue(out.contains("[console] Only players have a ping."));
        assertTrue(out.contains("[console] Bob's ping: 40 ms"));
        assertTrue(out.contains("[Bob tab] Cid\n"));
    }
}
