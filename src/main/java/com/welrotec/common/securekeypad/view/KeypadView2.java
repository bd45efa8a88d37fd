package com.welrotec.common.securekeypad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.welrotec.common.securekeypad.listener.ContainerNotificationListener;
import com.welrotec.common.securekeypad.listener.DrawingLifeCycleListener;
import com.welrotec.common.securekeypad.listener.ICommunicationProtocol;
import com.welrotec.common.securekeypad.model.KeypadModel;
import com.welrotec.common.securekeypad.model.KeypadRectModel;
import com.welrotec.common.securekeypad.utils.KeypadConstants;
import com.welrotec.common.securekeypad.utils.KeypadStrings;
import com.welrotec.common.securekeypad.utils.PRNGFixes;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This class is implement to show the key board and handle the logic of the
 * key board layout, key display, key press operation and send the callback of
 * the key press.
 */
public class KeypadView2 extends View implements DrawingLifeCycleListener {

	/**
	 * TAG
	 */
	private static final String TAG = KeypadView2.class.getSimpleName();
	/**
	 * Minimum text size
	 */
	private static final int MINIMUM_TEXT_SIZE = 6;
	/**
	 * Variable for constant 10
	 */
	private static final int TEN = 10;
	/**
	 * Variable for constant 1
	 */
	private static final int ONE = 1;
	/**
	 * Variable for constant 2
	 */
	private static final int TWO = 2;
	/**
	 * Variable for constant 0
	 */
	private static final int ZERO = 0;
	/**
	 * Object of KeypadModel Class
	 */
	private KeypadModel mKeypadModel;
	/**
	 * To draw colored rectangle area
	 */
	private Rect mKeypadRect;
	/**
	 * Keypad paint object
	 */
	private Paint mKeypadPaint;
	/**
	 * Keypad background paint object
	 */
	private Paint mKeypadBackgroundPaint;
	/**
	 * Paint.FontMetrics object
	 */
	private Paint.FontMetrics mFontMetrics;
	/**
	 * Paint.FontMetrics object
	 */
	private Paint.FontMetrics mOKFontMetrics;
	/**
	 * Paint object to draw linePaint
	 */
	private Paint mLinePaint;
	/**
	 * To store complete keypad rectangle
	 */
	private Rect mCompleteKeypadRect;
	/**
	 * KeypadRectModel object
	 */
	private KeypadRectModel mKeypadRectModel;
	/**
	 * ArrayList of KeypadRectModel
	 */
	private ArrayList<KeypadRectModel> mKeypadModelsList;
	/**
	 * To store delete rectangle
	 */
	private Rect mDeleteRect;
	/**
	 * Bitmap to draw back key
	 */
	private Bitmap mBackKeyBitmap;
	/**
	 * Bitmap for disabled back key
	 */
	private Bitmap mBackspaceBitmapDisable;
	/**
	 * Bitmap for normal back key
	 */
	private Bitmap mBackspaceBitmap;
	/**
	 * To store Ok rectangle
	 */
	private Rect mOkRect;
	/**
	 * Paint to draw Ok key text
	 */
	private Paint mOkTextPaint;
	/**
	 * To draw text
	 */
	private Paint mTextPaint;
	/**
	 * To show check key pressed
	 */
	private boolean isKeyPressed;
	/**
	 * To show error message
	 */
	private String mErrorMessage;
	/**
	 * To check if we should drawing Keypad 
	 */
	private boolean shallDrawingStart;
	/**
	 * To draw pressed key
	 */
	private Paint mPressedKeyPaint;
	/**
	 * To Store focused rectangle
	 */
	private Rect mFocusedRect;
	/**
	 * To store the density of the device
	 */
	private float mDensity;
	/**
	 * To store the number of rows 
	 */
	private int mNumberOfRows;
	/**
	 * Store the number of columns 
	 */
	private int mNumberOfColumns;
	/**
	 * Width of the view in which keypad is to be draw 
	 */
	private int mViewWidth;
	/**
	 * Height of the view in which keypad is to be draw
	 */
	private int mViewHeight;
	/**
	 * Cell width
	 */
	private int mCellWidth;
	/**
	 * Cell height
	 */
	private int mCellHeight;
	/**
	 * To store Paint for pressed key text color
	 */
	private Paint mPressedKeyTextPaint;
	/**
	 * To check if the OK button is visible or not
	 */
	private boolean mShowOkButton;
	/**
	 * To show if ok key is automatically enabled 
	 */
	private boolean mIsAutomaticOKButtonEnabled;
	/**
	 * Id of selected view
	 */
	private int mSelectedViewId;
	/**
	 * Length of selected view
	 */
	private int mSelectedLength;
	/**
	 * Minimum input length
	 */
	private int mMinimumInputLength;
	/**
	 * Maximum allowed input length
	 */
	private int mMaximumInputLength;
	/**
	 * Current index of key which is pressed
	 */
	private int mCurrentIndex;
	/**
	 * Object of ContainerNotificationListener 
	 */
	private ContainerNotificationListener mContainerNotificationListener;
	/**
	 * Object of communication protocol interface
	 */
	private ICommunicationProtocol mCommunicationProtocol;
	/**
	 * Object of context
	 */
	private Context mContext;
	/**
	 * Check if Ok button is pressed
	 */
	private boolean mIsOkKeyPressed;
	/**
	 * key seed for randomization
	 */
	private long mSeed;
	/**
	 * Keeps the track of characters assigned
	 */
	private Map<Integer, Integer> mCharMap;
	/**
	 * To Track indexes in sequential manner
	 */
	private Map<Integer, Integer> mIndexMap;
	/**
	 * To check if keypad display is possible
	 */
	private boolean mIsDisplayPossible;
	/**
	 * Array list to declare indexes of empty keys
	 */
	private ArrayList<Integer> mEmptyKeysList;
	/**
	 * Variable for calculation of the empty keys
	 */
	private int mEmptyKeysCount;
	/**
	 * ArrayList contains rect of empty keys
	 */
	private ArrayList<Rect> mKeypadEmptyKeyList;
	/**
	 * To check if empty keys need to be scrambled
	 */
	private boolean mScrambleEmptyKey;
	/**
	 * Constructor for this class
	 */
	public KeypadView2(Context context, ContainerNotificationListener containerNotificationListener, ICommunicationProtocol communicationProtocol) {
		super(context);
		mContext = context;
		// Get KeypadModel instance
		mKeypadModel  = KeypadModel.getInstance();
		// Initialize the listeners
		mContainerNotificationListener = containerNotificationListener;
		mCommunicationProtocol = communicationProtocol;
		mKeypadModelsList = new ArrayList<KeypadRectModel>();

		mFontMetrics = new Paint.FontMetrics();
		mOKFontMetrics = new Paint.FontMetrics();

		mIndexMap = new HashMap<Integer, Integer>();
		if(mKeypadModel.getCharacterArray() == null){
			mKeypadModel.setCharacterArray(new ArrayList<Character>());
		}
		// Position i shows character i until checkAndScrambleKeys replaces the mapping.
		for(int i = 0; i < mKeypadModel.getCharacterArray().size(); i++){
			mIndexMap.put(i, i);
		}
		// Check for Key length constraints
		mCharMap = new HashMap<Integer, Integer>();

		mMinimumInputLength = mKeypadModel.getMinimumInputLength();
		mMaximumInputLength = mKeypadModel.getMaximumInputLength();
		// Check for visibility of OK key
		mShowOkButton = (!mKeypadModel.isAutomaticOk() || mMinimumInputLength != mMaximumInputLength);
		// Whether the OK button is enabled automatically?
		mIsAutomaticOKButtonEnabled = mKeypadModel.isAutomaticEnabledOk();
		// Checking whether to fill the empty keys
		if(mKeypadModel.isLayoutRandomization()){
			// Padding keys are only used with layout randomization. Otherwise spare cells are
			// drawn as disabled blanks.
			mScrambleEmptyKey = mKeypadModel.isEmptyKeyRandomization();
		} else {
			mScrambleEmptyKey = false;
		}
		mKeypadEmptyKeyList = new ArrayList<Rect>();
		mEmptyKeysList = new ArrayList<Integer>();
		mEmptyKeysCount = 0;
		// fill the empty keys
		if(mScrambleEmptyKey){
			mEmptyKeysList.clear();
			// Computes mEmptyKeysCount from the model's rows and columns before any padding
			// exists.
			automaticResizing(mKeypadModel.getNumberOfRows(), mKeypadModel.getNumberOfColumns());
			int numberOfCharacter;
			for (int i = 0; i < mEmptyKeysCount; i++) {
				numberOfCharacter = mKeypadModel.getCharacterArray().size();
				// Each '\0' entry is a padding key: it is drawn disabled and ignored on touch. The
				// list belongs to the shared KeypadModel instance, so it grows in place and later
				// size checks count these entries.
				mKeypadModel.getCharacterArray().add(KeypadConstants.DUMMY_CHARACTER);
				mEmptyKeysList.add(numberOfCharacter);
				mIndexMap.put(numberOfCharacter, numberOfCharacter);
			}
		}
		// Runs after the padding so the shuffle mixes the '\0' keys in with the real characters.
		checkAndScrambleKeys();
	}

