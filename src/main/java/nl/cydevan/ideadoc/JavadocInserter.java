/*
 * Inserts javadoc comments in front of the methods of one or more classes. run gets the project
 * and, when no classes were given, the class at the caret from PluginUtil. Without an old-method
 * list, each class is widened to its outermost enclosing class, and handleClass then recurses into
 * inner classes and visits all their methods. With an old-method list, handleClass visits only the
 * methods that match no old method by name and parameter types, and skips inner classes. For each
 * method, the first enabled doccer in configuration order that applies produces text, which is
 * parsed and added before the method's first child.
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.javadoc.PsiDocComment;
import com.intellij.util.IncorrectOperationException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.cydevan.ideadoc.doccer.DoccerForMethod;

public class JavadocInserter implements Runnable
{
	private static final Logger LOG = Logger.getInstance(JavadocInserter.class.getName());

	private DataContext dataContext;
	private PsiClass[] classes;
	private Project project;
	private String date;
	private String time;
	private String user;
	/**
	 * When set, the class is not widened, inner classes are skipped, and only methods absent from
	 * this list are handled.
	 */
	private PsiMethod[] oldMethodsForCurrentClass;

	public JavadocInserter(DataContext dataContext)
	{
		this.dataContext = dataContext;
	}

	public JavadocInserter(DataContext dataContext, PsiClass[] classes)
	{
		this(dataContext);
		this.classes = classes;
	}

	/**
	 * classes stays null, so run falls back to the class at the caret.
	 */
	public JavadocInserter(DataContext dataContext, PsiMethod[] oldMethodsForClass)
	{
		this.dataContext = dataContext;
		this.oldMethodsForCurrentClass = oldMethodsForClass;
	}

	public void run()
	{
		project = (Project)dataContext.getData(DataConstants.PROJECT);
		if (project != null)
		{
			if (classes == null)
			{
				// Get selected PSI class
				PsiClass currentClass = PluginUtil.getCurrentClass(dataContext);
				if (currentClass != null)
				{
					classes = new PsiClass[1];
					classes[0] = currentClass;
				}
			}

			if (classes != null && classes.length > 0)
			{
				// Date, time and user are computed once per run, so every inserted comment gets
				// the same values; date and time use the default locale's MEDIUM formats.
				Date currentDate = new Date();
				date = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(currentDate);
				time = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM).format(currentDate);

				user = System.getProperty("user.name", "");

				for (int i=0;i<classes.length;i++)
				{
					PsiClass currentClass = classes[i];

					if (currentClass != null)
					{
						// Find top-level class
						if(oldMethodsForCurrentClass == null)
						{
							PsiElement currentElement = currentClass;
							// Climbs only while the direct parent is a class; a local class whose
							// parent is a statement stays as it is.
							while (currentElement != null && currentElement instanceof PsiClass)
							{
								currentElement = currentElement.getParent();
								if (currentElement != null && currentElement instanceof PsiClass)
								{
                                    currentClass = (PsiClass) currentElement;
                                }
							}
						}


						// Read-only classes are skipped without a message.
						if (currentClass.isWritable())
						{
							handleClass(currentClass);
						}
					}
				}
			}
		}
	}

	private void handleClass(PsiClass psiClass)
	{
		PsiMethod[] methods;
		if(oldMethodsForCurrentClass == null)
		{
			// Handle embedded classes
			PsiClass[] innerClasses = psiClass.getInnerClasses();
			// Inner classes are handled before the outer class's own methods.
			for (int i=0; i<innerClasses.length;i++) handleClass(innerClasses[i]);
			
			// Handle methods
			methods = psiClass.getMethods();
		}
		else
		{
			PsiMethod[] newMethods = psiClass.getMethods();
			List methodsDiff = new ArrayList();

			for (int i = 0; i < newMethods.length; i++)
			{
				PsiMethod newMethod= newMethods[i];
				boolean found = false;
				for (int j=0;j<oldMethodsForCurrentClass.length && !found;j++)
				{
					// The inner loop stops at the first match.
					found = methodsAreEqual(newMethod, oldMethodsForCurrentClass[j]);
				}

				if (!found) methodsDiff.add(newMethod);
			}

			methods = (PsiMethod[]) methodsDiff.toArray(new PsiMethod[0]);
		}

		for (int i=0;i<methods.length;i++)
		{
			PsiMethod psiMethod = methods[i];

			String javadoc = null;

			DoccerForMethod[] doccers = IdeaDocConfiguration.getInstance(project).getDoccers();
			for(int j=0;j<doccers.length;j++)
			{
				// The first doccer that is enabled and applies wins; later doccers are not tried
				// even if it returns null.
				if(doccers[j].isEnabled() && doccers[j].appliesToMethod(project, psiMethod))
				{
					javadoc = doccers[j].createJavadocForMethod(project, psiMethod, psiClass, user, date, time);
					break;
				}
			}
			// A null or whitespace-only result leaves the method without a comment.
			if (javadoc != null && javadoc.trim().length() > 0)
			{
				PsiElementFactory factory = JavaPsiFacade.getElementFactory(project);

				try
				{
					PsiDocComment newComment = factory.createDocCommentFromText(javadoc);
					psiMethod.addBefore(newComment, psiMethod.getFirstChild());
				}
				catch (IncorrectOperationException e)
				{
					this.LOG.error("Error inserting javadoc for method: " + psiMethod.getName(), e);
				}
			}
		}
	}


	/**
	 * Methods are equal when their names match and their parameter lists have the same length with
	 * the same type text at each position, so foo(int) and foo(long) differ. Return types and
	 * modifiers are ignored, and a null method never matches.
	 */
	private boolean methodsAreEqual(PsiMethod method1, PsiMethod method2)
	{
		boolean equal = false;
		if(method1!=null && method2 != null && method1.getName().equals(method2.getName()))
		{
			PsiParameter[] params1 = method1.getParameterList().getParameters();
			PsiParameter[] params2 = method2.getParameterList().getParameters();

			if(params1.length == params2.length)
			{
				equal = true;

				for (int i = 0; i < params1.length; i++)
				{
					PsiType type1 = params1[i].getType();
					PsiType type2 = params2[i].getType();

					if(! type1.toString().equals(type2.toString()))
					{
						equal = false;
						break;
					}
				}
			}
		}
		return equal;
	}
}
