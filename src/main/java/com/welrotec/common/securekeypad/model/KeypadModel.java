/*
 * Holds the secure keypad's settings in one shared instance: the key characters, colours, text
 * sizes, grid shape, input-length limits, dialog ratios and a seed. getInstance builds the
 * instance lazily and fills it with defaults from KeypadConstants. destroyObject drops the shared
 * reference, so the next getInstance starts again from defaults. Setters check their argument and
 * throw IllegalArgumentException (or a plain Exception for the seed) instead of ignoring it, so a
 * rejected call leaves the old value in place. wipe empties and releases both key lists and sets
 * them to null, so getCharacterArray returns null until setCharacterArray supplies keys again.
 */
package com.welrotec.common.securekeypad.model;

import android.graphics.Bitmap;

import com.welrotec.common.securekeypad.utils.KeypadConstants;
import com.welrotec.common.securekeypad.utils.KeypadStrings;

import java.util.ArrayList;

/**
 * This is Model class for Keypad View Parameters
 */
public class KeypadModel {
	// singleton UI model Object
	private static KeypadModel mKeypadModel;
	/**
	 * Set by setEmptyKeyRandomization. It defaults to KeypadConstants.IS_EMPTY_KEY_RANDOMIZATION
	 * and is only read back through isEmptyKeyRandomization.
	 */
	private boolean mScrambleEmptyKey;
	/**
	 * Starts as an empty list from this initializer, not from initDefaultValue. setCharacterArray
	 * and wipe both set it to null, so code that reads it must allow for null.
	 */
	private ArrayList<Character> mKeyCharacterArray = new ArrayList<Character>();
	/**
	 * The key characters, with no duplicates once they come from setCharacterArray. It is null
	 * after wipe.
	 */
	private ArrayList<Character> mCharacterList;
	/**
	 * Stays null unless setImage is called; initDefaultValue resets it to null.
	 */
	private Bitmap mImage;
	private boolean isDialog;
	/**
	 * Dialog size as a fraction of the screen. The setters require a value above zero but set no
	 * upper limit.
	 */
	private double dialogWidthToScreenRatio;
	private double dialogHeightToScreenRatio;

	// Key button spacing between keys.
	private int mButtonSpacing;

	// Gradient color for normal button Normal.
	private int mButtonGradientStart;
	private int mButtonGradientEnd;

	// Gradient color for selected button.
	private int mButtonGradientSelectedStart;
	private int mButtonGradientSelectedEnd;

	// Gradient color for disabled button.
	private int mButtonGradientDisabledStart;
	private int mButtonGradientDisabledEnd;

	// Font size for key character in button.
	private int mKeyTextSize;

	// Button character color Normal, Selected, and Disabled.
	private int mButtonCharacterColorNormal;
	private int mButtonCharacterColorSelected;
	private int mButtonCharacterColorDisabled;

	// Store the screen background color and the topbar background color.
	private int mScreenBackGroundColor;
	private int mTopbarBackGroundColor;

	// Two textbox label text (in Double Password entry Mode)
	private String mTextLabel;
	private String mSecondTextLabel;
	// Label text color.
	private int mLabelTextColor;
	// Label Text size in number.
	private int mLabelFontSize;
	// Text size of the inputs.
	private int mInputTextSize;

	// Store the number of rows and columns.
	private int mNumberOfRows;
	private int mNumberOfColumns;

	// Store the minimum and maximum input length.
	private int mMinimumInputLength;
	private int mMaximumInputLength;

	// Show check mark button always enabled or disabled.
	private boolean mAutomaticEnabledOk;

	// Honor <enter>.
	private boolean mAutomaticOk;

	// Store the keypad layout width and height.
	private float mKeypadWidth;
	/**
	 * initDefaultValue never assigns the keypad width and height, so they stay 0 until the setters
	 * are called. The setters only accept positive values.
	 */
	private float mKeypadHeight;

	// KeypadController and Textbox focus color and unfocus color.
	// switch between two colors by focus and unfocus.
	private int mTextBorderFocusColor;
	private int mTextBorderUnfocusColor;

	// Enable/Disable double password entry and password
	// confirmation mode.
	private boolean mDoublePasswordEntryMode;

	// Show/Hide key value when button is pushed.
	private boolean mVisibleButtonPress;

	// Enable/Disable layout randomization.
	private boolean mLayoutRandomization;

