/*
 * Stand-in for IntelliJ IDEA (stubs/): the host's part in running a plug-in, and no more. It opens a
 * project directory, loads the plug-in from its META-INF/plugin.xml and runs one action, or shows
 * the plug-in's settings page; then it writes back the changed Java files and the settings.
 *
 *   stubs/ide PROJECT_DIR ACTION_ID [FILE:LINE | PATH ...]
 *   stubs/ide PROJECT_DIR settings
 */
package com.intellij.idea;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.util.PsiTreeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Serves one session: open, then run or showSettings, then close. Edits and settings reach disk
 * only in close. open and close share the component map on the project and the file from
 * settingsFile.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: stubs/ide PROJECT_DIR ACTION_ID [FILE:LINE | PATH ...]\n       stubs/ide PROJECT_DIR settings");
            System.exit(2);
        }
        Project project = open(new File(args[0]));
        if (args[1].equals("settings")) {
            showSettings(project);
        } else {
            run(project, args[1], Arrays.copyOfRange(args, 2, args.length));
        }
        close(project);
        System.exit(0);
    }

    /** Creates the plug-in's project components with their saved settings, and its actions. */
    public static Project open(File dir) throws Exception {
        Project project = new Project(dir.getAbsoluteFile());
        Element plugin = new SAXBuilder().build(Launcher.class.getClassLoader().getResource("META-INF/plugin.xml")).getRootElement();
        File settingsFile = settingsFile(project);
        Element settings = settingsFile.exists() ? new SAXBuilder().build(settingsFile).getRootElement() : new Element("project");
        for (Object entry : plugin.getChild("project-components").getChildren("component")) {
            Class<?> type = Class.forName(((Element) entry).getChildTextTrim("implementation-class"));
            // Here only a public constructor that takes exactly a Project is used. IntelliJ IDEA
            // fills a component's constructor parameters by injection and accepts other
            // signatures.
            ProjectComponent component = (ProjectComponent) type.getConstructor(Project.class).newInstance(project);
            project.components.put(type, component);
            for (Object stored : settings.getChildren("component")) {
                if (component instanceof JDOMExternalizable externalizable && component.getComponentName().equals(((Element) stored).getAttributeValue("name"))) {
                    externalizable.readExternal((Element) stored);
                }
            }
            component.initComponent();
            component.projectOpened();
        }
        // The host's own actions come first: the plug-in's generate actions look them up when created.
        ActionManager actions = ActionManager.getInstance();
        actions.registerAction("GenerateGroup", new DefaultActionGroup());
        actions.registerAction("GenerateGetter", new GenerateAccessors(true, false));
        actions.registerAction("GenerateSetter", new GenerateAccessors(false, true));
        actions.registerAction("GenerateGetterAndSetter", new GenerateAccessors(true, true));
        for (Object entry : plugin.getChild("actions").getChildren("action")) {
            Element action = (Element) entry;
            actions.registerAction(action.getAttributeValue("id"), (AnAction) Class.forName(action.getAttributeValue("class")).getConstructor().newInstance());
        }
        return project;
    }

    /**
     * Runs an action. FILE:LINE opens the file in the editor, the caret on the first non-blank
     * character of the line; paths without a line are the project view's selection. Relative paths
     * are taken from the project directory.
     */
    public static void run(Project project, String actionId, String... paths) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put(DataConstants.PROJECT, project);
        List<VirtualFile> files = new ArrayList<>();
        for (String path : paths) {
            Matcher fileAndLine = Pattern.compile("(.+):(\\d+)").matcher(path);
            String name = fileAndLine.matches() ? fileAndLine.group(1) : path;
            VirtualFile file = new VirtualFile(new File(name).isAbsolute() ? new File(name) : new File(project.baseDir, name));
            files.add(file);
            if (fileAndLine.matches()) {
                String text = Files.readString(file.file.toPath());
                int offset = 0;
                for (int line = 1; line < Integer.parseInt(fileAndLine.group(2)); line++) {
                    offset = text.indexOf('\n', offset) + 1;
                }
                while (offset < text.length() && " \t".indexOf(text.charAt(offset)) >= 0) {
                    offset++;
                }
                data.put(DataConstants.EDITOR, new Editor(offset));
                data.put(DataConstants.PSI_FILE, PsiManager.getInstance(project).findFile(file));
            }
        }
        data.put(DataConstants.VIRTUAL_FILE_ARRAY, files.toArray(new VirtualFile[0]));
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            if (!files.isEmpty() && files.get(0).file.toPath().startsWith(module.dir.toPath())) {
                data.put(DataConstants.MODULE, module);
            }
        }
        // The action is performed without calling update first. IntelliJ IDEA calls update and
        // performs the action only if it is still enabled.
        ActionManager.getInstance().getAction(actionId).actionPerformed(new AnActionEvent(data::get));
    }

    /** Shows each settings page in a dialog with OK, Apply, Reset and Cancel. */
    private static void showSettings(Project project) {
        for (Object component : project.components.values()) {
            if (component instanceof Configurable configurable) {
                Object page = configurable.createComponent();
                configurable.reset();
                JButton apply = new JButton("Apply");
                apply.addActionListener(event -> apply(configurable));
                JButton reset = new JButton("Reset");
                reset.addActionListener(event -> configurable.reset());
                Object[] buttons = {"OK", apply, reset, "Cancel"};
                if (JOptionPane.showOptionDialog(null, page, configurable.getDisplayName(), JOptionPane.DEFAULT_OPTION,
                        JOptionPane.PLAIN_MESSAGE, configurable.getIcon(), buttons, buttons[0]) == 0) {
                    apply(configurable);
                }
                configurable.disposeUIResources();
            }
        }
    }

    private static void apply(Configurable configurable) {
        try {
            if (configurable.isModified()) {
                configurable.apply();
            }
        } catch (ConfigurationException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /** Writes back the changed Java files, saves the settings and closes the project. */
    public static void close(Project project) throws Exception {
        PsiManager.getInstance(project).saveChangedFiles();
        Element settings = new Element("project");
        for (Object entry : project.components.values()) {
            ProjectComponent component = (ProjectComponent) entry;
            if (component instanceof JDOMExternalizable externalizable) {
                Element stored = new Element("component").setAttribute("name", component.getComponentName());
                externalizable.writeExternal(stored);
                settings.addContent(stored);
            }
            component.projectClosed();
            component.disposeComponent();
        }
        File settingsFile = settingsFile(project);
        settingsFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(settingsFile)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(settings), out);
        }
    }

    private static File settingsFile(Project project) {
        return new File(project.baseDir, ".idea/ideadoc.xml");
    }

    /**
     * The host's own GenerateGetter, GenerateSetter and GenerateGetterAndSetter, plainly: for the
     * class at the caret, a getter for each non-static field that has none, a setter for each
     * non-static, non-final one that has none, at the end of the class.
     */
    static class GenerateAccessors extends AnAction {
        private final boolean getters;
        private final boolean setters;

        GenerateAccessors(boolean getters, boolean setters) {
            this.getters = getters;
            this.setters = setters;
        }

        public void actionPerformed(AnActionEvent event) {
            DataContext data = event.getDataContext();
            Editor editor = (Editor) data.getData(DataConstants.EDITOR);
            PsiFile file = (PsiFile) data.getData(DataConstants.PSI_FILE);
            PsiClass psiClass = editor == null || file == null ? null
                    : PsiTreeUtil.getParentOfType(file.findElementAt(editor.getCaretModel().getOffset()), PsiClass.class);
            if (psiClass == null) {
                return;
            }
            TypeDeclaration<?> declaration = (TypeDeclaration<?>) psiClass.node;
            // Every eligible field is used with no dialog, whereas IntelliJ IDEA first asks which
            // fields to generate for.
            for (FieldDeclaration field : declaration.getFields()) {
                for (VariableDeclarator variable : field.isStatic() ? List.<VariableDeclarator>of() : field.getVariables()) {
                    String name = variable.getNameAsString();
                    String type = variable.getTypeAsString();
                    String property = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                    if (getters && PropertyUtil.findPropertyGetter(psiClass, name, false, false) == null) {
                        declaration.addMember(StaticJavaParser.parseMethodDeclaration("public " + type + (type.equals("boolean") ? " is" : " get")
                                + property + "() {\n    return " + name + ";\n}"));
                    }
                    if (setters && !field.isFinal() && PropertyUtil.findPropertySetter(psiClass, name, false, false) == null) {
                        declaration.addMember(StaticJavaParser.parseMethodDeclaration("public void set" + property + "(" + type + " " + name
                                + ") {\n    this." + name + " = " + name + ";\n}"));
                    }
                }
            }
        }
    }
}
