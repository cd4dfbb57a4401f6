/*
 * Shows a looping preview of one local video inside a movable crop frame. On request it crops the
 * file to that frame, optionally converts it to a GIF, saves the first frame as an image and posts
 * the outcome on the event bus. newInstance packs the item, the add flag and the aspect ratio into
 * arguments that onViewCreated unpacks before building the views, the player and the listeners.
 * CropCache is shared by source path: it holds the frame position and the last result event, so an
 * unchanged crop can be answered without redoing it. Playback follows the hidden state, pause and
 * resume, the user-visible hint and the host pager's selected page.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.base.BaseLayoutFragment;
import com.bramelix.yingsi.core.events.publish.CropAddVideoResultEvent;
import com.bramelix.yingsi.core.events.publish.CropVideoResultEvent;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.activitys.publish.widget.CenterCropVideoTextureView;
import com.bramelix.yingsi.ui.activitys.publish.widget.CropVideoViewContainer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.File;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.source.BaseMediaSource;
import unnamed.BitmapSaver;
import unnamed.CropCache;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import unnamed.EventBusHelper;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import unnamed.FileUtils;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import unnamed.Logger;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import rx.functions.Func1;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import rx.Observable;
import unnamed.Schedulers3;
import com.google.android.exoplayer2.SimpleExoPlayer;
import unnamed.SimpleSubscriber;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import unnamed.VideoUtils;

public class CenterCropVideoFragment extends BaseLayoutFragment implements TextureView.SurfaceTextureListener {

	private CropVideoViewContainer cropContainer;
	private CenterCropVideoTextureView textureView;
	private ImageVideoItem videoItem;
	private CropCache cropCache;
	private boolean isAdd;
	private float aspectX;
	private float aspectY;
	private SimpleExoPlayer player;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private Player.EventListener eventListener;
	private DefaultBandwidthMeter bandwidthMeter;
	private VideoListener videoListener;

	/**
	 * These defaults hold until onViewCreated reads the arguments: a square 1:1 aspect and the
	 * shared crop cache.
	 */
	public CenterCropVideoFragment() {
		cropCache = CropCache.getInstance();
		aspectX = 1f;
		aspectY = 1f;
	}

	/**
	 * The arguments written here are read back in onViewCreated under the same keys, so the
	 * fragment keeps its video and settings when the framework recreates it.
	 */
	public static CenterCropVideoFragment newInstance(ImageVideoItem video, boolean isAdd, float aspectX, float aspectY) {
		CenterCropVideoFragment fragment = new CenterCropVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("video_item", video);
		bundle.putBoolean("is_add", isAdd);
		bundle.putFloat("aspect_x", aspectX);
		bundle.putFloat("aspect_y", aspectY);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Final step of a crop. It extracts the first frame of the cropped video, saves it as an
	 * image, then builds a result event with the cropped path, the image path, the source path and
	 * the GIF path, which is null when no GIF was made. The event and the current crop rectangle
	 * are cached under the source path so cropVideo can reuse them. In add mode the same data goes
	 * out as a CropAddVideoResultEvent instead. A failure at either step posts a failed event.
	 */
	private void postCropResult(final String videoPath, final String gifPath) {
		VideoUtils.extractFirstFrame(getActivity(), videoPath, new VideoUtils.FrameCallback() {
			@Override
			public void onFrame(Bitmap bitmap) {
				Logger.log("onExtractFrame success");
				BitmapSaver.saveBitmap(getActivity(), bitmap, new BitmapSaver.SaveCallback() {
					@Override
					public void onSaved(File file) {
						CropVideoResultEvent resultEvent = new CropVideoResultEvent(true, videoPath, file.getAbsolutePath());
						resultEvent.srcVideoPath = videoItem.getPath();
						resultEvent.gifPath = gifPath;
						cropCache.cacheCropRect(videoItem.getPath(), cropContainer.getCropRect());
						cropCache.putCropEvent(videoItem.getPath(), resultEvent);
						if (isAdd) {
							CropAddVideoResultEvent addCropEvent = new CropAddVideoResultEvent(true, videoPath, file.getAbsolutePath());
							addCropEvent.srcVideoPath = videoItem.getPath();
							addCropEvent.gifPath = gifPath;
							EventBusHelper.post(addCropEvent);
						} else {
							EventBusHelper.post(resultEvent);
						}
					}

					@Override
					public void onError(Exception e) {
						postCropFailed();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				Logger.log("onExtractFrame fail: " + e.getMessage());
				postCropFailed();
			}
		});
	}

	/**
	 * Runs the cropped file through VideoUtils.convertVideoToGif inside map, which runs on the
	 * subscribing thread because no subscribeOn is given; the returned path is delivered through
	 * Schedulers3.io(). A result whose file does not exist counts as a failure; otherwise the crop
	 * result is posted with that GIF path.
	 */
	private void convertToGif(final String videoPath) {
		Observable.just(videoPath)
				.map(new Func1<String, String>() {
					@Override
					public String call(String s) {
						return VideoUtils.convertVideoToGif(s);
					}
				})
				.observeOn(Schedulers3.io())
				.subscribe(new SimpleSubscriber() {

					private void onConvertResult(String result) {
						Logger.log("convertToGif result: " + result);
						if (!FileUtils.exists(result)) {
							postCropFailed();
						} else {
							postCropResult(videoPath, result);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						postCropFailed();
					}

					@Override
					public void onNext(Object o) {
						super.onNext(o);
						onConvertResult((String) o);
					}
				});
	}

	private void postCropFailed() {
		// Failures always use the plain result event, even in add mode, with success false, the
		// source path and an empty image path.
		EventBusHelper.post(new CropVideoResultEvent(false, videoItem.getPath(), ""));
	}

	/**
	 * The bandwidth meter is kept in a field because buildMediaSource also passes it to the data
	 * source factory, so this method must run before prepareVideo.
	 */
	private void initPlayer() {
		Handler mainHandler = new Handler();
		bandwidthMeter = new DefaultBandwidthMeter(mainHandler, new BandwidthMeter.EventListener() {
			@Override
			public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {

			}
		});

		AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
				new AdaptiveTrackSelection.Factory(bandwidthMeter);
		DefaultTrackSelector trackSelector =
				new DefaultTrackSelector(videoTrackSelectionFactory);
		player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);

		player.addListener(eventListener = new Player.EventListener() {
			@Override
			public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

			}

			@Override
			public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

			}

			@Override
			public void onLoadingChanged(boolean flag) {

			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

			}

			@Override
			public void onRepeatModeChanged(int value) {

			}

			@Override
			public void onShuffleModeEnabledChanged(boolean flag) {

			}

			@Override
			public void onPlayerError(ExoPlaybackException error) {

			}

			@Override
			public void onPositionDiscontinuity(int value) {

			}

			@Override
			public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
			}

			@Override
			public void onSeekProcessed() {

			}
		});

		player.setVideoListener(videoListener = new SimpleExoPlayer.VideoListener() {
			@Override
			public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
				// Both views get the video's pixel size first; then any crop rectangle remembered
				// for this path is restored, so the frame reopens where it was left.
				cropContainer.setVideoSize(width, height);
				textureView.setVideoSize(width, height);
				CropVideoViewContainer.VideoCropRect crop = cropCache.findCropRect(videoItem.getPath());
				if (crop != null) {
					cropContainer.setInitCropRect(crop);
				}
			}

			@Override
			public void onRenderedFirstFrame() {
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_center_crop_video;
	}

	private MediaSource buildMediaSource(Uri uri) {
		// inferContentType maps the Uri to ExoPlayer's content types, where 0 is DASH, 1 is
		// SmoothStreaming and 2 is HLS. A local file such as clip.mp4 infers as other and takes
		// the extractor branch.
		int type = Util.inferContentType(uri);
		DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(getActivity(),
				Util.getUserAgent(getActivity(), getActivity().getPackageName()), bandwidthMeter);
		BaseMediaSource source;
		switch (type) {
			case 1:
				DefaultSsChunkSource.Factory factory1 = new DefaultSsChunkSource.Factory(mediaDataSourceFactory);
				source = new SsMediaSource(uri, mediaDataSourceFactory, factory1, null, null);
				break;
			case 2:
				source = new HlsMediaSource(uri, mediaDataSourceFactory, null, null);
				break;
			case 0:
				DefaultDashChunkSource.Factory factory = new DefaultDashChunkSource.Factory(mediaDataSourceFactory);
				source = new DashMediaSource(uri, mediaDataSourceFactory, factory, null, null);
				break;
			default:
				DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
				source = new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null);
				break;
		}
		return source;
	}

	public void prepareVideo() {
		File file = new File(videoItem.getPath());
		Uri uri = Uri.fromFile(file);
		MediaSource mediaSource = buildMediaSource(uri);
		// Wrapping the source in LoopingMediaSource without a count repeats the clip indefinitely,
		// and playWhenReady starts it once it is buffered.
		LoopingMediaSource source = new LoopingMediaSource(mediaSource);
		player.prepare(source);
		player.setPlayWhenReady(true);
	}

	/**
	 * Crops the video to the container's current rectangle. If the rectangle CropCache holds for
	 * this path equals it, the cached event is posted again and no new file is made. Otherwise
	 * VideoUtils crops the file, and the result goes through convertToGif when toGif is set, or
	 * straight to postCropResult with no GIF.
	 */
	public void cropVideo(final boolean toGif) {
		CropVideoViewContainer.VideoCropRect crop = cropContainer.getCropRect();
		Logger.log("crop rect: " + crop.cropRect.toShortString());
		Logger.log("src path: " + videoItem.getPath());
		CropVideoResultEvent event;
		CropVideoViewContainer.VideoCropRect cache = cropCache.getCropRect(videoItem.getPath());
		event = cropCache.getCropEvent(videoItem.getPath());
		if (cache != null && cache.equals(crop)) {
			Logger.log("same crop video: " + videoItem.getPath());
			if (isAdd) {
				// Add mode gets a new CropAddVideoResultEvent copied from the cached event.
				CropAddVideoResultEvent addCropEvent = new CropAddVideoResultEvent(true, event.videoPath, event.videoImagePath);
				addCropEvent.srcVideoPath = event.srcVideoPath;
				addCropEvent.gifPath = event.gifPath;
				EventBusHelper.post(addCropEvent);
			} else {
				EventBusHelper.post(event);
			}
		} else {
			VideoUtils.cropVideo(getActivity().getApplicationContext(), videoItem.getPath(), crop.cropRect, new VideoUtils.CropCallback() {
				@Override
				public void onSuccess(String videoPath) {
					Logger.log("onCropVideo success: " + videoPath);
					if (toGif) {
						convertToGif(videoPath);
					} else {
						postCropResult(videoPath, null);
					}
				}

				@Override
				public void onError(Exception e) {
					Logger.log("onCropVideo fail");
					postCropFailed();
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		// The player is released and set to null, so the null checks in the visibility callbacks
		// skip it afterwards.
		if (player != null) {
			player.release();
			player = null;
		}
		if (viewPager != null && pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
			pageChangeListener = null;
			viewPager = null;
		}
		// The container also drops its pager reference.
		cropContainer.setViewPager(null);
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (player != null) {
			// Playback pauses while the fragment is hidden and resumes when it is shown again.
			player.setPlayWhenReady(!hidden);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (player != null) {
			player.setPlayWhenReady(getUserVisibleHint());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		player.setPlayWhenReady(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("onResume: " + getUserVisibleHint() + ":" + isHidden());
		// On resume, playback restarts only if the fragment is not hidden; the user-visible hint
		// is only logged.
		player.setPlayWhenReady(!isHidden());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments come from newInstance; missing aspect values fall back to 1, giving a
		// square frame.
		videoItem = (ImageVideoItem) getArguments().getSerializable("video_item");
		isAdd = getArguments().getBoolean("is_add", false);
		aspectX = getArguments().getFloat("aspect_x", 1f);
		aspectY = getArguments().getFloat("aspect_y", 1f);

		cropContainer = (CropVideoViewContainer) view.findViewById(R.id.video_view_container);
		textureView = (CenterCropVideoTextureView) view.findViewById(R.id.texture_view);
		// For example, 16 and 9 give about 1.78, and the defaults give 1.0; both views use the
		// same ratio, so the frame and the preview match.
		float aspectRatio = aspectX / aspectY;
		Logger.log("onViewCreated aspectRatio: " + aspectRatio);
		cropContainer.setTargetAspectRatio(aspectRatio);
		textureView.setTargetAspectRatio(aspectRatio);
		// The pager is looked up in the hosting activity's layout and may be null, in which case
		// no page listener is added.
		viewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);
		cropContainer.setViewPager(viewPager);
		cropContainer.setOnCropRectChangeListener(new CropVideoViewContainer.CropRectChangeListener() {
			@Override
			public void onCropRectChanged(CropVideoViewContainer.VideoCropRect crop) {
				//保存剪裁框的位置
				if (!isAdd) {
					cropCache.putCropRect(videoItem.getPath(), crop);
				}
			}
		});
		// The player must exist before the surface listener is set, because
		// onSurfaceTextureAvailable uses it at once.
		initPlayer();
		textureView.setSurfaceTextureListener(this);

		if (viewPager != null) {
			viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					// The preview plays only on page 0 while the fragment is not hidden; any other
					// page pauses it.
					if (position == 0 && !isHidden()) {
						if (player != null) {
							player.setPlayWhenReady(true);
						}
					} else {
						if (player != null) {
							player.setPlayWhenReady(false);
						}
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		// The new surface is attached before prepareVideo, so the first frames render into this
		// TextureView.
		player.setVideoSurface(new Surface(surfaceTexture));
		prepareVideo();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

	}
}
