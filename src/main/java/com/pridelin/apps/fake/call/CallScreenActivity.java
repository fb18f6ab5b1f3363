/*
 * Builds one ContactPageItem for each entry of three parallel resource arrays and shows the items
 * in a ViewPager. Meanwhile it loads an interstitial for the back press.
 */
package com.pridelin.apps.fake.call;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ads.AdRequest;
import ads.InterstitialAd;
import app.call.ui.CallScreenLoader;
import app.model.ContactPageItem;
import app.recordings.ContactPagerAdapter;

/**
 * Pages through the built-in contacts, one page each.
 */
public class CallScreenActivity extends InterstitialBackActivity {
    public ViewPager viewPager;
    /**
     * A final list, filled once in onCreate and handed to the pager adapter.
     */
    public final List<ContactPageItem> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsActivity.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        String[] names = getResources().getStringArray(R.array.contacts_options);
        String[] numbers = getResources().getStringArray(R.array.contact_number);
        String[] images = getResources().getStringArray(R.array.image_options);
        // names sets the count, so numbers and images must have at least as many entries; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            pages.add(new ContactPageItem(names[i], numbers[i], images[i]));
        }
        viewPager = findViewById(R.id.contactPager);
        viewPager.setAdapter(new ContactPagerAdapter(this, pages));
        InterstitialAd.load(this, getString(R.string.app_inter_id), new AdRequest.Builder().build(), new CallScreenLoader(this));
    }
}
