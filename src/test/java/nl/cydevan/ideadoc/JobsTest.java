/*
 * Runs each plug-in job end to end. A test writes sources into a fresh TestProject and triggers
 * one action id through run. A FILE:LINE argument gives an editor caret, and bare paths give a
 * project-view selection. Files are read only after run returns, because run also calls
 * Launcher.close, which writes back the changed sources. docBefore then gives the doc comment
 * above a declaration, or null. Jobs that show a dialog start pressInNextDialog first, because the
 * action's dialog is shown while run is still executing.
 */
package nl.cydevan.ideadoc;

import static nl.cydevan.ideadoc.TestProject.docBefore;
import static nl.cydevan.ideadoc.TestProject.find;
import static nl.cydevan.ideadoc.TestProject.pressInNextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import nl.cydevan.ideadoc.doccer.DoccerForGetter;
import nl.cydevan.ideadoc.doccer.DoccerForMethod;
import nl.cydevan.ideadoc.doccer.DoccerForSetter;

import org.jdom.Element;
import org.junit.Test;

/**
 * One test a job, each through the stand-in host as stubs/ide runs it.
 */
public class JobsTest
{
	static final String DOG = """
			package p;

			public class Dog extends Animal {
			    private String name;
			    public Dog() { }
			    public String getName() { return name; }
			    public String speak() { return ""; }
			    public void bark(int times) { }
			    static class Tail {
			        private Tail() { }
			        public int getLength() { return 1; }
			    }
			}
			""";
	static final String ANIMAL = "package p;\n\npublic class Animal { public String speak() { return \"\"; } }\n";
	static final String CAT = "package p;\n\npublic class Cat {\n    public Cat() { }\n}\n";
	static final String POINT = """
			public class Point {
			    private int x;
			    private boolean visible;
			    public void move(int dx) { }
			}
			""";

	@Test
	public void createJavadocDocumentsTheClassAtTheCaretWithItsTopLevelAndInnerClasses() throws Exception
	{
		TestProject test = new TestProject("app/src/p/Dog.java", DOG, "app/src/p/Animal.java", ANIMAL);
		// The caret sits in Tail, yet the assertions also cover Dog's own members. So the job
		// reaches out from the class at the caret to its top-level class and the nested class.
		test.run("IdeaDoc.CreateJavadoc", "app/src/p/Dog.java:10");
		String dog = test.read("app/src/p/Dog.java");
		assertEquals("/** Constructs a new Dog. */", docBefore(dog, "public Dog()"));
		assertTrue(docBefore(dog, "public String getName()").contains("@return Value for property 'name'."));
		assertEquals("/** {@inheritDoc} */", docBefore(dog, "public String speak()"));
		// bark is neither a constructor, an accessor nor an override, and it is expected to stay
		// without a doc comment.
		assertNull(docBefore(dog, "public void bark"));
		assertEquals("/** Do not instantiate Tail. */", docBefore(dog, "private Tail()"));
		assertTrue(docBefore(dog, "public int getLength()").contains("Getter for property 'length'."));
	}

	/**
	 * The timeout matters: a button text that never appears leaves the modal dialog open and run
	 * blocked for good.
	 */
	@Test(timeout = 30000)
	public void projectViewOnFilesDocumentsThemAfterOkAndNothingAfterCancel() throws Exception
	{
		TestProject cancelled = new TestProject("app/p/Dog.java", DOG, "app/p/Cat.java", CAT);
		pressInNextDialog("Cancel");
		cancelled.run("IdeaDoc.ProjectView", "app/p/Dog.java", "app/p/Cat.java");
		// After Cancel, both files must equal their sources exactly, so not even whitespace may
		// change.
		assertEquals(DOG, cancelled.read("app/p/Dog.java"));
		assertEquals(CAT, cancelled.read("app/p/Cat.java"));

		TestProject accepted = new TestProject("app/p/Dog.java", DOG, "app/p/Cat.java", CAT);
		pressInNextDialog("OK");
		accepted.run("IdeaDoc.ProjectView", "app/p/Dog.java", "app/p/Cat.java");
		assertEquals("/** Constructs a new Dog. */", docBefore(accepted.read("app/p/Dog.java"), "public Dog()"));
		assertEquals("/** Constructs a new Cat. */", docBefore(accepted.read("app/p/Cat.java"), "public Cat()"));
	}

	@Test(timeout = 30000)
	public void projectViewOnADirectoryDocumentsTheClassesBelowIt() throws Exception
	{
		// app/other holds a copy of Cat outside the selected directory, and it must stay
		// unchanged, so the selection bounds the job.
		TestProject test = new TestProject("app/src/p/Cat.java", CAT, "app/src/Point.java", POINT, "app/other/Cat.java", CAT);
		pressInNextDialog("OK");
		test.run("IdeaDoc.ProjectView", "app/src");
		assertEquals("/** Constructs a new Cat. */", docBefore(test.read("app/src/p/Cat.java"), "public Cat()"));
		assertEquals(CAT, test.read("app/other/Cat.java"));
	}

