/*
 * Shows a list of built-in callers read from three parallel string-array resources in a
 * RecyclerView, with the saved caller moved to the top and marked checked when it came from this
 * list. items is the same list object the ContactListAdapter displays, so any change to it must be
 * followed by an adapter notification, as addFirstAd does when it appends the first native ad.
 * onCreate also builds a native ad loader with ContactSelectListener and InterstitialLoadListener
 * callbacks and posts a BannerLoader on the banner container. The banner, when set, and the
 * shimmer are paused, resumed and destroyed alongside the activity lifecycle.
 */
package com.pridelin.apps.fake.call;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import app.call.ui.BannerLoader;
import app.call.ui.ContactSelectListener;
import app.call.ui.InterstitialLoadListener;

import app.recordings.ContactListAdapter;


import app.model.ContactEntry;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.AdManager;
import ads.AdRequest;
import ads.AdView;
import logging.Logger;



public class ContactsActivity extends AppCompatActivity {

    /**
     * Holds ContactEntry rows and NativeAd objects together, hence the Object element type.
     */
    public final List<Object> items = new ArrayList<>();
    public final List<NativeAd> nativeAds = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public FrameLayout adViewContainer;
    /**
     * Null until assigned outside this file, so each lifecycle method checks it before use.
     */
    public AdView bannerAd;
    public RecyclerView recyclerView;
    public AdManager adLoader;
    public ShimmerFrameLayout bannerShimmer;

    /**
     * Appends the first element of nativeAds to the end of items. This does nothing when
     * nativeAds is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void addFirstAd() {
        if (nativeAds.size() > 0) {
            items.add(items.size(), nativeAds.get(0));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
        String theme = prefs.getString("Theme_Saved", "day");
        if (theme != null && theme.equals("day")) {
            setTheme(R.style.AppTheme_NoActionBar_Day);
        } else {
            setTheme(R.style.AppTheme_NoActionBar_Night);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // ContactSelectListener built with 0 handles row selection; the same class built with 1
        // serves as the native ad listener below.
        adapter = new ContactListAdapter(this, items, new ContactSelectListener(this, 0));

        recyclerView.setAdapter(adapter);

        // The arrays are read by the same index, so index i of each describes one contact and
        // numbers and images must hold at least as many entries as names.
        String[] names = getResources().getStringArray(R.array.contacts_options);
        String[] numbers = getResources().getStringArray(R.array.contact_number);
        String[] images = getResources().getStringArray(R.array.image_options);
        if (names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String number = numbers[i];
                String image = images[i];
                // Every built-in entry starts unchecked; only the re-inserted saved caller is
                // created checked.
                ContactEntry contactEntry = new ContactEntry(name, number, image, false);
                items.add(contactEntry);
            }

            SharedPreferences userPrefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
            String callerName = userPrefs.getString("caller_name", "OK");
            String callerNumber = userPrefs.getString("caller_number", "OK");
            String callerPhoto = userPrefs.getString("caller_photo", "OK");

            // Drop the built-in entry that matches the saved caller when it came from this list
            Iterator<Object> iterator = items.iterator();
            while (iterator.hasNext()) {
                // The cast holds because ad loading starts only after this block, so items
                // contains only ContactEntry rows here.
                ContactEntry entry = (ContactEntry) iterator.next();
                entry.checked = false;
                // With from_default true and caller_name equal to a built-in name, every entry
                // with that name is removed; with from_default false nothing is removed and the
                // list stays in resource order.
                if (callerName.equals(entry.name) && userPrefs.getBoolean("from_default", false)) {
                    iterator.remove();
                }
            }

            // The saved caller goes back in at index 0 with checked set to true, in place of the
            // entry removed above.
            if (userPrefs.getBoolean("from_default", false)) {
                ContactEntry contactEntry = new ContactEntry(callerName, callerNumber, callerPhoto, true);
                items.add(0, contactEntry);
            }
        } else {
            // Shown only when the names array is empty; the ad setup below still runs.
            Toast.makeText(this, "Failed to load please try again!", Toast.LENGTH_SHORT).show();
        }

        String googleAdMobId = getString(R.string.admob_native_ad_id);

        AdManager.Builder builder = new AdManager.Builder(ContactsActivity.this, googleAdMobId);

        try {
            // A failure here only logs a warning and the loader is still built, without the native
            // ad listener.
            builder.forNativeAd(new ContactSelectListener(this, 1));
        } catch (RemoteException e) {
            Logger.warn("Failed to add google native ad listener", e);
        }

        InterstitialLoadListener loadedListener = new InterstitialLoadListener(ContactsActivity.this);
        try {
            builder.withAdListener(loadedListener);
        } catch (RemoteException e) {
            Logger.warn("Failed to set AdListener.", e);
        }

        try {
            adLoader = builder.build();
        } catch (RemoteException e) {
            Logger.error("Failed to build AdLoader.", e);
            // When the build fails, a directly constructed AdManager with the same ad unit id
            // keeps adLoader non-null for loadAd below.
            adLoader = new AdManager(this, googleAdMobId);
        }
        AdRequest.Builder requestBuilder =
                new AdRequest.Builder();

        // Register the test device for ad requests
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequestBanners = requestBuilder.build();
        try {
            adLoader.loadAd(adRequestBanners);
        } catch (RemoteException e) {
            Logger.error("Failed to load ads.", e);
        }

        bannerShimmer = findViewById(R.id.bannerShimmerContainer);

        adViewContainer = findViewById(R.id.add_view_container);
        // Posting defers BannerLoader until after onCreate returns, so it runs on the UI thread
        // once the container is attached.
        adViewContainer.post(new BannerLoader(this));
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Stops the animation started in onResume.
        bannerShimmer.stopShimmer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerShimmer.startShimmer();
        // The shimmer restarts on every resume, while the banner is resumed only when one was set.
        if (bannerAd!=null){
            bannerAd.resume();
        }

    }
}
