package com.mivorio.dev589682.app681961;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it records nothing.
 */
final class Analytics {
	static final class Holder {
		static final Analytics INSTANCE = new Analytics();
	}
}
