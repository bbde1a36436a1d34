/*
 * Runs on a worker thread, reading PCM from the session's shared audio buffer. It compresses the
 * audio with AMR on a "2g" network and with Speex otherwise, batches the output into frames and
 * hands them one at a time to VoiceUploader. start() must run before run(): it creates and binds
 * the uploader, sets up the encoders, and then either sends the start command (phase 0) or reuses
 * the session's stored clock offset (phase 1). The uploader's responses change phase and
 * sendState, and wakeUp() ends the loop's one-second waits early. stop() and cancel() clear
 * running; release() frees the encoders.
 */
package com.qq.wx.voice.recognizer;

import com.qq.wx.voice.util.DataStoreManager;
import com.qq.wx.voice.util.Hex;
import com.qq.wx.voice.vad.TRAmr;
import com.qq.wx.voice.vad.TRAmrException;
import com.qq.wx.voice.vad.TRSpeex;
import com.qq.wx.voice.vad.TRSpeexException;

import java.util.LinkedList;
import java.util.Random;

final class VoiceRecordingTask implements Runnable {
  /**
   * -1 lets the loop send the next frame and 0 means a request is in flight; the uploader sets it
   * back to -1 when an acknowledgement moves past the last offset.
   */
  protected int sendState;
  protected boolean running = false;
  protected int bufferSize = 2080;
  protected String voiceId = null;
  /**
   * -1 means the start command must be sent, 0 means it is in flight and 1 means chunks may be
   * sent.
   */
  protected int phase = -1;
  /**
   * One-shot flag: the uploader clears it on the first "dns" redirect and drops the connection
   * only that once.
   */
  protected boolean disconnectPending = true;
  /**
   * encodeChunk sets this to 0 when extra query text goes with the final chunk; the uploader then
   * clears the query and sets it back to -1.
   */
  protected int resultState = -1;
  protected Object lock = new Object();
  /**
   * Once set, the loop only waits; it is set when the final frame has been queued.
   */
  private boolean paused;
  private TRSpeex speexEncoder;
  private boolean speexReady;
  private TRAmr amrEncoder;
  private boolean amrReady;
  private RecognizerSession session = null;
  private VoiceUploader httpListener = null;
  private int frameCount = 0;
  private int byteCount = 0;
  /**
   * Read buffer allocated in start(), so run() must not begin before start().
   */
  private byte[] buffer = null;
  private int chunksSent = 0;

  VoiceRecordingTask(RecognizerSession recognizerSession) {
    session = recognizerSession;
    speexReady = false;
    speexEncoder = new TRSpeex();
    amrEncoder = new TRAmr();
  }

  /**
   * Returns a copy of the first length bytes, Speex-encoded if the encoder initialised and raw PCM
   * otherwise; returns null for a null buffer or a length of zero or less.
   */
  private synchronized byte[] encodeSpeex(byte[] buffer, int length) throws TRSpeexException {
    byte encodedBuffer[] = null;

    if ((buffer != null) && (length > 0)) {
      encodedBuffer = new byte[length];
      System.arraycopy(buffer, 0, encodedBuffer, 0, length);

      if (speexReady) {
        try {
          encodedBuffer = speexEncoder.speexEncode(encodedBuffer, 0, length);
        } catch (TRSpeexException e) {
          e.printStackTrace();
          throw e;
        }
      }
    }

    return encodedBuffer;
  }

  private synchronized byte[] encodeAmr(byte[] buffer, int length) throws TRAmrException {
    byte encodedBuffer[] = null;

    if ((buffer != null) && (length > 0)) {
      encodedBuffer = new byte[length];
      System.arraycopy(buffer, 0, encodedBuffer, 0, length);

      if (amrReady) {
        try {
          encodedBuffer = amrEncoder.encode(encodedBuffer, 0, length);
        } catch (TRAmrException e) {
          e.printStackTrace();
          throw e;
        }
      }
    }

    return encodedBuffer;
  }

  /**
   * Waits at most one second; wakeUp() notifies on the same monitor to end the wait early.
   */
  private synchronized void pauseBriefly() throws InterruptedException {
    wait(1000L);
  }

