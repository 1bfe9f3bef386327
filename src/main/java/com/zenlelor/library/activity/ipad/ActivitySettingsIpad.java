package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivitySettings;

/**
 * The settings screen on tablets.
 */
public class ActivitySettingsIpad extends ActivitySettings {
}
