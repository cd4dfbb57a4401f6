package unnamed;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Both arguments are non-null by annotation; selected distinguishes selection from deselection.
 */
public interface OnDateChangedListener {

  /**
   * Called for a date of the calendar view.
   *
   * @param widget   the calendar view
   * @param date     the date
   * @param selected whether the date is selected
   */
  void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
                     boolean selected);
}
