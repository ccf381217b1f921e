/*
 * Shows modal dialogs for the settings screens: a plain message, a masked password entry, a free
 * text entry and an IP address editor with its own on-screen keypad. Every open method first calls
 * closeDialog, then inflates a layout and sets the title and the message padded with blank lines.
 * It adds OK and Cancel only for non-null listeners and stores the result in the static mDialog.
 * Callers read the input afterwards through getEditText or getEditIPText, which return null once
 * closeDialog has run. In the IP dialog, tapping one of four octet fields selects it, and keypad
 * presses append or erase digits in that field.
 */
package com.braletor.managersetting.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.managersetting.R;

import kr.co.evnoto.wallpadsupport.Version;

/**
 * The view references are instance fields, but the dialog itself is static, so each instance reads
 * its input only from dialogs it opened itself.
 */
public class DialogUtil {
    private static final String TAG = "DialogUtil";
    private static final boolean DEBUG = true;

    private Context mContext;
    private EditText mEditText;
    /**
     * Shared by all instances. closeDialog dismisses whichever dialog is open, no matter which
     * instance opened it, but clears only the calling instance's view references.
     */
    private static Dialog mDialog;
    private TextView tvLocalIP_1, tvLocalIP_2, tvLocalIP_3, tvLocalIP_4;

    /**
     * The octet field that is currently highlighted. Keypad input goes only here; while it is
     * null, digit and eraser presses do nothing.
     */
    private TextView mSelectedView = null;
    /**
     * Read once in the constructor. It decides only the width of the IP dialog.
     */
    private int ModelType;

    public DialogUtil(Context c) {
        mContext = c;

        ModelType = Version.getModelType();
    }

    public void openCommonDialog(String title, String message, DialogInterface.OnClickListener positiveButtonListener,
                                 DialogInterface.OnClickListener negativeButtonListener) {
        // Closing first keeps at most one dialog on screen and drops the field references left by
        // the previous dialog.
        closeDialog();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_dialog, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);

