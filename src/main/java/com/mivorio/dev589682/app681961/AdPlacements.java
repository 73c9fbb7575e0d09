/*
 * Kinds of ad placement; CONTENT is the only one, and AdLoader.loadAd takes it as an argument.
 */
package com.mivorio.dev589682.app681961;

final class AdPlacements {
	enum Placement {
		CONTENT
	}
}
