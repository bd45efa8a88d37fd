/*
 * Drives KeypadDialogFragment under Robolectric as a caller would, and checks the key indices, box
 * ids and errors that reach an ICommunicationProtocol. Each test fills the shared KeypadModel, in
 * fillModel() or in its own body, and then show() builds a FragmentActivity, shows the fragment
 * and runs the main looper so the view tree exists. key() always draws the keypad before tapping,
 * then taps a cell centre worked out from the fixed 3 x 4 grid. The model is destroyed after each
 * test, and tests that show more than once call fillModel() again to start from a fresh model.
 */
package com.welrotec.common.securekeypad.uihandler;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrotec.common.securekeypad.example.KeypadExampleActivity;
import com.welrotec.common.securekeypad.listener.ICommunicationProtocol;
import com.welrotec.common.securekeypad.model.KeypadModel;
import com.welrotec.common.securekeypad.utils.KeypadStrings;
import com.welrotec.common.securekeypad.view.ContainerLinearLayout;
import com.welrotec.common.securekeypad.view.KeypadView2;
import com.welrotec.common.securekeypad.view.LabelEditTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keypad, used as a caller uses it: fill the model, show the fragment from a
 * FragmentActivity, draw the keypad (which lays out its cells) and tap cell centres. Robolectric's
 * LEGACY graphics draws no pixels and gives text no size: NATIVE is used.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class KeypadDialogFragmentTest {

	/**
	 * The pixel colour found near the top-left corner of a padding key once the keypad is drawn;
	 * character keys have some other colour there.
	 */
	private static final int DISABLED = 0xFF444444;

	/** Keeps what the keypad sends back. */
	private static class Protocol implements ICommunicationProtocol {
		final List<Integer> keys = new ArrayList<Integer>();
		final List<Integer> boxes = new ArrayList<Integer>();
		/**
		 * Stays null unless onError was called.
		 */
		String error;

		@Override
		public void onError(String errorMessage) {
			error = errorMessage;
		}

		@Override
		public void keyPressWithIndexForTextField(int keyIndex, int textFieldId) {
			keys.add(keyIndex);
			boxes.add(textFieldId);
		}
	}

	private KeypadModel model;
	private Protocol protocol;
	private FragmentActivity activity;
	private KeypadDialogFragment fragment;
	private ContainerLinearLayout container;
	private KeypadView2 keypad;
	// 10 characters with OK and backspace fill 3 x 4: OK bottom-left, backspace bottom-right
	private final int rows = 3;
	private final int columns = 4;

	@Before
	public void fillModel() {
		KeypadModel.destroyObject();
		model = KeypadModel.getInstance();
		// Characters '0' to '9', so without randomisation the index sent for a key equals its
		// digit: row 0 holds 0 to 3, row 1 holds 4 to 7, and row 2 holds OK, 8, 9 and backspace.
		model.setCharacterArray(characters(10));
		// Outside dialog mode these sizes are replaced by the container's size once the keypad is
		// shown.
		model.setKeypadWidth(480);
		model.setKeypadHeight(800);
	}

	@After
	public void destroyModel() {
		KeypadModel.destroyObject();
	}

	private static ArrayList<Character> characters(int count) {
		ArrayList<Character> characters = new ArrayList<Character>();
		for (int i = 0; i < count; i++) {
			characters.add((char) ('0' + i));
		}
		return characters;
	}

	private void show() {
		// A new Protocol for each show, so keys from an earlier show in the same test aren't
		// counted.
		protocol = new Protocol();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new KeypadDialogFragment(protocol);
		fragment.show(activity.getSupportFragmentManager(), "keypad");
		// The fragment's view exists only after the main looper runs the transaction that show()
		// posts.
		idle();
		container = (ContainerLinearLayout) ((ViewGroup) fragment.getView()).getChildAt(0);
		// The container's child 1 holds the entry boxes and child 2 is the keypad.
		keypad = (KeypadView2) container.getChildAt(2);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LabelEditTextView box(int id) {
		// Box 0 is the first entry box and box 1 the second, used in double entry; both sit in the
		// first child of the container's child 1.
		ViewGroup holder = (ViewGroup) ((ViewGroup) container.getChildAt(1)).getChildAt(0);
		return (LabelEditTextView) holder.getChildAt(id);
	}

	private static Bitmap draw(View view) {
		// A bitmap of the view's own size; with NATIVE graphics its pixels can be read back, as
		// the padding-key test does.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void tap(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Draws the keypad, then taps the centre of the cell at row, column. */
	private void key(int row, int column) {
		draw(keypad);
		// Example: cell (2, 3) is tapped at 3.5/4 of the width and 2.5/3 of the height, which is
		// the backspace key.
		tap(keypad, (column + 0.5f) * keypad.getWidth() / columns, (row + 0.5f) * keypad.getHeight() / rows);
	}

	@Test
	public void exampleActivityTypesPinUpToMaximumLength() {
		// The example activity shows the keypad from onCreate, so setup() and idle() are enough,
		// and the fragment is found by the tag it used.
		KeypadExampleActivity example = Robolectric.buildActivity(KeypadExampleActivity.class).setup().get();
		idle();
		fragment = (KeypadDialogFragment) example.getSupportFragmentManager().findFragmentByTag("keypad");
		container = (ContainerLinearLayout) ((ViewGroup) fragment.getView()).getChildAt(0);
		keypad = (KeypadView2) container.getChildAt(2);
		key(0, 1);
		assertEquals(asList(1), example.keys);
		assertEquals(asList(0), example.boxes);
		assertEquals(1, box(0).getLength());
		key(0, 0);
		key(1, 0);
		key(2, 2);
		key(0, 3); // the example's maximum of 4 is reached
		// Cells (0,1), (0,0), (1,0) and (2,2) give 1, 0, 4 and 9; the fifth tap sends nothing,
		// because box 0 already holds four characters.
		assertEquals(asList(1, 0, 4, 9), example.keys);
		assertEquals(4, box(0).getLength());
	}

	@Test
	public void backspaceSendsMinus20OnlyWhenThereIsACharacter() {
		show();
		key(0, 0);
		// The first backspace removes the one character and sends -20; the second, on an empty
		// box, sends nothing.
		key(2, 3);
		assertEquals(0, box(0).getLength());
		key(2, 3);
		assertEquals(asList(0, -20), protocol.keys);
	}

	@Test
	public void okSendsMinus10OnlyFromTheMinimumLength() {
		model.setAutomaticEnabledOk(true);
		model.setMinimumInputLength(2);
		show();
		key(0, 0);
		key(2, 0);
		key(0, 1);
		key(2, 0);
		// OK after one character sends nothing while the minimum is 2; after the second character
		// it sends -10.
		assertEquals(asList(0, 1, -10), protocol.keys);
	}

	@Test
	public void automaticOkWithFixedLengthHasNoOkKeyAndSubmitsAtThatLength() {
		model.setAutomaticOk(true);
		model.setMinimumInputLength(2);
		model.setMaximumInputLength(2);
		show();
		key(2, 0); // a character where OK would be
		key(0, 0);
		// With automatic OK and a fixed length of 2, the bottom-left cell holds character 8, and
		// the second character sends -10 without any OK press.
		assertEquals(asList(8, 0, -10), protocol.keys);
	}

	@Test
	public void doubleEntryMovesToSecondBoxAndSubmitsWhenLengthsMatch() {
		model.setDoublePasswordEntryMode(true);
		model.setAutomaticEnabledOk(false);
		model.setMinimumInputLength(2);
		model.setMaximumInputLength(2);
		show();
		key(0, 0);
		key(0, 1);
		key(2, 0);
		// OK with two characters in box 0 moves the selection to box 1 and sends no -10.
		assertTrue(box(1).isSelected());
		assertFalse(box(0).isSelected());
		key(0, 2);
		key(2, 0); // 2 and 1 characters
		key(0, 3);
		key(2, 0);
		// OK with 2 characters in box 0 and 1 in box 1 sends nothing; once box 1 also holds 2, OK
		// sends -10 with box id 1.
		assertEquals(asList(0, 1, 2, 3, -10), protocol.keys);
		assertEquals(asList(0, 0, 1, 1, 1), protocol.boxes);

		draw(box(0));
		// The box must be drawn before it is tapped; a tap on box 0 selects it again and deselects
		// box 1.
		tap(box(0), box(0).getWidth() / 2, box(0).getHeight() / 2);
		assertTrue(box(0).isSelected());
		assertFalse(box(1).isSelected());
	}

	/** The ten character cells as {row, column}, row by row: all but OK and backspace. */
	private List<int[]> characterCells() {
		List<int[]> cells = new ArrayList<int[]>();
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				// Skips (2,0) and (2,3), where OK and backspace sit.
				if (row < rows - 1 || (column != 0 && column != columns - 1)) {
					cells.add(new int[] {row, column});
				}
			}
		}
		return cells;
	}

	@Test
	public void randomisedLayoutSendsAPermutationOfTheIndices() throws Exception {
		model.setLayoutRandomization(true);
		model.setSeed(42);
		model.setMaximumInputLength(10);
		List<Integer> identity = asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		boolean shuffled = false;
		// A seeded shuffle can come out in index order, so up to five shows are tried; each must
		// send a permutation of 0 to 9, and at least one must be out of order.
		for (int shows = 0; shows < 5 && !shuffled; shows++) {
			show();
			for (int[] cell : characterCells()) {
				key(cell[0], cell[1]);
			}
			List<Integer> sorted = new ArrayList<Integer>(protocol.keys);
			Collections.sort(sorted);
			assertEquals(identity, sorted);
			shuffled = !identity.equals(protocol.keys);
		}
		assertTrue(shuffled);
	}

	@Test
	public void paddingKeyIsDrawnDisabledAndSendsNothing() {
		model.setCharacterArray(characters(9)); // one cell of 3 x 4 is left for a padding key
		model.setLayoutRandomization(true);
		model.setEmptyKeyRandomization(true);
		model.setMaximumInputLength(10);
		show();
		int cellWidth = keypad.getWidth() / columns;
		int cellHeight = keypad.getHeight() / rows;
		int padding = 0;
		for (int[] cell : characterCells()) {
			// The pixel 8 px inside the cell's top-left corner is read before the tap; the one
			// cell whose tap sends nothing must be drawn in DISABLED, and every other cell must
			// not be.
			int corner = draw(keypad).getPixel(cell[1] * cellWidth + 8, cell[0] * cellHeight + 8);
			int sent = protocol.keys.size();
			key(cell[0], cell[1]);
			if (protocol.keys.size() == sent) {
				padding++;
				assertEquals(DISABLED, corner);
			} else {
				assertNotEquals(DISABLED, corner);
			}
		}
		assertEquals(1, padding);
		Collections.sort(protocol.keys);
		assertEquals(asList(0, 1, 2, 3, 4, 5, 6, 7, 8), protocol.keys);
	}

	@Test
	public void withoutOkKeyTheCellAfterABottomLeftPaddingKeyTakesTaps() {
		boolean paddingThenCharacter = false;
		// Shows up to 100 keypads, until one puts a padding key at the bottom-left, where OK would
		// be, while the cell to its right still sends its character.
		for (int shows = 0; shows < 100 && !paddingThenCharacter; shows++) {
			fillModel();
			model.setCharacterArray(characters(9)); // 11 cells without OK: two padding keys
			model.setLayoutRandomization(true);
			model.setEmptyKeyRandomization(true);
			model.setAutomaticOk(true);
			model.setMinimumInputLength(10);
			model.setMaximumInputLength(10);
			show();
			key(2, 0); // where OK would be
			boolean bottomLeftIsPadding = protocol.keys.isEmpty();
			key(2, 1);
			paddingThenCharacter = bottomLeftIsPadding && protocol.keys.size() == 1;
			// Every cell except backspace at (2,3) gets tapped, so each of the 9 characters must
			// come back once, in some order.
			for (int row = 0; row < 2; row++) {
				for (int column = 0; column < columns; column++) {
					key(row, column);
				}
			}
			key(2, 2);
			Collections.sort(protocol.keys);
			assertEquals(asList(0, 1, 2, 3, 4, 5, 6, 7, 8), protocol.keys);
		}
		assertTrue(paddingThenCharacter);
	}

	@Test
	public void keypadThatCantBeShownReportsErrorAndFinishes() {
		model.setNumberOfRows(3);
		model.setNumberOfColumns(3); // 9 cells for 10 characters, OK and backspace
		show();
		// The check fails only when the keypad is shown: the message goes to onError and the host
		// activity is finished.
		assertEquals(KeypadStrings.ERROR_KEYS, protocol.error);
		assertTrue(activity.isFinishing());

		fillModel();
		model.setMinimumInputLength(5);
		model.setMaximumInputLength(4);
		show();
		// Minimum above maximum passes both setters and is reported only when the keypad is shown.
		assertEquals(KeypadStrings.ERROR_MAX_MIN, protocol.error);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sizeFollowsScreenInDialogModeAndContainerOtherwise() {
		show();
		// Outside dialog mode the keypad takes the container's size and writes it back into the
		// model, replacing the 480 x 800 set in fillModel().
		assertNotEquals(480, container.getWidth());
		assertEquals(container.getWidth(), (int) model.getKeypadWidth());
		assertEquals(container.getHeight(), (int) model.getKeypadHeight());

		fillModel();
		model.setIsDialog(true);
		// In dialog mode with an image, the container is the screen size times the model's ratios,
		// the top bar takes 10% of that height, and the keypad starts halfway down the rest: for a
		// height of 1000, the bar is 100 and the keypad top is 100 + 450 = 550.
		model.setImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		show();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int height = (int) (metrics.heightPixels * model.getDialogHeightToScreenRatio());
		assertEquals((int) (metrics.widthPixels * model.getDialogWidthToScreenRatio()), container.getWidth());
		assertEquals(height, container.getHeight());
		int topBar = (int) (height * 0.10);
		assertEquals(topBar, container.getChildAt(0).getHeight());
		assertEquals(topBar + (height - topBar) / 2, keypad.getTop());
	}

	@Test
	public void keypadTooSmallForTheMinimumTextSizeIsShown() {
		model.setIsDialog(true);
		// A dialog a tenth of the screen high gives cells below the minimum text size, yet the
		// keypad is shown and a tap on (0,0) still sends 0.
		model.setDialogHeightToScreenRatio(0.1);
		show();
		key(0, 0);
		assertEquals(asList(0), protocol.keys);
	}

	@Test
	public void boxIsDrawnAtASmallInputTextSize() {
		// With a small input text size, the box still draws after a character has been entered.
		model.setInputTextSize(5);
		show();
		key(0, 0);
		draw(box(0));
		assertEquals(1, box(0).getLength());
	}

	@Test
	public void rotationLaysOutAgainAndKeypadStillTakesTaps() {
		model.setIsDialog(true);
		show();
		RuntimeEnvironment.setQualifiers("+land");
		// Passing the landscape configuration makes the fragment lay out again at the new screen
		// width; cell (1,2) still sends index 6.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		idle();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertTrue(metrics.widthPixels > metrics.heightPixels);
		assertEquals((int) (metrics.widthPixels * model.getDialogWidthToScreenRatio()), container.getWidth());
		key(1, 2);
		assertEquals(asList(6), protocol.keys);
	}

	@Test
	public void dismissCleansTheContainer() {
		show();
		fragment.dismiss();
		idle();
		// Dismissing takes the keypad and boxes out of the container and leaves it empty.
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void keypadRestoredWithANewActivityIsClosed() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		new KeypadDialogFragment(new Protocol()).show(controller.get().getSupportFragmentManager(), "keypad");
		idle();
		KeypadModel.destroyObject(); // as when the process was killed in the background
		controller.recreate();
		idle();
		// With no model left, the fragment restored into the recreated activity closes itself, so
		// no fragment is found under its tag.
		assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("keypad"));
	}

	@Test
	public void surplusRowsOfTheGridAreDropped() {
		model.setNumberOfRows(5); // 5 x 4 for 10 characters, OK and backspace becomes 3 x 4
		show();
		key(1, 0);
		key(2, 1);
		key(2, 0);
		// (1,0), (2,1) and (2,0) give 4, 8 and OK's -10, as on a 3 x 4 grid.
		assertEquals(asList(4, 8, -10), protocol.keys);
	}
}
