package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * Binds the title area and optional date header of a main-feed item. isDateHeaderEnabled returns
 * false, so the year header always ends GONE and only the title layout is shown. When it is
 * enabled, the header shows for the first item and for each item whose formatted date differs from
 * the previous item's. The title area then shows an activity label, a created or joined label, or
 * the day and month.
 */
public class YingSiMainDateDecorator extends YingSiBaseDecorator {
    public YingSiMainDateDecorator(Activity activity, YingSiMainDelegate delegate) {
        super(activity, delegate);
    }



    public void bindDateHeader(BaseViewHolder holder, YingSiMainEntity item) {
        // Finds the position by looking up the item, not by the holder's position, so the previous
        // item can be fetched.
        int position = indexOfItem(item);
        TextView yearTextView = holder.getView(R.id.center_show_date_year_text_view);
        // Hidden first, because holders are recycled and may still show an old header.
        yearTextView.setVisibility(View.GONE);

        YingSiMainParticipationEntity entity = item.getCurrentYingSiMainParticipationEntity();
        bindTitles(holder, item, entity);
        // entity.firstTime is multiplied by 1000L to get milliseconds, and the long literal keeps
        // the product in long arithmetic.
        if (isDateHeaderEnabled() && null != entity) {
            //只是日期不同显示
            String date = TimeFormatter.formatDate(entity.firstTime * 1000L);
            //第一次显示
            if (position == 0) {
                yearTextView.setVisibility(View.VISIBLE);
                yearTextView.setText(date);
                return;
            }

            //判断上一次时间，如果不相同显示
            int preIndex = position - 1;
            YingSiMainEntity preItem = getItem(preIndex);
            // A missing previous item or a missing previous entity leaves the header hidden.
            if (preItem != null ) {
                YingSiMainParticipationEntity preEntity = preItem.getCurrentYingSiMainParticipationEntity();
                if(preEntity != null){
                    String pre_date = TimeFormatter.formatDate(preEntity.firstTime * 1000L);
                    if (!TextUtils.equals(pre_date, date)) {
                        yearTextView.setVisibility(View.VISIBLE);
                        yearTextView.setText(date);
                        return;
                    }
                }


            }
        }

        // Every path that does not show the header ends here.
        yearTextView.setVisibility(View.GONE);
    }



    public void bindItem(BaseViewHolder holder, YingSiMainEntity item, int position) {
        bindTitles(holder,item,item.getCurrentYingSiMainParticipationEntity());
    }

    public final void bindTitles(BaseViewHolder holder, YingSiMainEntity item, YingSiMainParticipationEntity entity) {
        RelativeLayout titleLayout = holder.getView(R.id.title_content_layout);
        TextView joinTextView = holder.getView(R.id.center_join_title_text_view);
        // Every label starts hidden, so a recycled holder shows only what this item sets.
        joinTextView.setVisibility(View.GONE);
        TextView showTextView = holder.getView(R.id.center_create_title_text_view);
        showTextView.setVisibility(View.GONE);

        TextView activityView = holder.getView(R.id.center_activity_title_text_view);
        activityView.setVisibility(View.GONE);


        RelativeLayout timeLayout = holder.getView(R.id.center_show_date_layout);
        timeLayout.setVisibility(View.GONE);
        TextView dayTextView = holder.getView(R.id.center_show_date_day_text_view);
        TextView monthTextView = holder.getView(R.id.center_show_date_month_text_view);

        if (isDateHeaderEnabled()) {
            // INVISIBLE, not GONE, keeps the title layout's space in the row while the labels are
            // shown.
            titleLayout.setVisibility(View.INVISIBLE);
            // fromType 2 shows the activity label. Otherwise a nonzero pack status shows the
            // created label when isCreate is 1 and the joined label for any other value, or
            // nothing when the entity is null. A pack status of 0 shows the day, and the month
            // followed by a dot.
            if (item.fromType == 2) {
                activityView.setVisibility(View.VISIBLE);
            }else if (item.getPackStatus() != 0){
                if (null != entity) {
                    if (entity.isCreate == 1) {
                        showTextView.setVisibility(View.VISIBLE);
                    } else {
                        joinTextView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                String day = TimeFormatter.formatDay(item.firstTime*1000L);
                String month = TimeFormatter.formatMonth(item.firstTime*1000L)+".";
                dayTextView.setText(day);
                monthTextView.setText(month);
            }


        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }



    public final boolean isDateHeaderEnabled() {
        // A constant, so every branch guarded by this check is skipped.
        return false;
    }


}
