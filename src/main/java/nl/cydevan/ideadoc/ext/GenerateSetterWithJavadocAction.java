package nl.cydevan.ideadoc.ext;

public class GenerateSetterWithJavadocAction extends AbstractBaseReplaceIdeaGenerateAction {

  public GenerateSetterWithJavadocAction() {
    super();
  }

  @Override
  protected String getIdeaStandardActionToReplaceActionId() {
    return "GenerateSetter";	//	This is the ID of the Idea Standard Action we are "Replacing"
  }

  @Override
  protected String getCommandName() {
    // This is the name of the command that inserts javadoc after standard setter generation.
    return "Generate Setter With Javadoc";
  }
}