	/**
	 * The default constructor of the KeypadModel.
	 */
	private KeypadModel() {
		// Runs after the field initializers, so every default here overrides the Java zero or
		// false values. mKeyCharacterArray keeps its empty list.
		initDefaultValue();
	}

	/**
	 * Returns of image that is used as the background of the keypad.
	 * 
	 * @return Bitmap object image of the background.
	 */
	public Bitmap getImage() {
		return mImage;
	}

	/**
	 * Accepts any Bitmap, including null, with no check.
	 */
	public void setImage(Bitmap mImage) {
		this.mImage = mImage;
	}

	/**
	 * variables default value.
	 */
	private void initDefaultValue() {
		// Builds a new list each time, one Character per char of the default key string, in the
		// same order.
		mCharacterList = new ArrayList<Character>();
		// The default string is not deduplicated here, unlike keys passed to setCharacterArray.
		String keys = KeypadConstants.DEFAULT_CHARACTERS_KEYPAD;
		char[] chars = keys.toCharArray();
		for (char character : chars) {
			mCharacterList.add(character);
		}
		dialogWidthToScreenRatio = KeypadConstants.DEFAULT_DIALOG_WIDTH_TO_SCREEN_RATIO;
		dialogHeightToScreenRatio = KeypadConstants.DEFAULT_DIALOG_HEIGHT_TO_SCREEN_RATIO;
		mButtonSpacing = KeypadConstants.DEFAULT_BUTTON_SPACING;
		mScreenBackGroundColor = KeypadConstants.DEFAULT_SCREEN_BACKGROUND;
		mTopbarBackGroundColor = KeypadConstants.DEFAULT_TOPBAR_BACKGROUND;
		mButtonCharacterColorNormal = KeypadConstants.DEFAULT_CHARACTER_COLOR;
		mButtonCharacterColorSelected = KeypadConstants.DEFAULT_CHARACTER_COLOR_SELECTED;
		mButtonCharacterColorDisabled = KeypadConstants.DEFAULT_CHARACTER_COLOR_DISABLED;
		mButtonGradientStart = KeypadConstants.DEFAULT_BUTTON_GRADIENT_START;
		mButtonGradientEnd = KeypadConstants.DEFAULT_BUTTON_GRADIENT_END;
		mButtonGradientSelectedStart = KeypadConstants.DEFAULT_BUTTON_GRADIENT_SELECTED_START;
		mButtonGradientSelectedEnd = KeypadConstants.DEFAULT_BUTTON_GRADIENT_SELECTED_END;
		mButtonGradientDisabledStart = KeypadConstants.DEFAULT_BUTTON_GRADIENT_DISABLED_START;
		mButtonGradientDisabledEnd = KeypadConstants.DEFAULT_BUTTON_GRADIENT_DISABLED_END;
		mLabelTextColor = KeypadConstants.DEFAULT_LABEL_TEXT_COLOR;
		mNumberOfRows = KeypadConstants.DEFAULT_NO_OF_ROWS;
		mNumberOfColumns = KeypadConstants.DEFAULT_NO_OF_COLUMNS;
		mMinimumInputLength = KeypadConstants.DEFAULT_MINIMUM_INPUT_LENGTH;
		mMaximumInputLength = KeypadConstants.DEFAULT_MAXIMUM_INPUT_LENGTH;
		mAutomaticEnabledOk = KeypadConstants.DEFAULT_AUTOMATIC_ENABLED_OK;
		mAutomaticOk = KeypadConstants.DEFAULT_AUTOMATIC_OK;
		mDoublePasswordEntryMode = KeypadConstants.DEFAULT_DOUBLE_PASSWORD_ENTRY_MODE;
		mTextBorderFocusColor = KeypadConstants.DEFAULT_TEXT_BORDER_FOCUS_COLOR;
		mTextBorderUnfocusColor = KeypadConstants.DEFAULT_TEXT_BORDER_UNFOCUS_COLOR;
		mVisibleButtonPress = KeypadConstants.IS_VISIBLE_BUTTON_PRESS;
		mLayoutRandomization = KeypadConstants.IS_LAYOUT_RANDOMIZATION;
		// Assigning null here clears any image left from earlier use of this instance.
		mImage = null;
		mSecondTextLabel = KeypadConstants.DEFAULT_SECOND_TEXT_LABEL;
		mLabelFontSize = KeypadConstants.LABEL_FONT_SIZE;
		mKeyTextSize = KeypadConstants.KEY_TEXT_FONT_SIZE;
		mInputTextSize = KeypadConstants.DEFAULT_INPUT_TEXT_FONT_SIZE;
		mTextLabel = KeypadConstants.DEFAULT_TEXT_LABEL;
		isDialog = KeypadConstants.DEFAULT_IS_DIALOG;
		mScrambleEmptyKey = KeypadConstants.IS_EMPTY_KEY_RANDOMIZATION;
		// mSeed is declared at the end of the class and has no initializer, so this value is the
		// one that stays.
		mSeed = KeypadConstants.DEFAULT_VALUE_OF_SEED;
	}

