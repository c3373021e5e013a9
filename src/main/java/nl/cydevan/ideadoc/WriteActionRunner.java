package nl.cydevan.ideadoc;

import com.intellij.openapi.application.ApplicationManager;

/**
 * Runs the wrapped runnable as a write action, which changes to the PSI need.
 */
public class WriteActionRunner implements Runnable
{
	private Runnable runnable;

	public WriteActionRunner(Runnable runnable)
	{
		this.runnable = runnable;
	}

	public void run()
	{
		ApplicationManager.getApplication().runWriteAction(runnable);
	}
}
