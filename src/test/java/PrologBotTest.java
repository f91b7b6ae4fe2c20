/*
 * Runs PrologBots against the shared game server and one Client over the test Prolog program. Most
 * tests call cycle by hand instead of starting the bot's thread, so each Prolog answer can be
 * checked turn by turn. Bots are made by BotFactory.botSpawn with the same list every time, which
 * the messaging test relies on to reach teammates. After each test every bot in the list is ended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.LinkedList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import se.sics.jasper.Jasper;

public class PrologBotTest
{
    /**
     * One client, built once before all tests, is shared by every bot.
     */
    static Client client;
    LinkedList bots = new LinkedList();

    @BeforeClass
    public static void startServer() throws Exception
    {
        GameServerFixture.start();
        client = new Client(Jasper.newProlog(null, null, "src/test/resources/perform_test.pl"));
    }

    @After
    public void endBots()
    {
        for (Iterator it = bots.iterator(); it.hasNext();)
            ((Bot) it.next()).endGame();
    }

    PrologBot spawn(String name, String team, String role)
    {
        // Each bot starts with an empty LCC strategy and connects to 127.0.0.1.
        PrologBot bot = (PrologBot) BotFactory.botSpawn(name, team, "127.0.0.1", role, bots, client, new LCCStrategy(), "");
        bots.add(bot);
        return bot;
    }

    /** One turn of the bot's runBot loop. */
    static void cycle(PrologBot bot)
    {
        bot.stateUpdate();
        // The state is read first, so the Prolog call sees the latest game lines.
        bot.performPrologCommands(bot.getPrologIdeas());
    }

    @Test
    public void newWeaponChangesToThePickedUpRocketLauncher() throws Exception
    {
        PrologBot bot = spawn("weaponbot", "0", "attacker");
        // The pickup is put into the state before the turn, so the answer can name the rocket
        // launcher.
        bot.getBotState().pickedUpInventoryItem("AIN {Id DM-Stand.RocketLauncher0} {Type RocketLauncherPickup}");
        cycle(bot);
        GameServerFixture.awaitPrinted("weaponbot: CHANGEWEAPON {Id DM-Stand.RocketLauncher0}");
    }

    @Test
    public void lccAdditionsAndRemovalsEditTheStrategy()
    {
        PrologBot bot = spawn("lccbot", "0", "attacker");
        bot.lcc.addClause(new LCCClause("keep"));
        cycle(bot);
        // The first turn puts x in front of keep; the second turn removes x again.
        assertEquals("[x,keep,[]]", bot.lcc.toStringPrologList());
        cycle(bot);
        assertEquals("[keep,[]]", bot.lcc.toStringPrologList());
    }

    @Test
    public void messagesReachTheirRecipientsAndAreAcknowledged()
    {
        PrologBot sender = spawn("sender", "0", "attacker");
        PrologBot receiver = spawn("receiver", "0", "attacker");
        PrologBot mate = spawn("mate", "0", "defender");
        PrologBot foe = spawn("foe", "1", "defender");
        cycle(sender);
        assertEquals("tag(hi)", mate.in_message.getMessage());
        // The message reaches the teammate but not the bot on team 1, whose in_message stays null.
        assertNull(foe.in_message);

        cycle(receiver);
        // The receiver's next Prolog call carries the received message, and the sender's next call
        // carries the acknowledgement.
        assertTrue(receiver.previous_prolog_call.contains(",tag(hello),"));
        cycle(sender);
        assertTrue(sender.previous_prolog_call.contains(",acknowledge(attacker,tag(hello)),"));
    }

    @Test
    public void roleAnswerChangesTheRole()
    {
        PrologBot bot = spawn("rolebot", "0", "attacker");
        cycle(bot);
        assertEquals("defender", bot.getRole());
    }

    @Test
    public void strafeAnswerStrafesAlongThePathFacingTheFocus() throws Exception
    {
        PrologBot bot = spawn("strafer", "0", "attacker");
        // Runs up to 50 turns until a strafe is printed, since it depends on the game lines
        // received so far.
        for (int i = 0; i < 50 && GameServerFixture.printed.indexOf("strafer: STRAFE") == -1; i++)
            cycle(bot);
        GameServerFixture.awaitPrinted("strafer: STRAFE {Location 600.0,600.0,0.0} {Target DM-Stand.FlakCannon0}");
    }

    @Test
    public void runtoLocationReachesItAndReportsArrival() throws Exception
    {
        PrologBot bot = spawn("walker", "0", "attacker");
        // Runs up to 100 turns until the Prolog call reports arrival at 100,-200,0.
        for (int i = 0; i < 100 && !bot.previous_prolog_call.contains("arrivedAt(location+100.0-200.0+0.0)"); i++)
            cycle(bot);
        GameServerFixture.awaitPrinted("walker: RunTo {Location 100.0,-200.0,0.0}");
        assertTrue(bot.previous_prolog_call.contains("arrivedAt(location+100.0-200.0+0.0)"));
    }

    @Test
    public void aClosedConnectionEndsTheBot() throws Exception
    {
        PrologBot bot = spawn("closer", "0", "attacker");
        // Unlike the other tests, this runs the bot's own loop on its thread.
        bot.start();
        GameServerFixture.awaitPrinted("closer: SHOOT");
        // Shutting down input makes the bot's reads see end of stream; its thread must then end
        // within five seconds.
        bot.communicator.shutdownInput();
        bot.join(5000);
        assertFalse(bot.isAlive());
    }
}
