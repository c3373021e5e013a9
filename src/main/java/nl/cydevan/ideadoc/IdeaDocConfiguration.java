/*
 * A per-project component that loads the doccers, provides the settings page and saves each
 * doccer's enabled flag and template. The constructor reads class names line by line from the
 * doccer.config resource, creates each class as a DoccerForMethod, and logs and skips any line
 * that fails. createComponent builds a ConfigurationPanel, and apply, reset and isModified pass
 * through to it, so they need createComponent to have run first. readExternal matches stored
 * entries to loaded doccers by class name and applies them. writeExternal writes every doccer's
 * active values, with whitespace in templates escaped by encode and restored by decode.
 */
package nl.cydevan.ideadoc;

import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.openapi.util.WriteExternalException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import nl.cydevan.ideadoc.doccer.DoccerConfig;
import nl.cydevan.ideadoc.doccer.DoccerForMethod;

import org.jdom.Element;

public class IdeaDocConfiguration implements ProjectComponent,Configurable,JDOMExternalizable
{
	private static final Logger LOG = Logger.getInstance(IdeaDocConfiguration.class.getName());

	private Project project;
	private ConfigurationPanel configGUI;
	private Icon icon;
	/**
	 * Set once in the constructor, in the order of the lines in doccer.config. JavadocInserter
	 * uses the first enabled doccer that applies, so this order is the priority order.
	 */
	private DoccerForMethod[] doccers;

	public IdeaDocConfiguration(Project project)
	{
		this.project = project;

		List doccerList = new ArrayList();

		// Read list of doccers from config file
		InputStream stream = getClass().getClassLoader().getResourceAsStream("nl/cydevan/ideadoc/doccer.config");
		// Without the resource no doccers are loaded and the array stays empty.
		if (stream != null)
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			try
			{
				String doccerName;
				while ((doccerName = reader.readLine()) != null)
				{
					// A blank line trims to an empty class name, which is logged as not found and
					// skipped.
					try
					{
						// Load doccer class
						Class doccerClass = Class.forName(doccerName.trim());
						if (doccerClass != null)
						{
							try
							{
								// Needs an accessible no-argument constructor; failures are logged
								// by the two catches below and the line is skipped.
								Object instance = doccerClass.newInstance();
								if (instance == null)
								{
									this.LOG.error("Could not create instance of Doccer '" + doccerName + "'");
								}
								else if (instance instanceof DoccerForMethod)
								{
									doccerList.add(instance);
								}
								else
								{
									this.LOG.error("Doccer '" + doccerName + "' is not a " + DoccerForMethod.class.getName());
								}
							}
							catch (InstantiationException e)
							{
								this.LOG.error("Problem while instantiating Doccer '" + doccerName + "'", e);
							}
							catch (IllegalAccessException e)
							{
								this.LOG.error("Problem while Accessing Doccer '" + doccerName + "'", e);
							}
						}
					}
					catch (ClassNotFoundException e)
					{
						this.LOG.error("Doccer '" + doccerName + "' not found!", e);
					}
				}
			}
			catch (IOException e)
			{
				// A read failure stops the loop; doccers loaded before it are kept.
				this.LOG.error("Exception while reading doccer.config");
			}
			finally
			{
				try
				{
					// Closing the reader also closes the underlying resource stream.
					reader.close();
				}
				catch (IOException e)
				{
					this.LOG.error("Exception while closing doccer.config");
				}
			}
		}

