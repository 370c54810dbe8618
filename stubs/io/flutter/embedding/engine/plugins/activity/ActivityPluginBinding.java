/* Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
