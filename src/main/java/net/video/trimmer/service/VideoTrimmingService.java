package net.video.trimmer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts a span out of a media file with the platform's media APIs, without ffmpeg. It is started
 * with the extras inputFileName, outputFileName, start and duration (whole seconds) and messenger.
 * The samples of every track from start to start + duration are copied into the output, and the
 * messenger gets a message whose "text" is the output path (null when the cut failed).
 */
public class VideoTrimmingService extends Service {

	private static final String TAG = "VideoTrimmingService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The cut reads and writes whole files, so it runs off the main thread.
		new Thread(new Runnable() {
			public void run() {
				String in = intent.getStringExtra("inputFileName");
				String out = intent.getStringExtra("outputFileName");
				long startUs = intent.getIntExtra("start", 0) * 1000000L;
				long endUs = startUs + intent.getIntExtra("duration", 0) * 1000000L;
				String result = null;
				try {
					trim(in, out, startUs, endUs);
					result = out;
				} catch (Exception e) {
					Log.e(TAG, "Trimming " + in + " failed", e);
					new File(out).delete();
				}
				reply((Messenger) intent.getParcelableExtra("messenger"), result);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void reply(Messenger messenger, String path) {
		if (messenger == null) {
			return;
		}
		Message message = Message.obtain();
		Bundle data = new Bundle();
		data.putString("text", path);
		message.setData(data);
		try {
			messenger.send(message);
		} catch (RemoteException e) {
			Log.e(TAG, "The caller is gone", e);
		}
	}

	/**
	 * Copies the samples in [startUs, endUs) of each track into an MP4 (or WebM) container. Every
	 * track starts at the key frame at or before startUs.
	 */
	private void trim(String in, String out, long startUs, long endUs) throws IOException {
		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		try {
			extractor.setDataSource(in);
			int format = out.toLowerCase().endsWith(".webm")
					? MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM
					: MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4;
			muxer = new MediaMuxer(out, format);
			int trackCount = extractor.getTrackCount();
			int[] muxerTracks = new int[trackCount];
			int bufferSize = 1024 * 1024;
			for (int i = 0; i < trackCount; i++) {
				MediaFormat trackFormat = extractor.getTrackFormat(i);
				extractor.selectTrack(i);
				muxerTracks[i] = muxer.addTrack(trackFormat);
				if (trackFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
					bufferSize = Math.max(bufferSize, trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
				}
			}
			extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
			muxer.start();
			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long firstSampleUs = -1;
			while (true) {
				info.offset = 0;
				info.size = extractor.readSampleData(buffer, 0);
				if (info.size < 0) {
					break;
				}
				long sampleUs = extractor.getSampleTime();
				if (sampleUs >= endUs) {
					break;
				}
				if (firstSampleUs < 0) {
					firstSampleUs = sampleUs;
				}
				// The output starts at time 0.
				info.presentationTimeUs = sampleUs - firstSampleUs;
				info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
						? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
				muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
				extractor.advance();
			}
			muxer.stop();
		} finally {
			if (muxer != null) {
				muxer.release();
			}
			extractor.release();
		}
	}
}
