/*
 * Holds the fixed texts of the keypad library: the messages that the model's setters put into the
 * exceptions they throw, the messages handed to ICommunicationProtocol.onError when a configured
 * keypad can't be shown, and the label drawn on the OK key. The tests compare thrown and reported
 * messages with these constants rather than with literal text, so each constant stands for one
 * rule: for example setButtonSpacing(9) throws with ERROR_MAX_MIN_BUTTON_SPACING, and a 3 x 3 grid
 * for ten characters reports ERROR_KEYS.
 */
package com.welrotec.common.securekeypad.utils;

/**
 * Class keypad library strings: error messages of the model's setters and of the keypad's
 * display checks, and the label of the OK key
 */
public class KeypadStrings {

	public static final String ERROR_GENERIC = "The keypad can't be shown.";

	public static final String ERROR_ENTER_KEYS = "Enter at least one key character.";

	public static final String ERROR_CHARACTER_LIST_EMPTY = "No key characters are set.";

	public static final String ERROR_MORE_THAN_36KEYS = "The keypad holds at most 36 key characters.";

	/**
	 * Reported through onError when the keypad is shown, not thrown: a 3 x 3 grid has 9 cells, but
	 * ten characters with OK and backspace need 12.
	 */
	public static final String ERROR_KEYS = "The keypad grid has too few cells for the key characters and the OK and backspace keys.";

	public static final String ERROR_BUTTON_SIZE = "The keypad buttons would be smaller than 30 dp, and no smaller grid fits the screen.";

	public static final String ERROR_BUTTON_SPACING = "Button spacing must not be more than 10.";

	public static final String ERROR_MAX_MIN_BUTTON_SPACING = "Button spacing must be from 1 to 8.";

	public static final String ERROR_ROWS_ZERO = "Number of rows must be more than 0.";

	public static final String ERROR_COLUMNS_ZERO = "Number of columns must be more than 1.";

	public static final String ERROR_ZERO_ROWS = "Number of rows must not be 0.";

	public static final String ERROR_ZERO_COLUMNS = "Number of columns must not be 0.";

	public static final String ERROR_COLUMN_SHOULD_BE_GREATER = "Number of columns must be more than 1.";

	/**
	 * Shared by setMinimumInputLength and setMaximumInputLength; both ends count as inside, so 0
	 * and 16 pass while -1 and 17 are rejected.
	 */
	public static final String ERROR_MAX_MIN_INPUT_LENGTH = "Input length must be from 0 to 16.";

	public static final String ERROR_LOWER_LIMIT_MAXIMUM_INPUT_LENGTH = "Maximum input length must be at least 1.";

	public static final String ERROR_MAXIMUM_INPUT_LENGTH = "Maximum input length must not be more than 16.";

	/**
	 * Not checked by the setters: minimum 5 with maximum 4 is accepted and is reported through
	 * onError only when the keypad is shown.
	 */
	public static final String ERROR_MAX_MIN = "Minimum input length must not be more than the maximum input length.";

	public static final String ERROR_INVALID_COLOR = "Colour must be an ARGB value with an alpha of 0x80 or more, or 0.";

	public static final String ERROR_LABELTEXT_NULL = "Label text must not be null.";

	public static final String ERROR_LABEL_FONTSIZE = "Label font size must be more than 0.";

	/**
	 * Shared by setInputTextSize and setKeyTextSize, which both reject 0.
	 */
	public static final String ERROR_INPUT_FONTSIZE = "Font size must be more than 0.";

	public static final String ERROR_MIN_KEYPAD_WIDTH = "Keypad width must be more than 0.";

	public static final String ERROR_MIN_KEYPAD_HEIGHT = "Keypad height must be more than 0.";

	public static final String ERROR_DIALOG_WIDTH_RATIO = "Dialog width to screen ratio must be more than 0.";

	public static final String ERROR_DIALOG_HEIGHT_RATIO = "Dialog height to screen ratio must be more than 0.";

	/**
	 * setSeed throws this as a plain checked Exception, not as IllegalArgumentException.
	 */
	public static final String ERROR_SEED_VALUE = "Seed must be from 0 to 9999.";

	/**
	 * The word drawn on the OK key
	 */
	public static final String OK_BUTTON_LABEL = "OK";
}
