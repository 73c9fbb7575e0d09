/*
 * Builds one photo page. newInstance packs the path, title, caption and caption visibility into
 * the arguments bundle, and onCreateView reads them back to fill the texts, set up the sliding
 * panel and start the image load. While the image is pending, the photo's tag holds its asset
 * path, and the tag is cleared when a cached image is set at once. setCaptionsVisible writes the
 * flag back into the arguments, so a view built later starts with it, and it moves the panel now
 * when the panel exists.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of Gallery107254_Content: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

	private ImageLoader imageLoader;
	private SlidingPanel panel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, ImageLoader imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
		fragment.setArguments(args);
		// The loader lives only in this field and not in the bundle, so a fragment that the system
		// recreates through its no-argument constructor comes back with this field null.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		panel = view.findViewById(R.id.caption_panel);
		panel.setBackgroundDrawable(GradientDrawables.getGradientDrawable());
		// false means the panel takes its first state without animation when the page is built.
		panel.setPanelVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

		PhotoView photo = view.findViewById(R.id.photo);
		// A long press on the photo opens the hosting activity's context menu.
		getActivity().registerForContextMenu(photo);
		// A page rebuilt from saved state has lost the loader it was given.
		if (imageLoader == null) {
			imageLoader = ImageLoader.forContext(getActivity());
		}
		String path = args.getString(ARG_PATH);
		photo.setTag(path);
		// On a cache hit, load returns the drawable and no callback follows, so it is set here and
		// the pending tag is cleared. On a miss, load returns null and the callback receives the
		// image later on the main thread.
		BitmapDrawable drawable = imageLoader.load(path, new PhotoTagCallback(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
		return view;
	}

	/**
	 * Before the view exists the state is kept for it.
	 */
	public void setCaptionsVisible(boolean visible, boolean animate) {
		// The arguments stay with the fragment, so onCreateView picks up the new flag even if the
		// view does not exist yet or the fragment is recreated.
		getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
		if (panel != null) {
			panel.setPanelVisible(visible, animate);
		}
	}
}
