import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Starts the game server stand-in once for the test JVM, and keeps all that is printed so that a
 * test can wait for the lines the server receives.
 */
public class GameServerFixture
{
    static final StringBuffer printed = new StringBuffer();
    static boolean started = false;

    static synchronized void start() throws Exception
    {
        if (started)
            return;
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream()
        {
            public void write(int b)
            {
                write(new byte[] { (byte) b }, 0, 1);
            }

            public void write(byte[] b, int off, int len)
            {
                out.write(b, off, len);
                printed.append(new String(b, off, len));
            }
        }, true));
        GameServer.main(new String[] { "stubs/world.txt" });
        started = true;
    }

    static void awaitPrinted(String text) throws InterruptedException
    {
        for (int i = 0; i < 100 && printed.indexOf(text) == -1; i++)
            Thread.sleep(100);
        assertTrue("never printed: " + text, printed.indexOf(text) != -1);
    }
}
