package com.welrotec.common.securekeypad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.welrotec.common.securekeypad.listener.ContainerNotificationListener;
import com.welrotec.common.securekeypad.listener.DrawingLifeCycleListener;
import com.welrotec.common.securekeypad.model.KeypadModel;
import com.welrotec.common.securekeypad.utils.KeypadConstants;

import java.util.ArrayList;

/**
 * This class contains methods to draw Label with Edit text field
 */

public class LabelEditTextView extends View implements DrawingLifeCycleListener {

  /**
   * TAG representing the LabelEditTextFiled Class name
   */
  private static final String TAG = LabelEditTextView.class.getSimpleName();

  /**
   * The ZERO value
   */
  private static final int ZERO = 0;

  /**
   * CONSTANT_FOR_WIDTH used to calculate the width of mEditTextRect.
   */
  private static final String CONSTANT_FOR_WIDTH = "w";

  /**
   * ASTERISK used to mask the added characters in edit Text.
   */
  private static final String ASTERISK = "*";

  /**
   * VIEW_GAP used to used to divide the view in equal parts and used in paddings
   */
  private static final int VIEW_GAP = 5;

  /**
   * Lines beyond this count are not drawn, and the last drawn line gets the ellipsis.
   */
  private static final int MAXIMUM_LABEL_LINES = 2;

  private static final String ELLIPSIZE_CHARACTERS = "...";

  /**
   * The default edit field height
   */
  private static final int EDIT_BOX_HEIGHT = 40;

  /**
   * The default edit field stroke width
   */
  private static final int STROKE_WIDTH = 2;

  /**
   * Edit text padding from left and right width end
   */
  public static final int INPUT_TEXT_PADDING = 4;

  /**
   * KeypadModel instance
   */
  private KeypadModel mKeypadModel;

  /**
   * The Context of application using this API.
   */
  private Context mContext;

  /**
   * mFontMetrics
   */
  private FontMetrics mFontMetrics;

  /**
   * mPasswordFontMetrics
   */
  private FontMetrics mPasswordFontMetrics;

  /**
   * mLabelPaint
   */
  private Paint mLabelPaint;

  /**
   * Paint for the truncated second line, which is drawn left aligned.
   */
  private Paint mLabelPaintEllipze;
  /**
   * mEditTextPaint
   */
  private Paint mEditTextPaint;

  /**
   * mPasswordCharPaint
   */
  private Paint mPasswordCharPaint;

  /**
   * mTextPaintPassword
   */
  private TextPaint mTextPaintPassword;

  /**
   * mEditTextRect
   */
  private Rect mEditTextRect;

  /**
   * mTextRect
   */
  private Rect mTextRect;

  /**
   * mTextPaint
   */
  private Paint mTextPaint;

  /**
   * mLabelLines - Holds the lines of the textView;
   */
  private ArrayList<String> mLabelLines;

  /**
   * Used for notifying Container view about the click event.
   */
  private ContainerNotificationListener mContainerListener;

  /**
   * mViewHeight - Used as a running variable of getting total height required for this view.
   */
  private int mViewHeight;

  /**
   * mViewWidth - Total width of the view.
   */
  private int mViewWidth;

  /**
   * mDensity - Density scale factor of the device.
   */
  private float mDensity;

  /**
   * is draw-start called.
   */
  private boolean shallDrawingStart;

  /**
   * Height in pixels of the measured label text. It is zero when there is no label.
   */
  private int mLineHeight;

  /**
   * Set by drawLabel when the label has more than two lines.
   */
  private boolean isEllipsizeRequired;

  /**
   * mYPosition
   */
  private int mYPosition;

  /**
   * mViewId - stores the tag id of the view on which action performed
   */
  private int mViewId;

  /**
   * mViewGap - gap between the fields.
   */
  private int mViewGap;
  /**
   * mCurrentSize - current font size.
   */
  private float mCurrentSize;

