// Stand-in for whiteelephant's MonthPickerDialog (not served here): only the year chooser the app opens
// (showYearOnly), a dialog with a year wheel whose OK hands the month and the chosen year to the listener.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

public class MonthPickerDialog extends AlertDialog {
  public interface OnDateSetListener {
    void onDateSet(int selectedMonth, int selectedYear);
  }

  private MonthPickerDialog(Context context, OnDateSetListener listener, int month, int year,
      int maxYear) {
    super(context);
    NumberPicker yearPicker = new NumberPicker(context);
    yearPicker.setMinValue(1900);
    yearPicker.setMaxValue(maxYear);
    yearPicker.setValue(year);
    setView(yearPicker);
    setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
        (dialog, which) -> listener.onDateSet(month, yearPicker.getValue()));
  }

  public static class Builder {
    private final Context context;
    private final OnDateSetListener listener;
    private final int month;
    private int year;
    private int maxYear;

    public Builder(Context context, OnDateSetListener listener, int year, int month) {
      this.context = context;
      this.listener = listener;
      this.year = year;
      this.month = month;
      this.maxYear = year;
    }

    public Builder setActivatedYear(int year) {
      this.year = year;
      return this;
    }

    public Builder setMaxYear(int maxYear) {
      this.maxYear = maxYear;
      return this;
    }

    /**
     * Returns the builder unchanged; unlike the library's, this stub's dialog always shows only
     * the year wheel.
     */
    public Builder showYearOnly() {
      return this;
    }

    public MonthPickerDialog build() {
      return new MonthPickerDialog(context, listener, month, year, maxYear);
    }
  }
}
