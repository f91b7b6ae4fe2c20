/*
 * Covers NewBotFrame, LCC_button_panel and Team. component reads a private field by name through
 * reflection and is shared with AGEGBotControlTest. The first test runs NewBotFrame.main, finds
 * the console and form it shows, fills the form and clicks create, then checks the bot reached the
 * game server and the console's list, and that closing the form leaves the console open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class NewBotFrameTest
{
    static Object component(Object owner, String name) throws Exception
    {
        // getDeclaredField sees only fields declared on the owner's own class and throws
        // NoSuchFieldException for any other name.
        Field field = owner.getClass().getDeclaredField(name);
        // Lets the test read private fields.
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void createSpawnsTheBotIntoTheConsoleThatMainOpens() throws Exception
    {
        GameServerFixture.start();
        NewBotFrame.main(new String[0]);
        // Waits until the tasks queued by main have run, so both frames are showing.
        EventQueue.invokeAndWait(new Runnable() { public void run() {} });
        AGEGBotControl console = null;
        NewBotFrame form = null;
        for (Frame frame : Frame.getFrames())
        {
            if (frame instanceof AGEGBotControl && frame.isShowing())
                console = (AGEGBotControl) frame;
            if (frame instanceof NewBotFrame && frame.isShowing())
                form = (NewBotFrame) frame;
        }
        ((JTextField) component(form, "name_field")).setText("gus");
        ((JTextField) component(form, "LCC_file_field")).setText("examples/strategy.lcc");
        ((JTextField) component(form, "team_field")).setText("1");
        ((JTextField) component(form, "role_field")).setText("defender");
        ((JTextField) component(form, "port_field")).setText("127.0.0.1");
        ((JButton) component(form, "create_button")).doClick();

        GameServerFixture.awaitPrinted("gus: init {name gus}{team 1}");
        // The bot lands in the console that main opened, not in one the form made.
        assertEquals(1, console.bots.size());
        ((Bot) console.bots.getFirst()).endGame();
        // Closing the form disposes it but must leave the console showing.
        form.dispatchEvent(new WindowEvent(form, WindowEvent.WINDOW_CLOSING));
        assertFalse(form.isDisplayable());
        assertTrue(console.isShowing());
        console.dispose();
    }

    @Test
    public void removeTakesThePanelOutOfItsParent() throws Exception
    {
        JPanel parent = new JPanel();
        LCC_button_panel panel = new LCC_button_panel("strategy.lcc", "the team's strategy");
        parent.add(panel);
        ((JButton) component(panel, "remove_button")).doClick();
        // The remove button takes the panel out of whatever container holds it.
        assertEquals(0, parent.getComponentCount());
    }

    @Test
    public void teamMappingsAgree()
    {
        String[] colours = { "Red", "Blue" };
        for (int i = 0; i < colours.length; i++)
        {
            // For Red and Blue both mappings give the same number, and Int2Colour turns it back
            // into the name.
            assertEquals(Team.colour2Int(colours[i]), Team.rawColour2Int(colours[i]));
            assertEquals(colours[i], Team.Int2Colour(Team.colour2Int(colours[i])));
        }
    }
}