	/**
	 * This method is checking the visibility of the key board.
	 * 
	 * @param viewWidth
	 *            It stores the width of the view.
	 * @param viewHeight
	 *            It stores the height of the view.
	 * @return boolean
	 */
	public boolean checkKeypadVisibility(int viewWidth, int viewHeight) {
		// Must run, and return true, before startDrawing has any effect. It resets press state and
		// builds every paint and bitmap from the given size.
		isKeyPressed = false;
		mIsOkKeyPressed = false;
		// Set the view width and height
		mViewWidth = viewWidth;
		mViewHeight = viewHeight;
		// Get the device density
		getDeviceDensity();
		// Whether we should display the key board or not
		mIsDisplayPossible = shouldDisplayKeypad();
		// Handle the unable to Display Keypad case
		if(!mIsDisplayPossible){
			shallDrawingStart = false;
			// Call back the error message
			mCommunicationProtocol.onError(mErrorMessage);
			// On failure the hosting context is finished, so it must be an Activity.
			if(mContext != null){
				((Activity) mContext).finish();
			}
			return false;
		}
		// Resize the cell based on the display size
		automaticResizing(mKeypadModel.getNumberOfRows(), mKeypadModel.getNumberOfColumns());
		// Integer division leaves spare pixels at the right and bottom. Example: 1000 px over 3
		// columns gives 333 px cells with 1 px left over.
		mCellWidth = mViewWidth / mNumberOfColumns;
		mCellHeight = mViewHeight / mNumberOfRows;

		// Create key pad rect with full size(With all the cells)
		mKeypadRect = new Rect(0, 0, viewWidth, viewHeight);
		// Create paint for the keypad
		mKeypadPaint = new Paint();
		mKeypadPaint.setTextAlign(Paint.Align.LEFT);
		mKeypadPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mKeypadPaint.setColor(Color.BLACK);
		// Create paint for the keypad background
		mKeypadBackgroundPaint = new Paint();
		mKeypadBackgroundPaint.setTextAlign(Paint.Align.LEFT);
		mKeypadBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mKeypadPaint.setColor(Color.BLACK);

		// Create paint for line(borders) drawing
		mLinePaint = new Paint();
		mLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStrokeWidth(mKeypadModel.getButtonSpacing() * mDensity);
		mLinePaint.setColor(Color.BLACK);
		// Create paint for text drawing
		mTextPaint = new Paint();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// Metrics read here reflect the default text size. drawKeyboard reads them again after the
		// size is set.
		mTextPaint.getFontMetrics(mFontMetrics);
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(mKeypadModel.getButtonCharacterColorNormal());

		// Sized against the sample "0". Pressed key text reuses the same size.
		float correctFont = getCorrectFont(mCellHeight, mCellWidth, mKeypadModel.getKeyTextSize() * mDensity, "0");
		mTextPaint.setTextSize(correctFont);
		// Create paint for Ok key
		mOkTextPaint = new Paint();
		mOkTextPaint.setTextAlign(Paint.Align.CENTER);
		mOkTextPaint.getFontMetrics(mOKFontMetrics);
		mOkTextPaint.setAntiAlias(true);
		mOkTextPaint.setStyle(Paint.Style.FILL);
		mOkTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mOkTextPaint.setColor(mKeypadModel.getButtonCharacterColorNormal());
		float correctOkFont = getCorrectFont(mCellHeight, mCellWidth, mKeypadModel.getKeyTextSize() * mDensity, KeypadStrings.OK_BUTTON_LABEL);
		mOkTextPaint.setTextSize(correctOkFont);

		mPressedKeyPaint = new Paint();
		// Paint for pressed key text
		mPressedKeyTextPaint = new Paint();
		mPressedKeyTextPaint.setTextAlign(Paint.Align.CENTER);
		mPressedKeyTextPaint.getFontMetrics(mFontMetrics);
		mPressedKeyTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPressedKeyTextPaint.setColor(mKeypadModel.getButtonCharacterColorSelected());
		mPressedKeyTextPaint.setTextSize(correctFont);
		// Get the normal button character color, this will help us to change
		// BitMap color during drawing
		int originalColor = mKeypadModel.getButtonCharacterColorNormal();

		// Create the initial enabled backspace bitmap
		mBackspaceBitmap = createArrowBitmap(originalColor);
		// Get the disabled button color
		int newColor = mKeypadModel.getButtonCharacterColorDisabled();

		// create the complete drawable back space image if normal color is
		// fully transparent, else change the colors of the existing bitmap
		if (originalColor == 0) {
			// set the disabled bit map with the changed color
			mBackspaceBitmapDisable = createArrowBitmap(newColor);
		} else {
			// create the bit map for the back space
			mBackspaceBitmapDisable = changeColor(mBackspaceBitmap, originalColor, newColor);
		}
		return true;
	}

	@Override
	public void startDrawing() {
		// Ignored unless the last checkKeypadVisibility succeeded.
		if(mIsDisplayPossible){
			shallDrawingStart = true;
		}
	}

