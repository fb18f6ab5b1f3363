// Stand-in for the ad SDK, which is not served: loads a native ad. Every load succeeds at once, on
// the calling thread, with a plain ad whose headline is the ad unit id; nothing leaves the machine.
package ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdManager {
    public final Context context;
    public final String adUnitId;
    public final NativeAd.LoadedListener nativeListener;
    public final AdListener adListener;
    public final LoadState delegate = new LoadState();

    public AdManager(Context context, String adUnitId) {
        this(context, adUnitId, null, null);
    }

    AdManager(Context context, String adUnitId, NativeAd.LoadedListener nativeListener, AdListener adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    /**
     * The request, with its test devices, is ignored here, unlike the real SDK, which sends it
     * with the load.
     */
    public void loadAd(AdRequest request) throws RemoteException {
        delegate.loading = true;
        NativeAd ad = new NativeAd(adUnitId);
        delegate.loading = false;
        if (nativeListener != null) {
            nativeListener.onAdLoaded(ad);
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static class LoadState {
        public boolean loading;

        public boolean isLoading() throws RemoteException {
            return loading;
        }
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public NativeAd.LoadedListener nativeListener;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.LoadedListener listener) throws RemoteException {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) throws RemoteException {
            this.adListener = listener;
            return this;
        }

        public AdManager build() throws RemoteException {
            return new AdManager(context, adUnitId, nativeListener, adListener);
        }
    }
}