  public final int start() {
    httpListener = new VoiceUploader();
    httpListener.bind(this, session);
    session.getHttpClient().setListener(httpListener);

    buffer = new byte[2080];
    sendState = -1;

    // Return codes 0 and -103 both count as usable; if init fails, encoding falls back to raw
    // copies.
    if (!speexReady) {
      int speexRet = speexEncoder.speexInit();
      if ((speexRet == 0) || (speexRet == -103)) {
        speexReady = true;
      }

      int amrRet = amrEncoder.init();
      if ((amrRet == 0) || (amrRet == -103)) {
        amrReady = true;
      }
    }

    // With no stored clock offset, the start command must fetch the server timestamp first; its
    // send result is returned and the loop waits in phase 0.
    if (DataStoreManager.NULLNUM == session.getTimeOffset()) {
      int errorCode = 0;
      try {
        errorCode = sendStartCommand();
      } catch (RecognizerException e) {
        e.printStackTrace();
        errorCode = -1;
      }
      return errorCode;
    }

    // A known offset skips the start command, so chunks can be sent at once.
    httpListener.setTimeOffset(session.getTimeOffset());
    phase = 1;
    sendState = -1;

    return 0;
  }

  /**
   * Synchronized on the same monitor as the encode methods, so an encoder is never freed in the
   * middle of a call.
   */
  public final synchronized void release() {
    if (speexReady) {
      speexEncoder.speexRelease();
      speexReady = false;
    }

    if (amrReady) {
      amrEncoder.release();
      amrReady = false;
    }
  }

  /**
   * No wakeUp here, so the loop may stay in its wait for up to a second before it sees the flag.
   */
  public final int stop() {
    synchronized (lock) {
      running = false;
    }
    return 0;
  }

  /**
   * Drops the connection first, then stops the loop and wakes it so it leaves any wait promptly.
   */
  protected final int cancel() {
    int errorCode = 0;

    if ((session != null) && (session.getHttpClient() != null)) {
      errorCode = session.getHttpClient().disconnect();

      synchronized (lock) {
        running = false;
        wakeUp();
      }
    }

    return errorCode;
  }

  public final synchronized void wakeUp() {
    notify();
  }

  /**
   * sendState 0 keeps the loop from sending chunks until the start response sets phase 1 and
   * sendState -1.
   */
  protected final int sendStartCommand() throws RecognizerException {
    phase = 0;
    sendState = 0;
    return httpListener.sendRequest(null, 1);
  }