	/**
	 * Runs a generate action on Point and returns its source.
	 */
	private String generate(String actionId) throws Exception
	{
		TestProject test = new TestProject("m/Point.java", POINT);
		test.run(actionId, "m/Point.java:2");
		String point = test.read("m/Point.java");
		// move existed before the action, so a doc comment on it would mean the job documented
		// more than the new accessors.
		assertNull(docBefore(point, "public void move"));
		return point;
	}

	@Test
	public void generateGetterDocumentsOnlyTheNewGetters() throws Exception
	{
		String point = generate("IdeaDoc.GenerateGetter");
		assertTrue(docBefore(point, "public int getX()").contains("Getter for property 'x'."));
		assertTrue(docBefore(point, "public boolean isVisible()").contains("Getter for property 'visible'."));
		// Launcher registers GenerateGetter with getters only, so no setter may appear.
		assertFalse(point.contains("setX"));
	}

	@Test
	public void generateSetterDocumentsOnlyTheNewSetters() throws Exception
	{
		String point = generate("IdeaDoc.GenerateSetter");
		assertTrue(docBefore(point, "public void setX(int x)").contains("@param x Value to set for property 'x'."));
		assertTrue(docBefore(point, "public void setVisible(boolean visible)").contains("Setter for property 'visible'."));
		assertFalse(point.contains("getX"));
	}

	@Test
	public void generateGetterAndSetterDocumentsOnlyTheNewAccessors() throws Exception
	{
		String point = generate("IdeaDoc.GenerateGetterAndSetter");
		assertTrue(docBefore(point, "public int getX()").contains("Getter for property 'x'."));
		assertTrue(docBefore(point, "public void setX(int x)").contains("Setter for property 'x'."));
		assertTrue(docBefore(point, "public boolean isVisible()").contains("Getter for property 'visible'."));
		assertTrue(docBefore(point, "public void setVisible(boolean visible)").contains("Setter for property 'visible'."));
	}

	@Test
	public void settingsPageKeepsEditsAcrossTemplatesAndAppliesOrResetsThem() throws Exception
	{
		TestProject test = new TestProject("m/Point.java", "public class Point {\n    public Point() { }\n}\n");
		IdeaDocConfiguration configuration = IdeaDocConfiguration.getInstance(test.project);
		Container page = configuration.createComponent();
		// reset fills the page from the stored settings, so it follows createComponent, in the
		// same order Launcher.showSettings uses.
		configuration.reset();
		JComboBox templates = (JComboBox) find(page, c -> c instanceof JComboBox);
		JTextArea template = (JTextArea) find(page, c -> c instanceof JTextArea);
		// The final run shows that entry 3 is the template used for Point's public no-argument
		// constructor.
		templates.setSelectedIndex(3);
		String defaultTemplate = template.getText();
		template.setText("/** Makes a ${CLASS_NAME}. */");
		assertTrue(configuration.isModified());
		// Switching to entry 1 and back must keep the edit that has not been applied, rather than
		// reload it.
		templates.setSelectedIndex(1);
		templates.setSelectedIndex(3);
		assertEquals("/** Makes a ${CLASS_NAME}. */", template.getText());
		configuration.reset();
		assertEquals(defaultTemplate, template.getText());

		// Here reset runs while entry 1 is shown, and entry 3's text must still be restored when
		// it is selected again.
		templates.setSelectedIndex(1);
		configuration.reset();
		assertFalse(configuration.isModified());
		templates.setSelectedIndex(3);
		assertEquals(defaultTemplate, template.getText());

		template.setText("/** Makes a ${CLASS_NAME}. */");
		configuration.apply();
		assertFalse(configuration.isModified());
		// The action picks up the edited template only after apply, as the expected comment shows.
		test.run("IdeaDoc.CreateJavadoc", "m/Point.java:1");
		assertEquals("/** Makes a Point. */", docBefore(test.read("m/Point.java"), "public Point()"));
	}

	@Test
	public void settingsAreKeptThroughWriteAndReadExternal() throws Exception
	{
		TestProject test = new TestProject();
		// The tab, the double space and the line breaks check that the template text survives
		// storage exactly.
		test.doccer(DoccerForGetter.class).setTemplate("/**\n\t * The  ${PROPERTY_NAME}.\n */");
		test.doccer(DoccerForSetter.class).setEnabled(false);
		Element stored = new Element("component");
		IdeaDocConfiguration.getInstance(test.project).writeExternal(stored);

		IdeaDocConfiguration fresh = new IdeaDocConfiguration(test.project);
		fresh.readExternal(stored);
		DoccerForMethod[] doccers = fresh.getDoccers();
		// Indices 1 and 2 rely on getDoccers listing the getter doccer second and the setter
		// doccer third.
		assertEquals("/**\n\t * The  ${PROPERTY_NAME}.\n */", doccers[1].getTemplate());
		assertTrue(doccers[1].isEnabled());
		assertFalse(doccers[2].isEnabled());
	}
}
