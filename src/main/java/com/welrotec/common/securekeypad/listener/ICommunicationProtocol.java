package com.welrotec.common.securekeypad.listener;

/**
 * Callback between the keypad and the customer application, implemented by the caller and handed
 * to KeypadDialogFragment. Only key indices are passed, never the characters themselves.
 */
public interface ICommunicationProtocol {

	/**
	 * Called when the configured keypad can't be shown.
	 */
	public void onError(String errorMessage);

	/**
	 * keyIndex is the pressed character's index in the model's character array, -20 for
	 * backspace or -10 for OK; textFieldId is the selected box, 0 or 1.
	 */
	public void keyPressWithIndexForTextField(int keyIndex, int textFieldId);

}
