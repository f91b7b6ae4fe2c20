/*
 * Collects a bot's name, LCC file, role, team and port in a small form and, when CREATE is
 * pressed, hands the five texts to ControlPanel.addBot. The six-argument constructor fills the
 * fields and the target panel in one go. The no-argument constructor leaves the fields holding
 * their placeholder texts and cp unset. main starts the AGEGBotControl console and a blank form on
 * the Swing event thread and links the form to that console, which must therefore be assignable to
 * ControlPanel.
 */
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class NewBotFrame extends JFrame
{
    /**
     * The six-argument constructor or main sets this, and createBot needs it to be non-null.
     */
    ControlPanel cp;

    /** Creates new form NewBotFrame */
    public NewBotFrame()
    {
        initComponents();
    }

    /**
     * The host argument is written into the port field. The name, LCC, team and role arguments
     * come in the same order that addBot receives them.
     */
    public NewBotFrame(String name, String LCC, String team, String role, String host, ControlPanel panel)
    {
        initComponents();
        name_field.setText(name);
        LCC_file_field.setText(LCC);
        team_field.setText(team);
        role_field.setText(role);
        port_field.setText(host);
        cp = panel;
    }

    public void createBot()
    {
        // The fields are read at the moment of the call, so whatever the user has typed since the
        // frame opened is what reaches addBot. An unedited no-argument form sends the placeholder
        // texts.
        cp.addBot(name_field.getText(), LCC_file_field.getText(), team_field.getText(), role_field.getText(), port_field.getText());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        name_label = new JLabel();
        LCC_file_label = new JLabel();
        team_label = new JLabel();
        port_label = new JLabel();
        name_field = new JTextField();
        LCC_file_field = new JTextField();
        team_field = new JTextField();
        port_field = new JTextField();
        create_button = new JButton();
        role_label = new JLabel();
        role_field = new JTextField();

        // Closing this frame disposes of it alone; the console and its bots go on.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        name_label.setText("Name");

        LCC_file_label.setText("LCC File");

        team_label.setText("Team");

        port_label.setText("Port");

        // These placeholder texts stay in the fields until the six-argument constructor or the
        // user replaces them.
        name_field.setText("jTextField1");

        LCC_file_field.setText("jTextField2");

        team_field.setText("jTextField3");

        port_field.setText("jTextField4");

        create_button.setText("CREATE");
        create_button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                create_buttonActionPerformed(evt);
            }
        });

        role_label.setText("Role");

        role_field.setText("jTextField1");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Across, two right-aligned label columns are each followed by a 14-pixel gap and fields
        // at preferred width. Port and team form one block, and name, LCC file and role form the
        // other, with the CREATE button 79 pixels wide at the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(10, 10, 10).add(layout.createParallelGroup(GroupLayout.TRAILING).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.TRAILING).add(port_label).add(team_label)).add(14, 14, 14).add(layout.createParallelGroup(GroupLayout.LEADING).add(team_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(port_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(layout.createParallelGroup(GroupLayout.TRAILING).add(layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(create_button, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.LEADING, layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.TRAILING).add(name_label).add(LCC_file_label).add(role_label)).add(14, 14, 14).add(layout.createParallelGroup(GroupLayout.LEADING).add(role_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(name_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(LCC_file_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))).addContainerGap(18, Short.MAX_VALUE)));
        // Down, the rows run name, LCC file and role, then a gap that starts at 10 and absorbs
        // extra height, then team and port. The button sits 26 pixels below the port row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(name_label).add(name_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(LCC_file_label).add(LCC_file_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(role_label).add(role_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 10, Short.MAX_VALUE).add(layout.createParallelGroup(GroupLayout.TRAILING).add(team_label).add(team_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(port_label).add(port_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(26, 26, 26).add(create_button).addContainerGap()));
        // pack sizes the frame to the layout's preferred size, so it must come after the layout is
        // set up.
        pack();
    }

    private void create_buttonActionPerformed(ActionEvent evt)
    {
        createBot();
    }

    public static void main(String args[])
    {
        // Swing components are created and shown on the event dispatch thread through invokeLater.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                AGEGBotControl console = new AGEGBotControl();
                console.setVisible(true);
                NewBotFrame form = new NewBotFrame();
                // The field is set directly because the no-argument constructor leaves cp null.
                form.cp = console;
                form.setVisible(true);
            }
        });
    }

    private JTextField LCC_file_field;
    private JButton create_button;
    private JLabel name_label;
    private JLabel LCC_file_label;
    private JLabel team_label;
    private JLabel port_label;
    private JLabel role_label;
    private JTextField name_field;
    private JTextField port_field;
    private JTextField role_field;
    private JTextField team_field;

}
