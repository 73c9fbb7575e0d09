package com.mivorio.dev589682.app681961;

import android.app.Application;

/**
 * Stand-in for the push service's application base, which is not rebuilt here.
 */
public class AirBopApplication extends Application {
}
