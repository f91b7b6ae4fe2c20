import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Shows one LCC file's name, its description and its code, with a Remove button.
 */
public class LCC_button_panel extends JPanel 
{
    /** Creates new form LCC_button_panel */
    public LCC_button_panel() 
    {
        initComponents();
    }

    public LCC_button_panel(String name, String description)
    {
        initComponents();

        LCC_file_name.setText(name);
        LCC_file_description.setText(description);
    }

    /**
     * This overrides Component.setName and changes only the displayed text, so getName does not
     * return this value.
     */
    public void setName(String name)
    {
        LCC_file_name.setText(name);
    }

    public void setDescription(String description)
    {
        LCC_file_description.setText(description);
    }

    public void setCode(String code)
    {
        current_code_text_area.setText(code);
    }

    /**
     * Appends with no separator; the caller supplies any newline.
     */
    public void appendCode(String code)
    {
        current_code_text_area.append(code);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Every component has to exist before the layout code below refers to it.
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        LCC_file_name = new JTextPane();
        jScrollPane3 = new JScrollPane();
        LCC_file_description = new JTextArea();
        remove_button = new JButton();
        jScrollPane1 = new JScrollPane();
        current_code_text_area = new JTextArea();

        jPanel1.setBorder(new SoftBevelBorder(BevelBorder.RAISED));

        jScrollPane2.setViewportView(LCC_file_name);

        // The description wraps at word boundaries instead, so it never needs horizontal scrolling.
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        LCC_file_description.setColumns(20);
        LCC_file_description.setLineWrap(true);
        LCC_file_description.setRows(5);
        LCC_file_description.setWrapStyleWord(true);
        jScrollPane3.setViewportView(LCC_file_description);

        remove_button.setText("Remove");
        remove_button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                remove_buttonActionPerformed(evt);
            }
        });

        current_code_text_area.setColumns(20);
        current_code_text_area.setRows(5);
        jScrollPane1.setViewportView(current_code_text_area);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The description and code areas start at 950 px wide and grow with the panel. The name
        // pane stays at 302 px and the button at 116 px, and the gap between them, 522 px by
        // default, takes up the rest.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 302, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 522, Short.MAX_VALUE).add(remove_button, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE).addContainerGap()))));
        // The top gap starts at 22 px and stretches. The code area is fixed at 265 px high, 4 px
        // below the description.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap(22, Short.MAX_VALUE).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(remove_button)).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(4, 4, 4).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The bordered inner panel fills this panel in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    private void remove_buttonActionPerformed(ActionEvent evt)
    {
        Container parent = getParent();
        parent.remove(this);
        parent.revalidate();
        parent.repaint();
    }

    private JTextArea LCC_file_description;
    private JTextPane LCC_file_name;
    private JTextArea current_code_text_area;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JButton remove_button;

}
