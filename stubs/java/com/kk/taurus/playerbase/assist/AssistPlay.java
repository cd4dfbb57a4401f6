/** Stand-in for playerbase's AssistPlay (not served by the registry): the controls and state of a player. */
package com.kk.taurus.playerbase.assist;

public interface AssistPlay {

    int STATE_END = -2;
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_INITIALIZED = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
    int STATE_PLAYBACK_COMPLETE = 6;

    void play(boolean updateRender);

    void play(boolean updateRender, int msc);

    void pause();

    void resume();

    void stop();

    void reset();

    void seekTo(int msc);

    boolean isPlaying();

    int getState();

    int getCurrentPosition();

    int getDuration();
}
