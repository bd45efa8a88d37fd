package com.welrotec.common.securekeypad.model;

import android.graphics.Rect;

/**
 * This is Model class for the rectangle of one keypad cell
 */
public class KeypadRectModel {

	private Rect mRect;

	public Rect getRect() {
		return mRect;
	}

	public void setRect(Rect rect) {
		this.mRect = rect;
	}
}
