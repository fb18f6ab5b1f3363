package app.call.ui;

import com.pridelin.apps.fake.call.AppController;

import ads.InitializationStatus;
import ads.OnInitializationCompleteListener;

/**
 * Stateless singleton whose only work per event is reading AppController.defaultFlag.
 */
public final class AppControllerPrimer implements OnInitializationCompleteListener {
    public static final AppControllerPrimer INSTANCE = new AppControllerPrimer();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        int flag = AppController.defaultFlag;
    }
}
