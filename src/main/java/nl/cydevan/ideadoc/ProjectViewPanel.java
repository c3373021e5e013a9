/*
 * Builds the scope chooser shown in the IdeaDoc dialog: three grouped radio buttons for the whole
 * project, one module or one directory. A module combo box and a recursive check box are enabled
 * only for their own choice. The constructor lays out the controls through setup, fills the combo
 * with the project's modules sorted by name, preselects the caller's module, and selects the
 * directory option when a directory is given. After the dialog closes, the caller reads the choice
 * through the is...Selected methods, isDirectoryRecursive and getSelectedModule.
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ProjectViewPanel extends JPanel {
    private JRadioButton wholeProjectRadioButton;
    private JRadioButton moduleRadioButton;
    /**
     * Holds ModuleWrapper items, so the list shows module names while getSelectedModule can unwrap
     * the chosen Module.
     */
    private JComboBox moduleComboBox;
    private JRadioButton directoryRadioButton;
    /**
     * Only displays the directory path; setup disables it, so it is never edited.
     */
    private JTextField directoryTextField;
    private JCheckBox recursivelyCheckBox;

    public ProjectViewPanel(Project project, Module module, VirtualFile directory) {
        // setup has to run first, because the rest of the constructor fills and selects controls
        // that setup creates.
        setup();
        List modules = Arrays.asList(ModuleManager.getInstance(project).getModules());
        if (modules.size() > 0) {
            Collections.sort(modules, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((Module) o1).getName().compareTo(((Module) o2).getName());
                }
            });
            // selected stays -1 when the context module is null or not in the list. Index 0 needs
            // no call, because adding the first item to an empty JComboBox already selects it; for
            // modules [api, core, web] with context core, selected becomes 1.
            int selected = -1;
            for (int i = 0; i < modules.size(); i++) {
                Module currentModule = (Module) modules.get(i);
                if (currentModule.equals(module)) {
                    selected = i;
                }
                moduleComboBox.addItem(new ModuleWrapper(currentModule));
            }
            if (selected > 0) {
                moduleComboBox.setSelectedIndex(selected);
            }
        }

        // Without a directory the directory option is disabled. With one, it becomes the initial
        // choice and the recursive box is enabled here by hand, since the radio-button listeners
        // only react to user clicks.
        if (directory == null) {
            directoryRadioButton.setEnabled(false);      
        } else {
            directoryRadioButton.setSelected(true);
            recursivelyCheckBox.setEnabled(true);
            directoryTextField.setText(directory.getPath());
        }
    }

    /**
     * Lays four rows out in one GridBagLayout column: project, module with its combo, directory
     * with its path field and an indented recursive box, and a filler row whose weighty of 1.0
     * takes the spare height.
     */
    private void setup() {
        setLayout(new GridBagLayout());

        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Scope (only Java files will be affected)"));

        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout(0, 0));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 3, 0);
        add(panel1, gbc);

        wholeProjectRadioButton = new JRadioButton();
        wholeProjectRadioButton.setSelected(true);
        wholeProjectRadioButton.setText("Whole project");
        wholeProjectRadioButton.setMnemonic('P');
        // Each displayed mnemonic index points at the underlined letter in its label: 6 is the 'p'
        // of "project", and 1 below is the 'o' of "Module".
        wholeProjectRadioButton.setDisplayedMnemonicIndex(6);
        panel1.add(wholeProjectRadioButton, "West");

        JPanel panel2 = new JPanel();
        panel2.setLayout(new BorderLayout(0, 0));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 0, 3, 0);
        add(panel2, gbc);

        moduleRadioButton = new JRadioButton();
        moduleRadioButton.setText("Module");
        moduleRadioButton.setMnemonic('O');
        moduleRadioButton.setDisplayedMnemonicIndex(1);
        panel2.add(moduleRadioButton, "West");

        moduleComboBox = new JComboBox();
        moduleComboBox.setEnabled(false);
        panel2.add(moduleComboBox, "Center");

        JPanel panel3 = new JPanel();
        panel3.setLayout(new BorderLayout(0, 0));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 0, 3, 0);
        add(panel3, gbc);

        directoryRadioButton = new JRadioButton();
        directoryRadioButton.setText("Directory");
        directoryRadioButton.setMnemonic('D');
        directoryRadioButton.setDisplayedMnemonicIndex(0);
        panel3.add(directoryRadioButton, "West");

        JPanel panel4 = new JPanel();
        panel4.setLayout(new BorderLayout(0, 0));
        panel3.add(panel4, "South");
        panel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), null));

        recursivelyCheckBox = new JCheckBox();
        recursivelyCheckBox.setEnabled(false);
        recursivelyCheckBox.setSelected(true);
        recursivelyCheckBox.setText("Recursively");
        recursivelyCheckBox.setMnemonic('R');
        recursivelyCheckBox.setDisplayedMnemonicIndex(0);
        panel4.add(recursivelyCheckBox, "Center");

        JPanel recursivelySpacer = new JPanel();
        recursivelySpacer.setLayout(new BorderLayout(0, 0));
        panel4.add(recursivelySpacer, "West");

        directoryTextField = new JTextField();
        directoryTextField.setEnabled(false);
        directoryTextField.setText("");
        panel3.add(directoryTextField, "Center");

        JPanel panel5 = new JPanel();
        panel5.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 0, 0, 0);
        add(panel5, gbc);

        // The module and directory buttons take the preferred size of "Whole project", so the
        // combo box and the path field start at the same horizontal position.
        Dimension preferredSize = wholeProjectRadioButton.getPreferredSize();
        moduleRadioButton.setPreferredSize(preferredSize);
        directoryRadioButton.setPreferredSize(preferredSize);
        // The 15-pixel spacer indents the recursive check box under the directory option.
        recursivelySpacer.setPreferredSize(new Dimension(15, -1));

        // Grouping makes the three options mutually exclusive, which the action relies on when it
        // tests them one after another.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(wholeProjectRadioButton);
        buttonGroup.add(moduleRadioButton);
        buttonGroup.add(directoryRadioButton);

        setSize(400, 175);

        // Each listener enables only the control that belongs to its option; the directory path
        // field stays disabled in every case.
        wholeProjectRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                moduleComboBox.setEnabled(false);
                recursivelyCheckBox.setEnabled(false);
            }
        });
        moduleRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                moduleComboBox.setEnabled(true);
                recursivelyCheckBox.setEnabled(false);
            }
        });
        directoryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                moduleComboBox.setEnabled(false);
                recursivelyCheckBox.setEnabled(true);
            }
        });
    }

    public boolean isProjectSelected() {
        return wholeProjectRadioButton.isSelected();
    }

    public boolean isModuleSelected() {
        return moduleRadioButton.isSelected();
    }

    public boolean isDirectorySelected() {
        return directoryRadioButton.isSelected();
    }

    public boolean isDirectoryRecursive() {
        return recursivelyCheckBox.isSelected();
    }

    /**
     * Returns null unless the module option is selected and the combo box holds an item, which is
     * not the case when the project has no modules.
     */
    public Module getSelectedModule() {
        if (isModuleSelected()) {
            ModuleWrapper wrapper = (ModuleWrapper) moduleComboBox.getSelectedItem();
            if (wrapper != null) {
                return wrapper.getModule();
            }
        }
        return null;
    }

    /**
     * Shows the module name in the combo box through toString while keeping the Module itself for
     * getSelectedModule.
     */
    private class ModuleWrapper {
        private Module module;

        public ModuleWrapper(Module module) {
            this.module = module;
        }

        public Module getModule() {
            return module;
        }

        public String toString() {
            return module.getName();
        }
    }
}
