/*
 * Swing window for spawning, starting and stopping bots and for starting a Prolog engine that
 * later bots share. The bots list and the client field are shared by every handler. Spawning reads
 * the strategy file, builds a bot through the factory with whatever client exists at that moment,
 * appends it to the list and redraws the summary text. The Prolog menu item has to be used before
 * spawning for a bot to receive a non-null client. Starting runs only bots not yet started, and
 * killing ends and removes the first bot whose name matches.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import se.sics.jasper.Jasper;
import se.sics.jasper.Prolog;

public class AGEGBotControl extends JFrame implements ControlPanel{
    /**
     * Raw list of Bot objects in spawn order; it is read by the summary, start and kill handlers
     * and handed to the factory on every spawn.
     */
    LinkedList bots;
    /**
     * Stays null until the Prolog menu item succeeds, and each later success replaces it; bots
     * already spawned keep the client they were given.
     */
    Client client;
    
    public AGEGBotControl(){
        initComponents();
        bots = new LinkedList();
    }
    
    /**
     * Rebuilds the whole summary from the list on each call, one line per bot, so an empty list
     * leaves the text area empty; any text a user typed into the area is overwritten.
     */
    public void panelUpdate(){
        String temp = "";

        Iterator it = bots.listIterator();
        while (it.hasNext()){
          Bot bot = (Bot)it.next();
          // Example: a bot named "a" with role "r" and team "t" adds " Bot name : a- Playing the
          // role of : r - Team t" plus a newline.
          temp =temp + " Bot name : " + bot.getBotName() + "- Playing the role of : " + bot.getBotState().getRole() + " - Team " + bot.getBotState().getTeam() + "\n";
        }   
        current_bots.setText(temp);
    }
    
    /**
     * Runs from the constructor before bots is assigned; this is harmless because the listeners
     * wired here only fire on later user events, by which time the list exists.
     */
    private void initComponents() {
        bot_name_make = new JTextField();
        kill_bot = new JButton();
        bot_name_death = new JTextField();
        port_number_field = new JTextField();
        port_number = new JLabel();
        bot_name = new JLabel();
        role_field = new JTextField();
        role = new JLabel();
        console_label = new JLabel();
        bot_team_field = new JTextField();
        bot_team_label = new JLabel();
        source_files_textbox = new JTextField();
        source_files_label = new JLabel();
        current_bots_scroll_pane = new JScrollPane();
        current_bots = new JTextArea();
        lcc_filename_textbox = new JTextField();
        lcc_strategy_filename_label = new JLabel();
        current_bots_label = new JLabel();
        menu_bar = new JMenuBar();
        main_menu = new JMenu();
        new_bot_button = new JMenuItem();
        start_bots_button = new JMenuItem();
        prolog_menu = new JMenu();
        start_prolog_button = new JMenuItem();

        // Closing the window ends the whole JVM, so any running bot threads stop with it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setBackground(new Color(165, 182, 18));
        setForeground(Color.red);

        bot_name_make.setMinimumSize(new Dimension(75, 20));
        bot_name_make.setPreferredSize(new Dimension(20, 20));

        kill_bot.setText("Kill Bot");
        // A MouseListener reacts only to mouse clicks, so pressing this button from the keyboard
        // does nothing; the menu items below react on press instead of click.
        kill_bot.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                kill_botMouseClicked(evt);
            }
        });

        // This preset text is passed on as the host argument of addBot unless the user replaces
        // it.
        port_number_field.setText("192.168.1.X");
        port_number_field.setMinimumSize(new Dimension(75, 20));

        port_number.setText("Port Number");

        bot_name.setText("Bot Name");

        role_field.setMinimumSize(new Dimension(75, 20));
        role_field.setPreferredSize(new Dimension(20, 20));

        role.setText("Role");

        console_label.setText("Bot Entry Console - Enter bot info here to spawn ");
        console_label.setBorder(BorderFactory.createTitledBorder("Welcome"));

        bot_team_field.setMinimumSize(new Dimension(75, 20));
        bot_team_field.setPreferredSize(new Dimension(20, 20));

        bot_team_label.setText("Bot Team");

        source_files_label.setText("Prolog source filename");

        current_bots.setColumns(20);
        current_bots.setRows(5);
        current_bots_scroll_pane.setViewportView(current_bots);

        lcc_strategy_filename_label.setText("LCC Strategy filename");

        current_bots_label.setText("current bots");

        main_menu.setText("Menu");

        // The icons are loaded from the classpath root, and the items are given no text, so the
        // icon is their only visible label.
        new_bot_button.setIcon(new ImageIcon(getClass().getResource("/new_bot.gif")));
        new_bot_button.setContentAreaFilled(false);
        new_bot_button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                new_bot_buttonMousePressed(evt);
            }
        });

        main_menu.add(new_bot_button);

        start_bots_button.setIcon(new ImageIcon(getClass().getResource("/start bots.gif")));
        start_bots_button.setContentAreaFilled(false);
        start_bots_button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                start_bots_buttonMousePressed(evt);
            }
        });

        main_menu.add(start_bots_button);

        prolog_menu.setText("Prolog Menu");

        start_prolog_button.setIcon(new ImageIcon(getClass().getResource("/start_prolog.gif")));
        start_prolog_button.setContentAreaFilled(false);
        start_prolog_button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                start_prolog_buttonMousePressed(evt);
            }
        });

        prolog_menu.add(start_prolog_button);

        main_menu.add(prolog_menu);

        menu_bar.add(main_menu);

        setJMenuBar(menu_bar);

        // The horizontal layout puts labels in a column on the left and fields in a column on the
        // right, and places the kill button and its name field in a separate row below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(10, 10, 10)
                                        .add(bot_name, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                                    .add(bot_team_label)
                                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(role)
                                        .add(port_number)
                                        .add(current_bots_label)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(GroupLayout.LEADING, bot_team_field, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                                    .add(bot_name_make, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                                    .add(port_number_field, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                                    .add(role_field, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)))
                            .add(layout.createSequentialGroup()
                                .add(console_label)
                                .add(119, 119, 119)))
                        .add(113, 113, 113))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(lcc_strategy_filename_label)
                            .add(source_files_label))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, lcc_filename_textbox)
                            .add(GroupLayout.LEADING, source_files_textbox, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                            .add(layout.createSequentialGroup()
                                .add(current_bots_scroll_pane, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)))))
                .addContainerGap(813, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .add(34, 34, 34)
                .add(kill_bot)
                .add(15, 15, 15)
                .add(bot_name_death, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(1034, Short.MAX_VALUE))
        );
        // From top to bottom the rows are: welcome text, Prolog source file, strategy file,
        // current bots, role, address, bot name, team, and then the kill row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(19, 19, 19)
                .add(console_label)
                .add(25, 25, 25)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(source_files_label)
                    .add(source_files_textbox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lcc_filename_textbox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lcc_strategy_filename_label))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(56, 56, 56)
                        .add(current_bots_label))
                    .add(layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(current_bots_scroll_pane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(role_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(role))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(port_number_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(port_number))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bot_name)
                    .add(bot_name_make, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(bot_team_label)
                    .add(bot_team_field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(kill_bot)
                    .add(bot_name_death, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(572, 572, 572))
        );
        // pack sizes the window from preferred sizes, and those include the large fixed trailing
        // gaps set in the layout above.
        pack();
    }

      /**
       * Rereads the strategy file it is given on every call, so each new bot gets a
       * fresh copy and edits to the file apply to the next bot spawned. A missing or unreadable
       * file throws IOException to the caller.
       */
      private LCCStrategy loadLCC(String lcc_file) throws IOException {
        LCCStrategy lcc = new LCCStrategy();
        String temp;
        

          // try-with-resources closes the reader even when readLine or clause construction throws.
          try (BufferedReader read = new BufferedReader(new FileReader(lcc_file))) {
          temp = read.readLine();
          while (temp != null){
              // skip empty lines and lines holding a '%' comment
              if ((temp.contains("%") == false) && (temp.equals("") == false)){
                // Trimming happens after the filter, so a line made only of spaces passes it and
                // becomes a clause built from an empty string. A line with a '%' anywhere is
                // dropped whole, for example "a :- b. % note".
                LCCClause clause = new LCCClause(temp.trim());
                lcc.addClause(clause);
              }
            temp = read.readLine();
          }
          }

        // An empty file, or one made only of blank or '%' lines, yields a strategy with no
        // clauses.
        return lcc;
        
    }

    private void start_prolog_buttonMousePressed(MouseEvent evt) {
        try{
          // Null is passed for the first two arguments and the text of the source field for the
          // third. If this throws, the trace is printed and client keeps its previous value.
          Prolog prolog = Jasper.newProlog(null,null,source_files_textbox.getText());
          client = new Client(prolog);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts every bot in the list that an earlier press has not started yet.
     */
    private void start_bots_buttonMousePressed(MouseEvent evt) {
        // Filtering on Thread.State.NEW means repeated presses start only the bots added since the
        // last press and never call start twice on the same bot.
        Iterator it = bots.iterator();
        while(it.hasNext()){
            Bot temp = (Bot)it.next();
            if (temp.getState() == Thread.State.NEW)
                temp.start();
        }
    }

    private void new_bot_buttonMousePressed(MouseEvent evt) {
        // The fields are read at the moment of the press and passed as name, strategy file, team,
        // role and address, which is a different order from the one botSpawn takes.
        addBot(bot_name_make.getText(),lcc_filename_textbox.getText(),bot_team_field.getText(),role_field.getText(),port_number_field.getText());
    }

    public void addBot(String name, String lcc_file, String team, String role, String host) {
        try{
          // loadLCC runs before botSpawn, so a bad strategy file stops the spawn before any bot
          // exists. Any exception here is printed: no bot is added and the list is not redrawn.
          // client is null until Prolog has been started and is passed on as
          // it is. The address field is passed verbatim, including its preset text if the user
          // never edits it.
          Bot temp = BotFactory.botSpawn(name,team,host,role,bots,client,loadLCC(lcc_file),"");
          // The bot is added only after botSpawn returns, so the list handed to the factory does
          // not yet hold the new bot.
          bots.add(temp);
          panelUpdate();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does a linear scan and stops at the first exact, case-sensitive name match. With bots "x",
     * "y", "x" and the name "x", only the first "x" is ended and removed. With no match the list
     * is unchanged but is still redrawn.
     */
    private void kill_botMouseClicked(MouseEvent evt) {
        Iterator it = bots.listIterator();
        boolean flag = false;
        Bot temp = null;
        while (it.hasNext() && (flag == false)){
            temp = (Bot)it.next();
            if (temp.getBotName().equals(bot_name_death.getText())){
              // endGame is called on the bot before it leaves the list, whether or not it was ever
              // started.
              temp.endGame();
              flag = true;
            }
        }
        if (flag){
            // Removal happens after the loop ends rather than through the iterator, so the list is
            // not modified while it is being iterated.
            bots.remove(temp);
        }
        panelUpdate();
    }

    public static void main(String[] args) {
        // The frame is built and shown on the event dispatch thread, and every handler above also
        // runs on that thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new AGEGBotControl().setVisible(true);
            }
        });
    }
    
    private JLabel bot_name;
    /**
     * Holds the name that the kill handler compares against each bot's name.
     */
    private JTextField bot_name_death;
    private JTextField bot_name_make;
    private JLabel bot_team_label;
    private JTextField bot_team_field;
    private JLabel console_label;
    /**
     * Written only by panelUpdate, which replaces its entire contents on each call.
     */
    private JTextArea current_bots;
    private JLabel current_bots_label;
    private JMenuBar menu_bar;
    private JScrollPane current_bots_scroll_pane;
    private JButton kill_bot;
    private JTextField lcc_filename_textbox;
    private JLabel lcc_strategy_filename_label;
    private JMenu main_menu;
    private JMenuItem new_bot_button;
    private JLabel port_number;
    private JTextField port_number_field;
    private JMenu prolog_menu;
    private JLabel role;
    private JTextField role_field;
    private JLabel source_files_label;
    private JTextField source_files_textbox;
    private JMenuItem start_bots_button;
    private JMenuItem start_prolog_button;
}
