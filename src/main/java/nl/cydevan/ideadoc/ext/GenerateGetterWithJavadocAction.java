package nl.cydevan.ideadoc.ext;

public class GenerateGetterWithJavadocAction extends AbstractBaseReplaceIdeaGenerateAction {

  public GenerateGetterWithJavadocAction() {
    super();
  }

  @Override
  protected String getIdeaStandardActionToReplaceActionId() {
    return "GenerateGetter";	//	This is the ID of the Idea Standard Action we are "Replacing"
  }

  @Override
  protected String getCommandName() {
    // This is the name of the command that inserts javadoc after standard getter generation.
    return "Generate Getter With Javadoc";
  }
}
