package com.welrotec.common.securekeypad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welrotec.common.securekeypad.listener.ContainerNotificationListener;
import com.welrotec.common.securekeypad.listener.DrawingLifeCycleListener;
import com.welrotec.common.securekeypad.listener.ICommunicationProtocol;
import com.welrotec.common.securekeypad.model.KeypadModel;
import com.welrotec.common.securekeypad.utils.KeypadConstants;

/**
 * Vertical stack of logo bar, a scroll view with one or two label edit boxes, and the keypad;
 * routes selection and key presses between them.
 */
public class ContainerLinearLayout extends LinearLayout implements DrawingLifeCycleListener,
		ContainerNotificationListener {

	/**
	 * onDraw paints the background only while this is true; startDrawing sets it and stopDrawing
	 * clears it.
	 */
	private boolean shallDrawingStart;

	private static final int VIEW_GAP = 5;

	// one view margin both side 15 so total 30
	private static final int VIEW_MARGIN = 15;

	/**
	 * Top bar height as a share of view height: 13% in landscape, 10% in portrait.
	 */
	private static final double THIRTEEN_PERCENT = 0.13;
	private static final double TEN_PERCENT = 0.10;
	/**
	 * Taken off the top bar height for the image, in raw pixels; a top bar of 80 gives a 60 pixel
	 * high image.
	 */
	private static final int LOGO_TOP_BOTTOM_GAP = 20;

	private ImageView imageView;
	private LinearLayout mLinearHolderLayout;
	private LinearLayout mLinearLogoLayout;
	private Context mContext;
	private ScrollView mScrollView;
	private int mViewHeight;
	private KeypadModel mKeypadModel;

	private Paint mScreenBackgroundPaint;
	private Rect mScreenBackGroundRectangle;
	private LabelEditTextView mLabelEditTextView1, mLabelEditTextView2;
	private KeypadView2 mKeypadView;

	private ICommunicationProtocol mICommunicationProtocol;
	private int mViewWidth;
	private int mTopBarHeight;
	private float mDensity;
	private boolean isTopBarNeeded;
	private boolean isScrollingRequired;

	public ContainerLinearLayout(Context context,
			ICommunicationProtocol iCommunicationProtocol) {
		super(context);
		init(context, iCommunicationProtocol);

	}

	private void init(Context context,
			ICommunicationProtocol iCommunicationProtocol) {
		mContext = context;
		mICommunicationProtocol = iCommunicationProtocol;
		mKeypadModel = KeypadModel.getInstance();

		// round the screen density up to a whole number
		mDensity = (int) Math.ceil(mContext.getResources().getDisplayMetrics().density);
		mScreenBackgroundPaint = new Paint();
		mScreenBackgroundPaint.setColor(mKeypadModel.getScreenBackGroundColor());
		setWillNotDraw(false);
	}

	/**
	 * Builds all children once. For example, 600 x 1000 portrait with an image: top bar 100,
	 * leaving 900, so the scroll view gets 450.
	 */
	public void initializeView(int viewWidth, int viewHeight) {
		// margin and gap scaled by the rounded density
		int viewMargin = (int) (mDensity * VIEW_MARGIN);
		// With density 1.5 rounded up to 2, the margin is 30 px and the gap 10 px.
		int viewGap = (int) (mDensity * VIEW_GAP);

		mViewWidth = viewWidth;
		mViewHeight = viewHeight;
		// -----------logo ------------------
		mLinearLogoLayout = new LinearLayout(mContext);
		imageView = new ImageView(mContext);
		if (mKeypadModel.getImage() == null) {
			// Without an image the top bar height stays 0, but the empty logo layout is still
			// added so the scroll view and keypad keep child indices 1 and 2.
			isTopBarNeeded = false;
		} else {
			isTopBarNeeded = true;
			// for height of layout take 13% for landscape and
			// 10% for portrait mode
			if (mViewWidth > mViewHeight) {
				mTopBarHeight = (int) (mViewHeight * THIRTEEN_PERCENT);
			} else {
				mTopBarHeight = (int) (mViewHeight * TEN_PERCENT);
			}
			mLinearLogoLayout.setBackgroundColor(mKeypadModel.getTopBarBackGroundColor());
			mLinearLogoLayout.addView(imageView);
			LinearLayout.LayoutParams layoutParamsLogLayout = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, mTopBarHeight);
			layoutParamsLogLayout.gravity = Gravity.LEFT
					| Gravity.CENTER_VERTICAL;
			mLinearLogoLayout.setLayoutParams(layoutParamsLogLayout);

			if (mKeypadModel.getImage() != null) {
				imageView.setImageBitmap(mKeypadModel.getImage());
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, mTopBarHeight
							- LOGO_TOP_BOTTOM_GAP);
			layoutParamsImage.gravity = Gravity.CENTER;
			layoutParamsImage.leftMargin = (int) (viewWidth * TEN_PERCENT);
			imageView.setLayoutParams(layoutParamsImage);
			}
		}

		// all the widget should be intialized and added
		// --------------- label and edittext --------------
		// remove the logo banner height
		mViewHeight -= mTopBarHeight;

		// For example, 600 wide with a 30 px margin leaves 540 for each box.
		int labelWidth = mViewWidth - (2 * viewMargin);
		mLabelEditTextView1 = new LabelEditTextView(mContext, this,
				KeypadConstants.FIRST_EDIT_TEXT_VALUE);
		int labelEditText1Height = mLabelEditTextView1
				.calculateHeightRequired(labelWidth);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				labelWidth, labelEditText1Height);
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;

		mLabelEditTextView2 = new LabelEditTextView(mContext, this,
				KeypadConstants.SECOND_EDIT_TEXT_VALUE);
		int labelEditText2Height = mLabelEditTextView2
				.calculateHeightRequired(labelWidth);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				labelWidth, labelEditText2Height);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

		calculateViewPosition(layoutParams1, layoutParams2,
				labelEditText1Height, labelEditText2Height, viewMargin,
				viewGap);

		// ------------adding holder layout to scrollview -----------------

		mLinearHolderLayout = new LinearLayout(mContext);
		mLinearHolderLayout.setOrientation(LinearLayout.VERTICAL);
		// The second box is always added; calculateViewPosition shows or hides it by mode.
		mLinearHolderLayout.addView(mLabelEditTextView1, 0);
		// add second view as well but later will visible or hide based on the
		// double entry seen
		mLinearHolderLayout.addView(mLabelEditTextView2, 1);
		// ------------ add layout to scroll view ---------------
		mScrollView = new ScrollView(mContext);
		LinearLayout.LayoutParams layoutParamsScrollView = new LinearLayout.LayoutParams(
				mViewWidth, mViewHeight / 2);
		mScrollView.setLayoutParams(layoutParamsScrollView);
		mScrollView.addView(mLinearHolderLayout);

		// ---------- keypad class ----------------

		mKeypadView = new KeypadView2(mContext, this, mICommunicationProtocol);

		// The keypad gets the full width and half the height below the top bar; drawing starts
		// here only if it fits.
		boolean canKeypadVisibile = mKeypadView.checkKeypadVisibility(
				mViewWidth, mViewHeight / 2);

		addView(mLinearLogoLayout, 0);
		addView(mScrollView, 1);
		addView(mKeypadView, 2);
		// The first box starts selected, so the keypad starts with its id and length.
		notifySelectedView(KeypadConstants.FIRST_EDIT_TEXT_VALUE);
		// start drawing only if keypad is visible
		if (canKeypadVisibile) {
			startDrawing();
		}
	}

	/**
	 * Stops drawing and resizes the existing children; initializeView must have run first, since
	 * the current layout params are reused. The caller must call startDrawing afterwards.
	 */
	public void relayoutViews(int viewWidth, int viewHeight) {
		stopDrawing();
		mViewWidth = viewWidth;
		mViewHeight = viewHeight;
		mTopBarHeight = 0;
		if (isTopBarNeeded) {
			// for height of layout take 13% for landscape and 10% for portrait
			if (mViewWidth > mViewHeight) {
				// for landscape 13
				mTopBarHeight = (int) (mViewHeight * THIRTEEN_PERCENT);
			} else {
				mTopBarHeight = (int) (mViewHeight * TEN_PERCENT);
			}
			LinearLayout.LayoutParams layoutParamsLogLayout = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, mTopBarHeight);
			layoutParamsLogLayout.gravity = Gravity.CENTER;
			mLinearLogoLayout.setLayoutParams(layoutParamsLogLayout);
			if (mKeypadModel.getImage() != null) {
				imageView.setImageBitmap(mKeypadModel.getImage());
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, mTopBarHeight
							- LOGO_TOP_BOTTOM_GAP);
			layoutParamsImage.gravity = Gravity.CENTER;
			layoutParamsImage.leftMargin = (int) (viewWidth * TEN_PERCENT);
			imageView.setLayoutParams(layoutParamsImage);
			}
		}
		// -------------------- modify label and edittext ------------------
		// remove logo layout height
		mViewHeight -= mTopBarHeight;
		// gets the margin and gap value needed between views
		int viewMargin = (int) (mDensity * VIEW_MARGIN);
		int viewGap = (int) (mDensity * VIEW_GAP);
		int labelWidth = mViewWidth - (2 * viewMargin);

		int labelEditText1Height = mLabelEditTextView1
				.calculateHeightRequired(labelWidth);
		LinearLayout.LayoutParams layoutParams1 = (LayoutParams) mLabelEditTextView1
				.getLayoutParams();
		layoutParams1.width = labelWidth;
		layoutParams1.height = labelEditText1Height;
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;

		int labelEditText2Height = mLabelEditTextView2
				.calculateHeightRequired(labelWidth);
		LinearLayout.LayoutParams layoutParams2 = (LayoutParams) mLabelEditTextView2
				.getLayoutParams();
		layoutParams2.width = labelWidth;
		layoutParams2.height = labelEditText2Height;
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

		calculateViewPosition(layoutParams1, layoutParams2,
				labelEditText1Height, labelEditText2Height, viewMargin,
				viewGap);

		// ------------ modify layout to scroll view ---------------
		LinearLayout.LayoutParams layoutParamsScrollView = (LayoutParams) mScrollView
				.getLayoutParams();
		layoutParamsScrollView.width = mViewWidth;
		layoutParamsScrollView.height = mViewHeight / 2;
		mScrollView.setLayoutParams(layoutParamsScrollView);
		// The result is not used here; the caller restarts drawing either way.
		mKeypadView.checkKeypadVisibility(viewWidth, mViewHeight / 2);
	}

	/**
	 * Spreads the scroll view's spare height around the boxes. Double mode, 450 high, boxes 120 +
	 * 120: spare 210, slot 70, margins 70 top, 35 + 35 between, 70 bottom. Single mode, one 120
	 * box: 165 above and below.
	 */
	private void calculateViewPosition(
			LinearLayout.LayoutParams layoutParams1,
			LinearLayout.LayoutParams layoutParams2, int labelEditText1Height,
			int labelEditText2Height, int viewMargin, int viewGap) {
		int scrollViewHeight = mViewHeight / 2;
		int spareHeightAvailable = 0;
		int spareHeightSlot = 0;

		if (mKeypadModel.isDoublePasswordEntryMode()) {
			// if double entry then there would be two views along with margin
			// and gap
			int totalLabelEditTextHeight = labelEditText1Height + labelEditText2Height;
			if (scrollViewHeight > totalLabelEditTextHeight) {
				// capture the space availble
				spareHeightAvailable = scrollViewHeight - totalLabelEditTextHeight;
				// use the space only if there is margin try to spareadevenly
				if (spareHeightAvailable > viewMargin) {
					// top isfor first and second editText + space between them
					spareHeightSlot = spareHeightAvailable / 3;
				}
			} else {
				// mainup a min  gap margin after 1
				spareHeightSlot = viewGap * 2;
				// Once set, this stays set for the life of the view, so later selections keep
				// scrolling.
				isScrollingRequired = true;
			}
			layoutParams1.setMargins(viewMargin, spareHeightSlot, viewMargin,
					(spareHeightSlot / 2));
			layoutParams2.setMargins(viewMargin, (spareHeightSlot / 2),
					viewMargin, spareHeightSlot);
		} else {
			int totalLabelEditTextHeight = labelEditText1Height;
			if (scrollViewHeight > totalLabelEditTextHeight) {
				// capture the space availble
				spareHeightAvailable = scrollViewHeight - totalLabelEditTextHeight;
				// use the space only if there is margin
				if (spareHeightAvailable > viewMargin) {
					spareHeightSlot = spareHeightAvailable/ 2;				
				}
			} else {
				// mainup a small gap margin after 1
				spareHeightSlot = viewGap * 2;
				isScrollingRequired = true;
			}
			layoutParams1.setMargins(viewMargin, spareHeightSlot, viewMargin,
					spareHeightSlot);
		}
		mLabelEditTextView1.setLayoutParams(layoutParams1);
		mLabelEditTextView2.setLayoutParams(layoutParams2);

		// if we need only one then hide the second view
		if (!mKeypadModel.isDoublePasswordEntryMode()) {
			// GONE, not INVISIBLE, so the second box takes no space in single mode.
			mLabelEditTextView2.setVisibility(View.GONE);
		} else {
			mLabelEditTextView2.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void startDrawing() {
		shallDrawingStart = true;
		// ---- get canvas heights ------
		mScreenBackGroundRectangle = new Rect(0, 0, mViewWidth, mViewHeight);
		// set label and edt viewfirst . currently it is set to first but
		// restoring the state will select other one
		if (mLabelEditTextView2.isSelected()) {
			notifySelectedView(KeypadConstants.SECOND_EDIT_TEXT_VALUE);
		}

		mLabelEditTextView1.startDrawing();
		mLabelEditTextView2.startDrawing();
		mKeypadView.startDrawing();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (shallDrawingStart) {
			canvas.drawRect(mScreenBackGroundRectangle,
					mScreenBackgroundPaint);
		}

	}

	@Override
	public void stopDrawing() {
		shallDrawingStart = false;
		// Only children that already have a measured, nonzero size are stopped.
		if ((mLabelEditTextView1.getWidth() > 0)
				&& (mLabelEditTextView1.getHeight() > 0)) {
			mLabelEditTextView1.stopDrawing();
		}
		if((mLabelEditTextView2.getWidth()>0)&& (mLabelEditTextView2.getHeight()>0))
		{
			mLabelEditTextView2.stopDrawing();
		}
	}

	@Override
	public void notifySelectedView(int id) {
		int length = 0;
		switch (id) {
		case KeypadConstants.FIRST_EDIT_TEXT_VALUE:
			mLabelEditTextView1.setState(true);
			mLabelEditTextView2.setState(false);
			if (isScrollingRequired) {
				mScrollView.scrollTo(0, 0);
			}
			length = mLabelEditTextView1.getLength();
			break;
		case KeypadConstants.SECOND_EDIT_TEXT_VALUE:
			mLabelEditTextView1.setState(false);
			mLabelEditTextView2.setState(true);
			if (isScrollingRequired) {
				// Posted so fullScroll runs after pending layout, when the scroll content has its
				// measured height.
				mScrollView.post(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
			length = mLabelEditTextView2.getLength();
			break;

		// An unknown id selects neither box and passes length 0 to the keypad.
		default:
			break;
		}
		// set the current length and id to the keyboard
		mKeypadView.setCurrentlySelectedBoxAndLength(id, length);
		invalidate();
	}

	/**
	 * key press with index is called for all the key pressed. after receiving
	 * the key press function, it maps the key with the edit text in which the
	 * key is to be drawn.
	 */
	@Override
	public void keyPressWithIndex(int currentlySelectedBoxID,
			int pressedKeyIndex) {
		int length = 0;
		switch (currentlySelectedBoxID) {
		case KeypadConstants.FIRST_EDIT_TEXT_VALUE:
			mLabelEditTextView1.selectedKeyIndex(pressedKeyIndex);
			length = mLabelEditTextView1.getLength();
			break;
		case KeypadConstants.SECOND_EDIT_TEXT_VALUE:
			mLabelEditTextView2.selectedKeyIndex(pressedKeyIndex);
			length = mLabelEditTextView2.getLength();
			break;
		// An unknown box id is ignored and length 0 is passed to the keypad.
		default:
			break;
		}
		// pass the current length of the selected box to keypad
		mKeypadView.setCurrentlySelectedBoxAndLength(currentlySelectedBoxID,
				length);
	}

	/**
	 * used to move the focus from first text box to second text box.
	 */
	@Override
	public void moveFocusToNextTextbox() {
		notifySelectedView(KeypadConstants.SECOND_EDIT_TEXT_VALUE);
	}

	/**
	 * used to get the length of current text box on which focus is given.
	 */
	@Override
	public int getEditTextLength(int currentlySelectedBoxID) {
		int length = 0;
		switch (currentlySelectedBoxID) {
		case KeypadConstants.FIRST_EDIT_TEXT_VALUE:
			length = mLabelEditTextView1.getLength();
			break;
		case KeypadConstants.SECOND_EDIT_TEXT_VALUE:
			length = mLabelEditTextView2.getLength();
			break;
		default:
			break;
		}
		return length;
	}

	/**
	 * Called from the fragment's onDestroy; afterwards the layout has no children, paint or
	 * background rectangle.
	 */
	public void clean() {

		mLabelEditTextView1.clean();
		mLabelEditTextView2.clean();
		mKeypadView.clean();

		mScreenBackgroundPaint = null;
		mScreenBackGroundRectangle = null;

		removeAllViews();
	}
}