        tvTitle.setText(title);
        // The blank lines above and below the message are part of the displayed text and serve as
        // padding.
        tvMessage.setText("\n" + message + "\n");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true);
        // If both listeners are null, the dialog has no buttons and can only be left by cancelling
        // it, which setCancelable(true) allows.
        if (positiveButtonListener != null)
            builder.setPositiveButton(android.R.string.ok, positiveButtonListener);

        if (negativeButtonListener != null)
            builder.setNegativeButton(android.R.string.cancel, negativeButtonListener);

        mDialog = builder.create();
        mDialog.show();
    }

    public void openNoticeDialog(String title, String message) {
        // OK closes the dialog through closeDialog, which also clears the stored references. No
        // Cancel button is added.
        openCommonDialog(title, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDialog();
            }
        }, null);
    }

    public void openPasswordDialog(String title, String message, DialogInterface.OnClickListener positiveButtonListener,
                                 DialogInterface.OnClickListener negativeButtonListener, Handler remainTimeHandler) {
        closeDialog();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.edit_text_dialog, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        EditText edit = view.findViewById(R.id.edit_text);

        // Masking is applied twice: through the input type and through an explicit password
        // transformation on the same field.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        tvTitle.setText(title);
        tvMessage.setText("\n" + message + "\n");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true);
        if (positiveButtonListener != null)
            builder.setPositiveButton(android.R.string.ok, positiveButtonListener);

        if (negativeButtonListener != null)
            builder.setNegativeButton(android.R.string.cancel, negativeButtonListener);

        mDialog = builder.create();
        Window window = mDialog.getWindow();
        // Set on the window before show, so the soft keyboard appears as soon as the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Stored so that getEditText and hideSoftKeypad can reach this field until closeDialog
        // clears it.
        mEditText = edit;
        mDialog.show();
    }

    public void openEditTextDialog(String title, String message, DialogInterface.OnClickListener positiveButtonListener,
                                   DialogInterface.OnClickListener negativeButtonListener, Handler remainTimeHandler) {
        closeDialog();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.edit_text_dialog, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        EditText edit = view.findViewById(R.id.edit_text);

        tvTitle.setText(title);
        tvMessage.setText("\n" + message + "\n");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true);
        if (positiveButtonListener != null)
            builder.setPositiveButton(android.R.string.ok, positiveButtonListener);

        if (negativeButtonListener != null)
            builder.setNegativeButton(android.R.string.cancel, negativeButtonListener);

        mDialog = builder.create();
        mEditText = edit;
        mDialog.show();
    }

    /**
     * Returns null when no dialog is open, and also when the open dialog is a notice or IP dialog,
     * because those leave mEditText null.
     */
    public String getEditText() {
        if (mDialog != null) {
            if (mEditText != null) {
                return mEditText.getText().toString();
            }
        }

        return null;
    }

    /**
     * Does nothing unless a password or text dialog is open. It hides the keyboard through the
     * field's window token.
     */
    public void hideSoftKeypad() {
        if (mDialog != null) {
            if (mEditText != null) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    public String getEditIPText() {
        if (mDialog != null) {
            if (tvLocalIP_1 != null) {
                return tvLocalIP_1.getText().toString() + "."
                        + tvLocalIP_2.getText().toString() + "."
                        + tvLocalIP_3.getText().toString() + "."
                        + tvLocalIP_4.getText().toString();
            }
        }

        return null;
    }

    public void openAddIPDialog(String title, String message, DialogInterface.OnClickListener positiveButtonListener,
                                   DialogInterface.OnClickListener negativeButtonListener, Handler remainTimeHandler) {
        closeDialog();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_ip_dialog, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        LinearLayout llyout = view.findViewById(R.id.add_ip_dialog_width);

        // Model type 21110 gets a width of 900 and every other model gets 700. LayoutParams takes
        // raw pixel sizes, and the height fills the parent.
        int dialogSize = 700;
        if (ModelType == 21110) {
            dialogSize = 900;
        } else {
            dialogSize = 700;
        }
        llyout.setLayoutParams(new LinearLayout.LayoutParams(dialogSize, LinearLayout.LayoutParams.MATCH_PARENT));

        tvTitle.setText(title);
        tvMessage.setText("\n" + message + "\n");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true);
        if (positiveButtonListener != null)
            builder.setPositiveButton(android.R.string.ok, positiveButtonListener);

        if (negativeButtonListener != null)
            builder.setNegativeButton(android.R.string.cancel, negativeButtonListener);

        mDialog = builder.create();
        // The fields are looked up on the inflated view after create and before show. Assigning
        // them here lets getEditIPText and closeDialog reach them.
        tvLocalIP_1 = view.findViewById(R.id.tv_local_ip_1);
        tvLocalIP_2 = view.findViewById(R.id.tv_local_ip_2);
        tvLocalIP_3 = view.findViewById(R.id.tv_local_ip_3);
        tvLocalIP_4 = view.findViewById(R.id.tv_local_ip_4);
        tvLocalIP_1.setOnClickListener(mButtonClick);
        tvLocalIP_2.setOnClickListener(mButtonClick);
        tvLocalIP_3.setOnClickListener(mButtonClick);
        tvLocalIP_4.setOnClickListener(mButtonClick);

        // Reads the stored address once and closes the database right away, before the address is
        // parsed.
        wallpaddbmgr wallPadDBMgr = new wallpaddbmgr(mContext);
        String tempAddress = wallPadDBMgr.getAddressMGR().IPAddress;
        wallPadDBMgr.closeDB();

        if (tempAddress != null && tempAddress.length() > 7) {
            String local_ip[] = StringUtil.split(tempAddress, ".");
            if (local_ip.length > 3) {
                Log.d(TAG, "local_ip : " + local_ip[0] + "." + local_ip[1] + "." + local_ip[2] + "." + local_ip[3] + ".");

                tvLocalIP_1.setText(local_ip[0]);
                tvLocalIP_2.setText(local_ip[1]);
                tvLocalIP_3.setText(local_ip[2]);
                tvLocalIP_4.setText(local_ip[3]);
            }
        }

        // Each key found here, including the eraser, shares mNumButtonClick, which acts on the
        // currently selected octet field.
        Button num1 = (Button) view.findViewById(R.id.num1);
        Button num2 = (Button) view.findViewById(R.id.num2);
        Button num3= (Button) view.findViewById(R.id.num3);
        Button num4 = (Button) view.findViewById(R.id.num4);
        Button num5 = (Button) view.findViewById(R.id.num5);
        Button num6= (Button) view.findViewById(R.id.num6);
        Button num7 = (Button) view.findViewById(R.id.num7);
        Button num8 = (Button) view.findViewById(R.id.num8);
        Button num9= (Button) view.findViewById(R.id.num9);
        Button num0 = (Button) view.findViewById(R.id.num0);
        Button dot = (Button) view.findViewById(R.id.dot);
        Button eraser = (Button) view.findViewById(R.id.btn_eraser);

        num1.setOnClickListener(mNumButtonClick);
        num2.setOnClickListener(mNumButtonClick);
        num3.setOnClickListener(mNumButtonClick);
        num4.setOnClickListener(mNumButtonClick);
        num5.setOnClickListener(mNumButtonClick);
        num6.setOnClickListener(mNumButtonClick);
        num7.setOnClickListener(mNumButtonClick);
        num8.setOnClickListener(mNumButtonClick);
        num9.setOnClickListener(mNumButtonClick);
        num0.setOnClickListener(mNumButtonClick);
        dot.setOnClickListener(mNumButtonClick);
        eraser.setOnClickListener(mNumButtonClick);

        mDialog.show();
    }

    /**
     * Moves the highlight: the previous selection goes back to the default colour, and the tapped
     * field becomes mSelectedView with the selected colour.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_local_ip_1:
                case R.id.tv_local_ip_2:
                case R.id.tv_local_ip_3:
                case R.id.tv_local_ip_4:
                    if (mSelectedView != null) {
                        mSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.textview_default));
                    }
                    mSelectedView = (TextView)v;
                    mSelectedView.setBackgroundColor(mContext.getResources().getColor(R.color.textview_selected));
                    break;
            }
        }
    };

    private View.OnClickListener mNumButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // -1 is the marker for "no digit". The eraser and any id without a case leave it at
            // -1, so addProc is skipped for them.
            int number = -1;
            switch (v.getId()) {
                case R.id.num0:
                    number = 0;
                    break;
                case R.id.num1:
                    number = 1;
                    break;
                case R.id.num2:
                    number = 2;
                    break;
                case R.id.num3:
                    number = 3;
                    break;
                case R.id.num4:
                    number = 4;
                    break;
                case R.id.num5:
                    number = 5;
                    break;
                case R.id.num6:
                    number = 6;
                    break;
                case R.id.num7:
                    number = 7;
                    break;
                case R.id.num8:
                    number = 8;
                    break;
                case R.id.num9:
                    number = 9;
                    break;
                case R.id.btn_eraser:
                    if (DEBUG) Log.d(TAG, "onClick() btn_eraser");
                    eraseProc();
                    break;
            }

            if (number > -1) {
                addProc(number);
            }
        }
    };

    /**
     * Removes the last character of the selected field, so "192" becomes "19". Does nothing when
     * no field is selected or the field is already empty.
     */
    private void eraseProc() {
        if (mSelectedView == null) {
            return;
        }

        String value = mSelectedView.getText().toString();
        if (value.length() == 0) {
            return;
        }

        value = value.substring(0, value.length() - 1);

        mSelectedView.setText(value);
    }

    /**
     * Appends the digit to the selected field's text, so "25" followed by 5 becomes "255". Does
     * nothing when no field is selected.
     */
    private void addProc(int num) {
        if (mSelectedView == null) {
            return;
        }

        String value = mSelectedView.getText().toString();

        value = value + String.valueOf(num);
        mSelectedView.setText(value);
    }

    /**
     * Does nothing when no dialog is open, so repeated calls have no effect. Otherwise it
     * dismisses the dialog and nulls the references, after which getEditText and getEditIPText
     * return null.
     */
    public void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;

            mEditText = null;
            tvLocalIP_1 = null;
            tvLocalIP_2 = null;
            tvLocalIP_3 = null;
            tvLocalIP_4 = null;
        }
    }

}
