/*
 * Records microphone audio while the user holds the button. A long click starts a MediaRecorder
 * writing to the save path, and a later up or cancel event stops it. The recorder field doubles as
 * the recording-in-progress flag that onTouchEvent checks, so the save path and listeners should
 * be set before the long press. While recording, each move tells OnStateChangedListener whether
 * the finger is over the button.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The hold-to-record button: a long press starts recording audio into the save path, lifting the
 * finger ends it. A recording of at least a second is handed to the OnFinishedRecordListener;
 * lifting outside the button drops it.
 */
public class RecordImageView extends ImageView {
    public interface OnStateChangedListener {
        void onStart();

        void onFailure();

        void onMove(boolean onView);

        void onFinish(String audioPath, long recordTime);
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);
    }

    private OnStateChangedListener stateListener;
    private OnFinishedRecordListener finishedListener;
    private String savePath;
    private int recordType = 3;
    private MediaRecorder recorder;
    private long startTime;
    private long recordTime;

    public RecordImageView(Context context) {
        this(context, null);
    }

    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    /** The recording's format: MediaRecorder.OutputFormat (3 is AAC in ADTS). */
    public void setRecordType(int type) {
        recordType = type;
    }

    /** The length of the last recording in milliseconds. */
    public long getRecordTime() {
        return recordTime;
    }

    @Override
    public boolean performLongClick() {
        boolean handled = super.performLongClick();
        // Records only when the long click was handled and the view still accepts long clicks, so
        // setLongClickable(false) turns recording off.
        if (handled && isLongClickable()) {
            startRecord();
        }
        return handled;
    }

    private void startRecord() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs the source, then the format, then the encoder and file, then
            // prepare and start; any step that throws lands in the catch below.
            recorder.setOutputFormat(recordType);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            // The start time is taken only once start has succeeded, so setup time is not counted
            // in the length.
            startTime = System.currentTimeMillis();
            if (stateListener != null) {
                stateListener.onStart();
            }
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            // Any failure leaves recorder null, so later touch events do not try to stop a
            // recorder that never started.
            recorder = null;
            if (stateListener != null) {
                stateListener.onFailure();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger counts as inside when its view-relative x lies within 0..width and y within
        // 0..height, edges included.
        boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight();
        if (recorder != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE && stateListener != null) {
                stateListener.onMove(inside);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Only an ACTION_UP inside the button asks to keep the recording; a cancel
                // discards it.
                stopRecord(inside && event.getAction() == MotionEvent.ACTION_UP);
            }
        }
        // Every event still reaches ImageView, which is what detects the long press that starts
        // recording.
        return super.onTouchEvent(event);
    }

    private void stopRecord(boolean keep) {
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop throws when no valid audio was captured, and the recording is then handled as a
            // failure.
            keep = false;
        }
        recorder.release();
        recorder = null;
        // recordTime is set on every stop, kept or not. Stopping 1500 ms after start is reported
        // as finished if kept; 800 ms goes to onFailure.
        recordTime = System.currentTimeMillis() - startTime;
        if (keep && recordTime >= 1000) {
            if (stateListener != null) {
                stateListener.onFinish(savePath, recordTime);
            }
            if (finishedListener != null) {
                finishedListener.onFinishedRecord(savePath);
            }
        } else if (stateListener != null) {
            stateListener.onFailure();
        }
    }
}
