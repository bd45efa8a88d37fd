package com.welrotec.common.securekeypad.listener;

/**
 * This Interface includes method to notify fragment view
 */
public interface ContainerNotificationListener {

	public void keyPressWithIndex(int viewIndex, int characterCode);

	public void notifySelectedView(int viewIndex);

	public void moveFocusToNextTextbox();

	/**
	 * viewIndex identifies the target text box in each indexed callback.
	 */
	public int getEditTextLength(int viewIndex);

}
