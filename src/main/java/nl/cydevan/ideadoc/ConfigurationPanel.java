/*
 * Builds a settings form that edits the enabled flag and template text of the project's doccers,
 * one doccer at a time. Choosing an entry in the combo box first copies the widgets into the
 * previously shown doccer's DoccerConfig and then loads the new doccer's config into the widgets,
 * so edits pile up as pending configs on the doccer objects. apply stores the shown doccer's
 * widgets and calls applyConfig on every doccer; reset calls resetConfig on every doccer and
 * reloads the widgets. The modified flag is raised by checkbox and template edits, but not while
 * setupDoccer is filling the widgets from code.
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.project.Project;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import nl.cydevan.ideadoc.doccer.DoccerConfig;
import nl.cydevan.ideadoc.doccer.DoccerForMethod;

public class ConfigurationPanel extends JPanel {
    /**
     * Raised by user edits to the checkbox or template text and cleared by apply and reset;
     * switching templates alone does not raise it.
     */
    private boolean modified;
    private Project project;
    /**
     * Doccer whose config currently fills the widgets; the selection listener writes the widgets
     * back into it before showing another one.
     */
    private DoccerForMethod previousDoccer;
    /**
     * True only while setupDoccer writes into the widgets, so the listeners do not count those
     * writes as user edits.
     */
    private boolean ignoreModify = false;

    private JComboBox templateSelection;
    private JCheckBox templateEnabled;
    private JTextArea templateArea;
    private JTextArea descriptionArea;


    public ConfigurationPanel(Project project)
    {
        this.project = project;
        Font font=new Font("Courier", Font.PLAIN, 12);
        // These are the same doccer instances that apply and reset later fetch again, so pending
        // configs set here are the ones they act on.
        DoccerForMethod[] doccers = IdeaDocConfiguration.getInstance(project).getDoccers();

        // Four rows by three columns: row 0 the selector, row 1 the template editor, row 2 a
        // spacer, label and checkbox, row 3 the read-only description.
        setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " IDEA Doc Settings "));

        final JScrollPane scrollPane1 = new JScrollPane();
        add(scrollPane1, new GridConstraints(1, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        scrollPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), null));
        templateArea = new JTextArea();
        templateArea.setToolTipText("Edit the template");
        templateArea.setPreferredSize(new Dimension(-1, 200));
        templateArea.setFont(font);
        scrollPane1.setViewportView(templateArea);
        templateSelection = new JComboBox();
        templateSelection.setToolTipText("Select a Template to Edit");
        add(templateSelection, new GridConstraints(0, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        templateEnabled = new JCheckBox();
        templateEnabled.setSelected(true);
        templateEnabled.setText("");
        templateEnabled.setToolTipText("Enable or disable the current template");
        add(templateEnabled, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Enabled");
        add(label1, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        add(spacer1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JScrollPane scrollPane2 = new JScrollPane();
        add(scrollPane2, new GridConstraints(3, 0, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        descriptionArea = new JTextArea();
        descriptionArea.setEditable(false);
        descriptionArea.setFont(font);
        scrollPane2.setViewportView(descriptionArea);

        descriptionArea.setBackground(getBackground());

        // Combo entries follow the configuration's doccer order.
        for (int i=0; i<doccers.length; i++)
        {
            templateSelection.addItem(doccers[i]);
        }

        templateEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent)
            {
                if (!ignoreModify) modified = true;
            }
        });

        // Runs before the selection listener is added, so no store or load fires here; the
        // listener's first run then finds previousDoccer already set by the setupDoccer call at
        // the end of the constructor.
        if (templateSelection.getSelectedItem() == null) templateSelection.setSelectedItem(doccers[0]);
        templateSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Store before load: setupDoccer overwrites the widgets, so saving afterwards
                // would lose the edits made to the previous doccer.
                if (previousDoccer != null)
                {
                    storeCurrentSettingsInDoccer(previousDoccer);
                }

                DoccerForMethod doccer = (DoccerForMethod) templateSelection.getSelectedItem();
                setupDoccer(doccer);
            }
        });

        // Inserts, removals and attribute changes in the template text all count as edits.
        templateArea.getDocument().addDocumentListener(new DocumentListener(){
            public void insertUpdate(DocumentEvent documentEvent)
            {
                if (!ignoreModify) modified = true;
            }
            public void removeUpdate(DocumentEvent documentEvent)
            {
                if (!ignoreModify) modified = true;
            }
            public void changedUpdate(DocumentEvent documentEvent)
            {
                if (!ignoreModify) modified = true;
            }
        });

        setupDoccer((DoccerForMethod) templateSelection.getSelectedItem());
    }

    /**
     * Copies the checkbox state and template text into the doccer's pending config, creating one
     * if it is missing. It neither makes the values active nor touches the modified flag.
     */
    private void storeCurrentSettingsInDoccer(DoccerForMethod doccer)
    {
        DoccerConfig config = doccer.getConfig();
        if (config == null)
        {
            config = new DoccerConfig();
            doccer.setConfig(config);
        }

        config.setEnabled(templateEnabled.isSelected());
        config.setTemplate(templateArea.getText());
    }

    /**
     * A null doccer, as from an empty combo, leaves the widgets untouched. A missing config is
     * seeded from the doccer's current isEnabled and getTemplate, so the form starts from the
     * active values.
     */
    private void setupDoccer(DoccerForMethod doccer)
    {
        if (doccer != null)
        {
            DoccerConfig config = doccer.getConfig();
            if (config == null)
            {
                config = new DoccerConfig(doccer.isEnabled(), doccer.getTemplate());
                doccer.setConfig(config);
            }

            // The listeners fire during the set calls below and see this flag, so loading a
            // template does not count as an edit.
            ignoreModify = true;
            descriptionArea.setText(doccer.getDescription());
            templateEnabled.setSelected(config.isEnabled());
            templateArea.setText(config.getTemplate());
            previousDoccer = doccer;
            ignoreModify = false;
        }
    }

    /**
     * Widgets are otherwise saved only when the selection changes, so the shown doccer is stored
     * first. Then every doccer's pending config is applied, including configs edited earlier under
     * other selections.
     */
    public void apply()
    {
        DoccerForMethod doccer = (DoccerForMethod) templateSelection.getSelectedItem();
        if (doccer != null) storeCurrentSettingsInDoccer(doccer);

        DoccerForMethod[] doccers = IdeaDocConfiguration.getInstance(project).getDoccers();
        for (int i=0; i<doccers.length; i++)
        {
            doccers[i].applyConfig();
        }

        modified = false;
    }

    /**
     * Discards pending settings through each doccer's resetConfig, shows the shown doccer's reset
     * config in the widgets and clears the modified flag.
     */
    public void reset()
    {
        DoccerForMethod[] doccers = IdeaDocConfiguration.getInstance(project).getDoccers();
        for (int i=0; i<doccers.length; i++)
        {
            doccers[i].resetConfig();
        }
        // Reloads the widgets from the reset configs and makes the shown doccer the previousDoccer
        // again.
        setupDoccer((DoccerForMethod) templateSelection.getSelectedItem());
        modified = false;
    }

    /**
     * Called through IdeaDocConfiguration.isModified.
     */
    public boolean isModified()
    {
        return modified;
    }
}
