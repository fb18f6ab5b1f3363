package com.pridelin.apps.fake.call;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import listeners.ContactsCallback;
import app.call.ui.InterstitialLoadListener;

import app.recordings.ContactListAdapter;

import e.h_2;

import models.ContactEntry;

import i5.al;
import i5.ck;
import i5.in;
import i5.jk;
import i5.jn;
import i5.kw;
import i5.ql;
import i5.qn;
import i5.rn;
import i5.sy;
import i5.wk;
import i5.yk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import m4.r0_2;

import r4.b_2;

/**
 * Lists the built-in contacts from resource arrays and puts the saved caller first when it came
 * from this list.
 */
public class ContactsActivity extends h_2 {

    public final List<Object> items = new ArrayList<>();
    public final List<b_2> contactItems = new ArrayList<>();
    public RecyclerView.e_2 adapter;
    public FrameLayout adViewContainer;
    public e4.h_2 bannerAd;
    public RecyclerView recyclerView;
    public static final int DEFAULT_FLAG = 0;
    public e4.d_2 adLoader;
    public ShimmerFrameLayout bannerShimmer;

    /**
     * Appends the first element of contactItems to the end of items. This does nothing when
     * contactItems is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void addFirstContact() {
        if (contactItems.size() > DEFAULT_FLAG) {
            items.add(items.size(), contactItems.get(DEFAULT_FLAG));
            adapter.a.b();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
        String loc = prefs.getString("Theme_Saved", "day");
        if (loc != null && loc.equals("day")) {
            setTheme(R.style.AppTheme_NoActionBar_Day);
        } else {
            setTheme(R.style.AppTheme_NoActionBar_Night);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        D(toolbar);
        e.a_2 actionBar = B();
        if (actionBar != null) {
            actionBar.m(true);

            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ContactListAdapter(this, items, new ContactsCallback(this, 0));

        recyclerView.setAdapter(adapter);

        String[] cTitles = getResources().getStringArray(R.array.contacts_options);
        String[] cSubtitles = getResources().getStringArray(R.array.contact_number);
        String[] cImages = getResources().getStringArray(R.array.image_options);
        // The three arrays are read in parallel by index. contact_number and image_options must be
        // at least as long as contacts_options.
        if (cTitles.length > 0) {
            for (int i = 0; i < cTitles.length; i++) {
                String cTitle = cTitles[i];
                String cSubtitle = cSubtitles[i];
                String cImage = cImages[i];
                ContactEntry contactEntry = new ContactEntry(cTitle, cSubtitle, cImage, false);
                items.add(contactEntry);
            }

            SharedPreferences userPrefs = getSharedPreferences("Fake_Call.prefs", MODE_PRIVATE);
            String caller_name = userPrefs.getString("caller_name", "OK");
            String caller_number = userPrefs.getString("caller_number", "OK");
            String caller_photo = userPrefs.getString("caller_photo", "OK");

            // Drop the built-in entry that matches the saved caller
            Iterator<Object> iterator = items.iterator();
            while (iterator.hasNext()) {
                ContactEntry obj =  (ContactEntry) iterator.next();
                obj.marked = false;
                if (caller_name.equals(obj.caller)) {
                    iterator.remove();
                }
            }

            // The saved caller goes back in at index 0 with marked set to true, in place of the
            // entry removed above.
            if (userPrefs.getBoolean("from_default", false)) {
                ContactEntry contactEntry = new ContactEntry(caller_name, caller_number, caller_photo, true);
                items.add(DEFAULT_FLAG, contactEntry);
            }
        } else {
            Toast.makeText(this, "Failed to load please try again!", Toast.LENGTH_SHORT).show();
        }

        String googleAdMobId = getString(R.string.admob_native_ad_id);

        yk adClientFactory = al.f.b;
        ql builder = (ql) new wk(adClientFactory, ContactsActivity.this, googleAdMobId, new kw()).d(this, false);

        try {
            builder.F2(new sy(new ContactsCallback(this, 1)));
        } catch (RemoteException e) {
            r0_2.j("Failed to add google native ad listener", e);
        }

        InterstitialLoadListener loadedListener = new InterstitialLoadListener(ContactsActivity.this);
        try {
            builder.F1(new ck(loadedListener));
        } catch (RemoteException e) {
            r0_2.j("Failed to set AdListener.", e);
        }

        // The fallback loader keeps adLoader non-null for the load call below.
        try {
            adLoader = new e4.d_2(this,
                    builder.b(), jk.a);
        } catch (RemoteException e) {
            r0_2.g("Failed to build AdLoader.", e);
            adLoader = new e4.d_2(this, new qn(new rn()), jk.a);
        }
        in ad =
                new in();

        // Register the test device for ad requests
        ad.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

        jn adRequestBanners = new jn(ad);
        try {
            adLoader.c.Y2(adLoader.a.a(adLoader.b, adRequestBanners), 1);
        } catch (RemoteException e) {
            r0_2.g("Failed to load ads.", e);
        }

        bannerShimmer = findViewById(R.id.bannerShimmerContainer);

        adViewContainer = findViewById(R.id.add_view_container);
        // The runnable is queued on the container so that it runs after the view is attached, not
        // during onCreate.
        adViewContainer.post(new k_2(this));
    }

    @Override
    public void onPause() {
        // bannerAd is assigned only later, so every lifecycle call on it is guarded.
        if (bannerAd != null) {
            bannerAd.c();
        }
        bannerShimmer.e();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerShimmer.d();
        if (bannerAd!=null){
            bannerAd.d();
        }

    }
}
