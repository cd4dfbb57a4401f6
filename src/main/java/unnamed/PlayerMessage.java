package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * Defines a player message which is sent with a {@link Sender} and holds a {@link Target}.
 */
public final class PlayerMessage {

    /**
     * Sends messages.
     */
    public interface Sender {
        void sendMessage(PlayerMessage message);
    }

    /**
     * A target for messages.
     */
    public interface Target {
        /** Handles a message. */
        void handleMessage(int what, Object payload);
    }

    public final Target target;
    public final Sender sender;
    public final Timeline timeline;


    public int windowIndex;
    public Object payload;

    public boolean isSent;
    public boolean isDelivered;
    public boolean isProcessed;
    public boolean isCanceled;
    public Handler handler;
    public int index;
    public long positionMs;
    public boolean enabled;



    /**
     * Builds an unsent, enabled message whose position is unset.
     */
    public PlayerMessage(
            Sender sender,
            Target target,
            Timeline timeline,
            int index,
            Handler handler) {
        this.sender = sender;
        this.target = target;
        this.timeline = timeline;
        this.handler = handler;
        this.index = index;
        // Position is not set.
        this.positionMs = -9223372036854775807L;
        this.enabled = true;


    }


    /**
     * Sets the window index.
     *
     * @param windowIndex The window index.
     * @return This message.
     */
    public PlayerMessage setWindowIndex(int windowIndex) {
        // Setters are rejected once the message has been sent, so the receiver never sees fields
        // change under it.
        Assertions.checkState(!isSent);
        this.windowIndex = windowIndex;
        return this;
    }

    /**
     * Sets a custom payload.
     *
     * @param payload The custom payload.
     * @return This message.
     */
    public PlayerMessage setPayload(@Nullable Object payload) {
        Assertions.checkState(!isSent);
        this.payload = payload;
        return this;
    }

    /**
     * Marks the message as processed.
     *
     * @param success Whether the message was delivered successfully.
     */
    public synchronized void markAsProcessed(boolean success) {
        isDelivered |= success;
        isProcessed = true;
        // Wakes every thread waiting in blockUntilDelivered().
        notifyAll();
    }

    /**
     * Blocks until the message has been processed.
     *
     * @return Whether the message was delivered successfully.
     * @throws InterruptedException If the current thread is interrupted while waiting for the message
     *     to be processed.
     */
    public synchronized boolean blockUntilDelivered() throws InterruptedException {
        Assertions.checkState(isSent);
        Assertions.checkState(handler.getLooper().getThread() != Thread.currentThread());
        // Looping guards against spurious wakeups. Only isProcessed ends the wait.
        while (!isProcessed) {
            wait();
        }
        return isDelivered;
    }

    /**
     * Returns whether the message is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the handler.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the custom payload.
     */
    public Object getPayload() {
        return payload;
    }

    /**
     * Returns the position in milliseconds.
     */
    public long getPositionMs() {
        return positionMs;
    }

    /**
     * Returns the target of the message.
     */
    public Target getTarget() {
        return target;
    }

    /**
     * Returns the timeline.
     */
    public Timeline getTimeline() {
        return timeline;
    }

    /**
     * Returns the window index.
     */
    public int getWindowIndex() {
        return windowIndex;
    }

    /**
     * Returns the index passed to the constructor.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns whether the message was canceled.
     */
    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Sends the message with the sender.
     *
     * @return This message.
     */

    public PlayerMessage send() {
        Assertions.checkState(!isSent);
        // A message without a position must still be enabled when sent, or the check fails.
        if (positionMs == -9223372036854775807L) {
            Assertions.checkArgument(enabled);
        }
        // The flag is set before handing off, so setters called during or after sendMessage are
        // rejected.
        isSent = true;
        sender.sendMessage(this);
        return this;
    }
}
