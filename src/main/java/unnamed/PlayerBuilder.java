/*
 * Collects a set of collaborator objects, with chained setters for four of them and the shared
 * UpdateConfig as the fallback for any left unset. Both build and check register the builder
 * itself with PlayerRegistry. Each getter returns the value that was set, or else fetches the
 * config's default and keeps it in the field.
 */
package unnamed;

public class PlayerBuilder {
    public UpdateTask dataSourceFactory;
    public DefaultRenderer defaultRenderer;
    public Clock2 clock;
    public LoadControl loadControl;
    public Attemptable trackSelector;
    public RenderersFactory renderersFactory;
    public MediaSourceFactory mediaSourceFactory;
    public BaseDialogCreator analyticsListener;
    public UpdateConfig config;
    public TimeoutPolicy timeoutPolicy;
    public FileResolver playerEventListener;
    public ExtractorFactory extractorFactory;
    public PackageChecker streamProvider;
    public TextOutput textOutput;

    /**
     * The config supplies every component that is left unset, so it must be non-null before any
     * getter runs.
     */
    public PlayerBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static PlayerBuilder create(UpdateConfig config) {
        return new PlayerBuilder(config);
    }

    /**
     * Uses the UpdateConfig singleton as the fallback source.
     */
    public static PlayerBuilder createDefault() {
        return create(UpdateConfig.getInstance());
    }

    /**
     * Setters return this for chaining. A setter called after the matching getter replaces the
     * cached default.
     */
    public PlayerBuilder setTrackSelector(Attemptable trackSelector) {
        this.trackSelector = trackSelector;
        return this;
    }

    public PlayerBuilder setDataSourceFactory(UpdateTask dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
        return this;
    }

    public PlayerBuilder setLoadControl(LoadControl loadControl) {
        this.loadControl = loadControl;
        return this;
    }

    public PlayerBuilder setMediaSourceFactory(MediaSourceFactory mediaSourceFactory) {
        this.mediaSourceFactory = mediaSourceFactory;
        return this;
    }

    /**
     * Only registers this builder; no component is fetched here.
     */
    public void build() {
        PlayerRegistry.getInstance().register(this);
    }

    /**
     * Starts the version check.
     */
    public void check() {
        build();
    }

    public LoadControl getLoadControl() {
        // The first call copies the config value into the field, so later changes in the config
        // are not seen. A null from the config leaves the field null, so it is fetched again on
        // the next call.
        if (loadControl == null) {
            loadControl = config.getNotifier();
        }
        return loadControl;
    }

    public RenderersFactory getRenderersFactory() {
        if (renderersFactory == null) {
            renderersFactory = config.getCheckEntity();
        }
        return renderersFactory;
    }

    public UpdateTask getDataSourceFactory() {
        if (dataSourceFactory == null) {
            dataSourceFactory = config.getChecker();
        }
        return dataSourceFactory;
    }

    public TimeoutPolicy getTimeoutPolicy() {
        if (timeoutPolicy == null) {
            timeoutPolicy = config.getErrorHandler();
        }
        return timeoutPolicy;
    }

    public ExtractorFactory getExtractorFactory() {
        if (extractorFactory == null) {
            extractorFactory = config.getPrompter();
        }
        return extractorFactory;
    }

    /**
     * Unlike the other getters, this one does not store the fallback, so each call asks the config
     * again while defaultRenderer stays null.
     */
    public DefaultRenderer getDefaultRenderer() {
        DefaultRenderer returnVal = defaultRenderer;
        if (defaultRenderer == null) {
            returnVal = config.getPromptHandler();
        }
        return returnVal;
    }

    public FileResolver getPlayerEventListener() {
        if (playerEventListener == null) {
            playerEventListener = config.getHttpClient();
        }
        return playerEventListener;
    }

    public TextOutput getTextOutput() {
        if (textOutput == null) {
            textOutput = config.getFileChecker();
        }
        return textOutput;
    }

    public Clock2 getClock() {
        if (clock == null) {
            clock = config.getValidator();
        }
        return clock;
    }

    public MediaSourceFactory getMediaSourceFactory() {
        if (mediaSourceFactory == null) {
            mediaSourceFactory = config.getUpdateParser();
        }
        return mediaSourceFactory;
    }

    public Attemptable getTrackSelector() {
        if (trackSelector == null) {
            trackSelector = config.getInstaller();
        }
        return trackSelector;
    }

    public PackageChecker getStreamProvider() {
        if (streamProvider == null) {
            streamProvider = config.getPackageChecker();
        }
        return streamProvider;
    }

    public BaseDialogCreator getAnalyticsListener() {
        if (analyticsListener == null) {
            analyticsListener = config.getFileStrategy();
        }
        return analyticsListener;
    }
}
