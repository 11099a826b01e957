package app.ads;

/**
 * Marks an object that follows the load state of a placement's ad sources (AdQueue2).
 */
public interface AdStateListener {
}
