/*
 * Shows the keypad container as a fragment and sizes it through the shared KeypadModel singleton.
 * onCreateView works out a size, builds a ContainerLinearLayout with the callback, and registers a
 * one-shot layout listener. After the first layout pass, updateViewParams resizes the dialog
 * window or reads the measured size. It writes the final size back into the model, lays out the
 * children again and starts drawing. Configuration changes repeat the same path, and onDestroy
 * releases the container.
 */
package com.welrotec.common.securekeypad.uihandler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welrotec.common.securekeypad.listener.ICommunicationProtocol;
import com.welrotec.common.securekeypad.model.KeypadModel;
import com.welrotec.common.securekeypad.view.ContainerLinearLayout;

public class KeypadDialogFragment extends DialogFragment {

    private static final String TAG = KeypadDialogFragment.class.getSimpleName();
    private ContainerLinearLayout mLinearLayout;
    private Context mContext;
    private ICommunicationProtocol mICommunicationProtocol;

    private int mDialogWidth;
    private int mDialogHeight;

    /**
     * The same instance is read by ContainerLinearLayout, so sizes stored here decide how its
     * children are laid out.
     */
    private KeypadModel mKeypadModel = KeypadModel.getInstance();

    /**
     * Create object from KeypadDialogFragment
     *
     * @param iCommunicationProtocol :callback between keypad and customer application
     */
    public KeypadDialogFragment(ICommunicationProtocol iCommunicationProtocol) {
        super();
        mICommunicationProtocol = iCommunicationProtocol;
    }

    /**
     * Used by the system to re-create the fragment with its activity. The callback can't be
     * restored, so onCreateView closes such a keypad again.
     */
    public KeypadDialogFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Only the no-argument constructor leaves the callback null.
        if (mICommunicationProtocol == null) {
            // Nothing would receive the keys, and the model may be empty after the process died.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        int height;
        int width;
        if (mKeypadModel.isDialog()) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);

            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;
            // In dialog mode, a 1080x1920 screen with both ratios at 0.6 gives a 648x1152 keypad.
            // A setter that throws is only logged, so the model keeps its previous size.
            try {
                mKeypadModel.setKeypadWidth((int) (width * mKeypadModel.getDialogWidthToScreenRatio()));
                mKeypadModel.setKeypadHeight((int) (height * mKeypadModel.getDialogHeightToScreenRatio()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Outside dialog mode these values come straight from the model without being recomputed;
        // the cast drops any fraction.
        mDialogWidth = (int) mKeypadModel.getKeypadWidth();
        mDialogHeight = (int) mKeypadModel.getKeypadHeight();
        mLinearLayout = new ContainerLinearLayout(mContext, mICommunicationProtocol);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL); // required
        mLinearLayout.initializeView(mDialogWidth, mDialogHeight);

        // remove title
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        updateViewLayout();
        return mLinearLayout;
    }

    /**
     * Real view sizes exist only after layout, so the final sizing waits for the first global
     * layout callback. The listener then removes itself so it runs once per registration.
     */
    private void updateViewLayout() {
        ViewTreeObserver observer = mLinearLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateViewParams();
                mLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @SuppressLint("InlinedApi")
    private void updateViewParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Dialog dialog = getDialog();
        if (mKeypadModel.isDialog() && dialog != null) {
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            // WRAP_CONTENT lets the window follow the container size set further down.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            // Recomputed from the current display so that a rotation picks up the new screen
            // dimensions.
            mDialogWidth = (int) (width * mKeypadModel.getDialogWidthToScreenRatio());
            mDialogHeight = (int) (height * mKeypadModel.getDialogHeightToScreenRatio());
            // low density screens in portrait mode use a fixed 70% ratio
            if ((mContext.getResources().getDisplayMetrics().density == 0.75) && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                mDialogWidth = (int) (width * 0.7);
                mDialogHeight = (int) (height * 0.7);
            }
            ViewGroup.LayoutParams layout = mLinearLayout.getLayoutParams();
            layout.width = mDialogWidth;
            layout.height = mDialogHeight;
            // now because of margin color of dialog is visible change internal
            // layout
            mLinearLayout.setLayoutParams(layout);
            try {
                // The model is updated before relayoutViews so that code reading the model during
                // relayout sees the new size.
                mKeypadModel.setKeypadHeight(mDialogHeight);
                mKeypadModel.setKeypadWidth(mDialogWidth);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLinearLayout.relayoutViews(mDialogWidth, mDialogHeight);
        } else {
            try {
                // Width and height are 0 before layout; the guards keep the model's old values,
                // though relayoutViews still receives the raw measured size.
                if (mLinearLayout.getHeight() > 0) {
                    mKeypadModel.setKeypadHeight(mLinearLayout.getHeight());
                }
                if (mLinearLayout.getWidth() > 0) {
                    mKeypadModel.setKeypadWidth(mLinearLayout.getWidth());
                }
                int width = mLinearLayout.getWidth();
                int height = mLinearLayout.getHeight();
                mLinearLayout.relayoutViews(width, height);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // relayoutViews stops drawing, so drawing is restarted on both paths.
        mLinearLayout.startDrawing();
        mLinearLayout.invalidate();
    }

    @Override
    public void onDestroy() {
        // The container is null when onCreateView returned early without building it.
        if (mLinearLayout != null) {
            mLinearLayout.clean();
            mLinearLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In dialog mode the window already exists and is resized at once; otherwise the code
        // waits for the next layout pass so the measured size reflects the new configuration.
        if (mKeypadModel.isDialog()) {
            updateViewParams();
        } else {
            updateViewLayout();
        }
    }

}
