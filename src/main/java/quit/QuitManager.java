package quit;

import android.content.Context;
import android.content.Intent;

import app.audio.EffectManager;

import com.zenlelor.library.service.EqualizerService;

import utils.AppContext;

/**
 * Quits the app: the effects are released, the equalizer service stops and every screen closes.
 */
public class QuitManager {
    private static final QuitManager instance = new QuitManager();

    public static QuitManager getInstance() {
        return instance;
    }

    public void exitApp() {
        Context context = AppContext.getInstance().getContext();
        EffectManager.getInstance().release();
        context.stopService(new Intent(context, EqualizerService.class));
        AppContext.getInstance().exit();
    }
}