  /**
   * mPassowrdTextSize - current fondSize in case of password edit field.
   */
  private float mPassowrdTextSize;

  /**
   * mEditTextHeight
   */
  private int mEditTextHeight;

  /**
   * mEditTextCharacterLength
   */
  private int mEditTextCharacterLength;

  /**
   * mIsSelected - weather EditText is selected or not.
   */
  private boolean mIsSelected;

  /**
   * Constructor of LabelEditTextFiled.
   * 
   * @param context : context of the parent Container.
   * @param containerListener : used for notifying.
   * @param id : the tag id of the view in which action performed
   */
  public LabelEditTextView(Context context, ContainerNotificationListener containerListener, int id) {
    super(context);
    this.mContext = context;
    this.mContainerListener = containerListener;
    this.mViewId = id;
    init();
  }

  /**
   * Initialization function for the all variable
   */
  private void init() {

    // Getting KeypadModel instance
    mKeypadModel = KeypadModel.getInstance();

    // During initialization phase onDraw() is not called by Android.
    // This forces draw operation.
    this.setWillNotDraw(false);

    mLabelLines = new ArrayList<String>();

    mTextRect = new Rect();
    mTextPaint = new Paint();
    mEditTextRect = new Rect();

    mFontMetrics = new FontMetrics();
    mPasswordFontMetrics = new FontMetrics();

    getDeviceDensity();

    mCurrentSize = mKeypadModel.getLabelFontSize() * mDensity;
    mPassowrdTextSize = mKeypadModel.getInputTextSize() * mDensity;

    mTextPaint.setTextSize(mCurrentSize);
    mTextPaint.setTextAlign(Align.CENTER);

    // Initialize paint for label in top
    mLabelPaint = new Paint();
    mLabelPaint.setTextAlign(Align.CENTER);
    mLabelPaint.getFontMetrics(mFontMetrics);
    mLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    mLabelPaint.setColor(mKeypadModel.getLabelTextColor());
    mLabelPaint.setTextSize(mCurrentSize);


    // Initialize paint for label in at bottom when line count is greater than 2
    mLabelPaintEllipze = new Paint();
    mLabelPaintEllipze.setTextAlign(Align.LEFT);
    mLabelPaintEllipze.getFontMetrics(mFontMetrics);
    mLabelPaintEllipze.setFlags(Paint.ANTI_ALIAS_FLAG);
    mLabelPaintEllipze.setColor(mKeypadModel.getLabelTextColor());
    mLabelPaintEllipze.setTextSize(mCurrentSize);
    
    // Initialization for edit text box
    mEditTextPaint = new Paint();
    mEditTextPaint.setColor(mKeypadModel.getTextBorderUnfocusColor());
    mEditTextPaint.setStrokeWidth(STROKE_WIDTH * mDensity);
    mEditTextPaint.setStyle(Style.STROKE);
    mEditTextPaint.setTextAlign(Align.CENTER);
    mEditTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    mEditTextPaint.setTextSize(mPassowrdTextSize);

    // Initialization for password characters.
    mPasswordCharPaint = new Paint();
    mPasswordCharPaint.setColor(mKeypadModel.getLabelTextColor());
    mPasswordCharPaint.setTextSize(mCurrentSize);
    mPasswordCharPaint.setTextSize(mPassowrdTextSize);
    mPasswordCharPaint.setStrokeWidth(STROKE_WIDTH * mDensity);
    mPasswordCharPaint.setTextAlign(Align.CENTER);
    mPasswordCharPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    mPasswordCharPaint.getFontMetrics(mPasswordFontMetrics);

    // Built after mPasswordCharPaint is fully configured, because the copy takes its size, colour
    // and alignment at this moment.
    mTextPaintPassword = new TextPaint(mPasswordCharPaint);
  }

  /**
   * This method returns width required for given text.
   * 
   * @param text
   * @return
   */
  private int getWidthRequiredForText(String text) {
    // An empty or null text measures as zero width.
    if (!TextUtils.isEmpty(text)) {
      // Calculate width for large text
      mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
      return mTextRect.width();
    } else {
      return ZERO;
    }
  }

