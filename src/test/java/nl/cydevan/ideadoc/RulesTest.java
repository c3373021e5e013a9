/*
 * Checks the single rules behind the jobs: which kind of method gets which template, and how
 * ${SEE_SETTER}, ${SEE_GETTER}, ${CLASS_NAME} and ${PACKAGE_NAME} are filled. It also covers when
 * nothing is inserted, how project-view scopes bound the files, and how readExternal treats bad
 * entries. Most tests go through createJavadoc, which may first swap one doccer's template.
 */
package nl.cydevan.ideadoc;

import static nl.cydevan.ideadoc.TestProject.docBefore;
import static nl.cydevan.ideadoc.TestProject.pressInNextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nl.cydevan.ideadoc.doccer.DoccerForDefaultConstructor;
import nl.cydevan.ideadoc.doccer.DoccerForGetter;
import nl.cydevan.ideadoc.doccer.DoccerForMethod;
import nl.cydevan.ideadoc.doccer.DoccerForOverridingMethod;
import nl.cydevan.ideadoc.doccer.DoccerForPrivateDefaultConstructor;
import nl.cydevan.ideadoc.doccer.DoccerForSetter;

import org.jdom.Element;
import org.junit.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class RulesTest
{
	/**
	 * Runs CreateJavadoc on the class A of m/A.java, with a template set for a doccer first.
	 */
	private String createJavadoc(String source, Class doccer, String template) throws Exception
	{
		TestProject test = new TestProject("m/A.java", source);
		if (doccer != null) test.doccer(doccer).setTemplate(template);
		test.run("IdeaDoc.CreateJavadoc", "m/A.java:" + source.substring(0, source.indexOf("class A")).split("\n", -1).length);
		return test.read("m/A.java");
	}

	@Test
	public void seeSetterAndSeeGetterNameTheOtherAccessorOrDropTheirLine() throws Exception
	{
		// isOn and setOn form a pair, getSize has no setter and setCount has no getter, which
		// covers both outcomes for each variable.
		String source = """
				public class A {
				    boolean on; int size; int count;
				    public boolean isOn() { return on; }
				    public void setOn(boolean on) { this.on = on; }
				    public int getSize() { return size; }
				    public void setCount(int count) { this.count = count; }
				}
				""";
		String getters = createJavadoc(source, DoccerForGetter.class, "/**\n * ${SEE_SETTER}\n * get\n */");
		// Each template line after the first gets the method's four-space indent, so " * get"
		// becomes "     * get". The ${SEE_SETTER} line becomes an @see naming the setter, or is
		// dropped whole, as for getSize.
		assertEquals("/**\n     * @see #setOn\n     * get\n     */", docBefore(getters, "public boolean isOn()"));
		assertEquals("/**\n     * get\n     */", docBefore(getters, "public int getSize()"));
		String setters = createJavadoc(source, DoccerForSetter.class, "/**\n * ${SEE_GETTER}\n * set\n */");
		assertEquals("/**\n     * @see #isOn\n     * set\n     */", docBefore(setters, "public void setOn"));
		assertEquals("/**\n     * set\n     */", docBefore(setters, "public void setCount"));
	}

	@Test
	public void constructorsByModifierAndParameters() throws Exception
	{
		String source = """
				public class A {
				    private A() { }
				    static class B { B() { } }
				    static class C { C(int size) { } }
				}
				""";
		String result = createJavadoc(source, null, null);
		// Only no-argument constructors are expected to get text. Private A gets the "Do not
		// instantiate" text, package-private B gets "Constructs a new", and C, which takes a
		// parameter, gets none.
		assertEquals("/** Do not instantiate A. */", docBefore(result, "private A()"));
		assertEquals("/** Constructs a new B. */", docBefore(result, "B() { }"));
		assertNull(docBefore(result, "C(int size)"));
	}

	@Test
	public void overridingGetterTakesInheritDocUnlessThatDoccerIsDisabled() throws Exception
	{
		String source = """
				public class A extends java.util.Observable {
				    public boolean hasChanged() { return true; }
				    public String getName() { return ""; }
				    static class B extends A { public String getName() { return "b"; } }
				}
				""";
		String result = createJavadoc(source, null, null);
		// hasChanged overrides a JDK class method, so overriding is recognized for library
		// superclasses too. B's getName takes {@inheritDoc} even though it is also a getter.
		assertEquals("/** {@inheritDoc} */", docBefore(result, "public boolean hasChanged()"));
		assertEquals("/** {@inheritDoc} */", docBefore(result, "public String getName() { return \"b\"; }"));

		TestProject test = new TestProject("m/A.java", source);
		// With the overriding doccer off, the same method falls to the getter doccer, so the
		// overriding doccer takes precedence while it is enabled.
		test.doccer(DoccerForOverridingMethod.class).setEnabled(false);
		test.run("IdeaDoc.CreateJavadoc", "m/A.java:1");
		assertTrue(docBefore(test.read("m/A.java"), "public String getName() { return \"b\"; }").contains("Getter for property 'name'."));
	}

	@Test
	public void nothingIsInsertedForDocumentedMethodsBlankTemplatesOrTemplatesThatAreNoDocComment() throws Exception
	{
		String documented = "public class A {\n    /** Old. */\n    public A() { }\n}\n";
		// A method that already has a doc comment leaves the file exactly as it was.
		assertEquals(documented, createJavadoc(documented, null, null));
		String undocumented = "public class A {\n    public A() { }\n}\n";
		assertEquals(undocumented, createJavadoc(undocumented, DoccerForDefaultConstructor.class, "  \n "));

		// System.err is captured so the logged error can be read. It is put back in finally, so a
		// failed assertion does not leave later tests writing into the buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try
		{
			assertEquals(undocumented, createJavadoc(undocumented, DoccerForDefaultConstructor.class, "// A new ${CLASS_NAME}."));
		}
		finally
		{
			System.setErr(err);
		}
		// The error names the constructor A, while the file stays unchanged.
		assertTrue(log.toString().contains("ERROR nl.cydevan.ideadoc.JavadocInserter: Error inserting javadoc for method: A"));
	}

	@Test
	public void classAndPackageNamesForTopLevelInnerAndDefaultPackageClasses() throws Exception
	{
		String template = "/** ${CLASS_NAME} in ${PACKAGE_NAME}. */";
		String packaged = createJavadoc("package p.q;\n\npublic class A {\n    A() { }\n    static class B { B() { } }\n}\n", DoccerForDefaultConstructor.class, template);
		assertEquals("/** A in p.q. */", docBefore(packaged, "A() { }"));
		assertEquals("/** B in p.q. */", docBefore(packaged, "B() { }"));
		String unpackaged = createJavadoc("public class A {\n    A() { }\n}\n", DoccerForDefaultConstructor.class, template);
		// In the default package the package name is empty, which leaves "in ." in the text.
		assertEquals("/** A in . */", docBefore(unpackaged, "A() { }"));
	}

	@Test
	public void generateCountsAnOverloadWithAnotherParameterTypeAsNew() throws Exception
	{
		TestProject test = new TestProject("m/A.java", "public class A {\n    private int x;\n    public int setX(long x) { return 0; }\n}\n");
		test.run("IdeaDoc.GenerateSetter", "m/A.java:1");
		String result = test.read("m/A.java");
		// The existing setX takes a long, so the generated setX(int) counts as new and is the only
		// one documented; matching by name alone could not tell them apart.
		assertNull(docBefore(result, "public int setX(long x)"));
		assertTrue(docBefore(result, "public void setX(int x)").contains("Setter for property 'x'."));
	}

	@Test(timeout = 30000)
	public void moduleScopeKeepsToTheModuleAndDirectoryScopeToItsOwnFilesUnlessRecursive() throws Exception
	{
		String[] files = {"a/A.java", "class A { A() { } }\n", "a/sub/S.java", "class S { S() { } }\n", "b/B.java", "class B { B() { } }\n"};
		TestProject module = new TestProject(files);
		pressInNextDialog("Module", "OK");
		module.run("IdeaDoc.ProjectView", "a/sub");
		assertEquals("/** Constructs a new A. */", docBefore(module.read("a/A.java"), "A() { }"));
		assertEquals("/** Constructs a new S. */", docBefore(module.read("a/sub/S.java"), "S() { }"));
		assertNull(docBefore(module.read("b/B.java"), "B() { }"));

		TestProject directory = new TestProject(files);
		// With Recursively and then OK, the test expects only a's own A.java to be documented, not
		// a/sub's S.java.
		pressInNextDialog("Recursively", "OK");
		directory.run("IdeaDoc.ProjectView", "a");
		assertEquals("/** Constructs a new A. */", docBefore(directory.read("a/A.java"), "A() { }"));
		assertNull(docBefore(directory.read("a/sub/S.java"), "S() { }"));
	}

	@Test
	public void readExternalIgnoresEntriesWithoutTemplateOrForClassesNotLoaded() throws Exception
	{
		Element stored = new Element("component");
		// Two entries must both be skipped: a disabled getter entry with no template child, and an
		// entry for a class that cannot be loaded.
		stored.addContent(new Element("doccer").setAttribute("class", DoccerForGetter.class.getName()).setAttribute("enabled", "false"));
		Element unknown = new Element("doccer").setAttribute("class", "p.NotLoaded").setAttribute("enabled", "false");
		stored.addContent(unknown.addContent(new Element("template").setText("/**$s$x$s$*/")));

		TestProject test = new TestProject();
		IdeaDocConfiguration.getInstance(test.project).readExternal(stored);
		DoccerForMethod getter = test.doccer(DoccerForGetter.class);
		// The getter doccer keeps its enabled flag and default template, so an entry without a
		// template is ignored whole rather than half applied.
		assertTrue(getter.isEnabled());
		assertTrue(getter.getTemplate().contains("Getter for property"));
		assertTrue(test.doccer(DoccerForPrivateDefaultConstructor.class).isEnabled());
	}
}
