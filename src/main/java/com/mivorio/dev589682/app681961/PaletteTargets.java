package com.mivorio.dev589682.app681961;

import android.support.v7.graphics.Target;

/**
 * The eight targets PaletteBitmapDecoder asks for: four lightness bands, each vibrant and muted.
 * Weights sum to 1, so the normalisation in Palette.Builder.generate() leaves them, and the keys
 * SerializablePalette builds from them, unchanged.
 */
final class PaletteTargets {
	static final Target first = target(0.6f, 0.8f, 1f, true);
	static final Target second = target(0.6f, 0.8f, 1f, false);
	static final Target third = target(0.4f, 0.6f, 0.8f, true);
	static final Target fourth = target(0.4f, 0.6f, 0.8f, false);
	static final Target fifth = target(0.2f, 0.4f, 0.6f, true);
	static final Target sixth = target(0.2f, 0.4f, 0.6f, false);
	static final Target seventh = target(0f, 0.2f, 0.4f, true);
	static final Target eighth = target(0f, 0.2f, 0.4f, false);

	private static Target target(float minLightness, float targetLightness, float maxLightness, boolean vibrant) {
		return new Target.Builder()
				.setMinimumLightness(minLightness)
				.setTargetLightness(targetLightness)
				.setMaximumLightness(maxLightness)
				.setMinimumSaturation(vibrant ? 0.35f : 0f)
				.setTargetSaturation(vibrant ? 1f : 0.3f)
				.setMaximumSaturation(vibrant ? 1f : 0.4f)
				.setSaturationWeight(0.25f)
				.setLightnessWeight(0.5f)
				.setPopulationWeight(0.25f)
				.build();
	}
}
