/*
 * Callback pair that reports a task's outcome as a string, for failure or success.
 */
package apprendre.l.anglais.gcm;

public interface TaskListener {
	
	public void onFail(String result);

	public void onSuccess(String result);

}
