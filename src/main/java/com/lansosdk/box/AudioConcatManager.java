/*
 * Gathers audio files and joins them into one output file. executeConcat first compares every item
 * with the first one. If format, sample rate and channels all match, it hands the paths to
 * BoxVideoEditor to join without re-encoding. Otherwise it prepares each item, copies all the item
 * files byte for byte into one temporary PCM file, and encodes that file to m4a.
 */
package com.lansosdk.box;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 主要针对BoxVideoEidtor的拼接第一个音频文件 
 */
public class AudioConcatManager {
	public static final String LOG_TAG = LSLog.TAG;
	public ArrayList audioItems;
	public Context context;

	public AudioConcatManager(Context context) {
		this.context = context;
		audioItems = new ArrayList();
	}

	/**
	 * 加入一个音频文件,放在以后的合成音频中. 
	 */
	public boolean addAudio(String path) {
		AudioFileItem item = new AudioFileItem(path);
		if (item.isValid()) {
			synchronized (audioItems) {
				audioItems.add(item);
			}
			return true;
		}
		return false;
	}

	/**
	 * 增加一个PCM格式的音频数据.
	 * 
	 * @param path  pcm数据文件路径
	 */
	public boolean addAudioPCM(String path, int sampleRate, int channels,
			long startTimeUs, long endTimeUs, boolean stereo) {

		// Needs a positive sample rate and end time and a non-negative start time; anything else
		// is refused with the log line below.
		if (sampleRate > 0 && endTimeUs > 0 && startTimeUs >=0 && endTimeUs >= 0) {
			AudioFileItem item = new AudioFileItem(path, sampleRate, channels,
					endTimeUs, stereo);
			if (item.isValid()) {
				item.startUs = startTimeUs;
				item.endUs = endTimeUs;
				synchronized (audioItems) {
					audioItems.add(item);
				}
				return true;
			}
			return false;
		} else {
			Log.e(LOG_TAG, "main pcm AeLayer is null. cannot push sub audio pcm");
		}
		return false;
	}

	/**
	 * 合成.
	 * 如果这些音频的所有参数信息都一样(采样率,格式等),会进行快速拼接,不需要重新编码, 
	 * 否则会将所有文件转换到PCM进行整合再编码成aac/m4a.
	 */
	public String executeConcat() {

		// With no items there is nothing to join, and null is returned.
		if (audioItems.size() <= 0) {
			return null;
		}
		boolean isSameFormat = true;

		AudioFileItem item = (AudioFileItem) audioItems.get(0);
		for (int i = 1; i < audioItems.size(); i++) {
			AudioFileItem child = (AudioFileItem) audioItems.get(i);
			// The fast path needs every item to match the first one in format, sampleRate and
			// channels.
			if (item.format.equals(child.format)
					&& item.sampleRate == child.sampleRate
					&& item.channels == child.channels) {

			} else {
				isSameFormat = false;
				break;
			}
		}
		if (isSameFormat) {
			// The output is named after the first item's outputName. The path is returned without
			// checking what concatAudio produced.
			String outputpath = FileUtil.createTempPath(((AudioFileItem) audioItems
					.get(0)).outputName);
			BoxVideoEditor ve = new BoxVideoEditor();
			String audioArray[] = new String[audioItems.size()];
			for (int i = 0; i < audioItems.size(); i++) {
				audioArray[i] = ((AudioFileItem) audioItems.get(i)).audioPath;
			}
			ve.concatAudio(audioArray, outputpath);
			return outputpath;
		} else {
			for (AudioFileItem tmp : (ArrayList<AudioFileItem>) audioItems) {
				tmp.prepare();
			}
			String pcmFile = FileUtil.createPathInDir(LanSoEditorBox.getTempFileDir(), ".pcm");
			
			
			try {
				FileOutputStream fos = new FileOutputStream(new File(pcmFile));
				for (AudioFileItem tmp : (ArrayList<AudioFileItem>) audioItems) {
					// The slow path reads each item's path field, not audioPath, after prepare()
					// has run on every item.
					FileInputStream fis=new FileInputStream(new File(tmp.path));
					SizeUtil.copyStream(fis, 0, -1L,fos );
					fis.close();
				}
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				FileUtil.deleteFile(pcmFile);
				return null;
			}

			
			String outAudioPath = FileUtil.createPathInDir(LanSoEditorBox.getTempFileDir(), ".m4a");
			AacEncoder enc = new AacEncoder();
			// Always encodes at 44100 Hz and 64 kbps, whatever the inputs were; the PCM file is
			// deleted afterwards.
			enc.encode(pcmFile, outAudioPath, 44100, 64 * 1000);
			FileUtil.deleteFile(pcmFile);
			
			return outAudioPath;
		}
	}

	public void release() {
		// Releases every item but leaves them in the list.
		for (AudioFileItem tmp : (ArrayList<AudioFileItem>) audioItems) {
			tmp.release();
		}
	}

}
