/*
 * Wraps ProjectViewPanel in a modal IDE dialog titled "IdeaDoc"; the caller shows it, checks isOK,
 * then reads the chosen scope back through getProjectViewPanel.
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

public class ProjectViewDialog extends DialogWrapper {
    private ProjectViewPanel projectViewPanel;

    public ProjectViewDialog(Project project, Module module, VirtualFile directory) {
        super(false);
        setTitle("IdeaDoc");
        setModal(true);
        // The panel must exist before init(), because init asks createCenterPanel for the content,
        // and that method returns this field.
        projectViewPanel = new ProjectViewPanel(project, module, directory);
        init();
    }

    protected JComponent createCenterPanel() {
        return projectViewPanel;
    }

    public ProjectViewPanel getProjectViewPanel() {
        return projectViewPanel;
    }
}
