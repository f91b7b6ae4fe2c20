import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.Test;

public class AGEGBotControlTest
{
    @Test
    public void mainOpensTheConsole() throws Exception
    {
        AGEGBotControl.main(new String[0]);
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
    public void addBotWithAMissingLccFileAddsNoBot()
    {
        AGEGBotControl console = new AGEGBotControl();
        console.addBot("bob", "no_such_file.lcc", "0", "attacker", "127.0.0.1");
        assertEquals(0, console.bots.size());
        console.dispose();
    }
}
