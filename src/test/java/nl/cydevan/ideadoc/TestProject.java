package nl.cydevan.ideadoc;

import com.intellij.idea.Launcher;
import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import nl.cydevan.ideadoc.doccer.DoccerForMethod;

/**
 * A project directory for a test, opened in the stand-in host by its launcher, as stubs/ide does.
 */
class TestProject
{
	final File dir;
	final Project project;

	/**
	 * Writes the files, given as path and source pairs, and opens the project.
	 */
	TestProject(String... pathsAndSources) throws Exception
	{
		dir = Files.createTempDirectory("ideadoc").toFile();
		for (int i = 0; i < pathsAndSources.length; i += 2)
		{
			File file = new File(dir, pathsAndSources[i]);
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), pathsAndSources[i + 1]);
		}
		project = Launcher.open(dir);
	}

	/**
	 * Runs the action as stubs/ide does, then writes back the changed files and the settings.
	 */
	void run(String actionId, String... paths) throws Exception
	{
		Launcher.run(project, actionId, paths);
		Launcher.close(project);
	}

	String read(String path) throws Exception
	{
		return Files.readString(new File(dir, path).toPath());
	}

	DoccerForMethod doccer(Class type)
	{
		DoccerForMethod[] doccers = IdeaDocConfiguration.getInstance(project).getDoccers();
		for (int i = 0; i < doccers.length; i++)
		{
			if (type.isInstance(doccers[i])) return doccers[i];
		}
		throw new IllegalArgumentException(type.getName());
	}

	/**
	 * The doc comment right before the first line that holds the text, or null.
	 */
	static String docBefore(String source, String text)
	{
		String before = source.substring(0, source.indexOf(text)).stripTrailing();
		return before.endsWith("*/") ? before.substring(before.lastIndexOf("/**")) : null;
	}

	/**
	 * Presses the buttons with these texts, in order, in the dialog that shows next.
	 */
	static void pressInNextDialog(final String... texts)
	{
		Thread presser = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					for (int i = 0; i < texts.length; i++)
					{
						AbstractButton button = null;
						while (button == null)
						{
							Thread.sleep(50);
							Window[] windows = Window.getWindows();
							for (int j = 0; j < windows.length && button == null; j++)
							{
								final String text = texts[i];
								if (windows[j].isShowing()) button = (AbstractButton) find(windows[j],
										c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
							}
						}
						// A dialog clears its answer when it has been shown: a press before that is lost.
						Thread.sleep(300);
						SwingUtilities.invokeAndWait(button::doClick);
					}
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		});
		presser.setDaemon(true);
		presser.start();
	}

	/**
	 * The first component below the container, depth first, that matches.
	 */
	static Component find(Container container, Predicate<Component> matches)
	{
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Component found = matches.test(components[i]) ? components[i]
					: components[i] instanceof Container ? find((Container) components[i], matches) : null;
			if (found != null) return found;
		}
		return null;
	}
}