	/*
	 * For Singleton instance of View Model
	 */
	public synchronized static KeypadModel getInstance() {
		// The method is synchronized, so two threads calling it at once still get the same single
		// instance.
		if (mKeypadModel == null) {
			mKeypadModel = new KeypadModel();
		}
		return mKeypadModel;
	}

	/*
	 * The keypad class will make sure to nullify the instance when need to
	 * destroy it.
	 */
	public static void destroyObject() {
		// destroyObject is not synchronized. It only drops the static reference; callers that
		// still hold the old instance can go on using it.
		if (mKeypadModel != null) {
			mKeypadModel = null;
		}
	}

	/**
	 * Method to release all associated keys.
	 */
	public void wipe() {

		// Nullify Character Array
		if ((mCharacterList != null) && (mCharacterList.size() > 0)) {

			// Create a dummy values.
			ArrayList<Character> swapList = new ArrayList<Character>();
			// Fills a new list of the same length with DUMMY_CHARACTER, for example three dummies
			// for a three-key list.
			for (int count = 0; count < mCharacterList.size(); count++) {
				swapList.add(count, KeypadConstants.DUMMY_CHARACTER);
			}

			// swap the reference objects so that stale value will be cleared
			// eventually.
			mCharacterList = swapList;

			// Set all to null.
			swapList.clear();
			// mCharacterList and swapList now point to the same list, so clearing swapList has
			// already emptied mCharacterList.
			swapList.trimToSize();
			swapList = null;

			// Clears and trims the shared list; it is already empty at this point.
			mCharacterList.clear();
			mCharacterList.trimToSize();
		}

		// Nullify KeyString Array
		if ((mKeyCharacterArray != null) && (mKeyCharacterArray.size() > 0)) {
			// Create a dummy values.
			ArrayList<Character> swapList = new ArrayList<Character>();
			// Same dummy swap as for mCharacterList, applied to the key list. It is skipped when
			// that list is null or empty.
			for (int count = 0; count < mKeyCharacterArray.size(); count++) {
				swapList.add(count, KeypadConstants.DUMMY_CHARACTER);
			}

			// After this assignment both names point to the new dummy list, which the next lines
			// empty.
			mKeyCharacterArray = swapList;
			swapList.clear();
			swapList.trimToSize();
			swapList = null;
			mKeyCharacterArray.clear();
			mKeyCharacterArray.trimToSize();
		}

		// Nullify character / key list
		mCharacterList = null;
		// Both lists end as null, whatever state they were in before, so later reads of either
		// list must check for null.
		mKeyCharacterArray = null;
	}

	public boolean isDoublePasswordEntryMode() {
		return mDoublePasswordEntryMode;
	}

	public void setDoublePasswordEntryMode(boolean doublePasswordEntryMode) {
		this.mDoublePasswordEntryMode = doublePasswordEntryMode;
	}

	/**
	 * Returns the model's own list rather than a copy, so changes made by the caller change the
	 * model.
	 */
	public ArrayList<Character> getCharacterArray() {
		return mCharacterList;
	}

	public void setCharacterArray(ArrayList<Character> mCharacterArray)
			throws IllegalArgumentException {
		// A null or empty list is rejected with ERROR_ENTER_KEYS and the current keys are kept.
		if ((mCharacterArray != null) && !mCharacterArray.isEmpty()) {
			// The size limit is checked before duplicates are removed. A list longer than
			// MAXIMUM_KEYS is rejected even if it would shrink below the limit.
			if (mCharacterArray.size() > KeypadConstants.MAXIMUM_KEYS)
				throw new IllegalArgumentException(
						KeypadStrings.ERROR_MORE_THAN_36KEYS);
			// Copies into a new list, so later changes to the caller's list do not reach the
			// model.
			this.mCharacterList = new ArrayList<Character>();
			// Keeps the first copy of each character and keeps the order: for example [A, B, A, C]
			// becomes [A, B, C].
			for (Character character : mCharacterArray) {
				if (!this.mCharacterList.contains(character))
					this.mCharacterList.add(character);
			}
			// Setting new keys throws away the earlier key list by setting it to null.
			if (mKeyCharacterArray != null)
				mKeyCharacterArray = null;
		} else {
			throw new IllegalArgumentException(KeypadStrings.ERROR_ENTER_KEYS);
		}
	}

