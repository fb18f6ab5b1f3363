/*
 * Bundles ten unrelated callbacks in one class: each constructor stores its argument in target and
 * fixes kind, and each interface method switches on kind and casts target back to that kind's
 * type. Kinds 0 and 1 lay out a loaded native ad on the main or settings screen. Kind 2 posts a
 * gzipped JSON upload and turns the HTTP reply into a response. Kinds 6 and 7 walk query cursors,
 * kinds 3 and 4 clean up storage or schedule jobs, kind 8 forwards log events, and kinds 9 and 10
 * handle a report-enqueue task result. Call only the method that matches the instance's kind,
 * because the other methods cast target to different types.
 */
package app.call.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridelin.apps.fake.call.MainActivity;
import com.pridelin.apps.fake.call.R;
import com.pridelin.apps.fake.call.SettingsActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import crashlog.CrashLogger;
import crashreports.ReportCoordinator;
import crashreports.ReportWithSession;
import encoding.EncodingException;
import eventlog.EventLogger;
import eventproxy.EventLoggerProxy;
import logmodel.ResultParser;
import logutil.LogUtil;
import metrics.DroppedEvent;
import persistence.DatabaseWriter;
import persistence.EventStorage;
import scheduling.JobInitializer;
import sync.LockGuard;
import tasks.PendingTask;
import tasks.TaskCallback;
import transport.Job;
import upload.UploadBackend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * <p> one of several callbacks, chosen by {@code kind} at construction
 */
