package app.ads;

/**
 * Exception used to pass and simply redisplay the given message to the MRAID ad.
 */
public final class MraidException extends Exception {
  public MraidException(String s) {
    super(s);
  }

  /**
   * The message becomes cause.toString().
   */
  public MraidException(Throwable cause) {
    super(cause);
  }
}