	public int getButtonSpacing() {
		return mButtonSpacing;
	}

	public void setButtonSpacing(int mButtonSpacing)
			throws IllegalArgumentException {
		// Spacing must be between 1 and 8 inclusive: 1 and 8 are accepted, 0 and 9 throw.
		if ((mButtonSpacing < 1) || (mButtonSpacing > 8))
			throw new IllegalArgumentException(
					KeypadStrings.ERROR_MAX_MIN_BUTTON_SPACING);
		this.mButtonSpacing = mButtonSpacing;
	}

	public int getScreenBackGroundColor() {
		return mScreenBackGroundColor;
	}

	public void setScreenBackGroundColor(int mScreenBackGroundColor)
			throws IllegalArgumentException {
		// isValidColor either returns true or throws, so this if never skips the assignment
		// without an error.
		if (isValidColor(mScreenBackGroundColor))
			this.mScreenBackGroundColor = mScreenBackGroundColor;
	}

	public int getTopBarBackGroundColor() {
		return mTopbarBackGroundColor;
	}

	public void setTopBarBackGroundColor(int mTopBarBackGroundColor)
			throws IllegalArgumentException {
		if (isValidColor(mTopBarBackGroundColor))
			this.mTopbarBackGroundColor = mTopBarBackGroundColor;
	}

	public int getButtonCharacterColorNormal() {
		return mButtonCharacterColorNormal;
	}

	public void setButtonCharacterColorNormal(int mButtonCharacterColorNormal)
			throws IllegalArgumentException {
		if (isValidColor(mButtonCharacterColorNormal))
			this.mButtonCharacterColorNormal = mButtonCharacterColorNormal;
	}

	public int getButtonCharacterColorSelected() {
		return mButtonCharacterColorSelected;
	}

	public void setButtonCharacterColorSelected(int mButtonCharacterColorSelected)
			throws IllegalArgumentException {
		if (isValidColor(mButtonCharacterColorSelected))
			this.mButtonCharacterColorSelected = mButtonCharacterColorSelected;
	}

	public int getButtonCharacterColorDisabled() {
		return mButtonCharacterColorDisabled;
	}

	public void setButtonCharacterColorDisabled(int mButtonCharacterColorDisabled)
			throws IllegalArgumentException {
		if (isValidColor(mButtonCharacterColorDisabled))
			this.mButtonCharacterColorDisabled = mButtonCharacterColorDisabled;
	}

	public String getTextLabel() {
		return mTextLabel;
	}

	public void setTextLabel(String mTextLabel)
			throws IllegalArgumentException {
		if(mTextLabel==null)
			throw new IllegalArgumentException(KeypadStrings.ERROR_LABELTEXT_NULL);
		// Stores the label trimmed, so "  PIN " is kept as "PIN"; an empty string is allowed.
		this.mTextLabel = mTextLabel.trim();	
	}

	public String getSecondTextLabel() {
		return mSecondTextLabel;
	}

	public void setSecondTextLabel(String mSecondTextLabel)
			throws IllegalArgumentException {
		if(mSecondTextLabel==null)
			throw new IllegalArgumentException(KeypadStrings.ERROR_LABELTEXT_NULL);
		this.mSecondTextLabel = mSecondTextLabel.trim();
	}

	public int getLabelTextColor() {
		return mLabelTextColor;
	}

	public void setLabelTextColor(int mLabelTextColor)
			throws IllegalArgumentException {
		if (isValidColor(mLabelTextColor))
			this.mLabelTextColor = mLabelTextColor;
	}

	public int getNumberOfRows() {
		return mNumberOfRows;
	}

	public void setNumberOfRows(int mNumberOfRows)
			throws IllegalArgumentException {
		// At least one row is required.
		if (mNumberOfRows <= 0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_ROWS_ZERO);
		this.mNumberOfRows = mNumberOfRows;
	}

	public int getNumberOfColumns() {
		return mNumberOfColumns;
	}

	public void setNumberOfColumns(int mNumberOfColumns)
			throws IllegalArgumentException {
		// At least two columns are required: 1 throws and 2 is accepted.
		if (mNumberOfColumns <= 1)
			throw new IllegalArgumentException(
					KeypadStrings.ERROR_COLUMNS_ZERO);
		this.mNumberOfColumns = mNumberOfColumns;
	}

