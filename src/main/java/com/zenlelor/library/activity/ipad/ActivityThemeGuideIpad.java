package com.zenlelor.library.activity.ipad;

import com.zenlelor.library.activity.ActivityThemeGuide;

/**
 * The theme guide on tablets.
 */
public class ActivityThemeGuideIpad extends ActivityThemeGuide {
}
