package app.call.ui;

import com.pridelin.apps.fake.call.AppController;

/**
 * Stateless singleton whose only work per event is reading AppController.defaultFlag.
 */
public final class AppControllerPrimer implements j4.c_2 {
    public static final AppControllerPrimer INSTANCE = new AppControllerPrimer();

    @Override
    public final void a(j4.b_2 event) {
        int flag = AppController.defaultFlag;
    }
}
