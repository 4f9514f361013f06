package com.google.android.exoplayer2.audio;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.annotation.Nullable;

import dd.k0_2;

/**
 * Polls {@link AudioTrack#getTimestamp(AudioTimestamp)} and tracks whether the reported
 * timestamps can be used.
 */
/* package */ final class b_2 {

  /** Current state, 0 to 4. */
  private int b;
  /** System time in microseconds at which state 0 was entered. */
  private long c;

  /**
   * System time in microseconds of the last poll that passed the interval check in f.
   */
  private long e;
  /** Poller for API 19 and above, or null below. */
  @Nullable private final a_2 a;
  /** Frame position recorded when state 1 was entered. */
  private long f;
  /** Interval for checking timestamps, in microseconds. */
  private long d;

  public b_2(AudioTrack audioTrack) {
    // Without a poller the tracker starts in state 3. f never polls and h does nothing, so only g
    // can move it, to state 4.
    if (k0_2.a >= 19) {
      a = new a_2(audioTrack);
      h();
    } else {
      a = null;
      i(3);
    }
  }

  /**
   * Poll intervals: states 0 and 1 use 5,000 us (5 ms), 2 and 3 use 10,000,000 us (10 s), and 4
   * uses 500,000 us (0.5 s). Entering 0 also clears the recorded frame position and last poll
   * time, so the next f call is not held back.
   */
  private void i(int state) {
    this.b = state;
    switch (state) {
      case 0:
        c = System.nanoTime() / 1000;
        f = -1;
        e = 0;
        d = 5000L;
        break;
      case 1:
        d = 5000L;
        break;
      case 2:
      case 3:
        d = 10000000L;
        break;
      case 4:
        d = 500000L;
        break;
      default:
        throw new IllegalStateException();
    }
  }

  public void a() {
    if (b == 4) {
      h();
    }
  }


  public long b() {
    return a != null ? a.a() : -1;
  }


  public long c() {
    // -9223372036854775807 is Long.MIN_VALUE + 1, returned when there is no poller.
    return a != null ? a.b() : -9223372036854775807L;
  }


  public boolean d() {
    // True in states 1 and 2, false in 0, 3 and 4.
    return b == 1 || b == 2;
  }

  public boolean e() {
    return b == 2;
  }


  /**
   * Polls at most once per interval d. Returns true only when a poll ran and the track reported a
   * timestamp. e is updated even when the stale-timestamp return below fires.
   */
  public boolean f(long systemTimeUs) {
    if (a != null && systemTimeUs - e >= d) {
      e = systemTimeUs;
      boolean updatedTimestamp = a.c();
      switch (b) {
        case 0:
          if (updatedTimestamp) {
            if (a.b() < c) {
              // Timestamp predates the start of polling
              return false;
            }
            f = a.a();
            i(1);
          } else if (systemTimeUs - c > 500000L) {
            i(3);
          }
          break;
        case 1:
          if (updatedTimestamp) {
            long framePosition = a.a();
            // Only a strictly larger frame position moves to state 2. An equal one keeps state 1
            // and its 5 ms polling.
            if (framePosition > f) {
              i(2);
            }
          } else {
            h();
          }
          break;
        case 2:
          if (!updatedTimestamp) {
            h();
          }
          break;
        case 3:
          if (updatedTimestamp) {
            h();
          }
          break;
        case 4:
          // State 4 is left only through a() or h().
          break;
        default:
          throw new IllegalStateException();
      }

      return updatedTimestamp;
    } else {
      return false;
    }
  }

  public void g() {
    i(4);
  }

  public void h() {
    if (a != null) {
      i(0);
    }
  }

  @TargetApi(19)
  private static final class a_2 {

    private final AudioTimestamp b;
    private final AudioTrack a;

    /** Last raw frame position reported by the track. */
    private long d;

    private long e;
    private long c;
    public a_2(AudioTrack audioTrack) {
      this.a = audioTrack;
      b = new AudioTimestamp();
    }


    public long a() {
      return e;
    }


    public long b() {
      // Nanoseconds to microseconds.
      return b.nanoTime / 1000;
    }


    /**
     * Raw frame positions are extended with a wrap count c, and a drop in the raw value counts one
     * wrap of 2^32. For example, previous raw 4294967290 and new raw 5 give c = 1 and e = 5 +
     * 4294967296 = 4294967301.
     */
    public boolean c() {
      boolean updated = a.getTimestamp(b);
      if (updated) {
        long rawFramePosition = b.framePosition;
        if (d > rawFramePosition) {
          // The value must have wrapped around.
          c++;
        }
        d = rawFramePosition;
        e = rawFramePosition + (c << 32);
      }
      return updated;
    }

  }
}
