package nl.cydevan.ideadoc.ext;

/**
  This class extends the BaseAction class by setting the target action id we wish to replace and tell it what the command name should look like in 
* the Undo Commmand Queue.
*/
public class GenerateGetterAndSetterWithJavadocAction extends AbstractBaseReplaceIdeaGenerateAction {

  public GenerateGetterAndSetterWithJavadocAction() {
    super();
  }

  @Override
  protected String getIdeaStandardActionToReplaceActionId() {
    // This is the id of the standard action, looked up while the base class is being constructed.
    return "GenerateGetterAndSetter";
  }

  @Override
  protected String getCommandName() {
    // This name labels the javadoc insertion as a separate command from the standard generation.
    return "Generate Getter And Setter With Javadoc";
  }
}
