/*
 * Checks the rules that KeypadModel's setters keep and what wipe() and destroyObject() clear, by
 * calling the shared model and comparing each thrown message with its KeypadStrings constant.
 * getInstance() hands out one model for the whole process, so each test starts and ends with
 * destroyObject(), and settings made in one test can't reach the next.
 */
package com.welrotec.common.securekeypad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.welrotec.common.securekeypad.utils.KeypadStrings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.util.ArrayList;

/**
 * The rules of the model's setters, wipe() and destroyObject().
 */
public class KeypadModelTest {

	private KeypadModel model;

	@Before
	public void createModel() {
		// Drops any model an earlier test left behind; getInstance() then builds one with default
		// settings.
		KeypadModel.destroyObject();
		model = KeypadModel.getInstance();
	}

	@After
	public void destroyModel() {
		KeypadModel.destroyObject();
	}

	private static ArrayList<Character> characters(String text) {
		ArrayList<Character> characters = new ArrayList<Character>();
		for (char character : text.toCharArray()) {
			characters.add(character);
		}
		return characters;
	}

	/**
	 * Requires an IllegalArgumentException and compares its message, so a setter that fails on the
	 * wrong rule also fails the test.
	 */
	private static void rejected(String message, ThrowingRunnable setter) {
		assertEquals(message, assertThrows(IllegalArgumentException.class, setter).getMessage());
	}

	@Test
	public void characterArrayDropsDuplicatesInOrderAndRejectsNoneOrMoreThan36() {
		// "1213" keeps the first of each character in input order, giving 1, 2, 3.
		model.setCharacterArray(characters("1213"));
		assertEquals(characters("123"), model.getCharacterArray());
		rejected(KeypadStrings.ERROR_ENTER_KEYS, () -> model.setCharacterArray(new ArrayList<Character>()));
		// Null is rejected with the same message as an empty list.
		rejected(KeypadStrings.ERROR_ENTER_KEYS, () -> model.setCharacterArray(null));
		String keys = "0123456789abcdefghijklmnopqrstuvwxyz";
		// The 36 distinct characters plus a repeated '0' make 37 entries, and these are rejected
		// even though only 36 are distinct; exactly 36 are accepted.
		rejected(KeypadStrings.ERROR_MORE_THAN_36KEYS, () -> model.setCharacterArray(characters(keys + "0")));
		model.setCharacterArray(characters(keys));
		assertEquals(36, model.getCharacterArray().size());
	}

	@Test
	public void numericSettersKeepTheirRanges() {
		rejected(KeypadStrings.ERROR_MAX_MIN_BUTTON_SPACING, () -> model.setButtonSpacing(0));
		rejected(KeypadStrings.ERROR_MAX_MIN_BUTTON_SPACING, () -> model.setButtonSpacing(9));
		model.setButtonSpacing(1);
		model.setButtonSpacing(8);
		rejected(KeypadStrings.ERROR_ROWS_ZERO, () -> model.setNumberOfRows(0));
		model.setNumberOfRows(1);
		rejected(KeypadStrings.ERROR_COLUMNS_ZERO, () -> model.setNumberOfColumns(1));
		model.setNumberOfColumns(2);
		rejected(KeypadStrings.ERROR_MAX_MIN_INPUT_LENGTH, () -> model.setMinimumInputLength(-1));
		rejected(KeypadStrings.ERROR_MAX_MIN_INPUT_LENGTH, () -> model.setMaximumInputLength(17));
		// Each length is checked only against 0 to 16, so minimum 16 with maximum 0 is accepted
		// here; the two are compared when the keypad is shown.
		model.setMinimumInputLength(16);
		model.setMaximumInputLength(0);
		rejected(KeypadStrings.ERROR_LABEL_FONTSIZE, () -> model.setLabelFontSize(0));
		rejected(KeypadStrings.ERROR_INPUT_FONTSIZE, () -> model.setInputTextSize(0));
		rejected(KeypadStrings.ERROR_INPUT_FONTSIZE, () -> model.setKeyTextSize(0));
		rejected(KeypadStrings.ERROR_MIN_KEYPAD_WIDTH, () -> model.setKeypadWidth(0));
		rejected(KeypadStrings.ERROR_MIN_KEYPAD_HEIGHT, () -> model.setKeypadHeight(0));
		rejected(KeypadStrings.ERROR_DIALOG_WIDTH_RATIO, () -> model.setDialogWidthToScreenRatio(0));
		rejected(KeypadStrings.ERROR_DIALOG_HEIGHT_RATIO, () -> model.setDialogHeightToScreenRatio(0));
	}

	@Test
	public void coloursNeedTheTopAlphaBit() {
		model.setScreenBackGroundColor(0xFF112233);
		assertEquals(0xFF112233, model.getScreenBackGroundColor());
		// 0x7F000000 has an alpha below 0x80 and is rejected, and the colour set before stays
		// stored.
		rejected(KeypadStrings.ERROR_INVALID_COLOR, () -> model.setScreenBackGroundColor(0x7F000000));
		assertEquals(0xFF112233, model.getScreenBackGroundColor());
	}

	@Test
	public void seedOutside0To9999ThrowsCheckedException() throws Exception {
		model.setSeed(0);
		model.setSeed(9999);
		// The exact class is compared because setSeed throws a plain Exception; both ends, 0 and
		// 9999, are accepted.
		Exception e = assertThrows(Exception.class, () -> model.setSeed(10000));
		assertEquals(Exception.class, e.getClass());
		assertEquals(KeypadStrings.ERROR_SEED_VALUE, e.getMessage());
		assertThrows(Exception.class, () -> model.setSeed(-1));
	}

	@Test
	public void labelsAreTrimmedAndNullIsRejected() {
		// Leading and trailing spaces are trimmed, while the inner space of "Repeat PIN" stays.
		model.setTextLabel("  PIN ");
		model.setSecondTextLabel(" Repeat PIN  ");
		assertEquals("PIN", model.getTextLabel());
		assertEquals("Repeat PIN", model.getSecondTextLabel());
		rejected(KeypadStrings.ERROR_LABELTEXT_NULL, () -> model.setTextLabel(null));
		rejected(KeypadStrings.ERROR_LABELTEXT_NULL, () -> model.setSecondTextLabel(null));
	}

	@Test
	public void wipeDropsTheCharactersAndDestroyObjectTheSettings() {
		model.setCharacterArray(characters("123"));
		// wipe() leaves the character list null but keeps the other settings; only destroyObject()
		// resets those, after which getInstance() returns a new model whose spacing is the default
		// 3.
		model.wipe();
		assertNull(model.getCharacterArray());
		model.setButtonSpacing(5);
		KeypadModel.destroyObject();
		assertNotSame(model, KeypadModel.getInstance());
		assertEquals(3, KeypadModel.getInstance().getButtonSpacing());
	}
}
