/*
 * Handles the IdeaDoc action on a project-view selection. From the selected files it decides
 * whether to ask for a scope through ProjectViewDialog or only ask for confirmation, then gathers
 * the PsiClass objects in that scope and passes them to JavadocInserter as an IDE command. A
 * single directory, or several entries that include a directory, opens the scope dialog, while a
 * selection of files only gets an OK/Cancel warning. Scope searches use AllClassesSearch with a
 * project, module or directory scope, and removeDoubles thins their results. Nothing runs unless
 * the user confirmed and at least one class was found.
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.GlobalSearchScopesCore;
import com.intellij.psi.search.searches.AllClassesSearch;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectViewAction extends AnAction {
    private static final Logger LOG = Logger.getInstance(ProjectViewAction.class.getName());

    /**
     * Each nested check ends the action silently when the data context, the project or the file
     * selection is missing, so nothing happens without a non-empty selection.
     */
    public void actionPerformed(AnActionEvent event) {
        DataContext dataContext = event.getDataContext();
        if (dataContext != null) {
            Project project = (Project) dataContext.getData(DataConstants.PROJECT);
            if (project != null) {
                VirtualFile[] vFiles = (VirtualFile[]) dataContext.getData(DataConstants.VIRTUAL_FILE_ARRAY);
                if (vFiles != null && vFiles.length > 0) {
                    // showDialog chooses between the scope dialog and the plain confirmation;
                    // execute records that the user agreed in either one, and it must be true
                    // together with a non-null classes before anything is written.
                    boolean showDialog = true;
                    boolean execute = false;
                    // The context module may be null and is used only to preselect the panel's
                    // module combo box.
                    Module module = (Module) dataContext.getData(DataConstants.MODULE);
                    VirtualFile singleDirectory = null;
                    // With several entries the dialog appears only if one of them is a directory,
                    // and singleDirectory stays null so the directory option is disabled; two
                    // .java files skip the dialog, while a file plus a folder gets it with only
                    // project and module usable. With one entry, a directory becomes the directory
                    // scope and a file goes straight to confirmation.
                    if (vFiles.length != 1) {
                        boolean containsDirectory = false;
                        for (int i = 0; i < vFiles.length; i++) {
                            if (vFiles[i].isDirectory()) {
                                containsDirectory = true;
                                break;
                            }
                        }
                        if (!containsDirectory) {
                            showDialog = false;
                        }
                    } else if (vFiles[0].isDirectory()) {
                        singleDirectory = vFiles[0];
                    } else {
                        showDialog = false;
                    }
                    PsiManager psiManager = PsiManager.getInstance(project);
                    PsiClass[] classes = null;
                    if (showDialog) {
                        ProjectViewDialog dialog = new ProjectViewDialog(project, module, singleDirectory);

                        // Make sure the dialog has it's default size
                        dialog.pack();
                        dialog.show();

                        // Cancel leaves execute false and classes null, so the final check skips
                        // the insertion.
                        if (dialog.isOK()) {
                            execute = true;
                            ProjectViewPanel dialogPanel = dialog.getProjectViewPanel();
                            // The three radio buttons share one group, so at most one branch runs;
                            // the module and directory branches leave classes null when no module
                            // or PsiDirectory can be resolved.
                            if (dialogPanel.isProjectSelected()) {
                                LOG.info("Collecting all classes for the entire project...");
                                classes = classesFromQuery(AllClassesSearch.search(GlobalSearchScope.projectScope(project), project));
                            } else if (dialogPanel.isModuleSelected()) {
                                Module selectedModule = dialogPanel.getSelectedModule();
                                if (selectedModule != null) {
                                    LOG.info("Collecting all classes for module " + selectedModule.getName() + "...");
                                    classes = classesFromQuery(AllClassesSearch.search(GlobalSearchScope.moduleScope(selectedModule), project));
                                }
                            } else if (dialogPanel.isDirectorySelected()) {
                                // recursive decides whether the directory scope also covers
                                // subdirectories.
                                boolean recursive = dialogPanel.isDirectoryRecursive();
                                if (singleDirectory != null) {
                                    PsiDirectory psiDirectory = psiManager.findDirectory(singleDirectory);
                                    if (psiDirectory != null) {
                                        LOG.info("Collecting all classes for directory " + psiDirectory.getName() + " (recursive=" + recursive + ")...");
                                        classes = classesFromQuery(AllClassesSearch.search(GlobalSearchScopesCore.directoryScope(psiDirectory, recursive), project));
                                    }
                                }
                            }
                            if (classes != null) {
                                classes = removeDoubles(classes);
                            }
                        }
                    } else {
                        //ask if the user understands the risks...
                        String message = "Are you sure you want to let IdeaDoc add Javadoc to the selected file(s)?";

                        int result = Messages.showOkCancelDialog(project, message, "IdeaDoc", Messages.getWarningIcon());

                        LOG.info("User selected: " + result + " ok == " + Messages.OK);

                        List selectedClasses = new ArrayList();
                        if (result == Messages.OK) {
                            execute = true;

                            //get all selected classes
                            FileType javaType = FileTypeManager.getInstance().getFileTypeByExtension("java");

                            LOG.info("Finding all classes in the user-selection...");
                            // Collects every top-level class declared in each selected Java file,
                            // so a file declaring two classes contributes both.
                            for (int i = 0; i < vFiles.length; i++) {
                                if (!vFiles[i].isDirectory() && (javaType.equals(vFiles[i].getFileType()))) {
                                    //get PsiFile associated with this VirtualFile
                                    PsiFile file = PsiManager.getInstance(project).findFile(vFiles[i]);
                                    if (file != null && file instanceof PsiJavaFile) {
                                        PsiClass[] classesInFile = ((PsiJavaFile) file).getClasses();
                                        selectedClasses.addAll(Arrays.asList(classesInFile));
                                    }
                                }
                            }
                            // When no Java class was found, classes stays null and nothing runs
                            // even though the user pressed OK.
                            if (selectedClasses.size() > 0) {
                                classes = (PsiClass[]) selectedClasses.toArray(new PsiClass[selectedClasses.size()]);
                            }
                        }
                    }
                    // The inserter gets the same data context the action received and is run
                    // through CommandProcessor under the name "IdeaDoc".
                    if (execute && classes != null) {
                        LOG.info("Found " + classes.length + " classes, starting IdeaDoc insertion...");
                        JavadocInserter writer = new JavadocInserter(dataContext, classes);
                        WriteActionRunner war = new WriteActionRunner(writer);
                        CommandProcessor.getInstance().executeCommand(project, war, "IdeaDoc", null);
                    }
                }
            }
        }
    }

    /**
     * Turns an AllClassesSearch result into an array; a null query gives null, which the caller
     * treats as nothing to do.
     */
    private PsiClass[] classesFromQuery(Query search) {
        return (search == null) ? null : (PsiClass[]) search.toArray(new PsiClass[0]);
    }

    /**
     * Puts the classes into a HashMap keyed by each class's hashCode, so a later class with the
     * same hash code replaces an earlier one, and the returned order follows the map rather than
     * the input. For [A, B, A] the result holds A and B once each.
     */
    private PsiClass[] removeDoubles(PsiClass[] classes) {
        Map classMap = new HashMap(classes.length);
        for (int i = 0; i < classes.length; i++) {
            classMap.put(new Integer(classes[i].hashCode()), classes[i]);
        }
        return (PsiClass[]) classMap.values().toArray(new PsiClass[classMap.size()]);
    }
}
