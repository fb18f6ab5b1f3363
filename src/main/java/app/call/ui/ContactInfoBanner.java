package app.call.ui;

import com.pridelin.apps.fake.call.ContactInfoActivity;

/**
 * Visibility 0 is VISIBLE and 8 is GONE, so c() shows adsShimmer and e() hides it.
 */
public class ContactInfoBanner extends e4.b_2 {
    public final ContactInfoActivity activity;

    public ContactInfoBanner(ContactInfoActivity contactInfoActivity) {
        this.activity = contactInfoActivity;
    }

    @Override
    public void c(e4.k_2 adEvent) {
        this.activity.adsShimmer.setVisibility(0);
        this.activity.adsShimmer.d();
    }

    @Override
    public void e() {
        this.activity.adsShimmer.e();
        this.activity.adsShimmer.setVisibility(8);
    }
}
