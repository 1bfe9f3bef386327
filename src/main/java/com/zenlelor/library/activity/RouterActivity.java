/*
 * Picks the screen to open when the router starts or receives a new intent. Until onboarding is
 * done it opens the welcome screen; after that it opens the equalizer screen as a launcher entry.
 * Extras from the incoming intent are copied to the target, and then the router closes itself.
 */
package com.zenlelor.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.IntentUtils;

import util.AppState;

/**
 * 入口路由：未完成引导时进入欢迎页，否则进入均衡器主界面.
 */
public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeIntent(intent);
    }

    private void routeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Intent targetIntent;
            // 检查是否已完成引导
            if (!AppState.getInstance().isOnboarded()) {
                targetIntent = new Intent(this, ActivityWelcome.class);
            } else {
                // 以启动器入口的方式打开主界面
                targetIntent = new Intent(Intent.ACTION_MAIN);
                targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                targetIntent.setClass(this, EqualizerActivity.class);
                // NEW_TASK with CLEAR_TOP removes activities above an existing equalizer instance
                // in its task instead of stacking another copy on top. RESET_TASK_IF_NEEDED treats
                // the launch like one from the launcher.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            // 拷贝参数
            IntentUtils.copyExtras(intent, targetIntent);
            startActivity(targetIntent);
        } catch (Exception e) {
            // 异常兜底
            startActivity(new Intent(this, ActivityWelcome.class));
        }
        // Any exception from the onboarding check, the extras copy or the start falls back to the
        // welcome screen. finish is reached after either path, so the router does not stay in the
        // back stack.
        finish();
    }
}
