/*
 * Defines callbacks for audio events and a dispatcher that forwards each event to a listener on
 * the thread of a given Handler. Each public dispatcher method captures its arguments in a lambda
 * and posts it to the handler. The private method that lambda calls then runs on the handler's
 * thread, passes the listener through k0_2.h, and invokes the matching callback. When the listener
 * given at construction is null, the handler field is also stored as null, so every public method
 * returns without posting anything.
 */
package com.google.android.exoplayer2.audio;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import dd.k0_2;

/** Listener of audio events, dispatched through {@link a_3}. */
public interface a_2 {

  void H(Format format);

  void a(int audioSessionId);

  void f(com.google.android.exoplayer2.decoder.d_2 decoderCounters);

  void o(String decoderName, long initializedTimestampMs, long initializationDurationMs);

  void u(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

  void y(com.google.android.exoplayer2.decoder.d_2 decoderCounters);

  /**
   * Posts events to an {@link a_2} on the thread of a {@link Handler}.
   */
  final class a_3 {

    @Nullable private final Handler a;
    @Nullable private final a_2 b;

    /**
     * @param handler The handler for dispatching events; must be non-null if the listener is.
     * @param listener The listener to which events are dispatched, or null for no dispatching.
     */
    public a_3(@Nullable Handler handler, @Nullable a_2 listener) {
      // The handler is passed through dd.a_2.e only when a listener exists; otherwise a null is
      // stored, which is the field every public method tests before posting, so a null handler is
      // accepted together with a null listener.
      this.a = listener != null ? dd.a_2.e(handler) : null;
      this.b = listener;
    }

    public void g(int audioSessionId) {
      if (a != null) {
        a.post(() -> m(audioSessionId));
      }
    }

    public void h(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
      if (a != null) {
        a.post(() -> n(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs));
      }
    }

    public void i(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      if (a != null) {
        a.post(() -> o(decoderName, initializedTimestampMs, initializationDurationMs));
      }
    }

    public void j(com.google.android.exoplayer2.decoder.d_2 decoderCounters) {
      // The counters' a() runs here on the calling thread before posting, and runs again in p on
      // the handler's thread just before the listener receives them.
      decoderCounters.a();
      if (a != null) {
        a.post(() -> p(decoderCounters));
      }
    }

    public void k(com.google.android.exoplayer2.decoder.d_2 decoderCounters) {
      if (a != null) {
        a.post(() -> q(decoderCounters));
      }
    }

    public void l(Format format) {
      if (a != null) {
        a.post(() -> r(format));
      }
    }

    // Internal methods

    private void m(int audioSessionId) {
      // Runs on the handler's thread, so the callback arrives there regardless of which thread
      // called g.
      k0_2.h(b).a(audioSessionId);
    }

    private void n(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
      k0_2.h(b).u(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    private void o(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      k0_2.h(b).o(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    private void p(com.google.android.exoplayer2.decoder.d_2 decoderCounters) {
      decoderCounters.a();
      k0_2.h(b).y(decoderCounters);
    }

    private void q(com.google.android.exoplayer2.decoder.d_2 decoderCounters) {
      k0_2.h(b).f(decoderCounters);
    }

    private void r(Format format) {
      k0_2.h(b).H(format);
    }
  }
}
