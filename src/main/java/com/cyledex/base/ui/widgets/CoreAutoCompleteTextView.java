/*
 * AutoCompleteTextView that shows a clear icon at its right edge while its text has non-blank
 * content, and empties the text when that icon is tapped. Every constructor calls initView.
 * initView loads the icon, gives it bounds, and installs a touch listener and a text watcher.
 * updateClearButton keeps the right compound drawable in step with the text after each change.
 */
package com.cyledex.base.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.irobotz.pnrstatuspro.R;

public class CoreAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Loaded once per view in initView; its intrinsic width also sets the width of the tap zone.
     */
    private Drawable clearIcon;

    public CoreAutoCompleteTextView(Context context) {
        super(context);
        initView(context);
    }

    public CoreAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoreAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context){
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        // setCompoundDrawables draws a drawable within its own bounds, so the icon needs explicit
        // bounds here to appear at all.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        updateClearButton();

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 is the right drawable; when it is absent the text is blank, so taps pass
                // through untouched.
                if (CoreAutoCompleteTextView.this.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Hit test against the right strip: with width 400, right padding 16 and icon
                // width 48, a release at x greater than 336 clears the text.
                if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    setText("");
                    updateClearButton();
                }
                // Returns false even after clearing, so the normal touch handling for cursor and
                // focus still runs.
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void updateClearButton() {
        // Whitespace-only text such as "   " also hides the icon; the left, top and bottom
        // drawables are passed back unchanged.
        if (getText().toString().trim().isEmpty()) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }
}