		this.doccers = (DoccerForMethod[]) doccerList.toArray(new DoccerForMethod[0]);
	}

	/**
	 * Fetches the component instance registered for this class in the given project.
	 */
	public static IdeaDocConfiguration getInstance(Project project)
	{
		return (IdeaDocConfiguration) project.getComponent(IdeaDocConfiguration.class);
	}

	public DoccerForMethod[] getDoccers()
	{
		return doccers;
	}

	// -------------------------------------------------------------------------------------------------------------
	// Methods Configurable interface
	// -------------------------------------------------------------------------------------------------------------
	public String getDisplayName()
	{
		return "IDEA Doc";
	}

	public String getHelpTopic()
	{
		return null;
	}

	public Icon getIcon()
	{
		// Loaded on first request only; if reading fails the icon stays null and the next call
		// tries again.
		if (this.icon == null)
		{
			try
			{
				this.icon = new ImageIcon(
						ImageIO.read(getClass().getClassLoader().getResource("nl/cydevan/ideadoc/icon.png"))
				);
			}
			catch (IOException e)
			{
				this.LOG.error("Error while reading icon for IdeaDoc", e);
			}
		}

		return this.icon;
	}

	// -------------------------------------------------------------------------------------------------------------
	// Methods ProjectComponent interface
	// -------------------------------------------------------------------------------------------------------------
	public void projectOpened()
	{
	}

	public void projectClosed()
	{
	}

	public void apply() throws ConfigurationException
	{
		// configGUI is null until createComponent has run.
		configGUI.apply();
	}

	public void reset()
	{
		configGUI.reset();
	}

	public JComponent createComponent()
	{
		// Each call builds a new panel that replaces the previous one; apply, reset and isModified
		// act on the newest panel.
		configGUI = new ConfigurationPanel(project);
		return configGUI;
	}

	public void disposeUIResources()
	{
	}

	public boolean isModified()
	{
		return configGUI.isModified();
	}

	// -------------------------------------------------------------------------------------------------------------
	// Methods BaseComponent interface
	// -------------------------------------------------------------------------------------------------------------
	public String getComponentName()
	{
		return "ideadoc.IdeaDocConfigurationGUI";
	}

	public void initComponent()
	{
	}

	public void disposeComponent()
	{
	}

	// -------------------------------------------------------------------------------------------------------------
	// Methods JDOMExternalizable interface
	// -------------------------------------------------------------------------------------------------------------
	public void readExternal(Element element) throws InvalidDataException
	{
		// Maps a doccer class name to the DoccerConfig stored for it.
		Map storedDoccerSettings = new HashMap();

		List entries = element.getChildren("doccer");
		for (int i=0;i<entries.size();i++)
		{
			Element entry = (Element) entries.get(i);

			String className = entry.getAttribute("class").getValue();
			// parseBoolean gives true only for "true" in any letter case; any other value means
			// disabled.
			boolean enabled = Boolean.parseBoolean(entry.getAttribute("enabled").getValue());

			Element templateElement = entry.getChild("template");
			// Entries without a template child are dropped completely, including their enabled
			// flag.
			if (templateElement != null)
			{
				String template = decode(templateElement.getValue());
				storedDoccerSettings.put(className, new DoccerConfig(enabled, template));
			}
		}

		// Doccers with no stored entry keep their current settings; stored entries for classes
		// that are no longer loaded are ignored.
		for(int i=0;i<doccers.length;i++)
		{
			DoccerForMethod doccer = doccers[i];

			DoccerConfig config = (DoccerConfig) storedDoccerSettings.get(doccer.getClass().getName());
			if (config != null)
			{
				doccer.setConfig(config);
				// Makes the stored values active right away rather than leaving them pending.
				doccer.applyConfig();
			}
		}
	}


	/**
	 * Writes the active values from isEnabled and getTemplate, not pending panel edits, so the
	 * panel's changes are saved only after apply.
	 */
	public void writeExternal(Element element) throws WriteExternalException
	{
		for (int i=0;i<doccers.length;i++)
		{
			DoccerForMethod doccer = doccers[i];

			Element entryElement = new Element("doccer");
			entryElement.setAttribute("class", doccer.getClass().getName());
			entryElement.setAttribute("enabled", Boolean.toString(doccer.isEnabled()));

			Element templateElement = new Element("template");
			templateElement.addContent(encode(doccer.getTemplate()));
			entryElement.addContent(templateElement);

			element.addContent(entryElement);
		}
	}

	/**
	 * Replaces newline, tab and space with three-character markers, so "a b\n" becomes "a$s$b$n$";
	 * every other character is copied unchanged.
	 */
	private String encode(String data)
	{
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<data.length();i++)
		{
			char c = data.charAt(i);
			switch (c)
			{
				case '\n':
					sb.append("$n$");
					break;
				case '\t':
					sb.append("$t$");
					break;
				case ' ':
					sb.append("$s$");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Undoes encode one marker kind at a time, so "x$s$y$t$" becomes "x y\t". Each search resumes
	 * at the position just replaced, and the single character put there cannot start a marker, so
	 * no marker is skipped.
	 */
	private String decode(String data)
	{
		StringBuffer sb = new StringBuffer(data);

		int index = 0;
		while ((index = sb.indexOf("$s$", index)) >= 0)
		{
			sb.replace(index, index + 3, " ");
		}
		index = 0;
		while ((index = sb.indexOf("$n$", index)) >= 0)
		{
			sb.replace(index, index + 3, "\n");
		}
		index = 0;
		while ((index = sb.indexOf("$t$", index)) >= 0)
		{
			sb.replace(index, index + 3, "\t");
		}

		return sb.toString();
	}
}