	// Class to handle drawing within canvas
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until startDrawing runs, only the default view drawing happens.
		if (shallDrawingStart) {
			// Draw key pad rect within provided canvas
			canvas.drawRect(mKeypadRect, mKeypadBackgroundPaint);
			// Draw the key board
			drawKeyboard(canvas);
		}
	}

	/**
	 * This method is creating the key board.
	 * 
	 * @param canvas
	 *            It stores the canvas of the keypad.
	 */
	private void drawKeyboard(Canvas canvas){
		// Cell rects, empty-key rects and the cell-to-character map are rebuilt on every draw.
		// Touch handling relies on what the last draw left.
		mKeypadModelsList.clear();
		mKeypadEmptyKeyList.clear();
		if(mCharMap != null) {
			mCharMap.clear();
		}
		int keyCount = 0;
		int size = mKeypadModel.getCharacterArray().size();
		// Handle the button blocking case 
		for (int i = 0; i < mNumberOfRows; i++) {
			for (int j = 0; j < mNumberOfColumns; j++) {
				mKeypadRectModel = new KeypadRectModel();
				// Get all the block coordinates in the container
				mCompleteKeypadRect = new Rect(j * mCellWidth, i * mCellHeight, j * mCellWidth + mCellWidth, i * mCellHeight + mCellHeight);
				mKeypadRectModel.setRect(mCompleteKeypadRect);
				mKeypadModelsList.add(mKeypadRectModel);
				// Excludes the bottom-left and bottom-right cells, which hold OK and backspace.
				if(mScrambleEmptyKey && mEmptyKeysList.contains(mIndexMap.get(keyCount))){
					if (i != (mNumberOfRows - 1) || (j != (mNumberOfColumns -1) && j != 0)) {
						mKeypadEmptyKeyList.add(mCompleteKeypadRect);
					}
				}
				// Bottom-right is always backspace, and bottom-left is OK when shown. keyCount
				// advances only for other cells.
				if (i == mNumberOfRows - 1 && j == mNumberOfColumns - 1) {
					mDeleteRect = mCompleteKeypadRect;
				} else if (i == mNumberOfRows - 1 && j == 0 && mShowOkButton) {
					mOkRect = mCompleteKeypadRect;
				} else {
					keyCount++;
				}
				// Draw the background of the key
				mKeypadPaint.setShader(getButtonEnabledShader(mCompleteKeypadRect));
				canvas.drawRect(mCompleteKeypadRect, mKeypadPaint);
			}
		}
		// count tracks character cells without padding. counter walks mIndexMap in display order.
		int count = 0;
		Paint disablePaint = new Paint();
		int counter = 0;
		// Draw the disabled background for all the keys
		for(KeypadRectModel rect : mKeypadModelsList){
			Rect disableRect = rect.getRect();
			// draw ok button
			if(disableRect.equals(mOkRect)){
				// Whether the OK button is enabled automatically
				if(!mIsAutomaticOKButtonEnabled){
					// Is double password mode?
					if(mKeypadModel.isDoublePasswordEntryMode() && mSelectedViewId == KeypadConstants.SECOND_EDIT_TEXT_VALUE){
						// Get Individual EditText length
						int firstPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.FIRST_EDIT_TEXT_VALUE);
						int secondPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.SECOND_EDIT_TEXT_VALUE);
						if(firstPwdLength != secondPwdLength){
							disablePaint.setShader(getButtonDisabledShader(disableRect));
							canvas.drawRect(disableRect, disablePaint);
						}
					} 
					// Without automatic enabling, OK is greyed only in the second field of double
					// entry with unequal lengths, never for short input.
					continue;
				}
				// Check for double password mode
				if(mKeypadModel.isDoublePasswordEntryMode()){
					if(mSelectedViewId == KeypadConstants.SECOND_EDIT_TEXT_VALUE){
						// Get Individual EditText length
						int firstPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.FIRST_EDIT_TEXT_VALUE);
						int secondPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.SECOND_EDIT_TEXT_VALUE);

						// With automatic enabling, OK is greyed while input is below the minimum.
						// In the second field it is also greyed while the two lengths differ.
						if(mSelectedLength < mMinimumInputLength){
							disablePaint.setShader(getButtonDisabledShader(disableRect));
							canvas.drawRect(disableRect, disablePaint);
						}

						if(firstPwdLength != secondPwdLength){
							disablePaint.setShader(getButtonDisabledShader(disableRect));
							canvas.drawRect(disableRect, disablePaint);
						}
					} else {
						if(mSelectedLength < mMinimumInputLength){
							disablePaint.setShader(getButtonDisabledShader(disableRect));
							canvas.drawRect(disableRect, disablePaint);
						}
					}
				} else {
					if(mSelectedLength < mMinimumInputLength){
						disablePaint.setShader(getButtonDisabledShader(disableRect));
						canvas.drawRect(disableRect, disablePaint);
					}
				}	
			} else if(disableRect.equals(mDeleteRect)){
				// Do the back space key disabled only if selected length <= 0
				if(mSelectedLength <= 0){
					// Backspace is greyed only when there is nothing to delete.
					disablePaint.setShader(getButtonDisabledShader(disableRect));
					canvas.drawRect(disableRect, disablePaint);
				}
			} else {
				if(mScrambleEmptyKey) {
					// A '\0' at this position marks a padding key. It is greyed and recorded so
					// touches on it are ignored.
					if((mKeypadModel.getCharacterArray().get(mIndexMap.get(counter)) == KeypadConstants.DUMMY_CHARACTER)){
						disablePaint.setShader(getButtonDisabledShader(disableRect));
						canvas.drawRect(disableRect, disablePaint);
						if(!mKeypadEmptyKeyList.contains(disableRect)){
							mKeypadEmptyKeyList.add(disableRect);
						}
					} else {
						disablePaint.setShader(getButtonEnabledShader(disableRect));
						canvas.drawRect(disableRect, disablePaint);
					}
				} else {
					// Without padding, cells past the last character stay as disabled blanks.
					if(count >= size){
						disablePaint.setShader(getButtonDisabledShader(disableRect));
						canvas.drawRect(disableRect, disablePaint);
					}
					count ++;
				}
				counter++;
			}
		}

		// Drawing for key pressed event 
		// Show the pressed button text in the view, draw the individual key
		// press
		if(isKeyPressed){
			// Color the button when it is pressed
			if(mKeypadModel.isVisibleButtonPress()){
				// Set the background color
				mPressedKeyPaint.setShader(getButtonFocusedShader(mFocusedRect));
				canvas.drawRect(mFocusedRect, mPressedKeyPaint);
			}
		}
		// Draw the all the characters in the key board 
		counter = 0;
		// Read again now that the text size is set.
		mTextPaint.getFontMetrics(mFontMetrics);
		for (int i = 0; i < mKeypadModelsList.size(); i++) {
			Rect rect = mKeypadModelsList.get(i).getRect();
			if (mShowOkButton && mOkRect.equals(rect)) {
				drawOkButtonText(canvas);
			} else if (rect.equals(mDeleteRect)) {
				// Draw the back space character
				drawBackspace(canvas);
			} else {
				float x = rect.exactCenterX();
				// ascent is negative, so this puts the baseline half the glyph height below
				// centre. Example: ascent -30 and descent 8 give +11 px.
				float y = -(mFontMetrics.ascent + mFontMetrics.descent) / TWO;
				float y1 = rect.exactCenterY() + y;

				// Draw the text in the center of the rect
				if (counter < size) {
					canvas.drawText(mKeypadModel.getCharacterArray().get(mIndexMap.get(counter)).toString(), x, y1, mTextPaint);
					// Maps cell i to display position counter. onTouchEvent uses it to find the
					// pressed character.
					mCharMap.put(i, counter);
					counter++;
				}
			}
		}

		// Show the pressed button text in the view, draw the individual key
		// press
		if(isKeyPressed && mFocusedRect != null && mKeypadModel.isVisibleButtonPress()){
			if(!mFocusedRect.equals(mOkRect) && !mFocusedRect.equals(mDeleteRect)){
				mPressedKeyTextPaint.setColor(mKeypadModel.getButtonCharacterColorSelected());
				float x = mFocusedRect.exactCenterX();
				float y = -(mFontMetrics.ascent + mFontMetrics.descent) / 2;
				float y1 = mFocusedRect.exactCenterY() + y;
				// mCurrentIndex is -1 once a character has been sent.
				if (mCurrentIndex >= 0) {
					canvas.drawText(mKeypadModel.getCharacterArray().get(mIndexMap.get(mCurrentIndex)).toString(), x, y1, mPressedKeyTextPaint);
				}
			}
		}
		// Draw the borders in the range of input cell size
		for (int i = 0; i <= mNumberOfColumns; i++) {
			// Borders are drawn last so they sit over key backgrounds and highlights. The stroke
			// is the button spacing scaled by density.
			canvas.drawLine((i * mCellWidth), ZERO, (i * mCellWidth), (mCellHeight * mNumberOfRows), mLinePaint);
		}
		// Draw the row borders
		for (int i = 0; i <= mNumberOfRows; i++) {
			canvas.drawLine(ZERO, (i * mCellHeight), mViewWidth, (i * mCellHeight), mLinePaint);
		}
	}

	/**
	 * This method is creating the back space key.
	 * 
	 * @param canvas
	 *            It stores the canvas of the keypad.
	 */
	private void drawBackspace(Canvas canvas){
		// Draw the back space image icon based on the length of the selected view
		if(mSelectedLength <= 0){
			// The disabled arrow is used when the field is empty. Both bitmaps have the same size,
			// so the centring below holds either way.
			mBackKeyBitmap = mBackspaceBitmapDisable;
		} else {
			mBackKeyBitmap = mBackspaceBitmap;
		}
		// Write the back space in the center of the rect
		float x = mDeleteRect.left + (mDeleteRect.width() - mBackKeyBitmap.getWidth()) / TWO;
		float y = mDeleteRect.top + (mDeleteRect.height() - mBackKeyBitmap.getHeight()) / TWO;
		// If display button press facility is enabled then change the back space key
		if(isKeyPressed){
			if(mFocusedRect != null && mFocusedRect.equals(mDeleteRect) && mKeypadModel.isVisibleButtonPress()){
				// A new arrow in the selected color is made on each draw while backspace is
				// pressed.
				mBackKeyBitmap = createArrowBitmap(mKeypadModel.getButtonCharacterColorSelected());
			}
		}
		// Draw the back space
		canvas.drawBitmap(mBackKeyBitmap, x, y, mKeypadPaint);
	}

	/**
	 * This method will draw the OK button text
	 * 
	 * @param canvas
	 *            It stores the canvas of the keypad.
	 */
	private void drawOkButtonText(Canvas canvas){
		// Get the OK button color based on the OK key selection mode
		int okButtonTextColor;
		// Is double password mode?
		if(mKeypadModel.isDoublePasswordEntryMode()){
			if(!mIsAutomaticOKButtonEnabled){
				okButtonTextColor = mKeypadModel.getButtonCharacterColorNormal();
			} else {
				// A minimum of 0 never greys OK for length.
				if(mMinimumInputLength > 0 && mSelectedLength < mMinimumInputLength){
					okButtonTextColor = mKeypadModel.getButtonCharacterColorDisabled();
				} else {
					okButtonTextColor = mKeypadModel.getButtonCharacterColorNormal();
				}	
			}
			// Choose OK button based on progress 
			if(mSelectedViewId == KeypadConstants.SECOND_EDIT_TEXT_VALUE){
				// Get Individual EditText length
				int firstPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.FIRST_EDIT_TEXT_VALUE);
				int secondPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.SECOND_EDIT_TEXT_VALUE);
				// In the second field, unequal lengths grey the OK text whatever the automatic
				// setting.
				if(firstPwdLength != secondPwdLength){
					okButtonTextColor = mKeypadModel.getButtonCharacterColorDisabled();
				}
			}
		} else {
			if(!mIsAutomaticOKButtonEnabled){
				okButtonTextColor = mKeypadModel.getButtonCharacterColorNormal();
			} else {
				if(mMinimumInputLength > 0 && mSelectedLength < mMinimumInputLength){
					okButtonTextColor = mKeypadModel.getButtonCharacterColorDisabled();
				} else {
					okButtonTextColor = mKeypadModel.getButtonCharacterColorNormal();
				}	
			}
		}

		// Refreshed so the centring uses the OK paint's current size.
		mOkTextPaint.getFontMetrics(mOKFontMetrics);
		mOkTextPaint.setColor(okButtonTextColor);
		float x = mOkRect.exactCenterX();
		float y = -(mOKFontMetrics.ascent + mOKFontMetrics.descent) / TWO;
		float y1 = mOkRect.exactCenterY() + y;
		// Draw the text in the center of the rectangle
		canvas.drawText(KeypadStrings.OK_BUTTON_LABEL, x, y1, mOkTextPaint);

		// Show the pressed button text in the view, draw the OK key press
		if(isKeyPressed && mFocusedRect != null){
			if(mFocusedRect.equals(mOkRect) && mKeypadModel.isVisibleButtonPress()){
				mOkTextPaint.setColor(mKeypadModel.getButtonCharacterColorSelected());
				canvas.drawText(KeypadStrings.OK_BUTTON_LABEL, x, y1, mOkTextPaint);
				// Restored so the next draw starts from the normal color.
				mOkTextPaint.setColor(mKeypadModel.getButtonCharacterColorNormal());
			}
		}
	}

	@Override
	public void stopDrawing() {
		shallDrawingStart = false;
	}

	// Touch event
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Characters are sent on ACTION_UP, and only if the finger lifts inside the cell it went
		// down on. Backspace is sent on ACTION_DOWN. OK is checked on down and acted on at up.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Handle touch down event
			// Get the rectangle which is contains the touch event
			for(int i = 0; i < mKeypadModelsList.size(); i++){
				boolean touchCondition = false;
		        Rect currentRect = mKeypadModelsList.get(i).getRect();
		        if(currentRect != null){
		        	touchCondition = currentRect.contains((int)event.getX(),(int)event.getY());
		        }
		        //Checking if ok is pressed
				if(touchCondition){
					if(mShowOkButton && currentRect.equals(mOkRect)){
						// Handle the Ok button pressed on keypad
						handleOkButtonPressed(ZERO);
					} else {
						if(currentRect.equals(mDeleteRect)){
							// Handle back space touch event
							// Check for length greater than zero
							if(mSelectedLength > 0){
								// Backspace fires on touch down with the index -20, and only when
								// there is something to delete.
								mFocusedRect = mDeleteRect;
								isKeyPressed = true;
								// Handle back space pressed
								mContainerNotificationListener.keyPressWithIndex(mSelectedViewId, KeypadConstants.DELETE_BUTTON_PRESSED_VALUE);
								mCommunicationProtocol.keyPressWithIndexForTextField(KeypadConstants.DELETE_BUTTON_PRESSED_VALUE, mSelectedViewId);
							}
						} else {
							// No key press onMaximumInputLength is reached
							if(mSelectedLength == mMaximumInputLength){
								// At maximum length character keys do nothing, while backspace and
								// OK still work.
								isKeyPressed = false;
								return true;
							}
							// Draw the key press
							if(i < mKeypadModelsList.size()){
								mFocusedRect = mKeypadModelsList.get(i).getRect();
								isKeyPressed = true;
								if(mCharMap != null){
									// A touch on a cell without a character returns false. Android
									// then sends no further events for this gesture.
									if(mCharMap.containsKey(i)){
										// Avoid drawing empty keys
										if(mScrambleEmptyKey){
											// Padding keys have an entry in mCharMap, so they are
											// rejected here by their rectangle instead.
											if(mKeypadEmptyKeyList.contains(currentRect)){
												isKeyPressed = false;
												return false;
											}
										}
										// This is a display position. It is turned into a
										// character index through mIndexMap on release.
										mCurrentIndex = mCharMap.get(i);
										break;
									} else {
										isKeyPressed = false;
										return false;
									}
								} 
							} else {
								break;
							}
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// Performing the action    
			if(isKeyPressed){   
				// Check if OK button is selected
				if(mIsOkKeyPressed && mShowOkButton && mOkRect.contains((int)event.getX(), (int)event.getY()) && mFocusedRect.equals(mOkRect)){
					// Handle the OK key press logic
					handleOkButtonPressed(ONE);
				} else if((!mDeleteRect.contains((int)event.getX(), (int)event.getY()) || !mFocusedRect.equals(mDeleteRect)) 
						&& (mFocusedRect != null && mFocusedRect.contains((int)event.getX(), (int)event.getY()))){
					// No key press onMaximumInputLength is reached
					if(mSelectedLength == mMaximumInputLength){
						return true;
					}
					// Handling the key press operation and sending its callback
					mContainerNotificationListener.keyPressWithIndex(mSelectedViewId, mIndexMap.get(mCurrentIndex));
					// The value sent is the index into the character array, not the position on
					// screen.
					mCommunicationProtocol.keyPressWithIndexForTextField(mIndexMap.get(mCurrentIndex), mSelectedViewId);
					// Handle the key press operation when we don't have an OK button 
					if(!mShowOkButton && mSelectedLength == mMinimumInputLength && mMaximumInputLength == mMinimumInputLength){
						// With no OK key the minimum and maximum are equal, so reaching that
						// length submits at once.
						handleOkButtonPressed(ONE);
					}
					// Reset so the pressed-character overlay is not drawn after release.
					mCurrentIndex = -1;
				}
				// Set the key press flag off after performing actions
				setKeypressedOff();
			}
			break;
		default:
			break;
		}
		// Rebuilt by the onDraw that invalidate schedules. A touch arriving before that draw finds
		// no cell.
		mKeypadModelsList.clear();
		mKeypadEmptyKeyList.clear();
		invalidate();
		return true;
	}

	/**
	 * This method handles the OK press event
	 * @param touchEvent It stores the value of touch event.
	 */
	private void handleOkButtonPressed(int touchEvent){
		// touchEvent 0 is touch down and only decides whether the press is accepted. 1 is touch up
		// and acts. An accepted press sets mFocusedRect to the OK key so the up event can match
		// it.
		switch (touchEvent) {
		// Handle onTouchDown
		case 0:
			// Check for double password mode
			if(mKeypadModel.isDoublePasswordEntryMode()){
				// Get Individual EditText length
				int firstPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.FIRST_EDIT_TEXT_VALUE);
				int secondPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.SECOND_EDIT_TEXT_VALUE);

				if(mIsAutomaticOKButtonEnabled){
					// Check the selected OK passcode
					if(mSelectedViewId == KeypadConstants.FIRST_EDIT_TEXT_VALUE) {
						// A minimum of 0 accepts OK even on empty input.
						if(mMinimumInputLength == 0){
							mFocusedRect = mOkRect;
							setKeypressedOn();
						} else if(mSelectedLength >= mMinimumInputLength){
							mFocusedRect = mOkRect;
							setKeypressedOn();
						} else {
							setKeypressedOff();
						}	
					} else {
						if(mMinimumInputLength == 0){
							mFocusedRect = mOkRect;
							setKeypressedOn();
						} else if(mSelectedLength >= mMinimumInputLength){
							mFocusedRect = mOkRect;
							setKeypressedOn();
						} else {
							setKeypressedOff();
						}
						// Check the password length
						if(firstPwdLength != secondPwdLength){
							// In the second field, unequal lengths cancel the press even when the
							// minimum is met.
							setKeypressedOff();
						}
					}
				} else {
					if(mSelectedViewId == KeypadConstants.FIRST_EDIT_TEXT_VALUE) {
						mFocusedRect = mOkRect;
						setKeypressedOn();
					} else {
						// check the password length
						if(firstPwdLength != secondPwdLength){
							setKeypressedOff();
						} else {
							mFocusedRect = mOkRect;
							setKeypressedOn();
						}	
					}
				}
			} else {
				// Check whether we went OK button enabled automatically
				if(mIsAutomaticOKButtonEnabled){
					if(mMinimumInputLength == 0){
						mFocusedRect = mOkRect;
						setKeypressedOn();
					} else if(mSelectedLength >= mMinimumInputLength){
						mFocusedRect = mOkRect;
						setKeypressedOn();
					} else {
						setKeypressedOff();
					}	
				} else {
					mFocusedRect = mOkRect;
					setKeypressedOn();
				}
			}
			break;
			// Handle onTouchUp
		case 1:
			// Get Individual EditText length
			int firstPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.FIRST_EDIT_TEXT_VALUE);
			int secondPwdLength = mContainerNotificationListener.getEditTextLength(KeypadConstants.SECOND_EDIT_TEXT_VALUE);
			// Handle double password mode OK key press
			if(mKeypadModel.isDoublePasswordEntryMode()){
				// In the first field, OK moves focus to the second field rather than submitting.
				if(mSelectedViewId == KeypadConstants.FIRST_EDIT_TEXT_VALUE){
					// First OK key pressed
					mContainerNotificationListener.moveFocusToNextTextbox();
					if(!mShowOkButton && mSelectedLength == mMinimumInputLength && mMaximumInputLength == mMinimumInputLength){
						onOKClick();
					}
					setKeypressedOff();
				} else {
					// A fixed-length second entry submits only when both lengths match. Other
					// length settings submit without comparing.
					if(mSelectedLength == mMinimumInputLength && mMaximumInputLength == mMinimumInputLength){
						if(firstPwdLength == secondPwdLength){
							onOKClick();
						}
						setKeypressedOff();
					} else {
						onOKClick();
						setKeypressedOff();
					}
				}
			} else {
				onOKClick();
				setKeypressedOff();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This method set the press key On
	 */
	private void setKeypressedOn(){
		isKeyPressed = true;
		mIsOkKeyPressed = true;
	}

	/**
	 * This method set the press key Off
	 */
	private void setKeypressedOff(){
		isKeyPressed = false;
		mIsOkKeyPressed = false;
	}

	/**
	 * This method perform event for OK key click
	 */
	private void onOKClick(){
		if(mCommunicationProtocol != null){
			// -10 is the index sent for OK, alongside -20 for backspace.
			mCommunicationProtocol.keyPressWithIndexForTextField(KeypadConstants.OK_BUTTON_PRESSED_VALUE, mSelectedViewId);
			performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
		}
	}

	/**
	 * This method will sets the current view id and its length.
	 * @param id It stores the id of the view.
	 * @param length It stores the selected length.
	 */
	public void setCurrentlySelectedBoxAndLength(int id, int length){
		// In double entry mode, id 0 is the first field and 1 the second. The redraw updates which
		// keys are greyed.
		mSelectedViewId = id;
		mSelectedLength = length;
		invalidate();
	}

	/**
	 * This method clean all the instances created for this class, at the end of
	 * the life cycle
	 */
	public void clean() {
		// Drops the drawing state that onDraw and onTouchEvent depend on, so the view must not be
		// drawn or touched afterwards.
		mKeypadRect = null;
		mKeypadPaint = null;
		mKeypadBackgroundPaint = null;
		mFontMetrics = null;
		mOKFontMetrics = null;
		mLinePaint = null;
		mCompleteKeypadRect = null;
		mKeypadRectModel = null;
		mDeleteRect = null;
		mOkRect = null;
		mOkTextPaint = null;
		mTextPaint = null;
		mPressedKeyPaint = null;
		mFocusedRect = null;
		mPressedKeyTextPaint = null;
		mKeypadEmptyKeyList = null;
		mEmptyKeysList = null;
		// Clean key list
		if (mKeypadModelsList != null) {
			mKeypadModelsList.clear();
			mKeypadModelsList.trimToSize();
			mKeypadModelsList = null;
		}

		if(mCharMap != null && mCharMap.size() > 0){
			mCharMap.clear();
		}

		if(mIndexMap != null && mIndexMap.size() > 0){
			mIndexMap.clear();
		}

		if (mBackspaceBitmap != null && !mBackspaceBitmap.isRecycled()) {
			mBackspaceBitmap.recycle();
			mBackspaceBitmap = null;
		}
		if (mBackspaceBitmapDisable != null && !mBackspaceBitmapDisable.isRecycled()) {
			mBackspaceBitmapDisable.recycle();
			mBackspaceBitmapDisable = null;
		}
		// mBackKeyBitmap usually points at one of the two bitmaps above, already recycled by now.
		// The isRecycled check stops a second recycle.
		if (mBackKeyBitmap != null && !mBackKeyBitmap.isRecycled()) {
			mBackKeyBitmap.recycle();
			mBackKeyBitmap = null;
		}
		// Clean empty keys list
		if(mKeypadEmptyKeyList != null){
			mKeypadEmptyKeyList.clear();
			mKeypadEmptyKeyList = null;
		}
		// Clean empty keys list
		if(mEmptyKeysList != null){
			mEmptyKeysList.clear();
			mEmptyKeysList = null;
		}
	}

	/**
	 * This method gets the density.
	 */
	private void getDeviceDensity() {
		// Get the display metrics of the device
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		mDensity = dm.density;
		dm = null;
	}

	/**
	 * This method will set the automatically the size of the keys based on the
	 * view width and height.
	 * 
	 * @param inputRow
	 *            It stores the number of rows of the keypad.
	 * @param inputColumn
	 *            It stores the number of columns of the keypad.
	 */
	private void automaticResizing(int inputRow, int inputColumn){
		int row = inputRow;
		int column = inputColumn;
		int totalKeys = mKeypadModel.getCharacterArray().size();
		// Handle the number of keys based on the OK key customize mode
		if(mKeypadModel.isAutomaticOk() && mKeypadModel.getMinimumInputLength() == mKeypadModel.getMaximumInputLength()){
			totalKeys++;
		} else {
			totalKeys += TWO;
		}
		// Shrinks the grid so no more than a row's or column's worth of cells stays empty.
		// totalKeys is the characters plus backspace, plus OK when it is shown. Example: 5 rows by
		// 4 columns with 10 characters and an OK key gives 12 keys and 8 empty cells. Two whole
		// rows of 4 are removed, leaving 3 by 4 with no empty cell.
		if((row * column - totalKeys) >= row){
			int emptycells = (row * column) - totalKeys;
			int cellset = column;
			while(emptycells - cellset >= 0){
				emptycells = emptycells - cellset;
				row--;
			}
			cellset = row;
			while(emptycells - cellset >= 0){
				emptycells = emptycells - cellset;
				column--;
			}
		}
		// Check wether the number of rows is all ready allocated. If no further allocation is done.
		if((row * column - totalKeys) >= column){
			int emptycells = (row * column) - totalKeys;
			int cellset = row;
			while(emptycells - cellset >= 0){
				emptycells = emptycells - cellset;
				column--;
			}
			cellset = column;
			while(emptycells - cellset >= 0){
				emptycells = emptycells - cellset;
				row--;
			}
		}
		mNumberOfRows = row;
		mNumberOfColumns = column;
		// The constructor uses this to decide how many '\0' padding keys to append. For example, 3
		// by 4 with 9 characters and an OK key leaves 1.
		mEmptyKeysCount = mNumberOfRows * mNumberOfColumns - totalKeys;
	}

	/**
	 * Checks for the scramble of keys and scrambles the rows and colums
	 */
	private void checkAndScrambleKeys() {

		if (mKeypadModel.isLayoutRandomization()) 
		{
			// Initialize the seed for the pseudo random number generation.
			PRNGFixes.apply();
			SecureRandom secureRandom = new SecureRandom();
			long randomSeedValue = secureRandom.nextLong();
			// The seed combines a fresh SecureRandom value with the model's seed.
			mSeed = randomSeedValue +  mKeypadModel.getSeed();
			secureRandom = null;
			// Use the Random class.
			Random random = new Random();
			random.setSeed(mSeed);
			// Scramble the keys 
			ArrayList<Integer> keypadIntegerList = new ArrayList<Integer>();

			for (int i = 0; i < mKeypadModel.getCharacterArray().size(); i++) {
				keypadIntegerList.add(i, i);
			}
			// Create a random sequence of characters
			for (int count = keypadIntegerList.size() - 1; count > 0; count -= 1) {
				final int index = random.nextInt(count + 1);
				// Swap
				final Integer temp = keypadIntegerList.get(index);
				keypadIntegerList.set(index, keypadIntegerList.get(count));
				keypadIntegerList.set(count, temp);
			}

			for (int i = 0; i < mKeypadModel.getCharacterArray().size(); i++) {
				// Position i now shows character keypadIntegerList.get(i). Padding entries move
				// with the rest.
				mIndexMap.put(i, keypadIntegerList.get(i));
			}
			keypadIntegerList = null;
			random = null;
		}
	}

	/**
	 * This method will check whether the keypad visibility is possible or not.
	 * @return boolean
	 */
	private boolean shouldDisplayKeypad(){
		// Checks run in order, and the first failure sets mErrorMessage. The rules are: at most 36
		// characters, not counting padding keys; at least 2 columns and a nonzero row count;
		// button spacing at most 10; maximum length from 1 to 16; characters must fit the grid;
		// the minimum must not exceed the maximum.
		boolean canDisplayKeyPad = false;
		mErrorMessage = KeypadStrings.ERROR_GENERIC;
		//Checking of Character List is empty 
		if (mKeypadModel.getCharacterArray() == null) {
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_CHARACTER_LIST_EMPTY;
		} else if (!mScrambleEmptyKey  && mKeypadModel.getCharacterArray().size() > KeypadConstants.MAXIMUM_KEYS) {
			// Checking for character array size
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_MORE_THAN_36KEYS;
			//Handle the empty key case
		} else if(mScrambleEmptyKey && mEmptyKeysCount > 0 && (mKeypadModel.getCharacterArray().size() - mEmptyKeysCount) > KeypadConstants.MAXIMUM_KEYS){
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_MORE_THAN_36KEYS;
		} else if (mKeypadModel.getNumberOfColumns() == 0) {
			//Checking if Number of column is given 0 
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_ZERO_COLUMNS;
		} else if (mKeypadModel.getNumberOfRows() == 0) {
			//Checking if Number of row is given 0
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_ZERO_ROWS;
		} else if (mKeypadModel.getNumberOfColumns() <= ONE) {
			// Checking of Number of Columns should be greater than 1
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_COLUMN_SHOULD_BE_GREATER;
		} else if (mKeypadModel.getButtonSpacing() > TEN) {
			//Checking if Button Spacing is more than 10
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_BUTTON_SPACING;
		} else if (mKeypadModel.getMaximumInputLength() < ONE) {
			//Minimum acceptable length 1
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_LOWER_LIMIT_MAXIMUM_INPUT_LENGTH;
		} else if (mKeypadModel.getMaximumInputLength() > KeypadConstants.MAXIMUM_INPUT_LENGTH) {
			//Maximum acceptable length 16
			canDisplayKeyPad = false;
			mErrorMessage = KeypadStrings.ERROR_MAXIMUM_INPUT_LENGTH;
		} else {
			// Check for minimum number of cell can be shown
			int numberOfCells = mKeypadModel.getNumberOfRows() * mKeypadModel.getNumberOfColumns();
			// Two cells are reserved with OK shown, one without. For example, 3 by 4 holds 10 or
			// 11 characters.
			int numberOfChars = mKeypadModel.getCharacterArray().size();
			// If OK button in the keyboard or not
			if(mShowOkButton){
				// Check the number of chars and cells
				if(numberOfChars > numberOfCells - TWO){
					canDisplayKeyPad = false;
					mErrorMessage = KeypadStrings.ERROR_KEYS;
				} else {
					if(mKeypadModel.getMinimumInputLength() > mKeypadModel.getMaximumInputLength()){
						// Check for min and max input length
						canDisplayKeyPad = false;
						mErrorMessage = KeypadStrings.ERROR_MAX_MIN;
					} else {
						// Keypad can be displayed
						canDisplayKeyPad = true;
					}
				}
			} else {
				// Check the number of chars and cells
				if(numberOfChars > numberOfCells - 1){
					canDisplayKeyPad = false;
					mErrorMessage = KeypadStrings.ERROR_KEYS;
				} else {
					if(mKeypadModel.getMinimumInputLength() > mKeypadModel.getMaximumInputLength()){
						// Check for min and max input length
						canDisplayKeyPad = false;
						mErrorMessage = KeypadStrings.ERROR_MAX_MIN;
					} else {
						// Keypad can be displayed
						canDisplayKeyPad = true;
					}
				}
			}
		}
		// Handle keypad button size based on the available area
		if(canDisplayKeyPad && (mKeypadModel.getNumberOfColumns() != 0 
				&& mKeypadModel.getNumberOfRows() != 0)){
			int column = mKeypadModel.getNumberOfColumns();
			int row = mKeypadModel.getNumberOfRows();
			int w = mViewWidth / column;
			int h = mViewHeight / row;
			// These swap the view sides, so a cell must reach 30 dp in both orientations. At
			// density 2 the limit is 60 px.
			int rotatedWidth = mViewHeight / column;
			int rotatedHeight = mViewWidth / row;
			// Check for the keypad button available width and height
			if ((h < (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity)) || (w < (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity))
					|| (rotatedHeight < (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity))
					|| (rotatedWidth < (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity))) {
				// Try to adjust the buttons
				if(!adjustKeypad()){
					// adjustKeypad returns true only when a smaller grid fits.
					canDisplayKeyPad = false;
					mErrorMessage = KeypadStrings.ERROR_BUTTON_SIZE;
				} else {
					canDisplayKeyPad = true;
				}
			}
		}
		return canDisplayKeyPad;
	}

	/**
	 * This method will automatically adjusts the number of rows and columns of
	 * the keypad based on the width and height of the view.
	 */
	private boolean adjustKeypad(){
		// Get the display
		Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();	
		// Uses the whole display rather than this view, and needs the context to be an Activity.
		int width = d.getWidth();	
		int height = d.getHeight();
		// Get the number of columns that can be fitted in both portrait and landscape
		int numberOfColumnsInPortrait = (int)(width / (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity));
		int numberOfColumnsInLandscape = (int)(height / (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity));
		// Taking the minimum of both orientations keeps 30 dp cells after rotation. Example: 720
		// by 1280 px at density 2 fits 12 columns and 12 rows.
		int numberOfColumnsToFit = Math.min(numberOfColumnsInPortrait, numberOfColumnsInLandscape);
		// Get the number of rows that can be fitted in both portrait and landscape
		int numberOfRowsInPortrait = (int)(height / (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity));
		int numberOfRowsInLandscape = (int)(width / (KeypadConstants.MINIMUM_BUTTON_SIZE * mDensity));
		int numberOfChars = mKeypadModel.getCharacterArray().size();
		// Get the minimum of all rows
		int numberOfRowsToFit = Math.min(numberOfRowsInPortrait, numberOfRowsInLandscape);
		// Check whether the OK key is available on the keypad
		if(mShowOkButton){
			// Two keys will be available to insert
			numberOfChars += TWO;
		} else {
			// One additional key will be available to insert
			numberOfChars ++;
		}
		int column = 0;
		// Ceiling division: 14 keys over 12 rows needs 2 columns.
		if(numberOfChars % numberOfRowsToFit  == 0){
			column = numberOfChars / numberOfRowsToFit;
		} else {
			column = (numberOfChars / numberOfRowsToFit) + 1;
		}
		// Settings for the keypad resize
		if(column <= numberOfColumnsToFit){
			// Resize and add empty key, so the rows and columns are filled
			automaticResizing(numberOfRowsToFit, column);
		} else {
			return false;
		}
		return true;
	}

	/* Supporting methods and Shaders for the button background */
	/**
	 * This method will set the disabled background shader to the buttons.
	 * @param rect It stores the rect of the button.
	 * @return Shader
	 */
	private Shader getButtonDisabledShader(Rect rect){
		// Get the normal linear shader
		return new LinearGradient(0,rect.top, 0, rect.bottom, mKeypadModel.getButtonGradientDisabledStart(), mKeypadModel.getButtonGradientDisabledEnd(), Shader.TileMode.CLAMP);
	}

	/**
	 * This method will set the enabled background shader to the buttons.
	 * @param rect It stores the rect of the button.
	 * @return Shader
	 */
	private Shader getButtonEnabledShader(Rect rect){
		// Get the normal linear shader
		return new LinearGradient(0,rect.top, 0, rect.bottom, mKeypadModel.getButtonGradientStart(), mKeypadModel.getButtonGradientEnd(), Shader.TileMode.CLAMP);	
	}

	/**
	 * This method will set the focused press background shader to the buttons.
	 * @param rect It stores the rect of the button.
	 * @return Shader
	 */
	private Shader getButtonFocusedShader(Rect rect){
		// Get the normal linear shader
		return new LinearGradient(0,rect.top, 0, rect.bottom, mKeypadModel.getButtonGradientSelectedStart(), mKeypadModel.getButtonGradientSelectedEnd(), Shader.TileMode.CLAMP);	
	}

	/**
	 * This method will build the back space image bit map.
	 * @param newColor It stores the new color of the bitmap.
	 * @return Bitmap
	 */
	private Bitmap createArrowBitmap(int newColor){
		// Builds a left-pointing backspace arrow, pixel by pixel, in a square half the smaller
		// cell side. It returns null when a cell side is 0, so the cell sizes must be set first.
		// The arrow size is based on the smaller cell dimension
		int w = Math.min(mCellWidth, mCellHeight);
		// Handle  width condition
		if(w == 0){
			return null;
		}
		w /= TWO;
		// Create an array of pixel values
		int[] pixColours = new int[w * w];
		// clear the pixel color values to zero
		for (int i = 0; i < w * w; i++) {
			pixColours[i] = 0;
		}
		//Let us build the back space icon matrix
		int index = 0;
		int startIndex = w;
		int endIndex = w;
		boolean skipExtra = true;
		boolean cornerEnabled = false;

		// The head starts at the middle column. Even sizes take the column left of centre.
		if (w % 2 == 0) {
			startIndex = (w / TWO) - 1;
			endIndex = startIndex;
			skipExtra = true;

		} else {
			startIndex = w / TWO;
			endIndex = startIndex;
			skipExtra = false;
		}
		int x = startIndex;
		int endX = startIndex;
		boolean switchFlag = false;
		// Define left arrow
		for (int i = 0; i < w; i++) {
			// Build the pixel matrix
			for (int j = x; j <= endX; j++) {
				// Row i fills from x to endX. It widens by one column per row until it reaches
				// column 0, then narrows. Example w = 5: rows fill columns 2, 1-2, 0-2, 1-2, 2.
				index = (i * w) + j;
				pixColours[index] = newColor;
			}
			// Check for the end
			if (startIndex == 0) {
				switchFlag = true;
			}
			// build the arrow head
			if (!switchFlag) {
				startIndex--;
				x = startIndex;
			} else {
				// Handle the extra length in the view
				if (skipExtra) {
					if (startIndex == 0) {
						if (!cornerEnabled) {
							// Repeat the tip row once for even sizes
							cornerEnabled = true;
							// Even sizes repeat the widest row so the head still spans all w rows.
							// For w = 4 the rows are 1, 0-1, 0-1, 1.
							x = 0;
						} else {
							startIndex++;
							x = startIndex;
						}
					} else {
						// Handle the extra space in the arrow head
						startIndex++;
						x = startIndex;
					}
				} else {
					// Handle the extra space in the arrow head
					startIndex++;
					x = startIndex;
				}
			}
		}
		// Draw the arrow shaft
		for (int i = w / 4; i <= (w / 4 + w / TWO); i++) {
			// The shaft fills rows w/4 to w/4 + w/2, right of the head. For w = 5 that is rows
			// 1-3, columns 3-4.
			for (int j = endIndex + 1; j < w; j++) {
				index = (i * w) + j;
				pixColours[index] = newColor;
			}
		}
		// create a new bitmap with the pixel values
		Bitmap arrow = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		// Stride w matches the row-major index i * w + j used above.
		arrow.setPixels(pixColours, 0, w, 0, 0, w, w);
		// Return the created bit map
		return arrow;
	}

	/**
	 * This method will change the color of the bit map which is draw.
	 * @param src It stores the source bitmap.
	 * @param oldColor It stores the old color.
	 * @param newColor It stores the new color.
	 * @return Bitmap
	 */
	private Bitmap changeColor(Bitmap src, int oldColor, int newColor) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		// Get existing bitmap values to manipulate for new color
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		Bitmap newBitmap = null;
		Bitmap.Config originalConfig = src.getConfig();
		
		if(originalConfig != null){
			// Keeps the source config, and falls back to ARGB_8888 when the config is unknown.
			newBitmap = Bitmap.createBitmap(width, height, src.getConfig());
		} else {
			newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		
		for (int i = 0; i < width * height; i++) {
			// Swap old colour to new
			if (pixels[i] == oldColor) {
				pixels[i] = newColor;
			}
		}
		// Write the changed pixels to the new bitmap
		newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return newBitmap;
	}

	/**
	 * This method help for calculation of the proper font size based on the Rect drawn and the size of the Text
	 * @param height It stores the height of the rect.
	 * @param width It stores the width of the rect.
	 * @param startTextSize It stores the start text size.
	 * @param textToDraw It stores the text to be draw.
	 * @return the text size that fits into the rect
	 */
	private float getCorrectFont(int height,int width,float startTextSize, String textToDraw) {
		Paint paint = new Paint();
		float iteratableTextSize = startTextSize;
		Rect bounds = new Rect();
		paint.setTextSize(iteratableTextSize);
		paint.getTextBounds(textToDraw, 0, textToDraw.length(),bounds);	
		// The text must end up under half the rect in height and then in width. A rect 121 high
		// gives a limit of 61, since height minus height/2 rounds up. The size is never lowered
		// below MINIMUM_TEXT_SIZE, and stops there even if the text is still too big.
		if (bounds.height() > height - (height/2)) {
			while (bounds.height() >= height - (height/2) && iteratableTextSize>MINIMUM_TEXT_SIZE) {
				iteratableTextSize--;
				paint.setTextSize(iteratableTextSize);
				paint.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);
			}
		}
		if(bounds.width() > width - (width/TWO)){
			while (bounds.width() >= width - (width/TWO) && iteratableTextSize>MINIMUM_TEXT_SIZE) {
				iteratableTextSize--;
				paint.setTextSize(iteratableTextSize);
				paint.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);
			}
		}
		bounds = null;
		paint = null;
		return iteratableTextSize;
	}
}