  @Override
  public final void run() {
    // voiceId is the hex MD5 of the device guid, the current milliseconds and a random long; it
    // goes with every chunk and results carrying another id are ignored.
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = String.valueOf(new Random().nextLong());
    StringBuilder sb = new StringBuilder(String.valueOf(session.deviceInfo.getGuid()));
    sb.append(timestamp);
    sb.append(random);
    sb.append((String) null);
    voiceId = Hex.encode(Hex.generateMD5(sb.toString().getBytes()));

    running = true;
    paused = false;
    sendState = -1;
    resultState = -1;
    amrEncoder.reset();
    httpListener.reset();

    // Byte count for trimDuration microseconds at 2 bytes per sample, e.g. 500000 µs at 16000 Hz
    // gives 0.5*16000*2 = 16000 bytes.
    int amrFlushThreshold = (int) (session.trimDuration / 1000000.0f * session.sampleRate * 2);

    session.deviceInfo.getNetType();
    bufferSize = 2080;
    LinkedList<Frame> queue = new LinkedList<Frame>();
    queue.clear();

    Frame frame;
    byte[] encodedBuffer;

    while (running) {
      // The uploader sets phase -1 when the server rejects the stream, so the start command is
      // sent again.
      if (-1 == phase) {
        phase = 0;
        httpListener.sendRequest(null, 1);
        continue;
      }

      // Sends only when chunks are allowed, no request is pending and a frame is queued, so at
      // most one chunk is ever in flight.
      if ((1 == phase) && (-1 == sendState) && (queue.size() > 0)) {
        frame = queue.removeFirst();
        encodedBuffer = null;
        try {
          encodedBuffer = httpListener.encodeChunk(frame.data, frame.length, frame.position, frame.end);
        } catch (RecognizerException e) {
          e.printStackTrace();
          encodedBuffer = null;
        }

        // The final frame ends the loop after it is sent, and the uploader's responses finish the
        // session.
        if (1 == frame.end) {
          running = false;
        }

        synchronized (lock) {
          sendState = 0;
        }
        if (encodedBuffer == null) {
          session.callback.onError(10122);
          cancel();
          session.onFinished();
          break;
        } else {
          chunksSent++;
          httpListener.sendRequest(encodedBuffer, 6);
        }
      } else {
        // Waits until a full buffer's worth of audio is available; once input has finished,
        // smaller remainders are read as well.
        if (((session.audioBuffer.size() < bufferSize) && (!session.inputFinished)) || (paused)) {
          try {
            pauseBriefly();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

        } else {
          // After input ends, trim is called once with the threshold, and trimState 0 keeps it
          // from running again.
          if ((session.inputFinished) && (session.audioBuffer.size() >= amrFlushThreshold) && (session.trimState == 1)) {
            session.audioBuffer.trim(amrFlushThreshold);
            session.trimState = 0;
          } else if ((session.inputFinished) && (session.audioBuffer.size() < amrFlushThreshold) && (session.trimState == 1)) {
            // nothing left to send: queue an empty final frame
            frameCount = session.audioBuffer.getOffset();
            paused = true;
            frame = new Frame(null, 0, frameCount, 1);
            queue.add(frame);
          }
          else {
            byte[] sendBuffer = null;
            synchronized (session.bufferLock) {
              // The offset is taken before the read, so it marks where this frame's audio starts
              // and becomes the chunk's seq.
              frameCount = session.audioBuffer.getOffset();
              byteCount = session.audioBuffer.read(buffer, bufferSize);

              // The read that empties the buffer after input has finished marks its frame as
              // final.
              if ((session.inputFinished) && (session.audioBuffer.isEmpty())) {
                paused = true;
              } else {
                paused = false;
              }
            }

            if (session.deviceInfo.getNetType() == "2g") {
              try {
                sendBuffer = encodeAmr(buffer, byteCount);
              } catch (TRAmrException e) {
                e.printStackTrace();
                session.callback.onError(e.getErrorCode());
                cancel();
                session.onFinished();
                break;
              }
            } else {
              try {
                sendBuffer = encodeSpeex(buffer, byteCount);
              } catch (TRSpeexException e) {
                e.printStackTrace();
                session.callback.onError(e.getErrorCode());
                cancel();
                session.onFinished();
                break;
              }
            }

            // Starts a new frame when the queue is empty or merging would push the raw byte count
            // past 33280; both network branches use the same limit.
            if (queue.isEmpty() || 
               (session.deviceInfo.getNetType() == "2g" && queue.getLast().length + byteCount > 33280) ||
               (session.deviceInfo.getNetType() != "2g" && queue.getLast().length + byteCount > 33280)) {
              frame = new Frame(sendBuffer, byteCount, frameCount, paused ? 1 : 0);
              queue.add(frame);
            } else {
              // Merges into the last queued frame: the encoded bytes are appended, raw lengths are
              // summed and the earlier position is kept, e.g. 2080 + 2080 gives length 4160 at the
              // first frame's offset.
              frame = queue.removeLast();
              if (sendBuffer == null) {
                frame.end = (paused ? 1 : 0);
                queue.add(frame);
              } else {
                byte[] data = new byte[frame.data.length + sendBuffer.length];

                System.arraycopy(frame.data, 0, data, 0, frame.data.length);
                System.arraycopy(sendBuffer, 0, data, frame.data.length, sendBuffer.length);
                Frame frame2 = new Frame(data, byteCount + frame.length,
                                         frame.position, paused ? 1 : 0);
                queue.add(frame2);
              }

            }
          }
        }

      }

    }

    // The stop listener is notified only if the session is in state 1 when the loop exits.
    if (session.state == 1)
      session.stopListener.onStopped(0);
  }

  /**
   * length counts raw PCM bytes and is sent as len, while data holds the encoded bytes; data stays
   * null for empty input; end 1 marks the final frame.
   */
  private final class Frame {
    public int length;
    public int end;
    public int position;
    public byte[] data;

    public Frame(byte[] dataIn, int length, int position, int end) {
      this.length = length;
      this.position = position;
      this.end = end;
      this.data = null;
      if ((dataIn != null) && (dataIn.length > 0)) {
        this.data = new byte[dataIn.length];
        System.arraycopy(dataIn, 0, this.data, 0, dataIn.length);
      }
    }
  }
}
