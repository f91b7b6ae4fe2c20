/*
 * Drives the AGEGBotControl console the way a user would, through its private Swing fields. Before
 * each test the shared game server is started, the LCC file box is filled and the start-Prolog
 * button is pressed with the test Prolog program; tests then type bot fields and press buttons.
 * Fields are fetched by name through NewBotFrameTest.component, and mouse events are dispatched on
 * the event thread. Most checks wait for lines the game server prints when it receives a bot's
 * commands. After each test, every bot still in console.bots is ended and the window is disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Iterator;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AGEGBotControlTest
{
    AGEGBotControl console;

    @Before
    public void openConsole() throws Exception
    {
        // start returns at once after its first call, so the server is opened only once per JVM
        // even though this runs before every test.
        GameServerFixture.start();
        console = new AGEGBotControl();
        type("lcc_filename_textbox", "examples/strategy.lcc");
        // Every test's bots use this Prolog program unless the test presses start-Prolog again
        // with another file, as the examples test does.
        loadProlog("src/test/resources/perform_test.pl");
    }

    void loadProlog(String file) throws Exception
    {
        type("source_files_textbox", file);
        press("start_prolog_button", MouseEvent.MOUSE_PRESSED);
    }

    @After
    public void closeConsole()
    {
        // Ends each bot the console still holds before the window goes, so no bot keeps sending to
        // the server into the next test.
        for (Iterator it = console.bots.iterator(); it.hasNext();)
            ((Bot) it.next()).endGame();
        console.dispose();
    }

    Object component(String name) throws Exception
    {
        // The lookup uses the field's declared name, so renaming a console field breaks these
        // tests.
        return NewBotFrameTest.component(console, name);
    }

    void type(String field, String text) throws Exception
    {
        ((JTextField) component(field)).setText(text);
    }

    void press(String name, final int id) throws Exception
    {
        final Component target = (Component) component(name);
        // invokeAndWait returns only after the listener has run on the event thread, so the next
        // step sees its effects.
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // The event is stamped now, with no modifiers, at point 1,1, with one click and no
                // popup trigger; id picks the kind, and only the kill button is pressed with
                // MOUSE_CLICKED.
                target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
    }

    void spawn(String name, String role) throws Exception
    {
        type("bot_name_make", name);
        type("bot_team_field", "0");
        type("role_field", role);
        // The host address goes into the port number field.
        type("port_number_field", "127.0.0.1");
        press("new_bot_button", MouseEvent.MOUSE_PRESSED);
    }

    @Test
    public void mainOpensTheConsole() throws Exception
    {
        AGEGBotControl.main(new String[0]);
        // The empty task returns only once the tasks queued before it have run, so the console is
        // showing by the time the frames are scanned.
        EventQueue.invokeAndWait(new Runnable() { public void run() {} });
        boolean shown = false;
        for (Frame frame : Frame.getFrames())
        {
            if (frame instanceof AGEGBotControl && frame.isShowing())
            {
                shown = true;
                frame.dispose();
            }
        }
        assertTrue(shown);
    }

    @Test
    public void addBotWithAMissingLccFileAddsNoBotAndSaysWhy()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        // Error output is captured here, and the finally block restores it even if addBot throws.
        System.setErr(new PrintStream(said, true));
        try
        {
            console.addBot("nolcc", "no_such_file.lcc", "0", "attacker", "127.0.0.1");
        }
        finally
        {
            System.setErr(err);
        }
        assertEquals(0, console.bots.size());
        // The message must name the file that could not be found.
        assertTrue(said.toString().contains("no_such_file.lcc"));
    }

    @Test
    public void spawnConnectsTheBotAndListsIt() throws Exception
    {
        spawn("bob", "attacker");
        // The server prints each received line after the bot's name, so this waits for the bot's
        // init line.
        GameServerFixture.awaitPrinted("bob: init {name bob}{team 0}");
        // The expected text includes the exact spacing and the trailing newline.
        assertEquals(" Bot name : bob- Playing the role of : attacker - Team 0\n", ((JTextArea) component("current_bots")).getText());
    }

    @Test
    public void startRunsTheBotsCycle() throws Exception
    {
        spawn("amy", "attacker");
        press("start_bots_button", MouseEvent.MOUSE_PRESSED);
        GameServerFixture.awaitPrinted("amy: SHOOT {Target Enemy1}");
        // Both a shooting and a moving command must reach the server after start.
        GameServerFixture.awaitPrinted("amy: RunTo {Location 400.0,0.0,0.0}");
    }

    @Test
    public void aSecondStartStartsTheNewBot() throws Exception
    {
        spawn("dan", "attacker");
        press("start_bots_button", MouseEvent.MOUSE_PRESSED);
        spawn("eve", "attacker");
        // The second press must also start eve, who was spawned after the first press.
        press("start_bots_button", MouseEvent.MOUSE_PRESSED);
        GameServerFixture.awaitPrinted("eve: SHOOT {Target Enemy1}");
    }

    @Test
    public void killEndsTheBot() throws Exception
    {
        spawn("fay", "attacker");
        press("start_bots_button", MouseEvent.MOUSE_PRESSED);
        Bot fay = (Bot) console.bots.getFirst();
        GameServerFixture.awaitPrinted("fay: SHOOT");
        type("bot_name_death", "fay");
        press("kill_bot", MouseEvent.MOUSE_CLICKED);
        // The bot is off the list as soon as the dispatch returns.
        assertEquals(0, console.bots.size());
        GameServerFixture.awaitPrinted("fay left");
        // The server prints the left line when the bot's connection ends; join then waits up to
        // five seconds for the bot's thread to finish.
        fay.join(5000);
        assertFalse(fay.isAlive());
    }

    @Test
    public void theExamplesDriveAnAttackerAndADefender() throws Exception
    {
        loadProlog("examples/perform.pl");
        spawn("ann", "attacker");
        spawn("don", "defender");
        press("start_bots_button", MouseEvent.MOUSE_PRESSED);
        GameServerFixture.awaitPrinted("ann: SHOOT {Target Enemy1}");
        // Only the prefix is checked, so any RunTo location passes.
        GameServerFixture.awaitPrinted("don: RunTo {Location ");
    }
}
