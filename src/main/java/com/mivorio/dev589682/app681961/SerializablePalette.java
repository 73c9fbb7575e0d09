package com.mivorio.dev589682.app681961;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper for a Palette.
 */
final class SerializablePalette implements Serializable {

    /**
     * Maps each swatchKey string to the object it was built from: six library constants and the
     * eight PaletteTargets. Static, so it is never serialized. If two objects give the same key,
     * the later put replaces the earlier one.
     */
    private static final Map<String, Target> paletteKeys = new HashMap<>();
    static {
        paletteKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        paletteKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        paletteKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        paletteKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        paletteKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        paletteKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        paletteKeys.put(swatchKey(PaletteTargets.first), PaletteTargets.first);
        paletteKeys.put(swatchKey(PaletteTargets.second), PaletteTargets.second);
        paletteKeys.put(swatchKey(PaletteTargets.third), PaletteTargets.third);
        paletteKeys.put(swatchKey(PaletteTargets.fourth), PaletteTargets.fourth);
        paletteKeys.put(swatchKey(PaletteTargets.fifth), PaletteTargets.fifth);
        paletteKeys.put(swatchKey(PaletteTargets.sixth), PaletteTargets.sixth);
        paletteKeys.put(swatchKey(PaletteTargets.seventh), PaletteTargets.seventh);
        paletteKeys.put(swatchKey(PaletteTargets.eighth), PaletteTargets.eighth);
    }

    /**
     * The only instance field. Palette is not Serializable, so writeObject writes it as its
     * swatches and the keys of its targets, and readObject builds it again from them.
     */
    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins the exclusive flag, the population and lightness weights, the lightness bounds, the
     * saturation weight and the saturation bounds with underscores. Targets whose values match
     * here get the same key.
     */
    private static String swatchKey(Target target) {
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());
        return sb.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // A palette built from swatches runs no filters, so every target picks the same swatch
        // as before.
        Palette.Builder builder = new Palette.Builder(swatches);
        for (int i = in.readInt(); i > 0; i--) {
            builder.addTarget(paletteKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }

}
