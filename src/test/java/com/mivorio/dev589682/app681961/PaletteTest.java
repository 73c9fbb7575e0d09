/*
 * Robolectric tests for Glide palette decoding, run with native graphics. A decoded image gives a
 * palette built over the eight PaletteTargets, and each bitmap resource is given back once per
 * decode. Pure black and pure white still yield a swatch. A palette written by PaletteEncoder
 * reads back through the same decoder with equal swatches and targets. Bytes that are neither
 * image nor palette end in an IOException. PaletteTarget hands results to its callback and asks
 * for the original size. Glide starts with ARGB_8888 preferred.
 */
package com.mivorio.dev589682.app681961;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
	/**
	 * The order matters, because assertEquals on getTargets compares the lists element by element.
	 */
	static final List<Target> TARGETS = Arrays.asList(PaletteTargets.first, PaletteTargets.second, PaletteTargets.third,
			PaletteTargets.fourth, PaletteTargets.fifth, PaletteTargets.sixth, PaletteTargets.seventh, PaletteTargets.eighth);

	/**
	 * JUnit makes a new test object for each test, so this recycle count starts at zero in every
	 * test.
	 */
	int recycled;

	/** Glide's own stream decoder, counting the bitmap resources given back. */
	final ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>() {
		final StreamBitmapDecoder glide = new StreamBitmapDecoder(RuntimeEnvironment.getApplication());

		@Override
		public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
			final Resource<Bitmap> resource = glide.decode(source, width, height);
			// The wrapper keeps the same bitmap but counts recycle before passing it on to Glide's
			// own resource.
			return new SimpleResource<Bitmap>(resource.get()) {
				@Override public void recycle() { recycled++; resource.recycle(); }
			};
		}

		@Override public String getId() { return glide.getId(); }
	};
	/**
	 * One decoder is given both a serialized-palette decoder and the counting bitmap decoder, so
	 * it reads images and cached palettes alike.
	 */
	final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(), bitmaps);

	static InputStream png(int... colours) {
		// The image is 40 px wide, with one 40 px band per colour stacked from top to bottom;
		// three colours give 40x120.
		Bitmap bitmap = Bitmap.createBitmap(40, 40 * colours.length, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < colours.length; i++) {
			canvas.save();
			// The clip keeps drawColor inside band i, from y = 40*i to 40*(i+1).
			canvas.clipRect(0, 40 * i, 40, 40 * (i + 1));
			canvas.drawColor(colours[i]);
			canvas.restore();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so every band keeps its exact colour through the encode.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	Palette decode(InputStream stream) throws IOException {
		// The same 40x120 size is requested whatever the image actually is.
		return (Palette) decoder.decode(stream, 40, 120).get();
	}

	@Test
	public void colouredImageGivesSwatchesForTheEightTargetsAndRecyclesTheBitmap() throws Exception {
		Palette palette = decode(png(0xFFE53935, 0xFF1E88E5, 0xFF7B1FA2));
		assertEquals(TARGETS, palette.getTargets());
		// Three bands give three swatches, even though eight targets are asked for.
		assertEquals(3, palette.getSwatches().size());
		int third = palette.getSwatchForTarget(PaletteTargets.third).getRgb();
		// The third target is expected to pick the red band, hence a high red and a low blue.
		assertTrue(Color.red(third) > 200 && Color.blue(third) < 100);
		// One decode, one recycle: the bitmap is given back once the palette is built.
		assertEquals(1, recycled);
	}

	@Test
	public void blackOrWhiteImageIsBuiltAgainWithoutFilters() throws Exception {
		// Palette's default filter drops near-black and near-white colours, so a swatch at these
		// lightness values shows that the palette was built without it.
		assertTrue(decode(png(Color.BLACK)).getSwatches().get(0).getHsl()[2] < 0.05f);
		assertTrue(decode(png(Color.WHITE)).getSwatches().get(0).getHsl()[2] > 0.95f);
		// Two decodes, two recycles.
		assertEquals(2, recycled);
	}

	@Test
	public void cachedPaletteReadsBackWithTheSameSwatchForEachTarget() throws Exception {
		Palette palette = decode(png(0xFFE53935, 0xFF43A047, 0xFF90CAF9, 0xFF263238, 0xFFFFEB3B));
		ByteArrayOutputStream cache = new ByteArrayOutputStream();
		assertEquals(true, new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), cache));
		// The cached form is expected to begin with a 0 byte.
		assertEquals(0, cache.toByteArray()[0]);

		// The cache bytes go back through the image decoder path, which must tell a palette from
		// an image by its content.
		Palette read = decode(new ByteArrayInputStream(cache.toByteArray()));
		assertEquals(palette.getSwatches(), read.getSwatches());
		assertEquals(TARGETS, read.getTargets());
		// Lookups by target must survive the round trip as well as the swatch list.
		for (Target target : TARGETS) {
			assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
		}
	}

	@Test
	public void payloadThatIsNotAPaletteEndsInIOException() {
		try {
			// Four bytes that are neither an image nor a valid palette.
			decode(new ByteArrayInputStream(new byte[] { 0, 1, 2, 3 }));
			fail();
		} catch (IOException expected) {
			assertEquals("Cannot read palette", expected.getMessage());
		}
	}

	@Test
	public void targetHandsThePaletteToItsCallbackAndAsksForTheOriginalSize() throws Exception {
		final Palette[] ready = new Palette[1];
		Palette palette = decode(png(Color.RED));
		// A null callback is allowed, and delivery then does nothing.
		new PaletteTarget(null).onResourceReady(palette, null);
		new PaletteTarget(p -> ready[0] = p).onResourceReady(palette, null);
		assertSame(palette, ready[0]);

		final int[] size = new int[2];
		// SIZE_ORIGINAL on both sides asks Glide not to scale the image before the palette is
		// built.
		new PaletteTarget(null).getSize((w, h) -> { size[0] = w; size[1] = h; });
		assertArrayEquals(new int[] { com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL }, size);
	}

	@Test
	public void glideStartsWithTheManifestsModule() throws Exception {
		// getDecodeFormat is private, so reflection reads it; ARGB_8888 is expected from the app's
		// module rather than Glide's default.
		Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
		decodeFormat.setAccessible(true);
		assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
	}
}
