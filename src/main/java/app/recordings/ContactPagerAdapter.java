/*
 * Supplies ViewPager pages, one per ContactPageItem, each showing a name, a number and a
 * circle-cropped drawable. Each page's view also serves as the key object the pager tracks. That
 * is why isViewFromObject compares by identity and destroyItem removes the object directly as a
 * view.
 */
package app.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pridelin.apps.fake.call.R;

import app.model.ContactPageItem;

import java.util.List;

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

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the same view that it added to the
        // container.
        return view == object;
    }

    /**
     * Adds the page's view to the pager and returns it as the page's object.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ContactPageItem item = items.get(position);
        // attachToRoot is false so that the view can be added explicitly below; inflating with
        // true would attach it and return the container instead.
        View view = LayoutInflater.from(context).inflate(R.layout.page_contact, container, false);
        ((TextView) view.findViewById(R.id.pageName)).setText(item.name);
        ((TextView) view.findViewById(R.id.pageNumber)).setText(item.number);
        // item.image is looked up as a drawable resource name in this package.
        Glide.with(context).load(context.getResources().getIdentifier(item.image, "drawable",
                context.getPackageName())).circleCrop().into((ImageView) view.findViewById(R.id.pageImage));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
