package com.mivorio.dev589682.app681961;

/**
 * Largest bitmap size the hardware canvas takes, recorded by MaxTextureSizeLinearLayout; 0 until
 * known.
 */
final class TextureLimits {
	static int maxWidth;
	static int maxHeight;
}
