package app.recordings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.ContactPageItem;

import java.util.List;

/**
 * Page count follows the current size of the supplied list.
 */
public class ContactPagerAdapter extends PagerAdapter {

    public final Context context;
    public final List<ContactPageItem> items;

    public ContactPagerAdapter(Context context, List<ContactPageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The object must be the View that was added for this position, or the cast fails.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
