/*
 * Pager adapter over a list of items that only grows. Each page is a fragment built from its item
 * by MediaFragmentFactory, and the listener hears the position each time the pager sets the
 * primary item.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Item> items = new ArrayList<>();
    public PageSelectedListener listener;

    public MediaPagerAdapter(FragmentManager fm, PageSelectedListener listener) {
        super(fm);
        this.listener = listener;
    }

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    public Item getItemAt(int position) {
        return items.get(position);
    }

    public void addItems(List<Item> items) {
        // Appends to the end only, which raises getCount. Nothing here notifies the pager of the
        // change.
        this.items.addAll(items);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            // The pager calls setPrimaryItem on its layout passes, so the listener can receive the
            // same position more than once.
            listener.onPageSelected(position);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Item item = items.get(position);

        return  MediaFragmentFactory.create(item);
    }
}
