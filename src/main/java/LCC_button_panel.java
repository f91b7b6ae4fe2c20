/*
 * Shows one LCC file as a raised panel holding its name, a word-wrapped description, a code area
 * and a Remove button. The two-argument constructor and the setters write into the text
 * components. Those components exist only after initComponents has run, so it must stay first in
 * each constructor. Pressing Remove detaches the panel from whichever container holds it and
 * refreshes that container.
 */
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
     * This override writes the name text pane and does not call Component.setName, so the
     * component's own name property is left unchanged.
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
     * Adds text at the end of the code area with no separator, so callers supply their own line
     * breaks.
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
        bevel_panel = new JPanel();
        name_scroll_pane = new JScrollPane();
        LCC_file_name = new JTextPane();
        description_scroll_pane = new JScrollPane();
        LCC_file_description = new JTextArea();
        remove_button = new JButton();
        code_scroll_pane = new JScrollPane();
        current_code_text_area = new JTextArea();

        bevel_panel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));

        name_scroll_pane.setViewportView(LCC_file_name);

        // The description wraps at word boundaries instead, so it never needs horizontal scrolling.
        description_scroll_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        LCC_file_description.setColumns(20);
        LCC_file_description.setLineWrap(true);
        LCC_file_description.setRows(5);
        LCC_file_description.setWrapStyleWord(true);
        description_scroll_pane.setViewportView(LCC_file_description);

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
        code_scroll_pane.setViewportView(current_code_text_area);

        GroupLayout bevel_panel_layout = new GroupLayout(bevel_panel);
        bevel_panel.setLayout(bevel_panel_layout);
        // Across, the description and code panes stretch to the full width from a preferred 950.
        // The name pane (302) and the Remove button (116) keep fixed widths, with a stretchable
        // gap between them.
        bevel_panel_layout.setHorizontalGroup(bevel_panel_layout.createParallelGroup(GroupLayout.LEADING).add(bevel_panel_layout.createSequentialGroup().addContainerGap().add(bevel_panel_layout.createParallelGroup(GroupLayout.LEADING).add(description_scroll_pane, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE).add(code_scroll_pane, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE).add(bevel_panel_layout.createSequentialGroup().add(name_scroll_pane, GroupLayout.PREFERRED_SIZE, 302, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 522, Short.MAX_VALUE).add(remove_button, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE).addContainerGap()))));
        // Down, the name pane and button share the top row below a gap that starts at 22 and
        // stretches. The description comes next, then, after 4 pixels, a code pane fixed at 265
        // high.
        bevel_panel_layout.setVerticalGroup(bevel_panel_layout.createParallelGroup(GroupLayout.LEADING).add(bevel_panel_layout.createSequentialGroup().addContainerGap(22, Short.MAX_VALUE).add(bevel_panel_layout.createParallelGroup(GroupLayout.LEADING).add(name_scroll_pane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(remove_button)).addPreferredGap(LayoutStyle.RELATED).add(description_scroll_pane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(4, 4, 4).add(code_scroll_pane, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The outer layout stretches the bevel panel to fill this panel in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(bevel_panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(bevel_panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    private void remove_buttonActionPerformed(ActionEvent evt)
    {
        // revalidate lays out the remaining siblings again, and repaint clears the area this panel
        // occupied. A panel never added to a container has no parent and throws
        // NullPointerException here.
        Container parent = getParent();
        parent.remove(this);
        parent.revalidate();
        parent.repaint();
    }

    /**
     * All components are created by initComponents and stay null before it runs.
     */
    private JTextArea LCC_file_description;
    private JTextPane LCC_file_name;
    private JTextArea current_code_text_area;
    private JPanel bevel_panel;
    private JScrollPane code_scroll_pane;
    private JScrollPane name_scroll_pane;
    private JScrollPane description_scroll_pane;
    private JButton remove_button;

}
