/*
 * Editor action that generates javadoc for the current class. It takes the project from the
 * event's data context, wraps a JavadocInserter in a WriteActionRunner and runs it through the
 * CommandProcessor as a command named "Create javadoc".
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.project.Project;

/**
 * Main action responsible for inserting javadoc
 *
 */
public class JavadocAction extends AnAction
{
	public void actionPerformed(AnActionEvent event)
	{
		DataContext dataContext = event.getDataContext();
		if (dataContext != null)
		{
			Project project = (Project)dataContext.getData(DataConstants.PROJECT);
			JavadocInserter writer = new JavadocInserter(dataContext);

			WriteActionRunner writeActionRunner = new WriteActionRunner(writer);

			// The command only runs when the event has a data context.
			CommandProcessor.getInstance().executeCommand(project, writeActionRunner, "Create javadoc", null);
		}
	}
}