  private int getHeightRequiredForText(String text) {
    if (!TextUtils.isEmpty(text)) {
      // Calculate height for large text
      mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
      return mTextRect.height();
    } else {
      return ZERO;
    }
  }

  /**
   * Method used for setting the height required for this view on given width.
   * 
   * @param viewWidth
   * @return
   */
  public int calculateHeightRequired(int viewWidth) {

    // The gap is in pixels. For example, 5 multiplied by a density of 3 gives 15.
    mViewGap = Math.round(mDensity * VIEW_GAP);

    mViewWidth = viewWidth;

    // Initializing height to ZERO for this view.
    mViewHeight = ZERO;

    // get label text to draw on top of editText view
    String labelText = " ";
    // Only ids 0 and 1 have label text in the model.
    if (mViewId == KeypadConstants.FIRST_EDIT_TEXT_VALUE) {
      labelText = mKeypadModel.getTextLabel();
    }
    if (mViewId == KeypadConstants.SECOND_EDIT_TEXT_VALUE) {
      labelText = mKeypadModel.getSecondTextLabel();
    }

    // The height is taken from the bounds of the actual label glyphs at label size, not from font
    // metrics.
    mLineHeight = getHeightRequiredForText(labelText);
    // Calculate height required for Label
    if (mLineHeight > 0) {
      // mLabelLines is rebuilt only here, so calculateHeightRequired must run before startDrawing,
      // or drawLabel uses lines from the last width.
      calculateLabelHeight();
    }

    // 40 multiplied by the density. For example, density 2 gives 80 pixels.
    mEditTextHeight = Math.round(mDensity * EDIT_BOX_HEIGHT);
    // add edit Text box Height
    mViewHeight += (mEditTextHeight + (3 * mViewGap));

    return mViewHeight;

  }

  private void calculateLabelHeight() {
    // Calculate the Label lines
    calculateLabelLines();

    // There will be max to max 2 lines for label text
    int noOfLines = mLabelLines.size();
    if (noOfLines > 1) {
      // Only two lines are ever drawn, so any label of two or more lines reserves exactly two line
      // heights plus two gaps.
      mViewHeight = (mLineHeight + mViewGap) * MAXIMUM_LABEL_LINES;
    } else {
      mViewHeight = mLineHeight + mViewGap;
    }
  }

  /**
   * This method is used for calculating Label lines
   */
  private void calculateLabelLines() {

    // Clear the earlier LabelLines
    mLabelLines.clear();

    // get label text to draw on top of editText view
    String labelText = "";
    if (mViewId == KeypadConstants.FIRST_EDIT_TEXT_VALUE) {
      labelText = mKeypadModel.getTextLabel();
    } else if (mViewId == KeypadConstants.SECOND_EDIT_TEXT_VALUE) {
      labelText = mKeypadModel.getSecondTextLabel();
    }
    if (TextUtils.isEmpty(labelText))
      return;

    int length = labelText.length();
    int width = 0;
    String tempString = "";
    for (int i = 0; i < length; i++) {
      tempString += labelText.charAt(i);
      width = getWidthRequiredForText(tempString);
      // Calculate the line breaking
      if (width > (mViewWidth - (mViewGap * 4))) {
        mLabelLines.add(tempString);
        tempString = "";
      }
    }
    // Add remaining string to last line
    if (tempString.length() > 0) {
      mLabelLines.add(tempString);
    }

    // Cleared on every recalculation. drawLabel sets it again when there are more than two lines.
    isEllipsizeRequired = false;

  }

  /**
   * This method is used to get current devices density set in the android devices
   */
  private void getDeviceDensity() {
    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    mDensity = dm.density;
    dm = null;
  }

