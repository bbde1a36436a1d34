/*
 * Posts the start command (cmd 1) and voice chunks (cmd 6) over the session's HTTP client, and
 * turns each JSON response into state changes on the bound VoiceRecordingTask. A start response
 * yields the server clock offset and opens phase 1. A chunk response either delivers the result,
 * which ends the session, or acknowledges an offset: a higher offset lets the task send its next
 * frame, and an equal one makes the last chunk (pendingChunk) go out again. Bodies are the query
 * string, a zero byte and the audio, AES-encrypted and prefixed with 1. A server named in a "dns"
 * entry is used until a transport error sends the client back to the default server. Every failure
 * reports an error code and goes through finishRequest, which cancels the task and finishes the
 * session.
 */
package com.qq.wx.voice.recognizer;

import android.text.TextUtils;

import com.qq.wx.net.HttpClientListener;
import com.qq.wx.net.UrlInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VoiceUploader implements HttpClientListener {
  private long serverTimestamp = 0;
  /**
   * Local seconds minus server seconds; encodeChunk subtracts it so the timestamps it sends follow
   * the server clock.
   */
  private long timeOffset = 0;
  /**
   * Last URL built by sendRequest; null means no request was ever made, which resends treat as an
   * error.
   */
  private String requestUrl = null;
  private VoiceRecordingTask task = null;
  private RecognizerSession session = null;
  /**
   * seq of the last encoded chunk, compared with the server's ack_offset.
   */
  private int sendOffset = 0;
  private String dnsHost = null;
  private int dnsPort = 0;
  private boolean dnsOverride = false;
  /**
   * Copy of the last encoded chunk, kept for a resend and cleared once it has been resent.
   */
  private Chunk pendingChunk;
  /**
   * Allows one automatic resend of the start command; it is reset after any response that is
   * handled in full.
   */
  private int retried = 0;

  public VoiceUploader() {
  }

  public final void setTimeOffset(long timeOffset) {
    this.timeOffset = timeOffset;
  }

  /**
   * Returns 1 when the start command was resent, -1 after an error (the session is already
   * finished), and 0 otherwise.
   */
  private int handleResponse(int requestType, byte[] data) throws JSONException {
    if (data == null) {
      session.callback.onError(10125);
      finishRequest(true);
      return -1;
    } else {
      JSONObject json = null;
      try {
        // Every response is parsed as UTF-8 JSON; any failure here, including a bad port in "dns",
        // is reported as 10101.
        json = new JSONObject(new String(data,"UTF-8"));
        if (!UrlInfo.IsPureRes) {
          if (json.has("dns")) {
            JSONArray dns = json.getJSONArray("dns");
            if (dns.length() > 0) {
              String srv = dns.getString(0);
              String[] srvinfo = srv.split(":");
              // Only an exact "host:port" entry is used; the connection is dropped once per task
              // so that later requests go to that server.
              if (srvinfo.length == 2) {
                dnsHost = srvinfo[0];
                dnsPort = Integer.parseInt(srvinfo[1]);
                session.getHttpClient().setServerEx(dnsHost.getBytes(), UrlInfo.Host.getBytes(), dnsPort);
                dnsOverride = true;
                if (task.disconnectPending) {
                  task.disconnectPending = false;
                  session.getHttpClient().disconnect();
                }
              }
            }
          }
        }

        // crEnabled decides whether encodeChunk adds the extra query text to the final chunk.
        if (json.has("cr")) {
          int cr = json.getInt("cr");
          if (cr == 1) {
            session.crEnabled = true;
          } else {
            session.crEnabled = false;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        session.callback.onError(10101);
        finishRequest(false);
        return -1;
      }

      int ret = 0;

      switch (requestType) {
        case 1:
          ret = 0;
          // A missing "ret" counts as success.
          if (json.has("ret")) {
            ret = json.getInt("ret");
          }

          if (ret != 0) {
            if ((20103 == ret) || (40001 == ret)) {
              // On 20103 or 40001 the start command is resent once; retried stays 1, so a second
              // such failure is reported.
              if (0 == retried) {
                retried = 1;
                try {
                  task.sendStartCommand();
                  return 1;
                } catch (RecognizerException e) {
                  e.printStackTrace();
                  session.callback.onError(e.getErrorCode());
                  finishRequest(false);
                  return -1;
                }
              }
            }

            session.callback.onError(ret);
            finishRequest(false);
            return -1;
          }

          if (!json.has("timestamp")) {
            session.callback.onError(10121);
            finishRequest(false);
            return -1;
          }

          // The timestamp must be a JSON string, e.g. a local time of 1000100 s against a server
          // time of 1000000 s gives an offset of 100.
          serverTimestamp = Long.parseLong((String) json.get("timestamp"));
          timeOffset = System.currentTimeMillis() / 1000 - serverTimestamp;

          session.setTimeOffset(timeOffset);

          // phase and sendState change together under the buffer lock, and wakeUp starts the
          // loop's sending at once.
          synchronized (session.bufferLock) {
            task.phase = 1;
            task.sendState = -1;
          }

          task.wakeUp();
          break;
        case 6:
          ret = 0;
          if (json.has("ret")) {
            ret = (Integer) json.get("ret");
          }

          // The stream is restarted from scratch: phase -1 makes the loop resend the start
          // command, and the audio buffer is reset.
          if (ret == 20103) {
            synchronized (task.lock) {
              task.phase = -1;
              session.audioBuffer.reset();
            }
          } else if (ret != 0) {
            // These server codes map to SDK codes; any other code also stops the loop and aborts
            // the session before it is reported.
            switch (ret) {
              case 20102:
              case 20605:
              case 20205:
              case 20206:
                session.callback.onError(-204);
                break;
              case 30302:
                session.callback.onError(-302);
                break;
              case 40002:
                session.callback.onError(-203);
                break;
              default:
                synchronized (task.lock) {
                  task.running = false;
                  session.abort();
                  session.callback.onError(ret);
                }
            }

            finishRequest(false);
            return -1;
          } else {
            if (json.has("res")) {
              VoiceRecognizerResult rst;
              if (!UrlInfo.IsPureRes) {
                // Extra query text sent with the final chunk is used up once a result arrives.
                if (task.resultState == 0) {
                  session.extraQuery.clear();
                  task.resultState = -1;
                }

                try {
                  rst = parseResult(json);
                } catch (JSONException e) {
                  e.printStackTrace();
                  session.callback.onError(10101);
                  finishRequest(false);
                  return -1;
                }
              } else {
                rst = new VoiceRecognizerResult();
                rst.type = 1;
                rst.httpRes = data;
              }

              // The first result ends recognition: the session is marked successful and the task
              // is cancelled.
              session.callback.onResult(rst);
              session.setSuccess(true);
              task.cancel();
              session.onFinished();
              return 0;
            }

            if (json.has("ack_offset")) {
              boolean resend = false;
              try {
                int offset = json.getInt("ack_offset");

                // An equal offset means the server did not take the last chunk, so it is resent; a
                // lower one is an error; a higher one frees the task to send.
                if (offset == sendOffset) {
                  resend = true;
                } else if (offset < sendOffset) {
                  session.callback.onError(-202);
                  finishRequest(false);
                  return -1;
                } else {
                  synchronized (task.lock) {
                    task.sendState = -1;
                  }
                  resend = false;
                }
              } catch (JSONException e) {
                e.printStackTrace();
                session.callback.onError(10101);
                finishRequest(false);
                return -1;
              }

              if (resend) {
                if (requestUrl == null) {
                  session.callback.onError(10123);
                  finishRequest(false);
                  return -1;
                }

                if (pendingChunk == null) {
                  session.callback.onError(10124);
                  finishRequest(false);
                  return -1;
                }

                byte[] chunk = null;
                try {
                  // Encoding again gives the chunk a fresh timestamp and sets pendingChunk to the
                  // new copy, which is then cleared, so each chunk is resent at most once.
                  chunk = encodeChunk(pendingChunk.data, pendingChunk.length, pendingChunk.seq, pendingChunk.end);
                } catch (RecognizerException e) {
                  e.printStackTrace();
                  session.callback.onError(10127);
                  finishRequest(false);
                  return -1;
                }

                if (chunk == null) {
                  session.callback.onError(10122);
                  finishRequest(false);
                  return -1;
                }

                sendRequest(chunk, 6);
                pendingChunk = null;
              }
            }
            // Wakes the loop so it sees the change to sendState without waiting up to a second.
            task.wakeUp();
          }
          break;
      }
    }
    retried = 0;
    return 0;
  }

  /**
   * Must be called before any request or response, since every method reaches through task and
   * session.
   */
  public final int bind(VoiceRecordingTask task, RecognizerSession session) {
    this.task = task;
    this.session = session;
    return 0;
  }

  /**
   * Returns 0 when the response should be handled, 1 when it is taken care of here (-104, or a
   * resend on the default server), and -1 after finishing with an error.
   */
  private int handleErrorCode(int ret) {
    if (ret == 0) {
      return 0;
    }

    if (ret == -104) {
      session.notifyEvent(32);
      return 1;
    }

    // fall back to the default server after a failure on the server given by "dns"
    int redirect = 0;
    if ((dnsOverride) && (((ret == -103) || ((ret < 100) && (ret > 0))))) {
      dnsOverride = false;
      session.getHttpClient().setServerEx(UrlInfo.Domain.getBytes(), UrlInfo.Host.getBytes(), UrlInfo.Port);
      redirect = 1;
    }

    if (redirect == 1) {
      if (requestUrl == null) {
        session.callback.onError(10123);
        finishRequest(false);
        return -1;
      }

      // The failed chunk is resent on the default server; with no pending chunk, such as a failed
      // start command, it is an error.
      if (pendingChunk != null) {
        byte[] chunk = null;
        try {
          chunk = encodeChunk(pendingChunk.data, pendingChunk.length, pendingChunk.seq, pendingChunk.end);
        } catch (RecognizerException e) {
          e.printStackTrace();
        }
        sendRequest(chunk, 6);
        pendingChunk = null;
        return 1;
      }

      session.callback.onError(10124);
      finishRequest(false);
      return -1;
    } else {
      // Transport codes map to SDK codes: -103 to -202, 10120 to -201, and any other code is
      // passed through.
      if (ret == -103) {
        session.callback.onError(-202);
      } else if (ret != 10120) {
        session.callback.onError(ret);
      } else {
        session.callback.onError(-201);
      }
    }

    finishRequest(true);
    return -1;
  }

  /**
   * Builds the URL for command 1, 2 or 6 and posts altBuffer as the body (null for the start
   * command); handleResponse tells responses apart by these same codes, 1 and 6, received as
   * requestId.
   */
  public final int sendRequest(byte[] altBuffer, int requestType) {
    String params = null;
    if (requestType == 1) {
      params = "?cmd=1&appid=" + session.appId;
      requestUrl = UrlInfo.Uri + params;
    } else if (requestType == 2) {
      params = "?cmd=2&appid=" + session.appId;
      requestUrl = UrlInfo.Uri + params;
    } else if (requestType == 6) {
      StringBuilder sb = new StringBuilder();
      sb.append("version=2.0&cmd=6&appid=");
      sb.append(session.appId);
      sb.append("&voice_id=");
      sb.append(task.voiceId);
      sb.append("&os=");
      sb.append(session.deviceInfo.getOs());
      sb.append("&sdk_src=");
      sb.append("0");
      sb.append("&osver=");
      sb.append(session.deviceInfo.getOsver());
      sb.append("&net=");
      sb.append(session.deviceInfo.getNetTypeNum());
      sb.append("&sdk_ver=");
      sb.append("3.0.2");
      if (ExtraParams.suffix != null) {
        sb.append(ExtraParams.suffix);
      }
      params = sb.toString();
      // The command 6 query describes the device and SDK; the per-chunk audio parameters go inside
      // the encrypted body.
      requestUrl = UrlInfo.Uri + "?" + params;
    }

    if (requestUrl != null){
      try {
        session.getHttpClient().request(requestUrl.getBytes("UTF-8"), altBuffer, 1, requestType);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        session.callback.onError(10126);
        finishRequest(true);
        return -1;
      }
    }

    return 0;
  }

  public final void reset() {
    retried = 0;
  }

  /**
   * Records the chunk as pendingChunk and its offset as sendOffset before packing, so a later ack
   * or resend refers to this chunk.
   */
  public final byte[] encodeChunk(byte[] buffer, int length, int offset, int end) throws RecognizerException {
    Chunk chunk = new Chunk(buffer, length, offset, end);
    pendingChunk = chunk;
    sendOffset = offset;

    long stimestamp = System.currentTimeMillis() / 1000 - timeOffset;
    String str = "&appid=" + session.appId + "&timestamp=" + stimestamp + "&seq=" + offset + "&len=" + length + "&samples_per_sec=" + session.sampleRate + "&bits_per_sample=" + "16" + "&result_type=" + session.resultType + "&max_result_count=" + session.maxResultCount + "&end=" + String.valueOf(end) + "&device_info=" + session.deviceInfo.getDeviceInfo() + "&guid=" + session.deviceInfo.getGuid() + "&android_signature=" + session.deviceInfo.getAndroid_signature() + "&android_package_name=" + session.deviceInfo.getAndroid_package_name() + "&vr_domain=" + session.vrDomain;

    String grammarId = session.getGrammarId();
    if (grammarId != null) {
      str += "&grammar_id=" + grammarId;
    }

    String semanticCategory = session.semanticCategory;
    if (semanticCategory != null) {
      str += "&semantic_category=" + semanticCategory;
    }

    // The extra query text goes only with the final chunk and only when the server enabled it with
    // "cr".
    if ((session.extraQuery.isAvailable()) && (end == 1)) {
      if (session.crEnabled) {
        str += session.extraQuery.build();
        task.resultState = 0;
      }
    }

    // File and encode types 5 and 4 follow the task's choice of AMR on "2g" and Speex otherwise.
    if (session.deviceInfo.getNetType() == "2g")
      str += "&voice_file_type=5&voice_encode_type=5";
    else {
      str += "&voice_file_type=4&voice_encode_type=4";
    }

    try {
      // len carries the raw PCM length, while the body takes the whole encoded array.
      return packRequest(str, buffer, (buffer != null) ? buffer.length : 0);
    } catch (RecognizerException e) {
      throw new RecognizerException(e.getErrorCode(), e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new RecognizerException(10115, e.getMessage());
    }
  }

  // layout: params, 0, audio; the whole is AES-encrypted and prefixed with 1
  private byte[] packRequest(String params, byte[] buffer, int length) throws RecognizerException {
    ByteArrayOutputStream bos = null;
    try {
      bos = new ByteArrayOutputStream();
      bos.write(params.getBytes());
      bos.write(0);

      // Audio is written only if length fits within the buffer; otherwise the plain text ends with
      // the zero byte.
      if ((buffer != null) && (length > 0) && (buffer.length > 0) && (buffer.length >= length)) {
        bos.write(buffer, 0, length);
      }

      bos.flush();
      // E.g. 3 bytes of params, the zero byte and 4 audio bytes make 8 bytes, which PKCS5 pads to
      // a 16-byte block, so the output is 17 bytes with the prefix.
      byte[] encryptedBuffer = encryptAes(bos.toByteArray());

      bos.reset();
      if (encryptedBuffer != null) {
        bos.write(1);
        bos.write(encryptedBuffer);
      }

      bos.flush();

      return bos.toByteArray();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new RecognizerException(10118, e.getMessage(), e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RecognizerException(10117, e.getMessage(), e);
    } finally {
      try {
        if (bos != null)
          bos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private byte[] encryptAes(byte[] buffer) throws RecognizerException {
    try {
      byte[] secretKey = new byte[16];
      // The key is the first 16 bytes of session.aesKey; a shorter or null key is filled out with
      // a fixed byte value.
      int keylen = session.aesKey != null ? session.aesKey.length : 0;
      for (int i = 0; i < 16; ++i) {
        if (i < keylen) {
          secretKey[i] = session.aesKey[i];
        } else {
          secretKey[i] = 123;
        }
      }
      SecretKeySpec skeySpec = new SecretKeySpec(secretKey, "AES");

      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

      return cipher.doFinal(buffer);
    } catch (Exception e) {
      e.printStackTrace();
      // Any cipher failure is reported as 10119.
      throw new RecognizerException(10119, e.getMessage());
    }
  }

  /**
   * required marks the session as failed, while false leaves the success flag alone; the task is
   * always cancelled and the session finished.
   */
  private int finishRequest(boolean required) {
    if (task.phase == 0) {
      task.phase = -1;
    }

    if (required) {
      session.setSuccess(false);
    }

    this.task.cancel();
    this.session.onFinished();
    return 0;
  }

  private VoiceRecognizerResult parseResult(JSONObject resObj) throws JSONException {
    VoiceRecognizerResult result = new VoiceRecognizerResult();
    String resVoiceId = null;

    if (resObj.has("voice_id")) {
      resVoiceId = resObj.getString("voice_id");
    }

    // A result carrying another non-empty voice_id is returned with no words; a missing voice_id
    // is accepted.
    if (!task.voiceId.equals(resVoiceId) && !TextUtils.isEmpty(resVoiceId)) {
      return result;
    }

    JSONArray sentences = resObj.getJSONObject("res").getJSONArray("sentences");
    int sentenceConut = sentences.length();

    // words stays null when there are no sentences; a sentence with no "text" throws, and the
    // caller reports 10101.
    if (sentenceConut > 0) {
      result.words = new ArrayList<VoiceRecognizerResult.Word>();
    }

    for (int i = 0; i < sentenceConut; i++) {
      JSONObject sentence = sentences.getJSONObject(i);

      if (sentence != null) {
        VoiceRecognizerResult.Word word = new VoiceRecognizerResult.Word();
        word.text = sentence.getString("text");

        if (sentence.has("semantic")) {
          word.semantic = sentence.getJSONObject("semantic");
        }

        result.words.add(word);
      }
    }
    return result;
  }

  @Override
  public final void onHttpResponse(int requestId, int errorCode,
                                           int httpResCode, byte[] data) {
    // Responses are dropped in session states 1 and 2; state 2 first raises event 32 and finishes
    // the session.
    switch (session.state) {
      case 2:
        session.notifyEvent(32);
        session.onFinished();
        session.state = 2;
      case 1:
        return;
      default:
        break;
    }

    if (handleErrorCode(errorCode) != 0)
      return;

    int ret = 0;
    // A transport success with a status other than 200 reports that status and marks the session
    // failed.
    if (200 != httpResCode) {
      session.callback.onError(httpResCode);
      finishRequest(true);
      ret = -1;
    }

    if (ret != 0) {
      return;
    }

    try {
      handleResponse(requestId, data);
    } catch (JSONException e) {
      e.printStackTrace();
      session.callback.onError(10101);
      finishRequest(false);
      return;
    }
  }

  /**
   * Keeps its own copy of the data so a resend still has it after the caller reuses its buffers;
   * seq is the audio buffer offset.
   */
  private final class Chunk {
    public int length;
    public int seq;
    public int end;
    public byte[] data;

    public Chunk(byte[] dataIn, int length, int seq, int end) {
      this.length = length;
      this.end = end;
      this.seq = seq;
      this.data = null;
      if ((dataIn != null) && (dataIn.length > 0)) {
        this.data = new byte[dataIn.length];
        System.arraycopy(dataIn, 0, this.data, 0, dataIn.length);
      }
    }
  }
}
