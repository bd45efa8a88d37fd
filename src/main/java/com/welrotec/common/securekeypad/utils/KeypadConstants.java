package com.welrotec.common.securekeypad.utils;

/**
 * Class keypad library constants, used to keep defaults of Keypad
 */

public class KeypadConstants {
    /**
     * Keypad label font size
     */
    public static final int LABEL_FONT_SIZE = 20;
    /**
     * Keypad key randomization value
     */
    public static final boolean IS_LAYOUT_RANDOMIZATION = false;

    /**
     * keyPad button press color change flag
     */
    public static final boolean IS_VISIBLE_BUTTON_PRESS = false;


    /**
     * Keypad right bottom corner empty key randomization value
     */
    public static final boolean IS_EMPTY_KEY_RANDOMIZATION = false;

    /**
     * Keypad character text size
     */
    public static final int KEY_TEXT_FONT_SIZE = 20;

    /**
     * Ok button pressed value
     */
    public static final int OK_BUTTON_PRESSED_VALUE = -10;

    /**
     * Delete button value
     */
    public static final int DELETE_BUTTON_PRESSED_VALUE = -20;

    /**
     * Minimum width of the button.
     */
    public static final int MINIMUM_BUTTON_SIZE = 30;
    /**
     * Maximum Password/PIN input length
     */
    public static final int MAXIMUM_INPUT_LENGTH = 16;

    /**
     * Keypad maximum keys
     */
    public static final int MAXIMUM_KEYS = 36;

    /**
     * Maximum seed value for the Random Number Generator
     */
    public static final long MAXIMUM_SEED_VALUE = 9999;

    /**
     * The NUL character, char code 0.
     */
    public static final char DUMMY_CHARACTER = '\0';

    /**
     * Default characters that come for Keypad
     */
    public static final String DEFAULT_CHARACTERS_KEYPAD = "";

    /**
     * Default spacing between the adjacent buttons
     */
    public static final int DEFAULT_BUTTON_SPACING = 3;

    /**
     * Default color for the screen background
     */
    public static final int DEFAULT_SCREEN_BACKGROUND = 0xFF000000; // black

    /**
     * Default color for the top bar background
     */
    public static final int DEFAULT_TOPBAR_BACKGROUND = 0xFF00FFFF; // cyan

    /**
     * Default color for the characters displayed on buttons
     */
    public static final int DEFAULT_CHARACTER_COLOR = 0xFF000000; // black

    /**
     * Default color for the characters displayed on  buttons when they are selected
     */
    public static final int DEFAULT_CHARACTER_COLOR_SELECTED = 0xFFFFFFFF; // white

    /**
     * Default color for the characters displayed on  buttons when they are disabled
     */
    public static final int DEFAULT_CHARACTER_COLOR_DISABLED = 0xFFCCCCCC; // light grey

    /**
     * Default color for the key buttons
     */
    public static final int DEFAULT_BUTTON_GRADIENT_START = 0xFFD6D6D9; // light grey

    /**
     * Default color for the key buttons
     */
    public static final int DEFAULT_BUTTON_GRADIENT_END = 0xFFC6C7CA; // greyish
    /**
     * Default color for the key buttons when selected
     */
    public static final int DEFAULT_BUTTON_GRADIENT_SELECTED_START = 0xFFF88F12; // orange
    /**
     * Default color for the key buttons when selected
     */
    public static final int DEFAULT_BUTTON_GRADIENT_SELECTED_END = 0xFFF88F12; // orange

    /**
     * Default color for the key buttons when disabled
     */
    public static final int DEFAULT_BUTTON_GRADIENT_DISABLED_START = 0xFF444444; // dark grey
    /**
     * Default color for the key buttons when disabled
     */
    public static final int DEFAULT_BUTTON_GRADIENT_DISABLED_END = 0xFF444444; // dark grey

    /**
     * Default color for the label text color
     */
    public static final int DEFAULT_LABEL_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Default minimum input length
     */
    public static final int DEFAULT_MINIMUM_INPUT_LENGTH = 0;
    /**
     * Default maximum input length
     */
    public static final int DEFAULT_MAXIMUM_INPUT_LENGTH = 8;
    /**
     * Default value for ok button
     */
    public static final boolean DEFAULT_AUTOMATIC_ENABLED_OK = true;
    /**
     * Default number of rows in Keypad
     */
    public static final int DEFAULT_NO_OF_ROWS = 4;

    /**
     * Default number of columns in Keypad
     */
    public static final int DEFAULT_NO_OF_COLUMNS = 4;

    /**
     * Default value for automatic OK feature
     */
    public static final boolean DEFAULT_AUTOMATIC_OK = false;

    /**
     * Default value for Keypad button pressed visual effects
     */
    public static final boolean DEFAULT_VISIBLE_BUTTON_PRESS = true;

    /**
     * Default value for double password entry mode
     */
    public static final boolean DEFAULT_DOUBLE_PASSWORD_ENTRY_MODE = false;

    /**
     * Default value for editBox border color when focused
     */
    public static final int DEFAULT_TEXT_BORDER_FOCUS_COLOR = 0xFF0066CC;

    /**
     * Default value for editBox border color when not focused
     */
    public static final int DEFAULT_TEXT_BORDER_UNFOCUS_COLOR = 0xFFA9A9A9;

    /**
     * Default user defined seed
     */
    public static final int DEFAULT_VALUE_OF_SEED = 1;

    /**
     * First edittext identifier value
     */
    public static final int FIRST_EDIT_TEXT_VALUE = 0;
    /**
     * Second edittext identifier value
     */
    public static final int SECOND_EDIT_TEXT_VALUE = 1;

    /**
     * Default image value of 0.
     */
    public static final int DEFAULT_IMAGE = 0;
    /**
     * Fraction of screen width KeypadDialogFragment uses for the dialog in dialog mode; 0.6 of a
     * 1080 pixel wide screen gives 648 pixels.
     */
    public static final double DEFAULT_DIALOG_WIDTH_TO_SCREEN_RATIO = 0.6;
    /**
     * Same as the width ratio but for height; 0.6 of 1920 pixels gives 1152.
     */
    public static final double DEFAULT_DIALOG_HEIGHT_TO_SCREEN_RATIO = 0.6;
    /**
     * Empty by default, so the second box starts with no label text.
     */
    public static final String DEFAULT_SECOND_TEXT_LABEL = "";
    /**
     * Same size as KEY_TEXT_FONT_SIZE and LABEL_FONT_SIZE.
     */
    public static final int DEFAULT_INPUT_TEXT_FONT_SIZE = 20;
    /**
     * Empty by default, so the first box starts with no label text.
     */
    public static final String DEFAULT_TEXT_LABEL = "";
    /**
     * Dialog mode is off by default, so the fragment takes its size from the container after
     * layout rather than from the screen ratios.
     */
    public static final boolean DEFAULT_IS_DIALOG = false;

}
