package com.welrotec.common.securekeypad.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welrotec.common.securekeypad.listener.ICommunicationProtocol;
import com.welrotec.common.securekeypad.model.KeypadModel;
import com.welrotec.common.securekeypad.uihandler.KeypadDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Example caller: fills the keypad model, shows the keypad and keeps what comes back. Only key
 * indices arrive, never characters: the caller maps them through its own character list.
 */
public class KeypadExampleActivity extends FragmentActivity implements ICommunicationProtocol {

	/** Key indices as they came back: a character's index, -20 for backspace, -10 for OK. */
	public final List<Integer> keys = new ArrayList<Integer>();
	/** The box each key index came from, 0 or 1. */
	public final List<Integer> boxes = new ArrayList<Integer>();
	public String error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KeypadModel model = KeypadModel.getInstance();
		ArrayList<Character> characters = new ArrayList<Character>();
		for (char c = '0'; c <= '9'; c++) {
			characters.add(c);
		}
		model.setCharacterArray(characters);
		model.setKeypadWidth(480);
		model.setKeypadHeight(800);
		model.setMaximumInputLength(4);
		model.setTextLabel("Enter PIN");
		new KeypadDialogFragment(this).show(getSupportFragmentManager(), "keypad");
	}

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
