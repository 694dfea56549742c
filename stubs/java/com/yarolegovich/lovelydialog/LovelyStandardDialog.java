package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the LovelyDialog library's LovelyStandardDialog (not served here): a dialog with a
 * coloured top holding an icon and a title, a message, and up to two buttons in a row or a column.
 * A button runs its listener, if any, and closes the dialog.
 */
public class LovelyStandardDialog {

    public enum ButtonLayout {
        HORIZONTAL, VERTICAL
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title, message;
    private final Button positiveButton, negativeButton;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        title = new TextView(context);
        title.setPadding(padding, 0, 0, 0);
        title.setTextSize(20);
        top.addView(icon);
        top.addView(title);
        message = new TextView(context);
        message.setPadding(padding, padding, padding, padding);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setOrientation(buttonLayout == ButtonLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        positiveButton = addButton(buttons);
        negativeButton = addButton(buttons);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(top);
        content.addView(message);
        content.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    private Button addButton(LinearLayout buttons) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setVisibility(View.GONE);
        buttons.addView(button);
        return button;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        top.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        title.setTextColor(Color.WHITE);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        positiveButton.setTextColor(ContextCompat.getColor(context, colorRes));
        negativeButton.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public LovelyStandardDialog setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public LovelyStandardDialog setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public LovelyStandardDialog setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public LovelyStandardDialog setMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setButton(positiveButton, textRes, listener);
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setButton(negativeButton, textRes, listener);
    }

    private LovelyStandardDialog setButton(Button button, int textRes, final View.OnClickListener listener) {
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
