package nl.cydevan.ideadoc;

import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

/**
 * Helpers shared by the actions.
 */
public class PluginUtil
{
	/**
	 * Returns the innermost class around the caret of the data context's editor, or null when there
	 * is no editor, no file or no class there.
	 */
	public static PsiClass getCurrentClass(DataContext dataContext)
	{
		Editor editor = (Editor)dataContext.getData(DataConstants.EDITOR);
		PsiFile psiFile = (PsiFile)dataContext.getData(DataConstants.PSI_FILE);
		if (editor == null || psiFile == null)
		{
			return null;
		}
		return (PsiClass)PsiTreeUtil.getParentOfType(psiFile.findElementAt(editor.getCaretModel().getOffset()), PsiClass.class);
	}
}