	public int getMinimumInputLength() {
		return mMinimumInputLength;
	}

	public void setMinimumInputLength(int mMinimumInputLength)
			throws IllegalArgumentException {
		// Each length limit is checked on its own, against 0 and MAXIMUM_INPUT_LENGTH inclusive.
		// It is not compared with the other limit.
		if ((mMinimumInputLength < 0) || (mMinimumInputLength > KeypadConstants.MAXIMUM_INPUT_LENGTH))
			throw new IllegalArgumentException(
					KeypadStrings.ERROR_MAX_MIN_INPUT_LENGTH);
		this.mMinimumInputLength = mMinimumInputLength;
	}

	public int getMaximumInputLength() {
		return mMaximumInputLength;
	}

	public void setMaximumInputLength(int mMaximumInputLength)
			throws IllegalArgumentException {
		if ((mMaximumInputLength < 0) || (mMaximumInputLength > KeypadConstants.MAXIMUM_INPUT_LENGTH))
			throw new IllegalArgumentException(
					KeypadStrings.ERROR_MAX_MIN_INPUT_LENGTH);
		this.mMaximumInputLength = mMaximumInputLength;
	}

	public void setAutomaticEnabledOk(boolean mAutomaticEnabledOk) {
		this.mAutomaticEnabledOk = mAutomaticEnabledOk;
	}

	public boolean isAutomaticEnabledOk() {
		return mAutomaticEnabledOk;
	}

	public boolean isAutomaticOk() {
		return mAutomaticOk;
	}

	public void setAutomaticOk(boolean automaticOk) {
		this.mAutomaticOk = automaticOk;
	}

	public boolean isVisibleButtonPress() {
		return mVisibleButtonPress;
	}

	public void setVisibleButtonPress(boolean visibleButtonPress) {
		this.mVisibleButtonPress = visibleButtonPress;
	}

	public boolean isLayoutRandomization() {
		return mLayoutRandomization;
	}

	public void setLayoutRandomization(boolean layoutRandomization) {
		this.mLayoutRandomization = layoutRandomization;
	}

	public int getButtonGradientStart() {
		return mButtonGradientStart;
	}

	public void setButtonGradientStart(int mButtonGradientStart)
			throws IllegalArgumentException {
		if (isValidColor(mButtonGradientStart))
			this.mButtonGradientStart = mButtonGradientStart;
	}

	public int getButtonGradientEnd() {
		return mButtonGradientEnd;
	}

	public void setButtonGradientEnd(int mButtonGradientEnd)
			throws IllegalArgumentException {
		if (isValidColor(mButtonGradientEnd))
			this.mButtonGradientEnd = mButtonGradientEnd;
	}

	public int getButtonGradientSelectedStart() {
		return mButtonGradientSelectedStart;
	}

	public void setButtonGradientSelectedStart(int mButtonGradientSelectedStart)
			throws IllegalArgumentException {
		if (isValidColor(mButtonGradientSelectedStart))
			this.mButtonGradientSelectedStart = mButtonGradientSelectedStart;
	}

	public int getButtonGradientSelectedEnd() {
		return mButtonGradientSelectedEnd;
	}

	public void setButtonGradientSelectedEnd(int mButtonGradientSelectedEnd)
			throws IllegalArgumentException {
		if (isValidColor(mButtonGradientSelectedEnd))
			this.mButtonGradientSelectedEnd = mButtonGradientSelectedEnd;
	}

	public int getButtonGradientDisabledStart() {
		return mButtonGradientDisabledStart;
	}

	public void setButtonGradientDisabledStart(int mButtonGradientDisabledStart)
			throws IllegalArgumentException {
		if (isValidColor(mButtonGradientDisabledStart))
			this.mButtonGradientDisabledStart = mButtonGradientDisabledStart;
	}

	public int getButtonGradientDisabledEnd() {
		return mButtonGradientDisabledEnd;
	}

	public void setButtonGradientDisabledEnd(int mButtonGradientDisabledEnd)
			throws IllegalArgumentException {
		if (isValidColor(mButtonGradientDisabledEnd))
			this.mButtonGradientDisabledEnd = mButtonGradientDisabledEnd;
	}

	public int getLabelFontSize() {
		return mLabelFontSize;
	}

