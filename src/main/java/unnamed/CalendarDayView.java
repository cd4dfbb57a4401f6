/*
 * A TextView that shows one day value, rendered through a DayFormatter and centered. Changing
 * either the day or the formatter re-renders the text at once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.Experimental;

/** Displays one day. */
@SuppressLint("ViewConstructor") //We never inflate from XML
@Experimental
public class CalendarDayView extends TextView {

  public int day;
  /**
   * Initialized before the constructor body runs, so the first setDay call already has a
   * formatter.
   */
  public DayFormatter formatter = DayFormatter.DEFAULT;

  public CalendarDayView(Context context, int day) {
    super(context);
    this.setGravity(Gravity.CENTER);
    // setTextAlignment exists only from API 17, so older devices rely on gravity alone.
    if (Build.VERSION.SDK_INT >= 17) {
      this.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }
    this.setDay(day);
  }

  public void setDay(int day) {
    this.day = day;
    setText(formatter.format(day));
  }

  public void setFormatter(DayFormatter dayFormatter) {
    // A null formatter falls back to DEFAULT, and the current day is re-rendered with it.
    this.formatter = dayFormatter == null ? DayFormatter.DEFAULT : dayFormatter;
    setDay(day);
  }
}
