/*
 * Date picker sheet on BaseBottomDialog. The constructor looks up its views right after super, so
 * it relies on the base having set the content from getContentLayout by then. Cancel only
 * dismisses. Confirm dismisses and then, if a listener is set, passes the clicked button view and
 * the picker's date as strings.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom sheet with a date picker for the birthday; no date after today can be picked. Confirm
 * reports the date as year, two-digit month and two-digit day (e.g. "1995", "03", "07").
 */
public class BirthdayChoiceDialog extends BaseBottomDialog {

    public final DatePicker datePicker;
    public OnDateSelectListener mOnItemClickListener;

    public BirthdayChoiceDialog(@NonNull Context context) {
        super(context);
        datePicker = findViewById(R.id.birthday_date_picker);
        // Captured once, when the dialog is built. A dialog kept around and shown later still has
        // that moment as its upper bound.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        findViewById(R.id.birthday_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.birthday_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, confirm only closes the sheet.
                if (mOnItemClickListener != null) {
                    // DatePicker months are zero-based, hence the +1. Locale.US keeps ASCII digits
                    // on any device locale. For example, getMonth() 11 gives "12" and day 1 gives
                    // "01".
                    mOnItemClickListener.onDateSelected(v, String.valueOf(datePicker.getYear()),
                            String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                            String.format(Locale.US, "%02d", datePicker.getDayOfMonth()));
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_birthday_choice_layout;
    }

    public void setOnItemClickListener(OnDateSelectListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(View view, String year, String month, String day);
    }
}
