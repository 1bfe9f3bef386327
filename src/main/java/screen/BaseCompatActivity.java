package screen;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.zenlelor.library.activity.base.BaseActivity;

import common.eventing.annotation.Subscribe;

import event.Event;
import event.Pool;

/**
 * Base screen with short hooks: A builds the views of the layout that B names, F gives the
 * screen's pool, L and M receive a denied or granted permission request, u receives each Event
 * posted on the bus while the screen lives.
 */
public abstract class BaseCompatActivity extends BaseActivity {

    public abstract void A(View rootView, Bundle savedInstanceState);

    public abstract int B();

    public Pool F() {
        return null;
    }

    /** A permission request under requestCode was denied. */
    public void L(int requestCode) {
    }

    /** A permission request under requestCode was granted. */
    public void M(int requestCode) {
    }

    public void u(Event event) {
    }

    /** The bus finds annotated methods only, which overrides of u are not: this hands each on. */
    @Subscribe
    public void onEvent(Event event) {
        u(event);
    }

    @Override
    protected int getLayoutId() {
        return B();
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        A(view, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            M(requestCode);
        } else {
            L(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        Pool pool = F();
        if (pool != null) {
            pool.clear();
        }
        super.onDestroy();
    }
}
