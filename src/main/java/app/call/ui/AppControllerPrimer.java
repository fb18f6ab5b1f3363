package app.call.ui;

import ads.InitializationStatus;
import ads.OnInitializationCompleteListener;

/**
 * Stateless singleton: once the ads have started, nothing is left to do.
 */
public final class AppControllerPrimer implements OnInitializationCompleteListener {
    public static final AppControllerPrimer INSTANCE = new AppControllerPrimer();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
    }
}