	public void setLabelFontSize(int mLabelFontSize)
			throws IllegalArgumentException {
		if(mLabelFontSize<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_LABEL_FONTSIZE);
		this.mLabelFontSize = mLabelFontSize;		
	}

	public int getInputTextSize() {
		return mInputTextSize;
	}

	public void setInputTextSize(int mInputTextSize)
			throws IllegalArgumentException {
		if(mInputTextSize<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_INPUT_FONTSIZE);
		this.mInputTextSize = mInputTextSize;
	}

	public int getKeyTextSize() {
		return mKeyTextSize;
	}

	public void setKeyTextSize(int mKeyTextSize)
			throws IllegalArgumentException {
		if(mKeyTextSize<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_INPUT_FONTSIZE);
		this.mKeyTextSize = mKeyTextSize;
	}

	public float getKeypadWidth() {
		return mKeypadWidth;
	}

	public void setKeypadWidth(float mKeypadWidth)
			throws IllegalArgumentException {
		// Zero and negative widths throw.
		if(mKeypadWidth<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_MIN_KEYPAD_WIDTH);
		
		this.mKeypadWidth = mKeypadWidth;
	}

	public float getKeypadHeight() {
		return mKeypadHeight;
	}

	public void setKeypadHeight(float mKeypadHeight)
			throws IllegalArgumentException {
		if(mKeypadHeight<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_MIN_KEYPAD_HEIGHT);		
		
		this.mKeypadHeight = mKeypadHeight;
	}

	public int getTextBorderFocusColor() {
		return mTextBorderFocusColor;
	}

	public void setTextBorderFocusColor(int mTextBorderFocusColor)
			throws IllegalArgumentException {
		if (isValidColor(mTextBorderFocusColor))
			this.mTextBorderFocusColor = mTextBorderFocusColor;
	}

	public int getTextBorderUnfocusColor() {
		return mTextBorderUnfocusColor;
	}

	public void setTextBorderUnfocusColor(int mTextBorderUnfocusColor)
			throws IllegalArgumentException {
		if (isValidColor(mTextBorderUnfocusColor))
			this.mTextBorderUnfocusColor = mTextBorderUnfocusColor;
	}

	public boolean isDialog() {
		return isDialog;
	}

	public void setIsDialog(boolean isDialog) {
		this.isDialog = isDialog;
	}

	public double getDialogWidthToScreenRatio() {
		return dialogWidthToScreenRatio;
	}

	public void setDialogWidthToScreenRatio(double dialogWidthToScreenRatio)
			throws IllegalArgumentException {
		// Any positive ratio is accepted, including values above 1.
		if(dialogWidthToScreenRatio<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_DIALOG_WIDTH_RATIO);
		this.dialogWidthToScreenRatio = dialogWidthToScreenRatio;
	}

	public double getDialogHeightToScreenRatio() {
		return dialogHeightToScreenRatio;
	}

	public void setDialogHeightToScreenRatio(double dialogHeightToScreenRatio)
			throws IllegalArgumentException {
		if(dialogHeightToScreenRatio<=0)
			throw new IllegalArgumentException(KeypadStrings.ERROR_DIALOG_HEIGHT_RATIO);
		this.dialogHeightToScreenRatio = dialogHeightToScreenRatio;
	}

	/**
	 * Accepts only values of zero or below, which as packed ARGB ints means the top bit is set.
	 * Opaque black 0xFF000000 is -16777216 and passes, while 0x7F000000 is 2130706432 and throws.
	 */
	private boolean isValidColor(int mColor) throws IllegalArgumentException {
		if (mColor <= 0)
			return true;
		else
			throw new IllegalArgumentException(KeypadStrings.ERROR_INVALID_COLOR);
	}

	public boolean isEmptyKeyRandomization() {
		return mScrambleEmptyKey;
	}

	public void setEmptyKeyRandomization(boolean emptyKeyRandomization) {
		this.mScrambleEmptyKey = emptyKeyRandomization;
	}

	public long getSeed() {
		return mSeed;
	}

	/**
	 * Accepts 0 through MAXIMUM_SEED_VALUE inclusive. It throws a checked Exception, so callers
	 * must catch or declare it.
	 */
	public void setSeed(long mSeed) throws Exception {
		if((mSeed<0)||(mSeed>KeypadConstants.MAXIMUM_SEED_VALUE))
			throw new Exception(KeypadStrings.ERROR_SEED_VALUE);
		else
			this.mSeed = mSeed;
	}

	/**
	 * Declared here at the end but assigned in initDefaultValue during construction.
	 */
	private long mSeed;
}