public final class DispatchingCallback implements NativeAd.LoadedListener, LockGuard.Section,
       DatabaseWriter.RowHandler, EventLogger, TaskCallback {
    /**
     * Selects the branch in every interface method and is set only by the constructors: 0
     * main-screen ad, 1 settings ad, 2 upload, 3 storage clean-up, 4 job scheduling, 6
     * dropped-event rows, 7 metadata rows, 8 logger, 9 report result, 10 latch.
     */
    public final int kind;
    /**
     * Held as Object so one field serves all kinds; each branch casts it back to the type its
     * constructor took.
     */
    public final Object target;

    /**
     * <p> sends an upload request, records expired events as dropped
     * or collects metadata rows, depending on the kind
     */
    @Override
    public Object handle(Object input) {
        // Every failure, checked or not, reaches the outer catch and is rethrown unwrapped, so
        // callers see the original exception type.
        try {
            switch (kind) {
                // Kind 2: input is the request. The payload is fully written through gzip before
                // any part of the reply is read, and every normal return is a Response.
                case 2: {
                    UploadBackend backend = (UploadBackend) this.target;
                    UploadBackend.Request request = (UploadBackend.Request) input;
                    LogUtil.debug("CctTransportBackend", "Making request to: %s", request.url);
                    // openConnection does not connect yet; the settings below must all be applied
                    // before getOutputStream opens the connection.
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect limit is fixed at 30000 ms, and the read limit comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here, so a 301, 302 or 307 reaches the Location
                    // branch at the end and is returned to the caller.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    // These headers describe the body written below, which is gzip-compressed
                    // JSON; a gzip reply is accepted and unpacked further down.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Leaving this try closes the gzip stream first, which writes its trailer, and
                    // then the connection's output stream; the request body is complete only after
                    // both close.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        backend.encoder.encode(request.payload, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are both IOExceptions, so this
                        // clause must come before the next one. They become a 500 response with no
                        // redirect URL and no wait.
                        LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new UploadBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        // Any other encoding or write failure becomes a 400 response, again with
                        // no URL and zero wait.
                        LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new UploadBackend.Response(400, null, 0L);
                    }
                    // From here on, failures while reading the status, headers or body are not
                    // turned into a response code and propagate through rethrow.
                    int responseCode = connection.getResponseCode();
                    LogUtil.info("CctTransportBackend", "Status Code: " + responseCode);
                    LogUtil.info("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    LogUtil.info("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // For example, a 404 returns Response(404, null, 0) without reading the body,
                    // a 200 parses the body, and 301, 302 and 307 fall through to the Location
                    // branch.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new UploadBackend.Response(responseCode, null, 0L);
                        }
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            // The body is unpacked only when the reply's Content-Encoding is
                            // exactly gzip. Only nextRequestWaitMillis is kept from the parsed
                            // result; the status code and a null URL go with it.
                            long nextRequestWaitMillis = ResultParser.parse(
                                    new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
                            return new UploadBackend.Response(responseCode, null, nextRequestWaitMillis);
                        }
                    }
                    // If a redirect has no Location header, new URL throws, and the exception
                    // propagates like the other read failures.
                    String location = connection.getHeaderField("Location");
                    return new UploadBackend.Response(responseCode, new URL(location), 0L);
                }
                // Kind 6: each row holds a count in column 0 and a source name in column 1 and is
                // recorded as that many events dropped for age. For example, row (3, "a") records
                // 3 drops for source "a". An empty cursor records nothing, and the method returns
                // null.
                case 6: {
                    DatabaseWriter writer = (DatabaseWriter) this.target;
                    Cursor cursor = (Cursor) input;
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String source = cursor.getString(1);
                        writer.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, source);
                    }
                    return null;
                }
                // Kind 7, built from a Map, has no case of its own and lands here. Rows are
                // grouped by the long in column 0. Each id's set is created the first time the id
                // appears and gets one entry built from columns 1 and 2. For example, rows (5, a,
                // x) and (5, b, y) leave one key 5 with two entries.
                default: {
                    Map metadata = (Map) this.target;
                    Cursor cursor = (Cursor) input;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // The long id is boxed to a Long, so the map is read and filled with Long
                        // keys; any other key type in the map will not match.
                        Set set = (Set) metadata.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            metadata.put(id, set);
                        }
                        set.add(new DatabaseWriter.MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw in front of it only tells the compiler that
            // this path ends.
            throw rethrow(thrown);
        }
    }

    /**
     * <p> shows the loaded native ad in the activity's placeholder,
     * or destroys it when the activity is going away
     */
    @Override
    public void onAdLoaded(NativeAd loadedAd) {
        // Both branches run the same steps. Only kind 0 means MainActivity; kind 1 and every other
        // kind are handled as SettingsActivity.
        switch (this.kind) {
            case 0: {
                    MainActivity activity = (MainActivity)this.target;
                    // A destroyed or finishing activity, or one being recreated after a
                    // configuration change, gets no ad; the else branch releases the new ad
                    // because no view will hold it.
                    if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                        NativeAd oldAd = activity.nativeAd;
                        // The previous ad is destroyed before the field is overwritten, because
                        // once the field changes nothing references it any more.
                        if (oldAd != null) {
                            oldAd.destroy();
                        }
                        activity.nativeAd = loadedAd;
                        FrameLayout adPlaceholder = activity.findViewById(R.id.ad_Placeholder);
                        // The ad view is inflated without a parent and is attached to the
                        // placeholder only at the end.
                        NativeAdView adView = (NativeAdView)activity.getLayoutInflater().inflate(R.layout.ad_unified_small, null);
                        NativeAd nativeAd = activity.nativeAd;
                        // Each asset view is registered with the ad view before setNativeAd binds
                        // the ad below, so the ad view knows which view shows which asset.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                        adView.setStoreView(adView.findViewById(R.id.ad_store));
                        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                        View assetView = adView.getHeadlineView();
                        // requireNonNull throws NullPointerException at once if the layout lacks
                        // one of the ids. Unlike the other assets, the headline is set without
                        // checking the ad for null.
                        Objects.requireNonNull(assetView);
                        ((TextView)assetView).setText(nativeAd.getHeadline());
                        // A missing optional asset is made INVISIBLE, so it keeps its space in the
                        // layout.
                        if (nativeAd.getBody() == null) {
                            assetView = adView.getBodyView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.INVISIBLE);
                        } else {
                            assetView = adView.getBodyView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.VISIBLE);
                            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
                        }
                        if (nativeAd.getCallToAction() == null) {
                            assetView = adView.getCallToActionView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.INVISIBLE);
                        } else {
                            assetView = adView.getCallToActionView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.VISIBLE);
                            ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }
                        // The icon is the one asset hidden with GONE, so a missing icon collapses
                        // its space; when present, its drawable is set before the view is shown.
                        if (nativeAd.getIcon() == null) {
                            assetView = adView.getIconView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.GONE);
                        } else {
                            assetView = adView.getIconView();
                            Objects.requireNonNull(assetView);
                            ((ImageView)assetView).setImageDrawable(nativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getPrice() == null) {
                            assetView = adView.getPriceView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.INVISIBLE);
                        } else {
                            assetView = adView.getPriceView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.VISIBLE);
                            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
                        }
                        if (nativeAd.getStore() == null) {
                            assetView = adView.getStoreView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.INVISIBLE);
                        } else {
                            assetView = adView.getStoreView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.VISIBLE);
                            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
                        }
                        // The rating is passed to the RatingBar as a float, converted from the
                        // ad's boxed value.
                        if (nativeAd.getStarRating() == null) {
                            assetView = adView.getStarRatingView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.INVISIBLE);
                        } else {
                            assetView = adView.getStarRatingView();
                            Objects.requireNonNull(assetView);
                            ((RatingBar)assetView).setRating(nativeAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getAdvertiser() == null) {
                            assetView = adView.getAdvertiserView();
                            Objects.requireNonNull(assetView);
                            assetView.setVisibility(View.INVISIBLE);
                        } else {
                            assetView = adView.getAdvertiserView();
                            Objects.requireNonNull(assetView);
                            ((TextView)assetView).setText(nativeAd.getAdvertiser());
                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }
                        // Binding happens only after every asset view is filled. The placeholder
                        // is then cleared, so it holds exactly one ad view.
                        adView.setNativeAd(nativeAd);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    } else {
                        // The activity is leaving, so only the just-loaded ad is released; the
                        // activity's current ad and views are left untouched.
                        loadedAd.destroy();
                    }
                    return;
            }
            // Kind 1: the same steps as kind 0, using the settings screen's nativeAd field and
            // placeholder.
            default: {
                    SettingsActivity activity = (SettingsActivity) this.target;
                    if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                        NativeAd oldAd = activity.nativeAd;

                        if (oldAd != null) {
                            oldAd.destroy();
                        }
                        activity.nativeAd = loadedAd;
                        FrameLayout adPlaceholder = activity.findViewById(R.id.ad_Placeholder);
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_small, null);
                        NativeAd nativeAd = activity.nativeAd;
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                        adView.setStoreView(adView.findViewById(R.id.ad_store));
                        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                        View headlineView = adView.getHeadlineView();
                        Objects.requireNonNull(headlineView);
                        ((TextView) headlineView).setText(nativeAd.getHeadline());
                        if (nativeAd.getBody() == null) {
                            // As in kind 0, missing text assets stay INVISIBLE and keep their
                            // space, while a missing icon below uses GONE.
                            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
                        } else {
                            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
                            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        }

                        if (nativeAd.getCallToAction() == null) {
                            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
                        } else {
                            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }

                        if (nativeAd.getIcon() == null) {
                            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
                        } else {
                            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }

                        if (nativeAd.getPrice() == null) {
                            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
                        } else {
                            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
                            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                        }

                        if (nativeAd.getStore() == null) {
                            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
                        } else {
                            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
                            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                        }

                        if (nativeAd.getStarRating() == null) {
                            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }

                        if (nativeAd.getAdvertiser() == null) {
                            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }

                        adView.setNativeAd(nativeAd);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    } else {
                        // As in kind 0, the unused new ad is released when the activity is going
                        // away.
                        loadedAd.destroy();
                    }
                    return;
            }
        }
    }

    /**
     * <p> forwards the event to the wrapped logger
     */
    @Override
    public void logEvent(String event, Bundle eventData) {
        ((EventLoggerProxy)this.target).logger.logEvent(event, eventData);
    }

    /**
     * <p> cleans up the event storage, or schedules every active job
     */
    @Override
    public Object flush() {
        // Kind 3 returns whatever cleanUp returns. Every other kind is handled as kind 4 and
        // returns null.
        switch(this.kind) {
            case 3: return ((EventStorage)this.target).cleanUp();
            default: {
                // Kind 4: every job the event store reports as active goes to the scheduler, each
                // with 1 as the second argument. An empty list schedules nothing.
                JobInitializer initializer = (JobInitializer)this.target;
                for (Job job : initializer.eventStore.loadActiveJobs()) {
                    initializer.jobScheduler.schedule(job, 1);
                }

                return null;
            }
        }
    }
    
    /**
     * <p> return true for log report inserted into data transport, deleting its file;
     * otherwise only counts down the latch
     */
    @Override
    public Object onReportResult(PendingTask task) {
        // Kind 9 returns a boxed Boolean. Every other kind is handled as the latch kind and
        // returns null.
        switch (this.kind) {
            case 9:
                boolean enqueued;
                if (task.isSuccessful()) {
                    ReportWithSession report = (ReportWithSession)task.getResult();
                    CrashLogger logger = CrashLogger.instance;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getId());
                    // A file that cannot be deleted only causes a warning; the result stays true
                    // because the report was already enqueued.
                    File file = report.getReportFile();
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath());
                    }
                    enqueued = true;
                } else {
                    // On failure, the task's exception goes to the Android log, the report file is
                    // left in place, and false is returned.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    enqueued = false;
                }

                return enqueued;
            // Kind 10: each call lowers the latch count by one, and a thread blocked in await on
            // the same latch resumes when the count reaches zero.
            default: ((CountDownLatch)this.target).countDown();
                     return null;
        }
    }

    /**
     * Each constructor fixes kind from the static type of its argument, because overload
     * resolution at the call site, not the runtime class, picks the constructor.
     */
    public DispatchingCallback(MainActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public DispatchingCallback(SettingsActivity target) {
        this.kind = 1;
        this.target = target;
    }

    /**
     * Kind 10 is served by the default branch of onReportResult.
     */
    public DispatchingCallback(CountDownLatch target) {
        this.kind = 10;
        this.target = target;
    }

    public DispatchingCallback(ReportCoordinator target) {
        this.kind = 9;
        this.target =target;
    }

    /**
     * Kind 2 is used by the upload branch of handle; the backend supplies the read timeout and the
     * payload encoder.
     */
    public DispatchingCallback(UploadBackend target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 7 is served by the default branch of handle, which expects Long keys mapped to sets.
     */
    public DispatchingCallback(Map target) {
        this.kind = 7;
        this.target = target;
    }

    /**
     * Kind 4 is served by the default branch of flush, which schedules every active job.
     */
    public DispatchingCallback(JobInitializer target) {
        this.kind = 4;
        this.target = target;
    }

    /**
     * Kind 6 is served by handle, which records dropped-event counts through this writer.
     */
    public DispatchingCallback(DatabaseWriter target) {
        this.kind = 6;
        this.target = target;
    }
    
    /**
     * Kind 8 is used by logEvent, which casts target without checking kind.
     */
    public DispatchingCallback(EventLoggerProxy target) {
        this.kind = 8;
        this.target = target;
    }

    /**
     * Kind 3 is served by flush, which returns the storage's cleanUp result.
     */
    public DispatchingCallback(EventStorage target) {
        this.kind = 3;
        this.target = target;
    }

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and is erased at run time, so the
        // cast checks nothing. The original throwable, checked or not, is thrown as it is, without
        // a throws clause on handle.
        throw (T) thrown;
    }
}