  /**
   * Reset drawFlag values and invoke draw operation every time container request for it.
   * 
   */
  public void startDrawing() {
    // invalidate schedules onDraw, which checks this flag.
    shallDrawingStart = true;
    invalidate();
  }

  /**
   * onDraw is been called automatically by android at initial state.
   */
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Nothing is drawn until startDrawing is called. stopDrawing does not invalidate, so the last
    // frame stays visible until the next redraw.
    if (shallDrawingStart) {
      drawLabel(canvas);
      drawEditField(canvas);
    }
  }

  /**
   * Draw input text filed specific label text View.
   * 
   * @param canvas
   */
  private void drawLabel(Canvas canvas) {

    int lineHeight = mLineHeight;
    // drawText takes a baseline, so the first line's baseline sits one line height below the top.
    mYPosition = lineHeight;

    // Calculate the line count
    int lineCount = mLabelLines.size();

    // Draw label texts only if exist
    if (mLabelLines != null && lineCount > 0) {

      // Draw maximum 2 lines text
      if (lineCount > MAXIMUM_LABEL_LINES) {
        lineCount = MAXIMUM_LABEL_LINES;
        isEllipsizeRequired = true;
      } else if (lineCount == MAXIMUM_LABEL_LINES) {
        lineCount = MAXIMUM_LABEL_LINES;
      } else {
        lineCount = 1;
      }

      String text;

      // For each line draw label text.
      for (int i = 0; i < lineCount; i++) {

        if (i == 1) {
          text = mLabelLines.get(i);
          //draw ellipsize for 2nd line string
          if (isEllipsizeRequired) {
            // Replaces the last three characters of the second line with the ellipsis, so the
            // character count stays the same. For example, "abcdefgh" becomes "abcde...". This
            // assumes the line holds at least three characters.
            text = text.substring(0, text.length() - ELLIPSIZE_CHARACTERS.length());
            text = text + ELLIPSIZE_CHARACTERS;
            // The truncated line is drawn left aligned, two gaps from the left edge, with the
            // LEFT-aligned paint. The centred paint is not used here because the line fills the
            // available width.
            canvas.drawText(text, mViewGap * 2, mYPosition, mLabelPaintEllipze);
            mYPosition += mViewGap;
          } else {
            canvas.drawText(text, mViewWidth / 2, mYPosition, mLabelPaint);
            mYPosition += mViewGap;
          }
        } else {
          canvas.drawText(mLabelLines.get(i), mViewWidth / 2, mYPosition, mLabelPaint);
          if (lineCount == 1) {
            mYPosition += mViewGap;
          } else {
            // With two lines, the second baseline is placed one line height plus one gap below the
            // first.
            mYPosition = mYPosition + lineHeight + mViewGap;
          }
        }
      }
    } else {
      // if there is no label text return
      return;
    }

  }

  /**
   * Draw Edit Field
   * 
   * @param canvas
   */
  private void drawEditField(Canvas canvas) {

    String fillerText = "";
    // The box width comes from 16 "w" glyphs at the password size, so it does not depend on how
    // many characters were typed.
    for (int i = 0; i < KeypadConstants.MAXIMUM_INPUT_LENGTH; i++) {
      fillerText += CONSTANT_FOR_WIDTH;
    }

    // CREATE A RECT INSTANCE FOR GETTING BOUNDS FOR EDITBOX WIDTH.
    Rect bounds = new Rect();

    // SET THE RECT BOUNDS FOR FILLER TEXT
    mPasswordCharPaint.getTextBounds(fillerText, 0, fillerText.length(), bounds);

    int boxWidth = bounds.width() + (2 * mViewGap);
    int x = 0;
    if (mViewWidth > boxWidth) {
      // Center the edit box horizontally
      x = (mViewWidth - boxWidth) / 2;
    } else {
      // The box starts one gap in and its width is the view width less one gap, so its right edge
      // meets the view's right edge.
      boxWidth = mViewWidth - mViewGap;
      x = mViewGap;
    }

    // drawEditField relies on drawLabel having run first in the same pass, because it continues
    // from the mYPosition left there.
    mYPosition += 2 * mViewGap;
    int y = mYPosition;
    int height = mEditTextHeight;

    canvas.drawRect(x, y, x + boxWidth, y + height, mEditTextPaint);
    mEditTextRect.set(x, y, x + boxWidth, y + height);

    // drawing edit box characters
    int characterCount = this.mEditTextCharacterLength;
    String maskedText = "";
    // Only a count is kept, never the typed characters, so the field shows that many asterisks.
    for (int i = 0; i < characterCount; i++) {
      maskedText += ASTERISK;
    }
    // Set the text start position
    StaticLayout sl =
        new StaticLayout(maskedText, mTextPaintPassword, mEditTextRect.width() - INPUT_TEXT_PADDING,
            Layout.Alignment.ALIGN_NORMAL, mEditTextRect.height(), mEditTextRect.height(), false);
    canvas.save();

    // Moves the origin to the box centre, raised by half the text size, before drawing the layout.
    // save and restore keep this translation from affecting later drawing.
    canvas.translate(mEditTextRect.exactCenterX(), mEditTextRect.exactCenterY()
        - mTextPaintPassword.getTextSize() / 2);
    sl.draw(canvas);

    canvas.restore();
  }

  /**
   * This method stops drawing operation.
   */
  @Override
  public void stopDrawing() {
    shallDrawingStart = false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    int action = event.getAction();

    switch (action) {

      case MotionEvent.ACTION_DOWN:
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Check the click point inside the rectangle or not
        if (mEditTextRect.contains(x, y)) {
          // Notify the parent about the action
          mContainerListener.notifySelectedView(mViewId);
          // redraw the edit field
          this.invalidate();
          // Returns true only for a press inside the box. Returning false on ACTION_DOWN means the
          // rest of that gesture is not delivered to this view.
          return true;
        }
        break;
      default:
        break;
    }

    return false;
  }

  /**
   * Method used to change the state of the EditBox when its user selected or unselected.
   * 
   * @param isSelected
   */
  public void setState(boolean isSelected) {
    // Set the focus
    mIsSelected = isSelected;
    if (isSelected) {
      mEditTextPaint.setColor(mKeypadModel.getTextBorderFocusColor());
    } else {
      mEditTextPaint.setColor(mKeypadModel.getTextBorderUnfocusColor());
    }

    // Invoke redraw
    this.invalidate();
  }

  /**
   * Method used to return the state of the view.
   * 
   * @return
   */
  public boolean isSelected() {
    return this.mIsSelected;
  }

  /**
   * Method used to used to get the character length in this edit field.
   * 
   * @return
   */
  public int getLength() {
    return mEditTextCharacterLength;
  }

  /**
   * Method used to handle the user pressed key type
   * 
   * @param keyCode
   */
  public void selectedKeyIndex(int keyCode) {

    switch (keyCode) {
      // -20 removes one character, but never below zero. -10 changes nothing. Any other code adds
      // one, with no upper bound here.
      case KeypadConstants.DELETE_BUTTON_PRESSED_VALUE:
        if (mEditTextCharacterLength > 0) {
          mEditTextCharacterLength--;
        }
        break;
      case KeypadConstants.OK_BUTTON_PRESSED_VALUE:
        break;

      default:
        mEditTextCharacterLength++;
        break;
    }

    this.invalidate();

  }

  /**
   * nullify the unused objects.
   */
  public void clean() {
    // After this call, onDraw, onTouchEvent and setState must not run again, because they use
    // these fields.
    mFontMetrics = null;
    mPasswordFontMetrics = null;
    mLabelPaint = null;
    mEditTextPaint = null;
    mPasswordCharPaint = null;
    mEditTextRect = null;
    mTextRect = null;
    mTextPaint = null;
    if (mLabelLines != null && mLabelLines.size() > 0) {
      mLabelLines.clear();
    }
  }
}
