package nl.cydevan.ideadoc.ext;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import nl.cydevan.ideadoc.JavadocInserter;
import nl.cydevan.ideadoc.PluginUtil;
import nl.cydevan.ideadoc.WriteActionRunner;

/**
 * Wraps a standard IDEA generate action (for example GenerateGetter, GenerateSetter or GenerateGetterAndSetter)
 * and inserts javadoc after the standard action has run.
 * @see nl.cydevan.ideadoc.ext.GenerateGetterAndSetterWithJavadocAction for an example concrete use.
 */
public abstract class AbstractBaseReplaceIdeaGenerateAction extends AnAction {

    private static final Logger LOGGER = Logger.getInstance(AbstractBaseReplaceIdeaGenerateAction.class.getName());
    /**
     * Reference to the "normal" IDEA generate action that is run before the javadoc is inserted.
     */
    private AnAction mOriginalIdeaStandardGenerateAction = getReferenceToIdeaStandardGenerateAction(getIdeaStandardActionToReplaceActionId());

    /**
     * Field initialisers run before this body, so the wrapped action is looked up while the
     * subclass is still unconstructed. Overrides of getIdeaStandardActionToReplaceActionId must
     * not use subclass fields.
     */
    public AbstractBaseReplaceIdeaGenerateAction() {
        super();
    }

    /**
     * Looks up the action with the given id, provided the Generate group exists. Returns null if either is missing.
     */
    private AnAction getReferenceToIdeaStandardGenerateAction(String aActionIdString) {
        ActionManager myActionManager = ActionManager.getInstance();
        // The Generate group is only a presence check. The target action is fetched from the
        // manager by id, not from the group.
        DefaultActionGroup myGenerateActionGroup = (DefaultActionGroup) ActionManager.getInstance().getAction("GenerateGroup");

        AnAction myTargetAction = null;

        if (myGenerateActionGroup == null) {
            LOGGER.error("Could NOT find Generate Group!!");
        } else {
            myTargetAction = myActionManager.getAction(aActionIdString);
            if (myTargetAction == null) {
                LOGGER.error("Warning: No Idea Standard Action Found for: [" + aActionIdString + "]");
            }

        }
        return myTargetAction;
    }

    /**
     * Runs the standard IDEA action, then inserts javadoc as a command named by getCommandName().
     * @param aEvent the action event
     */
    @Override
    public void actionPerformed(AnActionEvent aEvent) {

        DataContext dataContext = aEvent.getDataContext();
        if (dataContext != null) {
            Project project = (Project) dataContext.getData(DataConstants.PROJECT);
            PsiClass currentClass = PluginUtil.getCurrentClass(dataContext);

            // With no current class nothing runs, not even the standard action.
            if (currentClass != null) {
                // This array is taken before the standard action runs, so it holds only the
                // methods that existed beforehand. Keep it ahead of the call below.
                PsiMethod[] methods = currentClass.getMethods();
                JavadocInserter writer = new JavadocInserter(dataContext, methods);
                WriteActionRunner war = new WriteActionRunner(writer);
                mOriginalIdeaStandardGenerateAction.actionPerformed(aEvent);

                // Javadoc is inserted as its own command after generation, named by
                // getCommandName.
                CommandProcessor.getInstance().executeCommand(project, war, getCommandName(), null);
            }
        }
    }

    /**
     * @return the id of the standard IDEA action to run
     */
    protected abstract String getIdeaStandardActionToReplaceActionId();

    /**
     * @return the name of the command that inserts the javadoc
     */
    protected abstract String getCommandName();
}
