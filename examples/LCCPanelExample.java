/*
 * Shows one LCC_button_panel, for the LCC file named on the command line, in a frame. Run it after
 * the build with java's single-file launcher:
 * java -cp "target/classes:target/lib/*" examples/LCCPanelExample.java examples/strategy.lcc
 */
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

public class LCCPanelExample
{
    public static void main(final String[] args)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    File file = new File(args[0]);
                    LCC_button_panel panel = new LCC_button_panel(file.getName(), "The team's LCC strategy, one clause a line.");
                    panel.setCode(new String(Files.readAllBytes(file.toPath())));
                    JFrame frame = new JFrame("LCC strategy");
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.getContentPane().add(panel);
                    frame.pack();
                    frame.setVisible(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
